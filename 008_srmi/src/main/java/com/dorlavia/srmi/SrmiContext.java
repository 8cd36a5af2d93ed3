/*
 * Stores the session of the current thread in a ThreadLocal. Only package code can set it or clear
 * it to null.
 */
package com.dorlavia.srmi;

public class SrmiContext {
    private final static ThreadLocal<SrmiSession> sessions = new ThreadLocal<>();
    
    public static SrmiSession getSrmiSession(){
        return sessions.get();
    }
    
    static void setSrmiSession(SrmiSession srmiSession){
        sessions.set(srmiSession);
    }

    static void cleanSrmiSession() {
        sessions.set(null);
    }
}
