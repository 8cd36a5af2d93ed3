/*
 * Maps each issue priority level to the numeric id sent as priority_id.
 */
package com.dorlavia.redmine.issue;

public enum Priority {

	LOW(3), NORMAL(4), HIGH(5), URGENT(6), IMMEDIATE(7);

	final int id;

	private Priority(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
