/*
 * Turns JNLP download-service callbacks into updates on a JPProgress window. The no-argument
 * constructor queues the window's creation on the event thread and keeps it on top. Each callback
 * shows the matching message, then closes the window once overall progress reaches 99 or the
 * download fails. Callbacks that arrive before the window exists, or on an instance built with the
 * Object constructor, do nothing because of the null checks.
 */
package com.dorlavia.progress;

import java.awt.EventQueue;
import java.net.URL;

import javax.jnlp.DownloadServiceListener;

public class ProgressListener2 implements DownloadServiceListener {

    /**
     * Assigned on the event thread and read by whichever thread delivers callbacks.
     */
    private JPProgress jPProgress;

    public ProgressListener2() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                jPProgress = new JPProgress();
                jPProgress.setAlwaysOnTop(true);
            }
        });
    }

    /**
     * Creates no window, so jPProgress stays null.
     */
    public ProgressListener2(Object Surface) {
    }

    private void updateProgress(int overallPercent) {
        // With 98 the window stays open; with 99 or 100 a dispose is queued on the event thread.
        if (overallPercent >= 99) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (jPProgress != null) {
                        jPProgress.dispose();
                    }
                }
            });
        }
    }

    @Override
    public void progress(URL url, String version, long readSoFar, long total, int overallPercent) {
        if (jPProgress != null) {
            jPProgress.setProgress();
            updateProgress(overallPercent);
        }
    }

    @Override
    public void validating(URL url, String version, long entry, long total, int overallPercent) {
        if (jPProgress != null) {
            jPProgress.setValidating();
            updateProgress(overallPercent);
        }
    }

    @Override
    public void upgradingArchive(URL url, String version, int patchPercent, int overallPercent) {
        if (jPProgress != null) {
            jPProgress.setUpgradingArchive();
            updateProgress(overallPercent);
        }
    }

    @Override
    public void downloadFailed(URL url, String version) {
        if (jPProgress != null) {
            jPProgress.setDownloadFailed();
            // Passing 100 forces the close after the failure text is set.
            updateProgress(100);
        }
    }
}
