package com.att.aft.discovery.client.util;

import com.att.aft.discovery.client.search.LoggerConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 *	This utility class handles sending and receiving HTTP messages using simple (synchronous) sockets.
 *
 */
public class HttpMessenger {

	private static final String CLASSNAME = HttpMessenger.class.getName();

	private static final Logger logger = Logger.getLogger(CLASSNAME);

	static {
		// Configure the Logger.
		logger.setParent(Logger.getLogger("com.att.aft.discovery.client"));
	}

	public static final String CONTENT_LENGTH = "Content-Length";

	public static final String ERROR_CODE = "500";

	public static final String HEADER_SEPARATOR = ":";

	public static final String LINE_SEPARATOR = "\r\n";

	public static final int MILLIS_PER_HOUR = 3600000;

	public static final String SUCCESS_CODE = "200";

	public static final String TRANSFER_ENCODING = "Transfer-Encoding";

	/*
	 *	Suppresses the default constructor, ensuring non-instantiability.
	 */
	private HttpMessenger() {
	}

	/*
	 *	Add HTTP request headers to the specified message.
	 */
	private static String addHttpRequestHeaders(String hostname, int port, String path, String message){

		// Create a string buffer to build the message with its headers; the length counts UTF-8 bytes.
		int messageSize = message.getBytes(StandardCharsets.UTF_8).length;

		// Allow 256 additional characters for headers.
		StringBuffer sb = new StringBuffer(messageSize + 256);

		// Ensure that each resource path requested uses a relative path
		// with a leading slash.
		if (path == null || path.trim().length() == 0) {
			path = "/";
		} // if

		// Assemble the request headers.
		sb.append("POST ").append(path).append(" HTTP/1.1").append(LINE_SEPARATOR);
		sb.append("Accept: text/xml").append(LINE_SEPARATOR);
		sb.append("Accept-Charset: utf-8").append(LINE_SEPARATOR);
		sb.append("Accept-Language: en-us").append(LINE_SEPARATOR);
		sb.append("SOAPAction: \"\"").append(LINE_SEPARATOR);
		sb.append("Host: ").append(hostname).append(':').append(port).append(LINE_SEPARATOR);
		sb.append("Pragma: no-cache").append(LINE_SEPARATOR);
		sb.append(CONTENT_LENGTH).append(": ").append(messageSize).append(LINE_SEPARATOR);
		sb.append(LINE_SEPARATOR);

		// Add the XML SOAP message.
		sb.append(message);

		return sb.toString();
	} // addHttpRequestHeaders

	/*
	 * Add HTTP response headers to the specified message.
	 */
	private static String addHttpResponseHeaders(Socket socket, String message){

		// Create a string buffer to build the message with its headers; the length counts UTF-8 bytes.
		int messageSize = message.getBytes(StandardCharsets.UTF_8).length;

		// Allow 256 additional characters for headers.
		StringBuffer sb = new StringBuffer(messageSize + 256);

		// Get today's date in GMT, with English day and month names.
		Calendar clnDate = Calendar.getInstance();

		SimpleDateFormat sdfHTTPDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
		sdfHTTPDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		String strDate = sdfHTTPDate.format(new Date(clnDate.getTimeInMillis())) + " GMT";

		// Assemble the response headers.
		sb.append("HTTP/1.1 ").append(SUCCESS_CODE).append(" OK").append(LINE_SEPARATOR);
		sb.append("Server: unspecified").append(LINE_SEPARATOR);
		sb.append("Date: ").append(strDate).append(LINE_SEPARATOR);
		sb.append("Content-Type: text/xml; charset=utf-8").append(LINE_SEPARATOR);
		sb.append("Last-Modified: ").append(strDate).append(LINE_SEPARATOR);
		sb.append(CONTENT_LENGTH).append(": ").append(messageSize).append(LINE_SEPARATOR);
		sb.append(LINE_SEPARATOR);

		// Add the XML SOAP message.
		sb.append(message);

		return sb.toString();
	} // addHttpResponseHeaders

	/*
	 *	Extracts a request path from the first row of a request message.
	 */
	public static String extractPath(String startline) {
		String path = "";
		int firstIndex = startline.indexOf(' ');
		int lastIndex = startline.indexOf(' ', firstIndex + 1);

		if (lastIndex > firstIndex) {
			path = startline.substring((firstIndex + 1), lastIndex);
		} // if

		return path;
	} // extractPath

