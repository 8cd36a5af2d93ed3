package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.entity.pagination.AttributeType;
import com.dorlavia.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The model of a table listing entities, one row an entity: getValueAt(entity, row, column) gives
 * the value of each column.<br>
 * The editable columns are the select column (a Boolean: the rows checked for deletion) and the
 * action column (the entity itself, drawn and edited by the editor cell of the table). Each column
 * can name the attribute a follow list sorts on (getColumnAttribute); a hidden column keeps a value
 * for the program only.
 */
@SuppressWarnings("serial")
public abstract class AbstractTable<E> extends AbstractTableModel {

    private final String[] columnNames;
    private final boolean[] columnVisibles;
    private final List<Integer> editableColumns;
    private List<E> list = new ArrayList<E>();
    private final List<Integer> selectedRows = new ArrayList<Integer>();
    private AbstractPanelList panelList;

    /**
     * @param columnNames titles of the columns
     * @param editableColumns indexes of the editable columns
     */
    public AbstractTable(String[] columnNames, Integer[] editableColumns) {
        this.columnNames = columnNames;
        this.columnVisibles = new boolean[columnNames.length];
        Arrays.fill(this.columnVisibles, true);
        this.editableColumns = Arrays.asList(editableColumns);
    }

    /**
     * @param editableColumns indexes of the editable columns
     * @param columns title of each column with whether it is shown
     */
    public AbstractTable(Integer[] editableColumns, Pair[] columns) {
        this.columnNames = new String[columns.length];
        this.columnVisibles = new boolean[columns.length];
        for (int i = 0; i < columns.length; i++) {
            this.columnNames[i] = (String) columns[i].getFirst();
            this.columnVisibles[i] = Boolean.TRUE.equals(columns[i].getSecond());
        }
        this.editableColumns = Arrays.asList(editableColumns);
    }

    /**
     * @return the value of the column for the entity of the row
     */
    protected abstract Object getValueAt(E entity, int rowIndex, int columnIndex);

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getValueAt(list.get(rowIndex), rowIndex, columnIndex);
    }

    /**
     * @return the entity of the row, null for no row
     */
    public E getValueAt(int rowIndex) {
        if (rowIndex < 0 || rowIndex >= list.size()) {
            return null;
        }
        return list.get(rowIndex);
    }

    /**
     * Shows the entities, none checked.
     */
    public void setList(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        selectedRows.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public boolean isColumnVisible(int column) {
        return columnVisibles[column];
    }

    /**
     * @return the class of the values of the column in the first row, Object without rows
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        if (!list.isEmpty()) {
            Object value = getValueAt(0, columnIndex);
            if (value != null) {
                return value.getClass();
            }
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns.contains(columnIndex);
    }

    /**
     * A Boolean checks or unchecks the row.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (value instanceof Boolean) {
            selectedRows.remove(Integer.valueOf(rowIndex));
            if ((Boolean) value) {
                selectedRows.add(rowIndex);
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    /**
     * @return whether the row is checked
     */
    protected Boolean isSelectedRow(int rowIndex) {
        return selectedRows.contains(rowIndex);
    }

    /**
     * @return the rows checked
     */
    public List<Integer> getSelectedRows() {
        return new ArrayList<Integer>(selectedRows);
    }

    /**
     * @return the entities of the rows
     */
    public List<E> getEntities(List<Integer> rows) {
        List<E> entities = new ArrayList<E>();
        for (Integer row : rows) {
            E entity = getValueAt(row);
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Deletes the entities of the rows checked.
     */
    public void deleteSelectedRows() {
        persistDeleteList(getSelectedRows());
        selectedRows.clear();
    }

    /**
     * Deletes the entities of the rows: by default each is removed by the list panel of the table.
     */
    protected void persistDeleteList(List<Integer> listSelected) {
        if (panelList != null) {
            panelList.removeObjects(getEntities(listSelected));
        }
    }

    /**
     * @return the attribute the follow list sorts the column on, null when it does not sort it
     */
    public AttributeType getColumnAttribute(int columnIndex) {
        return null;
    }

    void setPanelList(AbstractPanelList panelList) {
        this.panelList = panelList;
    }
}
