package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the internet that NetChecker asks: a web server on this machine's loopback that
 * answers every request with 200. Java's standard http.proxyHost and http.proxyPort point the
 * app's connections at it, so no run or test reaches outside this machine. A plain socket is
 * used because the request line of the probe, "GET http://www.google.com", has no path.
 */
public final class LocalInternet {

	private static ServerSocket server;

	private LocalInternet() {
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			Thread answering = new Thread(LocalInternet::answer, "local-internet");
			answering.setDaemon(true);
			answering.start();
		}
		System.setProperty("http.proxyHost", server.getInetAddress().getHostAddress());
		System.setProperty("http.proxyPort", Integer.toString(server.getLocalPort()));
	}

	/** Reads each request's head and answers 200 with an empty body. */
	private static void answer() {
		while (true) {
			try (Socket client = server.accept()) {
				BufferedReader request = new BufferedReader(
						new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
				for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
					// the head is read to its end before the answer
				}
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
						.getBytes(StandardCharsets.ISO_8859_1));
			} catch (IOException e) {
				// each request has its own connection; a broken one ends only itself
			}
		}
	}
}
