/*
 * Stand-in for the ad SDK's HTTP helper, which can't be had: a plain GET through
 * HttpURLConnection on the calling thread, with only what NewsListActivity calls.
 */
package com.android.sdk.ad.dsp.core.common.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZHttpRequestUtils {

	public interface HttpRequestCallback {
		/** data: the body as a JSONObject */
		void onSuccess(Object data);

		/** data: the body of a non-200 answer */
		void onFailed(Object data);

		void onException(String message);
	}

	/**
	 * GET url. headers, params and flag are not used (the caller passes null, null, false).
	 */
	public static void sendHttpRequestForGet(Context context, Map<String, String> headers, String url,
			Map<String, String> params, boolean flag, HttpRequestCallback callback) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int code = conn.getResponseCode();
			InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			conn.disconnect();
			String body = out.toString("UTF-8");
			if (code == HttpURLConnection.HTTP_OK) {
				callback.onSuccess(new JSONObject(body));
			} else {
				callback.onFailed(body);
			}
		} catch (IOException | JSONException e) {
			callback.onException(e.getMessage());
		}
	}
}
