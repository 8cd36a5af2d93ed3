package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.panelutil.PanelCorePersist;

import java.io.Serializable;

/**
 * A form entering an entity with the list of its elements: a row of the list is edited in the
 * fields (setFieldList) or removed after confirmation (removeObject(row), then removeObject() when
 * the user confirmed).
 */
@SuppressWarnings("serial")
public abstract class AbstractPersistPanelList<ENTITY extends Serializable, ENTITYLIST extends Serializable> extends
        PanelCorePersist<ENTITY> {

    public AbstractPersistPanelList(boolean withDelete, boolean withNext, boolean withLink) {
        super(withDelete, withNext, withLink);
    }

    /**
     * Fills the fields with the element of the row to update it.
     */
    public abstract void setFieldList(ENTITYLIST entity, int index);

    /**
     * Asks the user to confirm the removal of the element of the row.
     */
    public abstract void removeObject(int index);

    /**
     * The user confirmed: removes the element asked.
     */
    public abstract void removeObject();
}
