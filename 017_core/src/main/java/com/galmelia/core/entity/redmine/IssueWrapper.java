/*
 * Extends the Redmine issue type with a login, password, issue location, user choice and set of
 * log records, all held in plain fields with getters and setters. toString joins the local fields
 * and the inherited issue fields into one bracketed text. It leaves out the password and sends the
 * records to the logger instead.
 */
package com.galmelia.core.entity.redmine;

import com.dorlavia.redmine.issue.Issue;

import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.validation.constraints.Size;

public class IssueWrapper extends Issue {
  @Size(min = 3, max = 30)
  private String login;

  @Size(min = 3, max = 30)
  private String password;
  /**
   * May stay null; toString checks for that before touching it.
   */
  private Set<LogRecord> records;
  private String issueLocation;
  private GalmeliaRedmineUser user;

  public GalmeliaRedmineUser getUser() {
    return user;
  }

  public void setUser(GalmeliaRedmineUser user) {
    this.user = user;
  }

  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Set<LogRecord> getRecords() {
    return records;
  }

  public void setRecords(Set<LogRecord> records) {
    this.records = records;
  }

  public String getIssueLocation() {
    return issueLocation;
  }

  public void setIssueLocation(String issueLocation) {
    this.issueLocation = issueLocation;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("IssueWrapper [");
    builder.append("issueLocation=");
    builder.append(this.issueLocation);
    builder.append(", login=");
    builder.append(this.login);
    builder.append(", user=");
    builder.append(this.user);
    builder.append("assignedToRedmineUser=");
    builder.append(this.getAssignedToRedmineUser());
    builder.append(", description=");
    builder.append(this.getDescription());
    builder.append(", doneRation=");
    builder.append(this.getDoneRation());
    builder.append(", dueDate=");
    builder.append(this.getDueDate());
    builder.append(", estimatedhours=");
    builder.append(this.getEstimatedhours());
    builder.append(", priority=");
    builder.append(this.getPriority());
    builder.append(", redmineCategory=");
    builder.append(this.getRedmineCategory());
    builder.append(", startDate=");
    builder.append(this.getStartDate());
    builder.append(", status=");
    builder.append(this.getStatus());
    builder.append(", subject=");
    builder.append(this.getSubject());
    builder.append(", tracker=");
    builder.append(this.getTracker());
    builder.append(", records=");
    // records are passed to the logger instead of being appended to the text
    if (this.records != null) {
      // Each toString call logs every record again under this class's logger name, so building the
      // text has that side effect each time.
      for (LogRecord logRecord : this.records) {
        Logger.getLogger(IssueWrapper.class.getName()).log(logRecord);
      }
    }
    builder.append("]");
    return builder.toString();
  }
}
