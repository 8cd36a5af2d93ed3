package com.galmelia.core.client.util.message;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.dorlavia.util.i18n.I18nBundle;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The texts of the screens, read from the bundles structure (labels and titles), message
 * (informations and questions), error (errors and the MessageKey keys the services return), link
 * and urlvideo, and the messages shown in the message panel of the frame.
 */
public class MessageService {

    private static final Logger LOG = Logger.getLogger(MessageService.class.getName());

    public String getBundleStructure(String key) {
        return I18nBundle.getStructure(key);
    }

    public String getBundleMessage(String key) {
        return I18nBundle.getMessage(key);
    }

    public String getBundleError(String key) {
        return I18nBundle.getError(key);
    }

    /**
     * The error of the key, each {name} of its text replaced by the argument of that name.
     */
    public String getBundleError(MessageKey messageKey) {
        String value = getBundleError(messageKey.getKey());
        for (Map.Entry<MessageKey.ArgsTypeInterface, String> entry : messageKey.getArgs().entrySet()) {
            value = value.replace("{" + entry.getKey().getName() + "}", String.valueOf(entry.getValue()));
        }
        return value;
    }

    public String getBundleLink(String key) {
        return I18nBundle.getLink(key);
    }

    public String getBundleUrlVideo(String key) {
        return I18nBundle.get(key, "urlvideo");
    }

    /**
     * The text of a value of an enumeration: the structure entry type.key (for example
     * bank_account_type.type.1).
     */
    public String getValue(String type, String key) {
        return getBundleStructure(type + "." + key);
    }

    /**
     * Logs the exception of a service call and shows the error of the key in the message panel.
     */
    public void showMessageErrorException(String key, Class<?> clazz, ErrorException ex) {
        Logger.getLogger(clazz.getName()).log(Level.SEVERE, key, ex);
        showMessage(getBundleError(key), true);
    }

    /**
     * Shows the information of the key in the message panel.
     */
    public void showMessage(String key) {
        showMessage(getBundleMessage(key), false);
    }

    /**
     * Shows the message of the key in the message panel until the next message.
     */
    public void showStaticErrorMessage(String key) {
        showMessage(getBundleMessage(key), true);
    }

    /**
     * Asks the question of the key in the message panel; its yes button acts on the panel.
     *
     * @param nb number of the elements concerned, put in place of {nb} in the question
     */
    public void showMessageYesNo(String key, Object panel, int nb) {
        String message = getBundleMessage(key).replace("{nb}", String.valueOf(nb));
        if (PanelCoreFactory.getInstance() != null && PanelCoreFactory.getInstance().getFrameCoreSwing() != null) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessageYesNo(message, panel);
        } else {
            LOG.info(message);
        }
    }

    private void showMessage(String message, boolean error) {
        if (PanelCoreFactory.getInstance() != null && PanelCoreFactory.getInstance().getFrameCoreSwing() != null) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(message, error);
        } else {
            LOG.info(message);
        }
    }
}
