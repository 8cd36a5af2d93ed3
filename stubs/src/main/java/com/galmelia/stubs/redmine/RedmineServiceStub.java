/*
 * Stand-in for the vendor's Redmine server (RedmineServiceServer on the Galmelia server, and
 * RedmineService for the programs that post their errors to it), which cannot be had. It says
 * it is enabled and keeps each posted issue in a folder of its own under the server's data
 * folder: ~/<galmelia.server.dir>/redmine/issue-N/ (~/.galmelia-galmelia-server/redmine/issue-N/
 * on the Galmelia server), where
 * issue.txt holds the subject, the description, the error and the log records, and the files
 * sent with the issue are copied beside it when this machine can read them.
 */
package com.galmelia.stubs.redmine;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.redmine.IssueWrapper;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.redmine.RedmineServiceServer;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.dorlavia.util.Config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.annotation.security.PermitAll;

/**
 * Every post method funnels into keep, which names the new folder from the count of entries
 * already in the redmine folder plus one: with issue-1 and issue-2 present, the next is issue-3.
 * keep is synchronized so that concurrent posts on one instance do not count the same size.
 * isEnabled and isServerAutoEnabled are fixed at true, postIssue and add report no message keys,
 * and get, update, remove and removes throw UnsupportedOperationException.
 */
@PermitAll
@RolesAllowedWhenAccountExpired({"ROLE_USER"})
public class RedmineServiceStub implements RedmineServiceServer {

    private static final Logger LOG = Logger.getLogger(RedmineServiceStub.class.getName());

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isServerAutoEnabled() {
        return true;
    }

    @Override
    public void postServerAutoIssue(Throwable error) {
        keep("Server auto issue", null, error, null, null);
    }

    @Override
    public void postAutoIssue(String subject, Throwable exception, Set<LogRecord> records, Map<Object, Object> map) {
        keep(subject, null, exception, records, null);
    }

    @Override
    public void postAutoIssueWithFile(String subject, Throwable exception, Set<LogRecord> records, List<File> localFiles, Map<Object, Object> map) {
        keep(subject, null, exception, records, localFiles);
    }

    @Override
    public List<MessageKey> postIssue(IssueWrapper issue) throws ErrorException {
        List<File> files = null;
        if (issue.getAttachments() != null) {
            files = new ArrayList<File>(issue.getAttachments().keySet());
        }
        keep(issue.getSubject(), issue.getDescription(), null, issue.getRecords(), files);
        return new ArrayList<MessageKey>();
    }

    @Override
    public void init(IssueWrapper entity) {
    }

    @Override
    public Result add(IssueWrapper entity) throws ErrorException {
        Result result = new Result();
        result.setMessageKeys(postIssue(entity));
        return result;
    }

    @Override
    public IssueWrapper get(Long id) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void remove(IssueWrapper entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Result update(IssueWrapper entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removes(List<IssueWrapper> entitys) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<MessageKey> verify(IssueWrapper entity) throws ErrorException {
        return VerifyServiceFactory.getVerifyService().verify(entity);
    }

    /**
     * Keep an issue in the next folder issue-N
     */
    private synchronized void keep(String subject, String description, Throwable error, Set<LogRecord> records, List<File> files) {
        File redmineDir = new File(System.getProperty("user.home") + File.separator
                + Config.getDefaultInstance().get("galmelia.server.dir"), "redmine");
        redmineDir.mkdirs();
        File issueDir = new File(redmineDir, "issue-" + (redmineDir.list().length + 1));
        issueDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new File(issueDir, "issue.txt"), "UTF-8")) {
            writer.println("subject: " + subject);
            if (description != null) {
                writer.println("description: " + description);
            }
            if (error != null) {
                writer.println("error:");
                error.printStackTrace(writer);
            }
            if (records != null) {
                writer.println("records:");
                SimpleFormatter formatter = new SimpleFormatter();
                for (LogRecord record : records) {
                    writer.print(formatter.format(record));
                }
            }
            if (files != null) {
                for (File file : files) {
                    writer.println("file: " + file.getName());
                    if (file.isFile()) {
                        Files.copy(file.toPath(), new File(issueDir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
        LOG.log(Level.INFO, "issue kept in {0}", issueDir);
    }
}