	/*
	 *	Extracts a status code from the first row of a response message.
	 */
	public static String extractStatusCode(String startline) {
		String code = "";
		int firstIndex = startline.indexOf(' ');
		int lastIndex = startline.indexOf(' ', firstIndex + 1);

		if (lastIndex > firstIndex) {
			code = startline.substring((firstIndex + 1), lastIndex);
		} // if

		return code;
	} // extractStatusCode

	/*
	 * Get the host name from the specified URI string.
	 */
	public static String getHostFromUriString(String uri) {
		String host = null;
		int firstIndex = uri.indexOf("//");
		int lastIndex = uri.indexOf(':', firstIndex + 2);
		// Without a port, the host ends at the path's slash or at the end of the URI.
		int slashIndex = uri.indexOf('/', firstIndex + 2);
		if (slashIndex < 0) {
			slashIndex = uri.length();
		} // if
		if (lastIndex < 0 || lastIndex > slashIndex) {
			lastIndex = slashIndex;
		} // if

		if (lastIndex > firstIndex) {
			host = uri.substring((firstIndex + 2), lastIndex);
		} // if

		if (host == null) {
			host = "";
		} // if

		return host;
	} // getHostFromUriString

	/*
	 * Get the relative path from the specified URI string.
	 */
	public static String getPathFromUriString(String uri) {
		String path = null;
		int firstIndex = uri.indexOf("//");
		int lastIndex = uri.indexOf('/', firstIndex + 2);

		if (lastIndex > firstIndex) {
			path = uri.substring((lastIndex + 1));
		} // if

		if (path == null) {
			path = "";
		} // if

		return path;
	} // getPathFromUriString

	/*
	 * Get the port from the specified URI string.
	 */
	public static int getPortFromUriString(String uri) {
		int port = 8080;
		int firstIndex = uri.indexOf("//");
		int lastIndex = uri.indexOf(':', firstIndex + 2);
		int lastSlashIndex = uri.indexOf('/', lastIndex + 1);
		// A port may also end the URI, without a path slash.
		if (lastSlashIndex < 0) {
			lastSlashIndex = uri.length();
		} // if

		if (lastSlashIndex > lastIndex) {
			try {
				port = Integer.parseInt(uri.substring((lastIndex + 1), lastSlashIndex));
			} catch (NumberFormatException nfe) {
				// Ignore this, since it only occurs if the substring could not be converted into an integer.
			} // try-catch
		} // if

		return port;
	} // getPortFromUriString

	/*
	 *	Issues a request by writing the message into an output stream associated with the client socket.
	 */
	public static Socket issueRequest(
		String host,
		int port,
		String path,
		String message,
		int timeout) throws IOException {

		Socket socket = new Socket();

		// Configure the socket for quicker processing.
		boolean keepAlive = true;
		boolean reuse = true;
		boolean linger = false;
		int lingerTime = 0;

		try {
			socket.setKeepAlive(keepAlive);
			socket.setReuseAddress(reuse);
			socket.setSoLinger(linger, lingerTime);

			socket.setSoTimeout(timeout);

			InetSocketAddress address = new InetSocketAddress(host, port);
			socket.connect(address, timeout);

			// Ensure that each resource path requested uses a relative path with a leading slash.
			if (path == null || path.trim().length() == 0) {
				path = "/";
			} else {
				path = new StringBuffer().append('/').append(path).toString();
			}

			// Add the HTTP headers to the message.
			message = addHttpRequestHeaders(host, port, path, message);

			writeToSocket(socket, message);
		} catch (IOException e) {
			// Release the socket of a request that could not be issued.
			socket.close();
			throw e;
		} // try-catch

		if (logger.isLoggable(Level.FINE)) {
			StringBuffer msg = new StringBuffer().append("Issued HTTP request to ").append(socket.toString());
			logger.fine(msg.toString());
		}

		if (logger.isLoggable(Level.FINEST)) {
			StringBuffer msg = new StringBuffer()
					.append("Issued HTTP request content ").append(LoggerConstants.LINE_SEPARATOR)
					.append(message);

			logger.finest(msg.toString());
		}

		return socket;
	} // issueRequest

