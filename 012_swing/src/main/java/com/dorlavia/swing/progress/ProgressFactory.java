/*
 * Keeps one shared instance through which a ProgressListener is registered and later fetched. The
 * getter returns null until the setter has been called.
 */
package com.dorlavia.swing.progress;

public class ProgressFactory {

    private static ProgressFactory barFactory = new ProgressFactory();
    
    protected ProgressListener swingWorkerProgressBar;
    
    public static ProgressFactory getBarFactory() {
        return barFactory;
    }
    
    public ProgressListener getSwingWorkerProgressBar() {
        return swingWorkerProgressBar;
    }

    public void setSwingWorkerProgressBar(ProgressListener progressBar) {
        this.swingWorkerProgressBar = progressBar;
    }
}
