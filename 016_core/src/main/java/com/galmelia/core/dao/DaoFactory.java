/*
 * Creates one DaoServiceImpl when the class loads and returns that same instance on every call.
 */
package com.galmelia.core.dao;

public class DaoFactory {

    private static DaoService theDaoService;

    static {
            theDaoService = new DaoServiceImpl();
    }

    public static DaoService getDaoService() {

            return theDaoService;
    }
}
