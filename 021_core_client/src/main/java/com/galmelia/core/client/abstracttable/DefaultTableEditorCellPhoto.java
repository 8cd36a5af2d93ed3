/*
 * Draws a table cell by handing its value to one photo panel, which shows a byte array as its
 * picture and gets the table's selection or normal background; any other value, null included, is
 * passed on as null.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The cell of a table showing the picture of its bytes.
 */
public class DefaultTableEditorCellPhoto implements TableCellRenderer {

    /**
     * The same panel is returned for every cell drawn, so each call must set both its photo and
     * its background again.
     */
    private final PanelCorePhotoRowTable panelCorePhotoRowTable;

    public DefaultTableEditorCellPhoto(PanelCorePhotoRowTable panelCorePhotoRowTable) {
        this.panelCorePhotoRowTable = panelCorePhotoRowTable;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        panelCorePhotoRowTable.setPhoto(value instanceof byte[] ? (byte[]) value : null);
        panelCorePhotoRowTable.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return panelCorePhotoRowTable;
    }
}
