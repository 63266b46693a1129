/*
 * Registered for https by HttpTask.registerSsl; every method passes through to the platform's
 * default SSLSocketFactory, and only layering over an existing socket adds a step.
 */
package com.kakao.story.http;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * httpclient ssl socketfactory that writes the requested host name into the
 * socket's address before layering ssl on it
 */
final class LenientSocketFactory implements LayeredSocketFactory {

	/** delegate default SSLSocketFactory */
	SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();

	@Override
	public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
		return factory.connectSocket(socket, host, port, localAddress, localPort, params);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return factory.createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		try {
			// Sets InetAddress's private hostName field by reflection; any failure, such as a
			// missing field or an unconnected socket whose address is null, is ignored and the
			// delegate still receives host as an argument.
			Field field = InetAddress.class.getDeclaredField("hostName");
			field.setAccessible(true);
			field.set(socket.getInetAddress(), host);

		} catch (Exception e) {
		}
		return factory.createSocket(socket, host, port, autoClose);
	}

	@Override
	public final boolean isSecure(Socket socket) {
		return factory.isSecure(socket);
	}
}