	/*
	 *	Issues a response by writing the message into an output stream associated with the client socket.
	 */
	public static void issueResponse(Socket socket, String message) throws IOException {
		// Add the HTTP headers to the message.
		message = addHttpResponseHeaders(socket, message);

		if (logger.isLoggable(Level.FINE)) {
			StringBuffer msg = new StringBuffer().append("Issued HTTP response to ").append(socket.toString());
			logger.fine(msg.toString());
		}

		if (logger.isLoggable(Level.FINEST)) {
			StringBuffer msg = new StringBuffer()
					.append("Issued HTTP response content ").append(LoggerConstants.LINE_SEPARATOR)
					.append(message);

			logger.finest(msg.toString());
		}

		writeToSocket(socket, message);
	} // issueResponse

	/*
	 *	Obtains a request via the input stream.  The message length is taken from the Content-Length header
	 *	or from chunked Transfer-Encoding.
	 */
	public static String obtainRequest(Socket socket) throws IOException {
		String line = readMessage(socket, true /* isRequest */);

		if (logger.isLoggable(Level.FINE)) {
			final StringBuffer msg = new StringBuffer()
					.append("Obtained HTTP request from ").append(socket.toString());

			logger.fine(msg.toString());
		}

		if (logger.isLoggable(Level.FINEST)) {
			final StringBuffer msg = new StringBuffer()
					.append("Obtained HTTP request content ").append(LoggerConstants.LINE_SEPARATOR)
					.append(line);

			logger.finest(msg.toString());
		}

		return line;
	} // obtainRequest

	/*
	 *	Obtains a response via the input stream and closes the socket.  The message length is taken from the
	 *	Content-Length header or from chunked Transfer-Encoding.
	 */
	public static String obtainResponse(Socket socket) throws IOException {
		String line = null;
		try {
			line = readMessage(socket, false /* isRequest */);
		} finally {
			// Release the socket, also when the response could not be read.
			try {
			    socket.close();
			} catch (IOException e) {
			    // Ignore.
			}
		} // try-finally

		if (logger.isLoggable(Level.FINE)) {
			final StringBuffer msg = new StringBuffer()
					.append("Obtained HTTP response from ").append(socket.toString());

			logger.fine(msg.toString());
		}

		if (logger.isLoggable(Level.FINEST)) {
			final StringBuffer msg = new StringBuffer()
					.append("Obtained HTTP response content ").append(LoggerConstants.LINE_SEPARATOR)
					.append(line);

			logger.finest(msg.toString());
		}

		return line;
	} // obtainResponse

	/*
	 *	Reads _length_ bytes from the specified _InputStream_ and puts them, one char per byte, into the
	 *	provided _StringBuffer_, replacing its previous content; readMessage decodes the whole content as UTF-8.
	 *  CAUTION: This permits repeated use of a single _StringBuffer_ to reduce memory allocations.
	 */
	private static void readChars(InputStream in, StringBuffer buffer, int length) throws IOException {
		int index = 0;
		int ch = -1;
		byte[] bytes = new byte[length];

		// Reset the offset to re-use this buffer.
		buffer.setLength(0);

		while (index < length) {
			ch = in.read();
			if (ch == -1) {
				throw new IOException("Unexpected end of stream while reading HTTP message content.");
			} // if
			bytes[index++] = (byte) ch;
		} // while
		buffer.append(new String(bytes, StandardCharsets.ISO_8859_1));
	} // readChars

