package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * A panel listing entities in its table, which removes them after the user confirmed it: in the
 * message panel (its yes button calls removeObject()), or in a dialog when confirmDeleteMessage.
 */
@SuppressWarnings("serial")
public abstract class AbstractPanelList<E> extends AbstractPanel {

    private final PanelCoreInterfaceEnum panelEnum;
    private final JPTable table = new JPTable();
    /** the entities to remove when the user confirms, none for the rows checked in the table */
    private final List<E> objectsToRemove = new ArrayList<E>();

    public AbstractPanelList(PanelCoreInterfaceEnum panelEnum) {
        this.panelEnum = panelEnum;
    }

    /**
     * @return the enumeration of the panel
     */
    public PanelCoreInterfaceEnum getPanelEnum() {
        return panelEnum;
    }

    public JPTable getTable() {
        return table;
    }

    /**
     * Searches the entities again.
     */
    public abstract void updateList();

    /**
     * Removes the entity through its service.
     */
    protected void persistRemoveObject(E object) {
    }

    /**
     * @return true to confirm the deletions in a dialog rather than in the message panel
     */
    protected boolean confirmDeleteMessage() {
        return false;
    }

    /**
     * Asks the user to confirm the deletion of the entity.
     */
    public void removeObject(E object) {
        objectsToRemove.clear();
        objectsToRemove.add(object);
        confirmRemove(1);
    }

    /**
     * Asks the user to confirm the deletion of the rows checked in the table.
     */
    public void removeSelectedRows() {
        objectsToRemove.clear();
        int nb = ((AbstractTable) table.getModel()).getSelectedRows().size();
        if (nb > 0) {
            confirmRemove(nb);
        }
    }

    private void confirmRemove(int nb) {
        if (confirmDeleteMessage()) {
            Frame frame = PanelCoreFactory.getInstance() == null ? null : PanelCoreFactory.getInstance().getFrameCoreSwing();
            if (DialogConfirmDelete.show(frame,
                    MessageFactory.getMessageService().getBundleMessage("message.confirm.delete").replace("{nb}", String.valueOf(nb)),
                    MessageFactory.getMessageService().getBundleMessage("title.message.confirm.delete"))) {
                removeObject();
            }
        } else {
            MessageFactory.getMessageService().showMessageYesNo("message.confirm.delete", panelEnum, nb);
        }
    }

    /**
     * The user confirmed: removes the entity asked, or the rows checked, and searches again.
     */
    public void removeObject() {
        if (objectsToRemove.isEmpty()) {
            ((AbstractTable) table.getModel()).deleteSelectedRows();
        } else {
            removeObjects(new ArrayList<E>(objectsToRemove));
            objectsToRemove.clear();
        }
        updateList();
    }

    /**
     * Removes the entities, without confirmation.
     */
    public void removeObjects(List<E> objects) {
        for (E object : objects) {
            persistRemoveObject(object);
        }
    }
}
