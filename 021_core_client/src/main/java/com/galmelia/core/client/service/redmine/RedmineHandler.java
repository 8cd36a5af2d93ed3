package com.galmelia.core.client.service.redmine;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Keeps the last log records of the program, sent with the automatic bug reports.
 */
public class RedmineHandler extends Handler {

    private static final int MAX_RECORDS = 200;
    private static final LinkedHashSet<LogRecord> RECORDS = new LinkedHashSet<LogRecord>();

    @Override
    public void publish(LogRecord record) {
        if (record != null && isLoggable(record)) {
            synchronized (RECORDS) {
                RECORDS.add(record);
                if (RECORDS.size() > MAX_RECORDS) {
                    RECORDS.remove(RECORDS.iterator().next());
                }
            }
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    /**
     * @return a copy of the last records, the oldest first
     */
    public static Set<LogRecord> getLastRecords() {
        synchronized (RECORDS) {
            return new LinkedHashSet<LogRecord>(RECORDS);
        }
    }
}