	/*
	 *	Obtains a message via the socket's input stream.  This assumes that there will either be a
	 *	"Transfer-Encoding" header containing the value "chunked" or a "Content-Length"
	 *	header telling us exactly how many characters will be in the message.
	 *	Also, if we are processing a response message (ie. <tt>isRequest</tt> is false), we require the HTTP status
	 *	to be either success or error.
	 */
	private static String readMessage(Socket socket, boolean isRequest) throws IOException {
		// The _message_ will be the String that is returned.
		String message = null;

		// Get the socket's input stream.
		InputStream in = socket.getInputStream();

		// We'll use one buffer, allocated to the Socket's ReceiveBufferSize, to read everything.
		StringBuffer buffer = new StringBuffer(socket.getReceiveBufferSize());

		// The HTTP response starts with the HTTP protocol and response code.
		readNextLine(in, buffer);

		// Assure that the response code is either success (200) or error (500).
		String code = extractStatusCode(buffer.toString());
		if (!isRequest && !code.equals(SUCCESS_CODE) && !code.equals(ERROR_CODE)) {
			throw new IOException("Encountered status code " + code + " in HTTP response.");
		} // if

		// Capture each header in a map for further use; header names are case-insensitive.
		Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

		// Track the number of characters in the message.
		int length = -1;

		// Track the encoding being used.
		String encoding = null;

		readNextLine(in, buffer);
		while (buffer.length() > 0) {
			String header = buffer.toString();
			int dividerIndex = header.indexOf(HEADER_SEPARATOR);
			if (dividerIndex > 0) {
				headers.put(
					header.substring(0, dividerIndex).trim(),
					header.substring(dividerIndex + 1).trim());
			} // if

			readNextLine(in, buffer);
		} // while

		if (headers.containsKey(CONTENT_LENGTH)) {
			length = Integer.parseInt((String) headers.get(CONTENT_LENGTH));
			readChars(in, buffer, length);

			// Convert the message to a String.
			message = buffer.toString();
		} else if (headers.containsKey(TRANSFER_ENCODING) && headers.get(TRANSFER_ENCODING).equals("chunked")) {
			// The first line following the header is the number of characters in the first chunk (base 16).
			readNextLine(in, buffer);

			// Convert the number of characters in the chunk to base-10.
			length = Integer.parseInt(buffer.toString(), 16);

			// To build the full message, a series of chunks will be appended to this StringBuffer.
			StringBuffer sb = new StringBuffer(256);

			do {
				// Read the characters from the socket.
				readChars(in, buffer, length);

				// Append the chunk to the full message.
				sb.append(buffer.toString());

				// Read the CR/LF string ending the chunk.
				readNextLine(in, buffer);

				// Read the size line of the next chunk.
				readNextLine(in, buffer);

				// Convert the number of characters in the chunk to base-10.
				length = Integer.parseInt(buffer.toString(), 16);
			} while (length > 0);

			// Convert the full message to a String.
			message = sb.toString();
		} else {
			throw new IOException("Unable to determine HTTP response message length.");
		} // if-else

		// Decode the bytes as UTF-8 once, so that a character split across chunks stays whole.
		message = new String(message.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);

		return message;
	} // readMessage

	/*
	 * Reads the next line (up to the first CRLF pair) from the specified InputStream into the
	 * provided StringBuffer. CAUTION: This permits repeated use of a single StringBuffer
	 * to reduce memory allocations.
	 */
	private static void readNextLine(final InputStream in, final StringBuffer buffer) throws IOException {

		int igot;

		// Reset the offset to re-use this buffer.
		buffer.setLength(0);

		while ((igot = in.read()) != -1) {
			if (igot == '\r') {
				igot = in.read();
				if (igot == '\n') {
					// We've found CRLF (if the line is blank, then we've found the line separating
					// the header from the body).
					break;
				} // if
			} else {
				// Process character.
				buffer.append((char) igot);
			} // if-else
		} // while
	} // readNextLine

	/*
	 *	Send a request message via a socket and retrieve the response.
	 */
	public static String sendAndReceive(
		String hostname,
		int port,
		String path,
		String message,
		int timeout) throws IOException {

		Socket socket = issueRequest(hostname, port, path, message, timeout);

		return obtainResponse(socket);
	} // sendAndReceive

	/*
	 *	Writes the message String into an OutputStream associated with the provided Socket.
	 */
	private static void writeToSocket(Socket socket, String message) throws IOException {
		int socketBufferSize = socket.getSendBufferSize();

		// Obtain the socket's output stream and write to it.
		OutputStream out = socket.getOutputStream();

		// Track the starting position of bytes to be written.
		int start = 0;

		// Track the number of bytes in the message, which is sent as UTF-8.
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		int length = bytes.length;

		while (start < length) {
			int end = start + socketBufferSize;
			if (end < length) {
				out.write(bytes, start, socketBufferSize);
			} else {
				out.write(bytes, start, length - start);
			} // if-else

			// Ensure that the buffer has been completely written to the output stream.
			out.flush();

			start = start + socketBufferSize;
		} // while
	} // writeToSocket
} // class HttpMessenger
