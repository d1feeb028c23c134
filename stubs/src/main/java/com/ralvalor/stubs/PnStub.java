// Stands for the PN push server: the short-message web service (ShortMsgService.send, SOAP) through which the
// app center pushes a title and a message to devices by IMEI. It commands no device: it keeps each message it
// is sent, and GET /pn/messages answers the kept messages as JSON.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.Endpoint;

/**
 * The PN stand-in on http://127.0.0.1:PORT/pn: the web service on /pn/ShortMsgService (its WSDL on
 * /pn/ShortMsgService?wsdl), the kept messages on /pn/messages.
 */
public class PnStub {

	static final String NAMESPACE = "http://service.pn.ralvalor.com/";

	/** Every message sent so far: from, to (the IMEIs), title, message, cache. */
	static final List<Map<String, Object>> MESSAGES = new CopyOnWriteArrayList<Map<String, Object>>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		Endpoint.create(new ShortMsgNotificationImpl()).publish(server.createContext("/pn/ShortMsgService"));
		server.createContext("/pn/messages", Http.handler(exchange -> Http.send(exchange, 200, "application/json", JSON.toJSONString(MESSAGES))));
	}

	/** The service: a message goes to the IMEIs of its comma-separated "to"; one without any is refused. */
	@WebService(targetNamespace = NAMESPACE, name = "ShortMsgService", serviceName = "ShortMsgNotificationImplService",
			portName = "ShortMsgNotificationImplPort")
	public static class ShortMsgNotificationImpl {

		@WebMethod
		@WebResult(name = "return", targetNamespace = "")
		public PnResult send(@WebParam(name = "arg0", targetNamespace = "") PnRequest req) {
			List<String> imeis = new ArrayList<String>();
			if (req != null && req.to != null) {
				for (String imei : req.to.split(",")) {
					if (!imei.trim().isEmpty()) {
						imeis.add(imei.trim());
					}
				}
			}
			if (imeis.isEmpty()) {
				return new PnResult(1, "no recipient (to) given");
			}
			Map<String, Object> kept = new LinkedHashMap<String, Object>();
			kept.put("from", req.from);
			kept.put("to", imeis);
			kept.put("title", req.title);
			kept.put("message", req.message);
			kept.put("cache", req.cache);
			MESSAGES.add(kept);
			return new PnResult(0, "sent to " + imeis.size() + " device(s)");
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "pnRequest")
	public static class PnRequest {
		Integer cache;
		String from;
		String message;
		String title;
		String to;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "pnResult", propOrder = { "msg", "state" })
	public static class PnResult {
		String msg;
		int state;

		PnResult() {
		}

		PnResult(int state, String msg) {
			this.state = state;
			this.msg = msg;
		}
	}
}
