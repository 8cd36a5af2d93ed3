/*
 * Holds the single issue status, NEW, with its numeric status id.
 */
package com.dorlavia.redmine.issue;

public enum Status {

	NEW(1);
	final int id;

	private Status(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
