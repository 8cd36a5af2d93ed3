/*
 * Serializable bean describing one Redmine issue to create. It holds the text, the tracker, status
 * and priority with defaults, numeric ids, dates, effort figures, and attachments mapped to their
 * descriptions.
 */
package com.dorlavia.redmine.issue;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * An issue to create in Redmine, with the files to attach (file and
 * description).
 */
public class Issue implements Serializable {

	/**
	 * An explicit value, so the serialized form does not depend on the computed default id.
	 */
	private static final long serialVersionUID = 1L;

	private String subject;
	private String description;
	/**
	 * A new issue starts as BUG, NEW and NORMAL unless the setters replace them, and the setters
	 * do not prevent null.
	 */
	private Tracker tracker = Tracker.BUG;
	private Status status = Status.NEW;
	private Priority priority = Priority.NORMAL;
	/**
	 * Numeric fields that are never set stay 0, and dates that are never set stay null.
	 */
	private int redmineCategory;
	private int assignedToRedmineUser;
	private Date startDate;
	private Date dueDate;
	private float estimatedhours;
	private int doneRation;
	/**
	 * Null until setAttachments is called. The map is keyed by File, so each file can carry only
	 * one description.
	 */
	private Map<File, String> attachments;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Tracker getTracker() {
		return tracker;
	}

	public void setTracker(Tracker tracker) {
		this.tracker = tracker;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public int getRedmineCategory() {
		return redmineCategory;
	}

	public void setRedmineCategory(int redmineCategory) {
		this.redmineCategory = redmineCategory;
	}

	public int getAssignedToRedmineUser() {
		return assignedToRedmineUser;
	}

	public void setAssignedToRedmineUser(int assignedToRedmineUser) {
		this.assignedToRedmineUser = assignedToRedmineUser;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public float getEstimatedhours() {
		return estimatedhours;
	}

	public void setEstimatedhours(float estimatedhours) {
		this.estimatedhours = estimatedhours;
	}

	public int getDoneRation() {
		return doneRation;
	}

	public void setDoneRation(int doneRation) {
		this.doneRation = doneRation;
	}

	/**
	 * @return the files to attach, each with its description
	 */
	public Map<File, String> getAttachments() {
		// Returns the stored map itself, or null when none was set, so changes made through it
		// alter this issue.
		return attachments;
	}

	/**
	 * Serializing the issue succeeds only if the map given here and its contents are serializable.
	 */
	public void setAttachments(Map<File, String> attachments) {
		this.attachments = attachments;
	}
}
