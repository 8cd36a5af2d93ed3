/*
 * Plain holder for a file reference: a URL plus file name, name and MIME type strings, all
 * package-visible.
 */
package com.dorlavia.mail;

import java.net.URL;

public class MailFile {
    
    URL path;
    String fileName;
    String name;
    String mime;

    public MailFile(URL path, String fileName, String name, String mime) {
        this.path = path;
        this.fileName = fileName;
        this.name = name;
        this.mime = mime;
    }
}
