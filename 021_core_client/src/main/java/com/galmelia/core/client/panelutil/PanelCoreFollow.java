package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A follow list: the entities its filters find (getList), page by page, sorted on the column
 * clicked, with the totals of the list (calculateAmounts, setAmount).<br>
 * Opened in select mode by a panel of getSelect (setSelectMode), the entity chosen (a double click
 * on its row or the select button) is given to that panel (SetObject) and that panel is shown
 * again. The rows checked are deleted by the delete button, after confirmation.
 */
@SuppressWarnings("serial")
public abstract class PanelCoreFollow<E> extends AbstractPanelList<E> {

    /** number of rows of a page */
    private static final int ELEMENT_COUNT_BY_PAGE = 20;

    private final boolean withPeriod;
    private final JPanel jPanelPeriod = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private final JPanel jPanelFilter = new JPanel(new BorderLayout());
    private final JPanel jPanelAmount = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JButton jButtonPrevious = new JButton(MessageFactory.getMessageService().getBundleStructure("previous"));
    private final JButton jButtonNext = new JButton(MessageFactory.getMessageService().getBundleStructure("next"));
    private final JLabel jLabelPage = new JLabel();
    private final JButton jButtonDelete = new JButton(MessageFactory.getMessageService().getBundleStructure("delete"));
    private final JButton jButtonSelect = new JButton(MessageFactory.getMessageService().getBundleStructure("select"));
    private PanelCoreButtonAmountOrNumber[] buttonAmounts = new PanelCoreButtonAmountOrNumber[0];

    private int page = 0;
    private int pagesCount = 0;
    private PaginationOrder order;
    private PanelCoreInterfaceEnum selectPanel;
    /** number of the last search asked: only its answer is shown */
    private int searchCount = 0;

    public PanelCoreFollow(PanelCoreInterfaceEnum panelEnum) {
        this(panelEnum, false);
    }

    public PanelCoreFollow(PanelCoreInterfaceEnum panelEnum, boolean withPeriod) {
        this(panelEnum, withPeriod, true);
    }

