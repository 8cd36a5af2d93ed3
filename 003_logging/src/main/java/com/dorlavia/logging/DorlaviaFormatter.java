/*
 * Turns each java.util.logging record into one line of time of day, right-aligned level, simple
 * class name, line number and message, and appends the exception message and full stack trace when
 * one is attached. The format method builds the line and calls the private helpers for the level
 * and class name. It rewrites the date field on every call, so all calls share that one Date.
 */
package com.dorlavia.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class DorlaviaFormatter extends Formatter {

	private final DateFormat format = new SimpleDateFormat("HH:mm:ss");

	private final Date date = new Date();

	private final String lineSeparator = System.getProperty("line.separator");

	private final int maxLevelStringSize = 5;

	@Override
	public String format(LogRecord record) {
		// Reuses the single Date field by setting it to the record's timestamp instead of creating
		// a new one.
		date.setTime(record.getMillis());

		// the line number is taken from a fixed depth of the current stack, expected to be the logging call
		StringBuilder output = new StringBuilder()
			.append(format.format(date))
			.append(" ")
			.append(getLevelString(record.getLevel()))
			.append(" ")
			.append(getClassName(record.getSourceClassName()))
			.append(":")
			.append(Thread.currentThread().getStackTrace()[8].getLineNumber())
			.append(" - ")
			.append(formatMessage(record));
		
		Throwable throwable = record.getThrown();
		if (throwable != null) {
			output.append(" : ");
			output.append(throwable.getMessage());
			output.append(lineSeparator);
			output.append(stackTraceToString(throwable));
		}
		
		output.append(lineSeparator);
		return output.toString();
	}

	private String getLevelString(Level level) {
		String stringLevel = level.toString();
		if(level.equals(Level.WARNING)) {
			stringLevel = "WARN";
		}
		if(level.equals(Level.SEVERE)) {
			stringLevel = "ERROR";
		}
		
		StringBuilder completeString = new StringBuilder(maxLevelStringSize);
		
		// Pads on the left to five characters, so "INFO" becomes " INFO"; longer names such as
		// "FINEST" run the loop zero times and stay unpadded.
		for(int i=0; i<(maxLevelStringSize - stringLevel.length());i++) {
			completeString.append(' ');
		}
		
		completeString.append(stringLevel);
		return completeString.toString();
	}
	
	private static String getClassName(String fullClassName) {
		if (fullClassName != null) {
			// Keeps only the text after the last dot, so "com.dorlavia.App" gives "App"; a null
			// name or one with no dot gives an empty string.
			int lastIndex = fullClassName.lastIndexOf(".");
			if (lastIndex != -1) {
				return fullClassName.substring(lastIndex + 1, fullClassName.length());
			}
		}
		return "";
	}

	public static String stackTraceToString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// The trace is written into the StringWriter's buffer and read out before the writer is
		// closed.
		throwable.printStackTrace(printWriter);
		String stackTrace = stringWriter.toString();
		printWriter.close();
		return stackTrace;
	}

}
