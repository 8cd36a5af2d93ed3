/*
 * Serializable holder for one news item with a title, a text and a date. The setters store values
 * without checks, so any field may be null, and the Date object is kept as given, not copied.
 */
package com.galmelia.core.entity.news;

import java.io.Serializable;
import java.util.Date;

/**
 * News of Galmelia shown to the users.
 */
@SuppressWarnings("serial")
public class News implements Serializable {

    private String title;
    private String text;
    private Date dateNews;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getDateNews() {
        return dateNews;
    }

    public void setDateNews(Date dateNews) {
        this.dateNews = dateNews;
    }
}
