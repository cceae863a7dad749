/*
 * Sends one HTTP request per call on a new background thread and hands the reply or an error back
 * on the activity's UI thread. setHeaders and setParams only store maps; startRequestNetwork
 * copies them when it is called, so the caller may change or clear them afterwards. Parameters
 * become a UTF-8 form body when the method is POST and are appended to the URL query for any other
 * method. Bodies of responses with status 400 or above still arrive through onResponse, not
 * onErrorResponse.
 */
package com.telnorel.user;

import android.app.Activity;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The screen's HTTP client: one request at a time off the main thread, answers on the UI thread. */
public class RequestNetwork {

	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);

		void onErrorResponse(String tag, String message);
	}

	private final Activity activity;
	private HashMap<String, Object> headers = new HashMap<>();
	private HashMap<String, Object> params = new HashMap<>();

	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}

	public void setHeaders(HashMap<String, Object> headers) {
		this.headers = headers;
	}

	/** The activity passes 0: plain request parameters, a form body with POST, the query with GET. */
	public void setParams(HashMap<String, Object> params, int requestType) {
		// requestType is not read here; the method string given to startRequestNetwork alone
		// decides between a form body and a query string.
		this.params = params;
	}

	public void startRequestNetwork(String method, String url, String tag, RequestListener listener) {
		// The caller clears its maps when this returns: take copies now.
		final HashMap<String, Object> sentHeaders = new HashMap<>(headers);
		final HashMap<String, Object> sentParams = new HashMap<>(params);
		new Thread(() -> {
			try {
				String form = encode(sentParams);
				boolean post = method.equals("POST");
				HttpURLConnection connection = (HttpURLConnection) new URL(post || form.isEmpty() ? url
						: url + (url.contains("?") ? "&" : "?") + form).openConnection();
				connection.setRequestMethod(method);
				for (Map.Entry<String, Object> header : sentHeaders.entrySet()) {
					connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
				}
				if (post) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(form.getBytes("UTF-8"));
					}
				}
				// Error responses are read from the error stream, which can be null when there is
				// no body; the null check below then yields an empty response string.
				InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if (in != null) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						body.write(buffer, 0, n);
					}
					in.close();
				}
				HashMap<String, Object> responseHeaders = new HashMap<>();
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					// getHeaderFields lists the status line under a null key, which is skipped so
					// that only named headers reach the listener.
					if (header.getKey() != null) {
						responseHeaders.put(header.getKey(), TextUtils.join(", ", header.getValue()));
					}
				}
				String response = body.toString("UTF-8");
				activity.runOnUiThread(() -> listener.onResponse(tag, response, responseHeaders));
			} catch (Exception e) {
				// Covers a malformed URL, a failed connection and read errors alike;
				// e.getMessage() may be null.
				activity.runOnUiThread(() -> listener.onErrorResponse(tag, e.getMessage()));
			}
		}).start();
	}

	/**
	 * Joins the entries with '&' as key=value, each part URL-encoded as UTF-8, so {type=getdata,
	 * id=7} gives "type=getdata&id=7" or the reverse, following HashMap order. A null value is
	 * sent as the text "null".
	 */
	private static String encode(HashMap<String, Object> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return form.toString();
	}
}
