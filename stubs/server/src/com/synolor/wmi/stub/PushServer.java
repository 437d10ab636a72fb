// Stand-in for the push server (androidpn) that sends alarms, state lists, online flags and notices
// to the app's push client (utils.androidpn.NotificationService). It listens on 127.0.0.1 and writes
// each notification it is handed, one JSON line {id, apiKey, title, message, uri}, to every client.
// By hand: java ... com.synolor.wmi.stub.PushServer 5222, then type "title<TAB>message" lines.
package com.synolor.wmi.stub;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushServer {

	private final ServerSocket serverSocket;
	private final List<Socket> clients = new CopyOnWriteArrayList<>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	public PushServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public void start() {
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					clients.add(serverSocket.accept());
				}
			} catch (IOException closed) {
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
		for (Socket client : clients) {
			client.close();
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public int clientCount() {
		return clients.size();
	}

	/** Sends one notification to every connected client; returns how many got it. */
	public int send(String title, String message, String uri) {
		JsonObject packet = new JsonObject();
		packet.addProperty("id", String.valueOf(nextId.getAndIncrement()));
		packet.addProperty("apiKey", "1234567890");
		packet.addProperty("title", title);
		packet.addProperty("message", message);
		packet.addProperty("uri", uri);
		byte[] line = (packet + "\n").getBytes(StandardCharsets.UTF_8);
		int sent = 0;
		for (Socket client : clients) {
			try {
				OutputStream out = client.getOutputStream();
				out.write(line);
				out.flush();
				sent++;
			} catch (IOException gone) {
				clients.remove(client);
			}
		}
		return sent;
	}

	public static void main(String[] args) throws IOException {
		PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 5222);
		server.start();
		System.out.println("[PUSH] listening on 127.0.0.1:" + server.port());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] parts = line.split("\t", 2);
			int sent = server.send(parts[0], parts.length > 1 ? parts[1] : "", "");
			System.out.println("[PUSH] sent to " + sent + " client(s)");
		}
		server.stop();
	}
}
