/*
 * Serializable wrapper that pairs a result of type T with an optional token.
 */
package com.dorlavia.srmi;

import java.io.Serializable;

public class SrmiResult<T> implements Serializable {

	private static final long serialVersionUID = 7194152603208359484L;

	private String token;
	private T result;

	public SrmiResult(T result, String token) {
		super();
		this.token = token;
		this.result = result;

	}

	/**
	 * The token stays null when this constructor is used.
	 */
	public SrmiResult(T result) {
		super();
		this.result = result;

	}

	public T getResult() {
		return result;
	}

	public String getToken() {
		return token;
	}

}
