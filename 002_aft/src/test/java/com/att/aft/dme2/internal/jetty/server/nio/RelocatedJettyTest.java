/*
 * Starts the repackaged Jetty server on a loopback ephemeral port, with a non-blocking select
 * connector and one handler that echoes the request path, then fetches that path with
 * HttpURLConnection. It also checks the connector's buffer-type switch and Base64 coding in the
 * bundled utility class. The server is a static field so that the after-all hook can stop it.
 */
package com.att.aft.dme2.internal.jetty.server.nio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.att.aft.dme2.internal.javax.servlet.http.HttpServletRequest;
import com.att.aft.dme2.internal.javax.servlet.http.HttpServletResponse;
import com.att.aft.dme2.internal.jetty.io.Buffers;
import com.att.aft.dme2.internal.jetty.server.Request;
import com.att.aft.dme2.internal.jetty.server.Server;
import com.att.aft.dme2.internal.jetty.server.handler.AbstractHandler;
import com.att.aft.dme2.internal.jetty.util.security.B64Code;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class RelocatedJettyTest {
    private static final Server SERVER = new Server();

    @AfterAll
    static void stop() throws Exception {
        SERVER.stop();
    }

    /** The relocated Jetty serves over 002_aft's own AbstractNIOConnector, and B64Code encodes and decodes. */
    @Test
    void selectChannelConnectorServesAndB64CodeRoundTrips() throws Exception {
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, and getLocalPort reads the real one after
        // start.
        connector.setPort(0);
        // Direct buffers are the default; once they are turned off, the response side reports
        // indirect buffers.
        assertEquals(Buffers.Type.DIRECT, connector.getRequestBufferType());
        connector.setUseDirectBuffers(false);
        assertEquals(Buffers.Type.INDIRECT, connector.getResponseBufferType());
        SERVER.addConnector(connector);
        SERVER.setHandler(new AbstractHandler() {
            public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response)
                    throws IOException {
                response.getWriter().print("hello " + target);
                // Marking the base request handled keeps Jetty from answering 404 after this
                // handler returns.
                base.setHandled(true);
            }
        });
        SERVER.start();
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + connector.getLocalPort() + "/grm")
                .openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("hello /grm", new String(http.getInputStream().readAllBytes()));

        // user:pw is 7 bytes, which is two full 3-byte groups and one leftover byte, so it encodes
        // to 8 + 4 characters ending in two padding signs.
        assertEquals("dXNlcjpwdw==", B64Code.encode("user:pw"));
        assertEquals("user:pw", B64Code.decode("dXNlcjpwdw==", "ISO-8859-1"));
    }
}
