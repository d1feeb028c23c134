// Stands in for the CAS sign-in server (CAS 2.0 protocol): /cas/login gives a one-time service ticket for the
// user name it is given, /cas/serviceValidate checks it for the service, /cas/logout.
package com.ralvalor.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasStub {

	/** ticket -> {user name, service}; a ticket is removed when it is validated. */
	private static final Map<String, String[]> TICKETS = new ConcurrentHashMap<String, String[]>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/cas/login", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			String service = p.get("service");
			String username = p.get("username");
			// Any non-blank name signs in with no password, unlike a real CAS server, which checks
			// credentials.
			if (username == null || username.trim().isEmpty()) {
				Http.send(exchange, 200, "text/html", "<html><body><h3>CAS sign-in (stand-in)</h3>"
						+ "<form method=\"GET\" action=\"/cas/login\">User name <input name=\"username\">"
						+ "<input type=\"hidden\" name=\"service\" value=\"" + escape(service == null ? "" : service) + "\">"
						+ "<input type=\"submit\" value=\"Sign in\"></form></body></html>");
				return;
			}
			if (service == null || service.isEmpty()) {
				Http.send(exchange, 200, "text/html", "<html><body>Signed in as " + escape(username.trim()) + "</body></html>");
				return;
			}
			String ticket = "ST-" + UUID.randomUUID().toString().replace("-", "");
			TICKETS.put(ticket, new String[] {username.trim(), service});
			Http.redirect(exchange, headerSafe(service + (service.indexOf('?') >= 0 ? "&" : "?") + "ticket=" + ticket));
		}));
		server.createContext("/cas/serviceValidate", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			String ticket = p.get("ticket");
			String service = p.get("service");
			String[] issued = ticket == null ? null : TICKETS.remove(ticket);
			String body;
			// A ticket issued for another service fails here with INVALID_TICKET, where the CAS
			// protocol uses INVALID_SERVICE; a missing ticket or service also gives INVALID_TICKET
			// rather than INVALID_REQUEST.
			if (issued != null && issued[1].equals(service)) {
				body = "<cas:authenticationSuccess><cas:user>" + escape(issued[0]) + "</cas:user></cas:authenticationSuccess>";
			} else {
				String why = issued == null ? "Ticket " + ticket + " not recognized" : "Ticket " + ticket + " was not issued for service " + service;
				body = "<cas:authenticationFailure code=\"INVALID_TICKET\">" + escape(why) + "</cas:authenticationFailure>";
			}
			Http.send(exchange, 200, "text/xml", "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">" + body + "</cas:serviceResponse>");
		}));
		server.createContext("/cas/logout", Http.handler(exchange -> {
			String service = Http.params(exchange).get("service");
			if (service != null && !service.isEmpty()) {
				Http.redirect(exchange, headerSafe(service));
			} else {
				Http.send(exchange, 200, "text/html", "<html><body>You have been logged out.</body></html>");
			}
		}));
	}

	/** The URL with spaces, controls and non-ASCII characters percent-encoded (UTF-8), as a Location header needs. */
	private static String headerSafe(String url) {
		StringBuilder safe = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			safe.append(c <= 0x20 || c >= 0x7f ? String.format("%%%02X", c) : String.valueOf((char) c));
		}
		return safe.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
