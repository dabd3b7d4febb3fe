package com.dalberel;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpFetcher extends Thread {
	private String error;
	private volatile boolean done;
	private String body;
	private boolean success;
	private String url;

	public String getError() {
		return error;
	}

	public String getBody() {
		return body;
	}

	public String getUrl() {
		return url;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * setUrl must come before start. Another thread should poll isDone (volatile, so the fields
	 * written before it are seen) and then read success, body or error. Each byte becomes one char,
	 * so multibyte text is not decoded.
	 */
	public void run() {
		HttpConnection con = null;
		InputStream is = null;
		try {
			con = (HttpConnection) Connector.open(url);
			int responseCode = con.getResponseCode();
			if (responseCode != HttpConnection.HTTP_OK) {
				error = "连接失败，HTTP response code: " + responseCode;
				success = false;
				done = true;
				return;
			}
			is = con.openInputStream();
			int ch;
			StringBuffer sb = new StringBuffer();
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			body = sb.toString();
			success = true;
			done = true;
		} catch (Exception e) {
			error = "连接失败，HTTP response code: " + e.toString();
			success = false;
			done = true;
			return;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
