package com.galmelia.core.client.util;

import com.galmelia.core.entity.ErrorException;
import com.dorlavia.swing.progress.PSwingWorker;

import java.util.concurrent.ExecutionException;

/**
 * A swing worker showing the progress of the frame while it works; getSafe gives its result or the
 * ErrorException of the service called.
 */
public abstract class GalmeliaSwingWorker<T, V> extends PSwingWorker<T, V> {

    public T getSafe() throws ErrorException {
        try {
            return get();
        } catch (InterruptedException ex) {
            throw new ErrorException(ex);
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof ErrorException) {
                throw (ErrorException) ex.getCause();
            }
            throw new ErrorException(ex.getCause());
        }
    }
}
