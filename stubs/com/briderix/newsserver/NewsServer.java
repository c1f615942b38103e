/*
 * Stand-in for the news server named by NewsListActivity.URL_NEW_LIST_SERVICE, which can't be had.
 * JDK only. GET /front/list?lastId=N answers {"news":[...]} with up to 10 items of the data file
 * whose id comes after N (the file lists them in id order, each item a flat JSON object); any
 * other path answers 404. The app keeps its http://news-api.example/ URLs: point the JVM's proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT) at this server.
 *
 * By hand: java stubs/com/briderix/newsserver/NewsServer.java [PORT [FILE]]  (8080, stubs/news.json)
 */
package com.briderix.newsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {

	private static final int PAGE_SIZE = 10;
	private static final Pattern ITEM = Pattern.compile("\\{[^{}]*\\}");
	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");

	/** Serves stubs/news.json; port 0 takes any free port. */
	public static HttpServer start(int port) throws IOException {
		return start(port, "stubs/news.json");
	}

	public static HttpServer start(int port, String file) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		final List<String> items = new ArrayList<>();
		final List<Long> ids = new ArrayList<>();
		for (Matcher m = ITEM.matcher(text); m.find();) {
			Matcher id = ID.matcher(m.group());
			id.find();
			items.add(m.group());
			ids.add(Long.parseLong(id.group(1)));
		}

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if (!"/front/list".equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			long lastId = 0;
			String query = exchange.getRequestURI().getQuery();
			for (String param : (query == null ? "" : query).split("&")) {
				if (param.startsWith("lastId=")) {
					lastId = Long.parseLong(param.substring(7));
				}
			}
			List<String> page = new ArrayList<>();
			for (int i = 0; i < items.size() && page.size() < PAGE_SIZE; i++) {
				if (ids.get(i) > lastId) {
					page.add(items.get(i));
				}
			}
			byte[] body = ("{\"news\":[" + String.join(",", page) + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = args.length > 1 ? start(port, args[1]) : start(port);
		System.out.println("News server stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
