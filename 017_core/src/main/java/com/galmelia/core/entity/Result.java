/*
 * Serializable holder that returns an entity result together with a list of message keys. Both
 * fields start null and are stored exactly as given.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Result<Entity extends Serializable> implements Serializable {

    private List<MessageKey> messageKeys;
    private Entity result;

    public List<MessageKey> getMessageKeys() {
        return this.messageKeys;
    }

    public void setMessageKeys(final List<MessageKey> messageKeys) {
        this.messageKeys = messageKeys;
    }

    public Entity getResult() {
        return this.result;
    }

    public void setResult(final Entity result) {
        this.result = result;
    }

}
