package com.galmelia.core.client.util.message;

/**
 * Gives the message service of the screens.
 */
public class MessageFactory {

    private static MessageService theMessageService;

    public static MessageService getMessageService() {
        if (theMessageService == null) {
            theMessageService = new MessageService();
        }
        return theMessageService;
    }
}
