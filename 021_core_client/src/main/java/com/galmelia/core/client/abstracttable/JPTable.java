package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.entity.pagination.AttributeType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The table of a list panel.<br>
 * initialize gives it its model and its editor cell (drawing and editing the column holding the
 * entity); in a follow list a click on a title sorts the list on the attribute of the column, a
 * double click on a row in select mode chooses it. The popup menu of the titles shows or hides the
 * columns.
 */
@SuppressWarnings("serial")
public class JPTable extends JTable {

    private static final Logger LOG = Logger.getLogger(JPTable.class.getName());
    private static final int ROW_HEIGHT = 30;

    private AbstractPanel panel;
    private boolean columMenuItemVisible = true;
    private final List<TableColumn> hiddenColumns = new ArrayList<TableColumn>();

    public JPTable() {
        setRowHeight(ROW_HEIGHT);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger() && columMenuItemVisible) {
                    showColumnMenu(e);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger() && columMenuItemVisible) {
                    showColumnMenu(e);
                }
            }
        });
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && panel instanceof PanelCoreFollow && getModel() instanceof AbstractTable) {
                    int row = rowAtPoint(e.getPoint());
                    if (row >= 0) {
                        ((PanelCoreFollow) panel).selectObject(((AbstractTable) getModel()).getValueAt(convertRowIndexToModel(row)));
                    }
                }
            }
        });
    }

    public void initialize(AbstractTable model, Class<? extends AbstractPanelEditorCell> editorCell, Class entityClass) {
        initialize(model, editorCell, entityClass, null);
    }

    /**
     * @param panelList the list panel deleting and choosing the rows
     */
    public void initialize(AbstractTable model, Class<? extends AbstractPanelEditorCell> editorCell, Class entityClass,
            AbstractPanelList panelList) {
        initialize(model, editorCell, entityClass, panelList, null);
    }

    /**
     * Gives the table its model and the editor cell of the entity column.
     *
     * @param panelList the list panel deleting and choosing the rows
     * @param panelCoreFollow the follow list giving the color of the rows (getSpecialColor)
     */
    public void initialize(AbstractTable model, Class<? extends AbstractPanelEditorCell> editorCell, Class entityClass,
            AbstractPanelList panelList, final PanelCoreFollow panelCoreFollow) {
        setModel(model);
        if (panelList != null) {
            setPanel(panelList);
        }
        if (editorCell != null) {
            try {
                AbstractPanelEditorCell renderer = editorCell.getDeclaredConstructor().newInstance();
                setDefaultRenderer(entityClass, renderer);
                setDefaultEditor(entityClass, editorCell.getDeclaredConstructor().newInstance());
                setDefaultRowHeight(renderer.getPreferredSize().height);
            } catch (ReflectiveOperationException ex) {
                LOG.log(Level.SEVERE, editorCell.getName(), ex);
            }
        }
        if (panelCoreFollow != null) {
            DefaultTableEditorCell defaultTableEditorCell = new DefaultTableEditorCell() {

                @Override
                public Color getSpecialColor(Object value, JTable table, int row) {
                    return panelCoreFollow.getSpecialColor(((AbstractTable) getModel()).getValueAt(convertRowIndexToModel(row)),
                            table, row);
                }
            };
            setDefaultRenderer(Object.class, defaultTableEditorCell);
            setDefaultRenderer(String.class, defaultTableEditorCell);
        }
        if (panelList instanceof PanelCoreFollow) {
            setAutoCreateRowSorter((PanelCoreFollow) panelList);
        }
    }

    /**
     * The panel of the table, which its editor cells act on.
     */
    public void setPanel(AbstractPanel panel) {
        this.panel = panel;
        if (getModel() instanceof AbstractTable && panel instanceof AbstractPanelList) {
            ((AbstractTable) getModel()).setPanelList((AbstractPanelList) panel);
        }
    }

    public AbstractPanel getPanel() {
        return panel;
    }

    /**
     * Hides the columns the model does not show.
     */
    @Override
    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        if (hiddenColumns != null) {
            hiddenColumns.clear();
        }
        if (dataModel instanceof AbstractTable && getColumnModel() != null) {
            for (int i = dataModel.getColumnCount() - 1; i >= 0; i--) {
                if (!((AbstractTable) dataModel).isColumnVisible(i)) {
                    removeColumn(getColumnModel().getColumn(i));
                }
            }
        }
        if (dataModel instanceof AbstractTable && panel instanceof AbstractPanelList) {
            ((AbstractTable) dataModel).setPanelList((AbstractPanelList) panel);
        }
    }

    /**
     * Makes the rows at least as high.
     */
    public void setDefaultRowHeight(int rowHeight) {
        setRowHeight(Math.max(getRowHeight(), rowHeight));
    }

    /**
     * Sorts the rows in the table.
     */
    public void setAutoCreateRowSorter() {
        setAutoCreateRowSorter(true);
    }

    /**
     * A click on the title of a column sorts the follow list on the attribute of the column.
     */
    public void setAutoCreateRowSorter(final PanelCoreFollow panelCoreFollow) {
        setPanel(panelCoreFollow);
        getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && getModel() instanceof AbstractTable) {
                    int column = columnAtPoint(e.getPoint());
                    if (column >= 0) {
                        AttributeType attributeType = ((AbstractTable) getModel()).getColumnAttribute(convertColumnIndexToModel(column));
                        if (attributeType != null) {
                            panelCoreFollow.sort(attributeType);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param columMenuItemVisible whether the popup menu of the titles shows or hides the columns
     */
    public void setColumMenuItemVisible(boolean columMenuItemVisible) {
        this.columMenuItemVisible = columMenuItemVisible;
    }

    /**
     * Draws the values of the columns of strings and objects with the cell.
     */
    public void centerTable(DefaultTableEditorCell defaultTableEditorCell) {
        setDefaultRenderer(Object.class, defaultTableEditorCell);
        setDefaultRenderer(String.class, defaultTableEditorCell);
    }

    private void showColumnMenu(MouseEvent e) {
        JPopupMenu jPopupMenu = new JPopupMenu();
        List<TableColumn> columns = new ArrayList<TableColumn>();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            columns.add(getColumnModel().getColumn(i));
        }
        columns.addAll(hiddenColumns);
        for (final TableColumn tableColumn : columns) {
            final boolean shown = !hiddenColumns.contains(tableColumn);
            JCheckBoxMenuItem jCheckBoxMenuItem = new JCheckBoxMenuItem(String.valueOf(tableColumn.getHeaderValue()), shown);
            jCheckBoxMenuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    if (shown) {
                        hiddenColumns.add(tableColumn);
                        removeColumn(tableColumn);
                    } else {
                        hiddenColumns.remove(tableColumn);
                        addColumn(tableColumn);
                    }
                }
            });
            jPopupMenu.add(jCheckBoxMenuItem);
        }
        jPopupMenu.show(getTableHeader(), e.getX(), e.getY());
    }
}
