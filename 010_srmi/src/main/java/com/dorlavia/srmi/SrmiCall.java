/*
 * Holds one call as a root path, a path and an argument array, plus a token that is set after
 * construction.
 */
package com.dorlavia.srmi;

import java.util.Arrays;

public class SrmiCall implements SrmiObject {

	private static final long serialVersionUID = 8351138083386634902L;

	private String token;

	private final Object[] content;
	private final String rootPath;
	private final String path;
	/**
	 * Transient, so it is not serialized and is rebuilt on the first toString after
	 * deserialization.
	 */
	private transient String toStringValue;

	SrmiCall(String rootPath, String path, Object[] content) {
		super();
		this.rootPath = rootPath;
		this.path = path;
		this.content = content;
	}

	public Object[] getContent() {
		return content;
	}

	public String getPath() {
		return path;
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Returns this so the token can be chained onto construction.
	 */
	public SrmiCall setToken(String token) {
		this.token = token;
		return this;
	}

	@Override
	public String toString() {
		if (toStringValue == null) {
			// Root "svc", path "find" and content {1, "a"} give "svc.find[1, a]"; null content
			// gives "svc.find[]".
			toStringValue = rootPath + "." + path + (content == null ? "[]" : Arrays.toString(content));
		}
		return toStringValue;
	}

}
