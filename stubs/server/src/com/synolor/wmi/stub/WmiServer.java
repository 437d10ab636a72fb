// Stand-in for the WMI server: the JSON-RPC back end the app talks to, which keeps the accounts,
// families and appliances and commands the energy routers and switches in people's homes. This one
// runs on 127.0.0.1, keeps everything in memory and answers only from what it was given.
// Each area registers its RPCs (method name -> handler) from the constructor, as Accounts does.
package com.synolor.wmi.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WmiServer {

	/** One RPC: takes the call's params, returns the reply's obj (Boolean, String, JsonElement or list(...)). */
	public interface Rpc {
		Object call(JsonArray params) throws Refused;
	}

	/** A refusal the app shows to the user: bizFailedCode 1 with this message. */
	public static class Refused extends Exception {
		public Refused(String message) {
			super(message);
		}
	}

	private final Map<String, Rpc> rpcs = new ConcurrentHashMap<>();
	private final HttpServer http;
	public final Accounts accounts = new Accounts(this);
	public final Families families = new Families(this);
	public final Scenes scenes = new Scenes(this);
	public final HomeDevices homeDevices = new HomeDevices(this);
	public final Payments payments = new Payments(this);
	public final Feedback feedback = new Feedback(this);
	public final Routers routers = new Routers(this);
	public final Remotes remotes = new Remotes(this);
	public final SeniorDevices seniorDevices = new SeniorDevices(this);
	public final Reports reports = new Reports(this);
	/** Where the routers' state pushes go out (Routers: querySwitchCurStatusForPush); none: nothing is pushed. */
	public PushServer push;

	public WmiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.createContext(Feedback.APK_PATH, feedback::download);
	}

	/** Registers (or replaces) the handler of an RPC. An RPC with no handler answers errCode 404. */
	public void on(String method, Rpc rpc) {
		rpcs.put(method, rpc);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/wmi/JSON-RPC";
	}

	/** A list as the app's callbacks read it: obj.list. */
	public static JsonObject list(Iterable<?> items) {
		JsonObject wrapper = new JsonObject();
		wrapper.addProperty("javaClass", "java.util.ArrayList");
		wrapper.add("list", new Gson().toJsonTree(items));
		return wrapper;
	}

	static String str(JsonArray params, int i) {
		return params.get(i).getAsString();
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject result = new JsonObject();
		int errCode = 0;
		int bizFailedCode = 0;
		String bizFailedMsg = "";
		Object obj = null;
		try {
			JsonObject request = JsonParser.parseString(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			String method = request.get("method").getAsString();
			Rpc rpc = rpcs.get(method);
			if (rpc == null) {
				System.out.println("[WMI] unknown RPC " + method);
				errCode = 404;
			} else {
				obj = rpc.call(request.getAsJsonArray("params"));
			}
		} catch (Refused e) {
			bizFailedCode = 1;
			bizFailedMsg = e.getMessage();
		} catch (RuntimeException e) {
			e.printStackTrace();
			errCode = 500;
		}
		result.addProperty("errCode", errCode);
		result.addProperty("bizFailedCode", bizFailedCode);
		result.addProperty("bizFailedMsg", bizFailedMsg);
		result.add("obj", new Gson().toJsonTree(obj));
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Usage: WmiServer [port [pushPort]]; 0 or nothing picks a free port; with a push port it also runs the push server. */
	public static void main(String[] args) throws IOException {
		WmiServer server = new WmiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		if (args.length > 1) {
			server.push = new PushServer(Integer.parseInt(args[1]));
			server.push.start();
		}
		server.start();
		System.out.println("WMI server stand-in listening at " + server.url());
	}
}
