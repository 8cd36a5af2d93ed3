package com.dorlavia.srmi;

/**
 * 
 * Authentication call sent by the client: login and password (both null to log out), and the token of the current session.
 * 
 */
public class SrmiCallAuth implements SrmiObject {

	private static final long serialVersionUID = -2957406722284120363L;

	private final String login;
	private final String password;
	private final String token;

	SrmiCallAuth(String login, String password, String token) {
		super();
		this.login = login;
		this.password = password;
		this.token = token;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public String getToken() {
		return token;
	}

}
