/*
 * Holds one process-wide SrmiClient and a SrmiServiceFactory built from it in static fields, so
 * other code can reach both without passing them around; setSrmiClient must run before either
 * getter returns non-null.
 */
package com.galmelia.core;

import com.galmelia.core.entity.ErrorException;
import com.dorlavia.srmi.SrmiClient;
import com.dorlavia.srmi.SrmiServiceFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EmbeddedSrmiFactory {
    private static SrmiServiceFactory SRMI_SERVICE_FACTORY;
    private static SrmiClient CLIENT;


    /**
     * @return the srmiServiceFactory
     */
    public static SrmiServiceFactory getSrmiServiceFactory() {
        return SRMI_SERVICE_FACTORY;
    }

    /**
     * @param client the client to set, also used to build the srmiServiceFactory
     */
    public static void setSrmiClient(SrmiClient client) {
        try {
            // If the factory constructor throws, the error is only logged and neither field
            // changes, so client and factory stay matched.
            SRMI_SERVICE_FACTORY = new SrmiServiceFactory(client, ErrorException.class, null);
            CLIENT = client;
        } catch (Exception ex) {
            Logger.getLogger(EmbeddedSrmiFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @return the client
     */
    public static SrmiClient getSrmiClient() {
        return CLIENT;
    }
}
