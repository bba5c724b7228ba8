// Stand-in for the WeatherKit REST service, which can't be had here: a small local HTTP server that
// answers every request under /api/v1/weather/ with the JSON of the response file it was started on.
package com.apple.weatherkit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherKitServer implements AutoCloseable {

	private final HttpServer server;
	/** The paths and queries asked for, oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	/** Serves the file on a free port of the loopback address. */
	public WeatherKitServer(Path responseFile) throws IOException {
		byte[] body = Files.readAllBytes(responseFile);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/v1/weather/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The base URL that replaces https://weatherkit.apple.com. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
