/*
 * Hands out a single NewsServiceImpl created when the class loads.
 */
package com.galmelia.core.service.news;

public class NewsFactory {

    private static NewsService theNewsService = new NewsServiceImpl();

    public static NewsService getNewsService() {
        return theNewsService;
    }
}
