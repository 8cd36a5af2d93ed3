/*
 * Turns an Issue into a flat map of form fields for the issue-creation path given by getPath, and
 * writes throwables, maps or log records into temporary text files. prepareIssue rejects issues
 * without a subject or description, wraps each issue field name as issue[name], and adds optional
 * fields only when they are set or positive. The three createFile overloads share createTmpFile.
 * Each one returns null when the file cannot be created or written, and leaves the file empty when
 * its input is null.
 */
package com.dorlavia.redmine.issue;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class RedmineIssueService {

	/**
	 * Formats start and due dates as a four-digit year, month and day joined by hyphens.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * For project "demo" this yields projects/demo/issues/new, a relative path with no leading
	 * slash.
	 */
	public String getPath(String project) {
		return "projects/" + project + "/issues/new";
	}

	public Map<String, Object> prepareIssue(Issue issue) {
		// Hashtable rejects null values, so a null tracker, status, priority or attachment
		// description ends in a NullPointerException.
		Map<String, Object> data = new Hashtable<String, Object>();
		if (issue.getSubject() == null) {
			throw new IllegalStateException("no subject!");
		}
		if (issue.getDescription() == null) {
			throw new IllegalStateException("no description!");
		}

		data.put(getKey("subject"), issue.getSubject());
		data.put(getKey("tracker_id"), issue.getTracker().getId());
		data.put(getKey("description"), issue.getDescription());
		data.put(getKey("status_id"), issue.getStatus().getId());
		data.put(getKey("priority_id"), issue.getPriority().getId());
		// Zero or negative ids and amounts count as unset and are left out of the form.
		if (issue.getRedmineCategory() > 0) {
			data.put(getKey("category_id"), issue.getRedmineCategory());
		}
		if (issue.getAssignedToRedmineUser() > 0) {
			data.put(getKey("assigned_to_id"), issue.getAssignedToRedmineUser());
		}
		if (issue.getStartDate() != null) {
			data.put(getKey("start_date"), dateFormat.format(issue.getStartDate()));
		}
		if (issue.getDueDate() != null) {
			data.put(getKey("due_date"), dateFormat.format(issue.getDueDate()));
		}
		if (issue.getEstimatedhours() > 0) {
			data.put(getKey("estimated_hours"), issue.getEstimatedhours());
		}
		if (issue.getDoneRation() > 0) {
			data.put(getKey("done_ratio"), issue.getDoneRation());
		}
		// Entries are numbered from 1 in iteration order, so the second gives attachments[2][file]
		// and attachments[2][description]; the File object itself is stored.
		Map<File, String> fileToUpload = issue.getAttachments();
		if (fileToUpload != null) {
			int nbFile = 0;
			for (Map.Entry<File, String> file : fileToUpload.entrySet()) {
				nbFile++;
				data.put("attachments[" + nbFile + "][file]", file.getKey());
				data.put("attachments[" + nbFile + "][description]", file.getValue());

			}
		}
		data.put("commit", "Créer");
		return data;
	}

	/**
	 * Wraps a field name, so subject becomes issue[subject].
	 */
	private String getKey(String contentKey) {
		return "issue[" + contentKey + "]";
	}

	/**
	 * Writes the stack trace into a new temp file. A null throwable gives an empty file, and an
	 * IOException is logged and returns null. The close in finally also covers a failure after the
	 * writer opened; closing twice has no further effect.
	 */
	public File createFile(Throwable aThrowable, String fileName) {
		File result = null;
		PrintWriter stackTraceFileWritter = null;
		try {
			result = createTmpFile(fileName);
			if (aThrowable != null) {
				stackTraceFileWritter = new PrintWriter(result);
				aThrowable.printStackTrace(stackTraceFileWritter);
				stackTraceFileWritter.close();
			}
		} catch (IOException ex) {
			Logger.getLogger(RedmineIssueService.class.getName()).log(Level.SEVERE, null, ex);
			result = null;
		} finally {
			if (stackTraceFileWritter != null) {
				stackTraceFileWritter.close();
			}
		}
		return result;
	}

	/**
	 * Writes each entry as key=value, with null keys or values written as the text null. Entries
	 * follow the map's iteration order, and each is followed by File.separator, so on Unix {a=1}
	 * gives a=1/.
	 */
	public File createFile(Map<Object, Object> aMap, String fileName) {
		File result = null;
		PrintWriter stackTraceFileWritter = null;
		try {
			result = createTmpFile(fileName);
			if (aMap != null) {
				stackTraceFileWritter = new PrintWriter(result);
				for (Map.Entry<Object, Object> aEntry : aMap.entrySet()) {
					if (aEntry.getKey() == null) {
						stackTraceFileWritter.append("null");
					} else {
						stackTraceFileWritter.append(aEntry.getKey().toString());
					}
					stackTraceFileWritter.append("=");
					if (aEntry.getValue() == null) {
						stackTraceFileWritter.append("null");
					} else {
						stackTraceFileWritter.append(aEntry.getValue().toString());
					}
					stackTraceFileWritter.append(File.separator);
				}
				stackTraceFileWritter.close();
			}
		} catch (IOException ex) {
			Logger.getLogger(RedmineIssueService.class.getName()).log(Level.SEVERE, null, ex);
			result = null;
		} finally {
			if (stackTraceFileWritter != null) {
				stackTraceFileWritter.close();
			}
		}
		return result;
	}

	/**
	 * Appends an underscore and a .txt suffix to the name. createTempFile needs a prefix of at
	 * least three characters, so fileName must have at least two, or an uncaught
	 * IllegalArgumentException escapes. deleteOnExit removes the file when the JVM exits normally.
	 */
	private File createTmpFile(String fileName) throws IOException {
		File result;
		result = File.createTempFile(fileName + "_", ".txt");
		result.deleteOnExit();
		return result;
	}

	/**
	 * Prints each record through the formatter in the set's iteration order; if either argument is
	 * null the file stays empty.
	 */
	public File createFile(Formatter aFormatter, Set<LogRecord> aLoggingRecord, String fileName) {
		File result = null;
		PrintWriter loggingRecordFileWritter = null;
		try {
			result = createTmpFile(fileName);
			if (aFormatter != null && aLoggingRecord != null) {
				loggingRecordFileWritter = new PrintWriter(result);
				for (LogRecord log : aLoggingRecord) {
					loggingRecordFileWritter.print(aFormatter.format(log));
				}
				loggingRecordFileWritter.close();
			}
		} catch (IOException ex) {
			Logger.getLogger(RedmineIssueService.class.getName()).log(Level.SEVERE, null, ex);
			result = null;
		} finally {
			if (loggingRecordFileWritter != null) {
				loggingRecordFileWritter.close();
			}
		}
		return result;
	}
}
