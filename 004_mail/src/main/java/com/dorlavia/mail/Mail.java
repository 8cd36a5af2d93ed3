/*
 * Mutable holder of a mail's subject, sender, three recipient lists, content with its html flag,
 * and attached files. Recipients are appended through varargs and read back as array copies.
 */
package com.dorlavia.mail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mail {

    private String subject;
    private String from;
    /**
     * Recipients keep their insertion order and any duplicates, and no method here removes them.
     */
    private final List<String> to = new ArrayList<String>();
    private final List<String> cc = new ArrayList<String>();
    private final List<String> bcc = new ArrayList<String>();
    private Object content;
    private boolean html;
    private final List<MailFile> files = new ArrayList<MailFile>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Builds a new array on each call, so changing it leaves the mail unchanged.
     */
    public String[] getTo() {
        return to.toArray(new String[to.size()]);
    }

    /**
     * Calling with no arguments adds nothing.
     */
    public void addTo(String... mails) {
        to.addAll(Arrays.asList(mails));
    }

    public String[] getCc() {
        return cc.toArray(new String[cc.size()]);
    }

    public String[] getBcc() {
        return bcc.toArray(new String[bcc.size()]);
    }

    public void addBcc(String... mails) {
        bcc.addAll(Arrays.asList(mails));
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public boolean isHtml() {
        return html;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    /**
     * Files sent with the mail (html mail only), to which files are added.
     */
    public List<MailFile> getFiles() {
        // Returns the live list, not a copy, so adding to it attaches files to this mail.
        return files;
    }
}
