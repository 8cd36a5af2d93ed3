/*
 * Checks RedmineIssueService in two ways. createFile writes a stack trace, a property map or
 * formatted log records to a file whose name starts with a given prefix. prepareIssue turns an
 * Issue into a map of form fields keyed like "issue[subject]", with the attachments numbered
 * alongside their descriptions. prepareIssue requires a subject and then a description, fills in
 * the tracker, the status and a commit label, and sends the optional fields only when they are
 * set.
 */
package com.dorlavia.redmine.issue;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.junit.Test;

/** RedmineIssueService prepares an issue and its attached files. */
public class RedmineIssueServiceTest {

    private final RedmineIssueService service = new RedmineIssueService();

    /**
     * Reads the whole file as UTF-8 so its text can be compared.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void prepareIssueWithFiles() throws Exception {
        // The file name must start with the prefix and an underscore, as checked further down.
        File trace = service.createFile(new IllegalStateException("boom"), "trace");
        Map<Object, Object> properties = new HashMap<Object, Object>();
        properties.put("java.version", "17");
        File props = service.createFile(properties, "props");
        Set<LogRecord> records = new LinkedHashSet<LogRecord>();
        records.add(new LogRecord(Level.WARNING, "disk almost full"));
        File logs = service.createFile(new SimpleFormatter(), records, "logs");

        // A LinkedHashMap keeps insertion order, and that order sets the numbering: trace becomes
        // attachments[1] and logs becomes attachments[3].
        Map<File, String> attachments = new LinkedHashMap<File, String>();
        attachments.put(trace, "stack trace");
        attachments.put(props, "properties");
        attachments.put(logs, "log");
        Issue issue = new Issue();
        issue.setSubject("Crash");
        issue.setDescription("It crashed");
        issue.setPriority(Priority.HIGH);
        // Calendar months start at 0, so month 0 is January and the date is expected as
        // 2024-01-15.
        issue.setStartDate(new GregorianCalendar(2024, 0, 15).getTime());
        issue.setAttachments(attachments);

        Map<String, Object> data = service.prepareIssue(issue);
        assertEquals("Crash", data.get("issue[subject]"));
        assertEquals("It crashed", data.get("issue[description]"));
        // The issue sets no tracker or status, so these are the values prepareIssue fills in
        // itself: BUG and NEW.
        assertEquals(Tracker.BUG.getId(), data.get("issue[tracker_id]"));
        assertEquals(Status.NEW.getId(), data.get("issue[status_id]"));
        // Priority.HIGH is expected as the number 5.
        assertEquals(5, data.get("issue[priority_id]"));
        assertEquals("2024-01-15", data.get("issue[start_date]"));
        assertEquals(trace, data.get("attachments[1][file]"));
        assertEquals("log", data.get("attachments[3][description]"));
        assertEquals("Créer", data.get("commit"));
        assertEquals("projects/galmelia/issues/new", service.getPath("galmelia"));

        assertTrue(trace.getName().startsWith("trace_"));
        assertTrue(read(trace).startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("java.version=17" + File.separator, read(props));
        assertTrue(read(logs).contains("WARNING: disk almost full"));
    }

    @Test
    public void prepareIssueRules() throws Exception {
        Issue issue = new Issue();
        try {
            // The subject is checked before the description, so an empty issue fails on the
            // subject first.
            service.prepareIssue(issue);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("no subject!", expected.getMessage());
        }
        issue.setSubject("s");
        try {
            service.prepareIssue(issue);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("no description!", expected.getMessage());
        }
        issue.setDescription("d");
        // unset optional values are not sent
        Map<String, Object> data = service.prepareIssue(issue);
        // With only a subject and a description set, the map holds 6 entries and has no category
        // or due date key.
        assertEquals(6, data.size());
        assertNull(data.get("issue[category_id]"));
        assertNull(data.get("issue[due_date]"));

        issue.setRedmineCategory(2);
        issue.setAssignedToRedmineUser(3);
        issue.setDueDate(new GregorianCalendar(2024, 0, 15).getTime());
        issue.setEstimatedhours(1.5f);
        issue.setDoneRation(40);
        data = service.prepareIssue(issue);
        assertEquals(2, data.get("issue[category_id]"));
        assertEquals(3, data.get("issue[assigned_to_id]"));
        assertEquals("2024-01-15", data.get("issue[due_date]"));
        // The estimated hours keep their float type, so the expected value is written as 1.5f.
        assertEquals(1.5f, data.get("issue[estimated_hours]"));
        assertEquals(40, data.get("issue[done_ratio]"));

        // without content, the files are made empty
        assertEquals(0, service.createFile((Throwable) null, "empty").length());
        // Null content still creates a file, with length 0; this holds for a null Throwable and
        // for a null set of records.
        assertEquals(0, service.createFile(new SimpleFormatter(), null, "empty").length());
    }
}
