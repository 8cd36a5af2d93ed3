/*
 * Persistence contract for IssueWrapper objects that adds issue posting. postIssue returns message
 * keys. The two postAutoIssue calls take a subject, a throwable, log records and a map, and one
 * also takes local files; neither declares a checked exception. isEnabled reports a flag.
 */
package com.galmelia.core.service.redmine;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.redmine.IssueWrapper;
import com.galmelia.core.service.PersistService;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;

public interface RedmineService extends PersistService<IssueWrapper> {
  public List<MessageKey> postIssue(IssueWrapper issue) throws ErrorException;

  public void postAutoIssue(String subject, Throwable exception, Set<LogRecord> records,
      Map<Object, Object> map);

  public void postAutoIssueWithFile(String subject, Throwable exception, Set<LogRecord> records,
      List<File> localFiles, Map<Object, Object> map);

  public boolean isEnabled();

}
