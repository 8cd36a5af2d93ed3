package com.dorlavia.srmi;

/**
 * Client of the services of this process: the calls go straight to the SrmiInvoker.
 */
public class EmbeddedSrmiClient extends AbstractSrmiClient {

    @Override
    protected <T> SrmiResult<T> invoke(SrmiObject srmiObject) throws Throwable {
        return SrmiInvoker.getInstance().invoke(srmiObject);
    }
}
