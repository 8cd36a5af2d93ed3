/*
 * Defines the callbacks that SrmiInvoker fires around every call and on wake-up.
 */
package com.dorlavia.srmi;

public interface SrmiInvokerListener {
    
    void before(SrmiCall srmiCall) throws Throwable;
    void after(SrmiCall srmiCall, Object result, Throwable error);

    void wakeUp();
}
