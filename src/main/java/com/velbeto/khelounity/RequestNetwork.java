/*
 * Turns the held params map into a URL-encoded form on the caller's thread. It then does the
 * exchange with HttpURLConnection on a new thread and posts the reply, or the exception's message,
 * back through runOnUiThread. setParams must come before startRequestNetwork, because the form is
 * read from whatever map is held at that moment. The tag is passed through untouched, so one
 * listener can tell its replies apart.
 */
package com.velbeto.khelounity;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one HTTP request on a background thread, its params as form fields, and hands the reply
 * body, or the error, to the listener on the activity's UI thread.
 */
public class RequestNetwork {
	
	/**
	 * Empty until setParams is called, so a request made without it sends an empty form.
	 */
	private HashMap<String, Object> params = new HashMap<>();
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	/** Only {@link RequestNetworkController#REQUEST_PARAM}, form fields, is sent. */
	public void setParams(HashMap<String, Object> params, int requestType) {
		// Keeps the caller's map itself, not a copy; requestType is not read.
		this.params = params;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		// The form is built now: the screens clear their params map as soon as this returns.
		StringBuilder form = new StringBuilder();
		// For {a=x y, b=1} this gives a=x+y&b=1, in the HashMap's iteration order, which is not
		// fixed.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
		}
		final byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// Only POST sends the form; any other method carries no body.
					if (method.equals(RequestNetworkController.POST)) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body);
						}
					}
					// Replies of 400 and up are read from the error stream and still go to
					// onResponse. A null stream leaves the reply empty.
					InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					if (in != null) {
						in.transferTo(reply);
						in.close();
					}
					final String response = reply.toString(StandardCharsets.UTF_8);
					final HashMap<String, Object> headers = new HashMap<>();
					// The status line comes under a null key and is skipped; repeated headers are
					// joined with commas.
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						if (header.getKey() != null) headers.put(header.getKey(), String.join(", ", header.getValue()));
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					// Any failure lands here, a 15 s timeout included; a null message arrives as
					// the text null.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
}
