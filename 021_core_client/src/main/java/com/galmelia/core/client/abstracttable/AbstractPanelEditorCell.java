package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCorePersist;

import java.awt.Component;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The cell of the action column of a table: the buttons acting on the entity of its row (edit,
 * remove, duplicate...), written by each table.<br>
 * By default, in a follow list, edit opens the form of the follow list (its third link) on the
 * entity getLinkObject reads, and remove asks the follow list to remove the entity; in a list form,
 * edit fills the form with the row and remove takes the row out of the list.
 */
@SuppressWarnings("serial")
public abstract class AbstractPanelEditorCell<E> extends JPanel implements TableCellRenderer, TableCellEditor {

    private E object;
    private int row = -1;
    private JTable table;

    /**
     * @return the entity of the row of the cell
     */
    public E getObject() {
        return object;
    }

    /**
     * Called when the cell receives the entity of its row (getObject).
     */
    protected void setObject() {
    }

    protected void editObject() {
        stopCellEditing();
        persistEditObject(object);
    }

    protected void removeObject() {
        stopCellEditing();
        persistRemoveObject(object);
    }

    protected void duplicateObject() {
        stopCellEditing();
        persistDuplicateObject(object);
    }

    protected void persistEditObject(E object) {
        if (getPanel() instanceof AbstractPersistPanelList) {
            ((AbstractPersistPanelList) getPanel()).setFieldList((Serializable) object, row);
        } else {
            persistLinkObject(object, getLinkObject(object));
        }
    }

    protected void persistRemoveObject(E object) {
        if (getPanel() instanceof AbstractPersistPanelList) {
            ((AbstractPersistPanelList) getPanel()).removeObject(row);
        } else if (getPanel() instanceof AbstractPanelList) {
            ((AbstractPanelList) getPanel()).removeObject(object);
        }
    }

    protected void persistDuplicateObject(E object) {
    }

    /**
     * @return the entity the row stands for (read by its service), null by default
     */
    protected Serializable getLinkObject(E object) {
        return null;
    }

    /**
     * Opens the form of the follow list (its third link) on the entity.
     */
    protected void persistLinkObject(E object, Serializable objectLink) {
        if (objectLink != null && getPanel() instanceof PanelCoreFollow && ((PanelCoreFollow) getPanel()).getThirdLink() != null) {
            AbstractPanel panel = PanelCoreFactory.getInstance().getPanelNoReset(((PanelCoreFollow) getPanel()).getThirdLink());
            if (panel instanceof PanelCorePersist) {
                ((PanelCorePersist) panel).setField(objectLink);
                PanelCoreFactory.getInstance().getPanel().addPanelNoReset(((PanelCoreFollow) getPanel()).getThirdLink());
            }
        }
    }

    private AbstractPanel getPanel() {
        return table instanceof JPTable ? ((JPTable) table).getPanel() : null;
    }

    private void setRow(JTable table, Object value, int row) {
        this.table = table;
        this.row = table.convertRowIndexToModel(row);
        this.object = (E) value;
        setObject();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setRow(table, value, row);
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setRow(table, value, row);
        return this;
    }

    @Override
    public Object getCellEditorValue() {
        return object;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        ChangeEvent changeEvent = new ChangeEvent(this);
        for (CellEditorListener cellEditorListener : listenerList.getListeners(CellEditorListener.class)) {
            cellEditorListener.editingStopped(changeEvent);
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
        ChangeEvent changeEvent = new ChangeEvent(this);
        for (CellEditorListener cellEditorListener : listenerList.getListeners(CellEditorListener.class)) {
            cellEditorListener.editingCanceled(changeEvent);
        }
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }
}
