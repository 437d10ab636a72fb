/*
 * A background thread started in onCreate connects to the host and port saved under the XMPP keys
 * in client_preferences, falling back to the resource defaults. It parses each received line as
 * JSON and posts it through a Handler built on the main thread, so Notifier always runs there. The
 * running flag and the socket field are shared with onDestroy. onDestroy clears the flag,
 * interrupts the thread and closes the socket so that a blocked read or the retry sleep ends.
 */
package com.synolor.wmi.app.utils.androidpn;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.synolor.wmi.app.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Push client: keeps a connection to the push server (one JSON notification a line: id, apiKey,
 * title, message, uri) and hands each notification to Notifier on the main thread. Reconnects
 * every 5 s while running.
 */
public class NotificationService extends Service {

	private static final String TAG = LogUtils.makeLogTag(NotificationService.class);

	Notifier notifier;
	Handler handler;
	/**
	 * Volatile because the reader thread polls it while onDestroy clears it from the main thread.
	 */
	private volatile boolean running;
	private volatile Socket socket;
	private Thread thread;

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = new Notifier(this);
		handler = new Handler();
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		});
		thread.start();
	}

	private void receive() {
		SharedPreferences prefs = getSharedPreferences("client_preferences", MODE_PRIVATE);
		String host = prefs.getString("XMPP_HOST", getString(R.string.push_host));
		int port = prefs.getInt("XMPP_PORT", getResources().getInteger(R.integer.push_port));
		while (running) {
			try {
				socket = new Socket(host, port);
				// onDestroy cannot close a socket that is still connecting, so a stop that arrives
				// during the connect is caught here.
				if (!running) {
					socket.close();
					return;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					// A line that is not valid JSON throws, which drops the whole connection
					// rather than just that line. Missing keys reach Notifier as empty strings
					// through optString.
					final JSONObject packet = new JSONObject(line);
					handler.post(new Runnable() {
						@Override
						public void run() {
							notifier.handleNotification(packet.optString("id"), packet.optString("apiKey"),
									packet.optString("title"), packet.optString("message"), packet.optString("uri"));
						}
					});
				}
			} catch (Exception e) {
				Log.w(TAG, "push connection: " + e);
			}
			try {
				if (socket != null) {
					socket.close();
				}
				// An interrupt from onDestroy ends this sleep early; the exception is swallowed
				// and the loop then sees running is false.
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		thread.interrupt();
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
