package com.galmelia.core.client.service.srmi;

import com.galmelia.core.entity.ErrorException;
import com.dorlavia.srmi.SrmiClient;
import com.dorlavia.srmi.SrmiServiceFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client through which the screens call the services: every service proxy is made by
 * getSrmiServiceFactory().createService(TheService.class); a failed call throws an ErrorException.
 */
public class SrmiFactory {

    private static SrmiServiceFactory<ErrorException> SRMI_SERVICE_FACTORY;
    private static SrmiClient CLIENT;

    public static SrmiServiceFactory<ErrorException> getSrmiServiceFactory() {
        return SRMI_SERVICE_FACTORY;
    }

    /**
     * @param client the client to set, also used to build the srmiServiceFactory
     */
    public static void setSrmiClient(SrmiClient client) {
        try {
            SRMI_SERVICE_FACTORY = new SrmiServiceFactory<ErrorException>(client, ErrorException.class, null);
            CLIENT = client;
        } catch (Exception ex) {
            Logger.getLogger(SrmiFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static SrmiClient getSrmiClient() {
        return CLIENT;
    }
}
