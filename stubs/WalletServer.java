/*
 * Stand-in for the app's server (PHP pages behind a database), which can't be had here: a small
 * working replacement on the JDK's own HTTP server, bound to 127.0.0.1. Its users, payment numbers,
 * settings and the mobile-money payments it has received (a stand-in for the provider's feed) come
 * from stubs/data.json and are kept in memory. It answers the app's four named .php pages by name,
 * and any other path by the form field "type" ("one": a user's figures, "request": a withdrawal).
 */
package com.velbeto.khelounity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class WalletServer {

	public final JsonObject data;
	private final HttpServer server;

	/** Serves the data file's contents on the given port of 127.0.0.1; 0 takes a free one. */
	public WalletServer(Path dataFile, int port) throws IOException {
		data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address that the app keeps in its "Api" preference. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2) {
				form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		byte[] reply = answer(path.substring(path.lastIndexOf('/') + 1), form).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	synchronized String answer(String page, Map<String, String> form) {
		switch (page) {
			case "number.php":
				return data.get("numbers").toString();
			case "setup.php":
				return data.get("setup").toString();
			case "setting.php":
				return data.get("settings").toString();
		}
		JsonObject user = user(form);
		if (user == null) {
			return "Error: wrong email or password";
		}
		if (page.equals("autopay.php")) {
			return addMoney(user, form);
		}
		switch (form.getOrDefault("type", "")) {
			case "one":
				JsonObject figures = new JsonObject();
				figures.add("balance", user.get("balance"));
				figures.add("winning", user.get("winning"));
				return figures.toString();
			case "request":
				return withdraw(user, form);
			default:
				return "Error: unknown request";
		}
	}

	/** Credits a received payment of that method to the user's balance, once. */
	private String addMoney(JsonObject user, Map<String, String> form) {
		for (JsonElement element : data.getAsJsonArray("payments")) {
			JsonObject payment = element.getAsJsonObject();
			if (payment.get("trxid").getAsString().equals(form.get("trxid"))
					&& payment.get("method").getAsString().equalsIgnoreCase(form.get("method"))) {
				if (payment.get("used").getAsBoolean()) {
					return "Transaction ID Already Used";
				}
				payment.addProperty("used", true);
				user.addProperty("balance", user.get("balance").getAsDouble() + payment.get("amount").getAsDouble());
				return "Add Money Success";
			}
		}
		return "Invalid Transaction ID";
	}

	/** Lowers the user's winning by the amount, when it covers it, and keeps the request. */
	private String withdraw(JsonObject user, Map<String, String> form) {
		double amount;
		try {
			amount = Double.parseDouble(form.get("amount"));
		} catch (RuntimeException e) {
			return "Error: invalid amount";
		}
		if (amount > user.get("winning").getAsDouble()) {
			return "Withdraw Amount Is Insufficient";
		}
		user.addProperty("winning", user.get("winning").getAsDouble() - amount);
		JsonObject request = new JsonObject();
		for (String key : new String[] {"email", "name", "method", "number", "amount", "trxid"}) {
			request.addProperty(key, form.get(key));
		}
		data.getAsJsonArray("requests").add(request);
		return "Request Successfully";
	}

	private JsonObject user(Map<String, String> form) {
		for (JsonElement element : data.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (user.get("email").getAsString().equals(form.get("email"))
					&& user.get("password").getAsString().equals(form.get("password"))) {
				return user;
			}
		}
		return null;
	}
}
