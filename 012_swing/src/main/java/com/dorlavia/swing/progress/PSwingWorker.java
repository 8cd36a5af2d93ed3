/*
 * Runs a progress indicator's start when this background worker's state becomes STARTED and its
 * stop when it becomes DONE; which indicator is used depends on the constructor.
 */
package com.dorlavia.swing.progress;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

public abstract class PSwingWorker<T, V> extends SwingWorker<T, V> {

    private ProgressBarListener progressBarListener;

    /**
     * Shared by all workers built without an argument; the factory's bar is looked up anew on each
     * event, and a null bar is skipped.
     */
    private static final PropertyChangeListener CHANGE_LISTENER = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (ProgressFactory.getBarFactory().getSwingWorkerProgressBar() != null) {
                if (evt.getNewValue().equals(StateValue.STARTED)) {
                    ProgressFactory.getBarFactory().getSwingWorkerProgressBar().start();
                }
                if (evt.getNewValue().equals(StateValue.DONE)) {
                    ProgressFactory.getBarFactory().getSwingWorkerProgressBar().stop();
                }
            }
        }
    };
    
    /**
     * Instance field because it reads this worker's own listener; other property changes, such as
     * progress values, match neither state and do nothing.
     */
    private final PropertyChangeListener  CHANGE_LISTENER_OTHER = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (progressBarListener != null) {
                if (evt.getNewValue().equals(StateValue.STARTED)) {
                    progressBarListener.start();
                }
                if (evt.getNewValue().equals(StateValue.DONE)) {
                    progressBarListener.stop();
                }
            }
        }
    };

    /**
     * Only the instance listener is registered, so the factory bar is not driven by this worker.
     */
    public PSwingWorker(ProgressBarListener progressBarListener) {
        this.progressBarListener = progressBarListener;
        addPropertyChangeListener(CHANGE_LISTENER_OTHER);
    }

    public PSwingWorker() {
        addPropertyChangeListener(CHANGE_LISTENER);
    }
}
