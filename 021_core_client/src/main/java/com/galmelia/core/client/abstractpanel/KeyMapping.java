package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.MessageKey;

import javax.swing.JLabel;

/**
 * Maps the key of a MessageKey returned by a service (in a Result) to the error message shown by a
 * field: the error label of the field shows the error bundleError, its {min}, {max}... replaced by
 * the arguments of the MessageKey.
 */
public class KeyMapping {

    private final String key;
    private final String bundleError;
    private final JLabel jLabelError;

    /**
     * @param key key of the MessageKey returned by the service
     * @param bundleError key of the error text shown
     * @param jLabelError error label of the field, null when the error is shown in the message panel
     */
    public KeyMapping(String key, String bundleError, JLabel jLabelError) {
        this.key = key;
        this.bundleError = bundleError;
        this.jLabelError = jLabelError;
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }

    public boolean isMapping(MessageKey messageKey) {
        return messageKey != null && key.equals(messageKey.getKey());
    }

    /**
     * @return the error text of the MessageKey
     */
    public String getError(MessageKey messageKey) {
        return MessageFactory.getMessageService().getBundleError(new MessageKey(bundleError, messageKey.getArgs()));
    }
}
