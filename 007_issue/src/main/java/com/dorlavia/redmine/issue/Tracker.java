/*
 * Maps each issue tracker kind to the numeric id sent as tracker_id.
 */
package com.dorlavia.redmine.issue;

public enum Tracker {

	BUG(1), FEATURE(2), SUPPORT(3);

	final int id;

	private Tracker(int id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
}
