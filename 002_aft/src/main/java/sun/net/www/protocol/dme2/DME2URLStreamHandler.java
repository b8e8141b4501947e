package sun.net.www.protocol.dme2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Lets java.net.URL accept the dme2 scheme. A dme2 URL names a service to look up, not a resource
 * to open, so it is resolved through DME2Manager and never opened.
 */
public class DME2URLStreamHandler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        throw new IOException("dme2 URLs are resolved through DME2Manager and cannot be opened: " + u);
    }
}
