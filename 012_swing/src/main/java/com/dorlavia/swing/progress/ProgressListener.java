package com.dorlavia.swing.progress;

/**
 * A listener which can start and stop an action 
 *
 */
public interface ProgressListener {
    public void start();
    public void stop();
}
