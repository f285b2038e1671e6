// Stand-in for the async HTTP client of an obfuscated library (com.a.a.a.a_2, an
// android-async-http style client). It really does the GET, with java.net.HttpURLConnection on a
// background thread, and hands the body or the failure to the response handler on the main looper.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.params.HttpConnectionParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

	private final c client = new c();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The underlying client, whose params hold the connection and read timeouts.
	 */
	public c a() {
		return client;
	}

	/**
	 * Sends a GET to the url. The handler gets the body, or the failure when the request fails
	 * or the status is 300 or above.
	 */
	public void a(final String url, final f responseHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = get(url);
					post(new Runnable() {
						@Override
						public void run() {
							responseHandler.a(body);
						}
					});
				} catch (final IOException e) {
					post(new Runnable() {
						@Override
						public void run() {
							responseHandler.a(e, null);
						}
					});
				}
			}
		}, "a_2-get").start();
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	private String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(client.getParams()));
			connection.setReadTimeout(HttpConnectionParams.getSoTimeout(client.getParams()));
			int status = connection.getResponseCode();
			if (status >= 300) throw new IOException("HTTP status " + status + " for " + url);
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
