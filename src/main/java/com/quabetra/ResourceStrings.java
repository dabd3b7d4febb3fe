/*
 * Keeps a single shared instance that lazily loads a properties resource with PropertiesParser and
 * looks up strings by key. getInstance switches to a new path by dropping the loaded table, so the
 * next getString rereads the resource.
 */
package com.quabetra;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// 从资源文件中按键读取字符串，trimmed 标志默认关闭，加载时交给 PropertiesParser
public class ResourceStrings {
	private String resourcePath;
	private Hashtable table;
	static ResourceStrings instance = null;
	boolean loaded = false;

	private ResourceStrings() {
		trimmed = false;
	}

	public static ResourceStrings getInstance(String path) {
		if (instance == null) {
			instance = new ResourceStrings();
		}
		if (instance.resourcePath == null
				|| !instance.resourcePath.equals(path)) {
			instance.loaded = false;
			instance.resourcePath = path;
			instance.table = null;
			instance.setTrimmed(false);
		}
		return instance;
	}

	public String getString(String key) {
		if (!loaded) {
			InputStream is = getClass().getResourceAsStream(resourcePath);
			if (is == null) {
				return "isnull";
			}
			PropertiesParser pp = new PropertiesParser(is);
			pp.setTrimmed(trimmed);
			try {
				table = pp.load();
			} catch (IOException e) {
				// loaded stays false on failure, so the next call retries the load.
				return e.getMessage();
			} finally {
				// load closes the stream only when it reads to the end; this also covers a failed read.
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			loaded = true;
		}
		String result = (String) table.get(key);
		// A missing key or a missing resource returns a marker string instead of null. Values can
		// keep a trailing '\r' because PropertiesParser splits lines only on '\n'.
		if (result == null) {
			return "keynull";
		} else if (result.indexOf("\r") != -1) {
			// 去掉第一个\r及其后的内容
			result = result.substring(0, result.indexOf("\r"));
		}
		return result;

	}

	private boolean trimmed = false;

	public boolean isTrimmed() {
		return trimmed;
	}

	public void setTrimmed(boolean trimmed) {
		this.trimmed = trimmed;
	}
}
