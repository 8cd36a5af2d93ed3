package com.galmelia.core.client.abstracttable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell of a table showing a value centered, on the color getSpecialColor gives for its row.
 */
@SuppressWarnings("serial")
public class DefaultTableEditorCell extends DefaultTableCellRenderer {

    public DefaultTableEditorCell() {
        setHorizontalAlignment(JLabel.CENTER);
    }

    /**
     * @return the background of the row, null for the default one
     */
    public Color getSpecialColor(Object value, JTable table, int row) {
        return null;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            Color color = getSpecialColor(value, table, row);
            component.setBackground(color != null ? color : table.getBackground());
        }
        return component;
    }
}