    /**
     * @param withPeriod the list is searched in the period shown above its filters
     * @param withDelete the rows checked can be deleted
     */
    public PanelCoreFollow(PanelCoreInterfaceEnum panelEnum, boolean withPeriod, boolean withDelete) {
        super(panelEnum);
        this.withPeriod = withPeriod;
        jButtonDelete.setVisible(withDelete);
        jButtonSelect.setVisible(false);
        jButtonPrevious.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPage(page - 1);
            }
        });
        jButtonNext.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPage(page + 1);
            }
        });
        jButtonDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedRows();
            }
        });
        jButtonSelect.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (getTable().getSelectedRow() >= 0) {
                    selectObject(getTableModel().getValueAt(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
                }
            }
        });

        jPanelPeriod.setOpaque(false);
        jPanelFilter.setOpaque(false);
        jPanelAmount.setOpaque(false);
        JPanel jPanelTop = new JPanel(new BorderLayout());
        jPanelTop.setOpaque(false);
        jPanelTop.add(jPanelPeriod, BorderLayout.NORTH);
        jPanelTop.add(jPanelFilter, BorderLayout.CENTER);
        JPanel jPanelPaginator = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelPaginator.setOpaque(false);
        jPanelPaginator.add(jButtonSelect);
        jPanelPaginator.add(jButtonDelete);
        jPanelPaginator.add(jButtonPrevious);
        jPanelPaginator.add(jLabelPage);
        jPanelPaginator.add(jButtonNext);
        JPanel jPanelBottom = new JPanel(new BorderLayout());
        jPanelBottom.setOpaque(false);
        jPanelBottom.add(jPanelAmount, BorderLayout.WEST);
        jPanelBottom.add(jPanelPaginator, BorderLayout.EAST);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(jPanelTop, BorderLayout.NORTH);
        add(new JScrollPane(getTable()), BorderLayout.CENTER);
        add(jPanelBottom, BorderLayout.SOUTH);
        refreshPaginator();
    }

    /**
     * Lays out the filters, lines of filters under each other, and the table.
     *
     * @param top the component above the filters, or null
     */
    public void init(JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        jPanelFilter.removeAll();
        jPanelFilter.add(new PanelCorePersistLayout(true, top, panelCoreGridBagLayouts), BorderLayout.CENTER);
        String[] titleAmounts = getTitleAmounts();
        buttonAmounts = new PanelCoreButtonAmountOrNumber[titleAmounts.length];
        jPanelAmount.removeAll();
        for (int i = 0; i < titleAmounts.length; i++) {
            buttonAmounts[i] = new PanelCoreButtonAmountOrNumber(titleAmounts[i], 0);
            buttonAmounts[i].setEnabled(false);
            jPanelAmount.add(buttonAmounts[i]);
        }
        initializeTable();
    }

    @Override
    public void init() {
    }

    /**
     * Gives the table its model and its editor cell (getTable().initialize(...)).
     */
    protected abstract void initializeTable();

    /**
     * @return the entities of the page the filters find (a PaginableList holding the page and the
     *         totals)
     */
    protected abstract List<E> getList(Paginator paginator) throws ErrorException;

    /**
     * @return the panels that can open the list in select mode
     */
    public abstract PanelCoreInterfaceEnum[] getSelect();

    /**
     * Shows the totals of the list (setAmount).
     */
    protected void calculateAmounts(PaginableList<E> list) {
    }

    /**
     * @return the titles of the totals shown under the list
     */
    public String[] getTitleAmounts() {
        return new String[0];
    }

    /**
     * Shows a total under the list.
     *
     * @param color the color of its text, null for the default one
     */
    protected void setAmount(int index, double amount, Color color) {
        if (index < buttonAmounts.length) {
            buttonAmounts[index].setAmount(getTitleAmounts()[index], amount);
            buttonAmounts[index].setForeground(color);
        }
    }

    /**
     * Sets a filter received from another panel.
     */
    public void actionFilter(Object object) {
    }

    /**
     * Sets the filters (actionFilter) and searches again.
     */
    public void setFilter(Object... filters) {
        boolean load = isLoad();
        setLoad(true);
        for (Object filter : filters) {
            actionFilter(filter);
        }
        setLoad(load);
        page = 0;
        updateList();
    }

    /**
     * @return the color of the row of the entity, null for the default one
     */
    public Color getSpecialColor(Object object, JTable table, int row) {
        return null;
    }

    /**
     * Back to the first page, unsorted, without totals.
     */
    protected void resetPanelCoreFollow() {
        page = 0;
        order = null;
        for (int i = 0; i < buttonAmounts.length; i++) {
            setAmount(i, 0, null);
        }
    }

    /**
     * The period above the filters, given to this list.
     */
    protected PanelCorePeriod getPanelPeriod(PanelCoreInterfaceEnum panel) {
        PanelCorePeriod panelCorePeriod = PanelCoreFactory.getInstance().getPanelCorePeriod(panel);
        if (panelCorePeriod.getParent() != jPanelPeriod) {
            jPanelPeriod.add(panelCorePeriod);
            jPanelPeriod.revalidate();
        }
        return panelCorePeriod;
    }

    @Override
    public void setPanelShowing(boolean panelShowing) {
        super.setPanelShowing(panelShowing);
        if (panelShowing && withPeriod) {
            getPanelPeriod(getPanelEnum());
        }
    }

    /**
     * Opens the list to choose an entity for the panel.
     */
    public void setSelectMode(PanelCoreInterfaceEnum panelEnumSelect) {
        if (Arrays.asList(getSelect()).contains(panelEnumSelect)) {
            this.selectPanel = panelEnumSelect;
        } else {
            this.selectPanel = null;
        }
        jButtonSelect.setVisible(selectPanel != null);
    }

    /**
     * In select mode, gives the entity to the panel which opened the list and shows that panel.
     */
    public void selectObject(Object object) {
        if (selectPanel != null && object != null) {
            PanelCoreInterfaceEnum panelEnumSelect = selectPanel;
            setSelectMode(null);
            AbstractPanel panel = PanelCoreFactory.getInstance().getPanelNoReset(panelEnumSelect);
            if (panel instanceof SetObject) {
                ((SetObject) panel).setObject(object);
            }
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(panelEnumSelect);
        }
    }

    /**
     * Sorts the list on the attribute, ascending, or descending when it was sorted ascending on it.
     */
    public void sort(AttributeType attributeType) {
        if (order != null && attributeType.equals(order.getAttribute()) && order.getOrderType() == PaginationOrderType.ASC) {
            order = new PaginationOrder(attributeType, PaginationOrderType.DESC);
        } else {
            order = new PaginationOrder(attributeType, PaginationOrderType.ASC);
        }
        page = 0;
        updateList();
    }

    private void showPage(int page) {
        this.page = page;
        updateList();
    }

    /**
     * @return the model of the table
     */
    protected AbstractTable<E> getTableModel() {
        return (AbstractTable<E>) getTable().getModel();
    }

    /**
     * Searches the page of the list in the background, then shows it (nothing while the panel is
     * loading).
     */
    @Override
    public void updateList() {
        if (isLoad() || !(getTable().getModel() instanceof AbstractTable)) {
            return;
        }
        final int search = ++searchCount;
        final Paginator paginator = new Paginator(page, ELEMENT_COUNT_BY_PAGE);
        if (order != null) {
            paginator.setOrders(order);
        }
        new GalmeliaSwingWorker<List<E>, Object>() {

            @Override
            protected List<E> doInBackground() throws Exception {
                return getList(paginator);
            }

            @Override
            protected void done() {
                if (search != searchCount) {
                    return;
                }
                try {
                    showList(getSafe());
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCoreFollow.this.getClass(), ex);
                }
            }
        }.execute();
    }

    private void showList(List<E> list) {
        if (list instanceof PaginableList && ((PaginableList) list).getPaginator() != null) {
            page = ((PaginableList) list).getPaginator().getPage();
            pagesCount = ((PaginableList) list).getPaginator().getPagesCount();
        } else {
            page = 0;
            pagesCount = list == null || list.isEmpty() ? 0 : 1;
        }
        getTableModel().setList(list);
        if (list instanceof PaginableList) {
            calculateAmounts((PaginableList<E>) list);
        }
        refreshPaginator();
    }

    private void refreshPaginator() {
        jLabelPage.setText(MessageFactory.getMessageService().getBundleStructure("page") + " "
                + (pagesCount == 0 ? 0 : page + 1) + " / " + pagesCount);
        jButtonPrevious.setEnabled(page > 0);
        jButtonNext.setEnabled(page + 1 < pagesCount);
    }
}
