package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

/**
 * A form entering an entity with the list of its elements (details, expiries...): the fields enter
 * an element, the add button puts it, verified by its service, in the list shown by the table (in
 * the place of the row edited in update mode); the save button saves the entity with its list.<br>
 * The totals of the list are shown under the table (setAmount); optimizeDisplay hides the fields to
 * show more rows.
 */
@SuppressWarnings("serial")
public abstract class PanelCorePersistList<ENTITY extends Serializable, ENTITYLIST extends Serializable> extends
        AbstractPersistPanelList<ENTITY, ENTITYLIST> {

    private final PanelCoreInterfaceEnum panelEnum;
    private final JPTable table = new JPTable();
    private final JScrollPane jScrollPaneTable = new JScrollPane();
    private final JPanel jPanelFields = new JPanel(new BorderLayout());
    private final JPanel jPanelAmount = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JToggleButton jButtonOptimizeDisplay = new JToggleButton("^");
    private final JButton jButtonDeleteList = new JButton(MessageFactory.getMessageService().getBundleStructure("delete"));
    private AbstractTable<ENTITYLIST> tableModel;
    private PanelCoreButtonAmountOrNumber[] buttonAmounts = new PanelCoreButtonAmountOrNumber[0];
    private List<ENTITYLIST> list = new ArrayList<ENTITYLIST>();
    private ENTITYLIST entity;
    /**
     * -1 means the fields hold a new element; 0 or more is the row the add button replaces.
     */
    private int index = -1;
    /**
     * The row asked by removeObject(int), -1 when the checked rows are to be removed.
     */
    private int indexToRemove = -1;

    public PanelCorePersistList(boolean withNext, boolean withLink, boolean withDeleteList, boolean withList,
            PanelCoreInterfaceEnum panelEnum) {
        // Same form without the delete button.
        this(false, withNext, withLink, withDeleteList, withList, panelEnum);
    }

    /**
     * @param withDelete the entity can be deleted in update mode
     * @param withNext the form has a next stage
     * @param withLink the form is a stage of an entry
     * @param withDeleteList the rows checked can be removed from the list
     * @param withList the list is shown
     */
    public PanelCorePersistList(boolean withDelete, boolean withNext, boolean withLink, boolean withDeleteList,
            boolean withList, PanelCoreInterfaceEnum panelEnum) {
        super(withDelete, withNext, withLink);
        this.panelEnum = panelEnum;
        jScrollPaneTable.setVisible(withList);
        jButtonDeleteList.setVisible(withDeleteList);
        jButtonDeleteList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedRows();
            }
        });
        jButtonOptimizeDisplay.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                optimizeDisplay(jButtonOptimizeDisplay.isSelected());
            }
        });
        jPanelFields.setOpaque(false);
        jPanelAmount.setOpaque(false);
    }

    /**
     * Lays out the fields, the table and the totals.
     *
     * @param buttonAdd the button putting the element entered in the list, or null
     * @param top the component above the fields, or null
     */
    public void init(JButton buttonAdd, JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        if (buttonAdd != null) {
            buttonAdd.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    addEntity();
                }
            });
        }
        // The panels are emptied first, so that a second init does not stack the fields and the
        // totals twice.
        jPanelFields.removeAll();
        jPanelFields.add(new PanelCorePersistLayout(top, panelCoreGridBagLayouts), BorderLayout.CENTER);
        String[] titleAmounts = getTitleAmounts();
        buttonAmounts = new PanelCoreButtonAmountOrNumber[titleAmounts.length];
        jPanelAmount.removeAll();
        // One disabled button per title, starting at 0; setAmount only changes their text.
        for (int i = 0; i < titleAmounts.length; i++) {
            buttonAmounts[i] = new PanelCoreButtonAmountOrNumber(titleAmounts[i], 0);
            buttonAmounts[i].setEnabled(false);
            jPanelAmount.add(buttonAmounts[i]);
        }
        JPanel jPanelBottom = new JPanel(new BorderLayout());
        jPanelBottom.setOpaque(false);
        jPanelBottom.add(jPanelAmount, BorderLayout.WEST);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setOpaque(false);
        jPanelButtons.add(jButtonDeleteList);
        jPanelButtons.add(jButtonOptimizeDisplay);
        jPanelBottom.add(jPanelButtons, BorderLayout.EAST);
        JPanel jPanelList = new JPanel(new BorderLayout());
        jPanelList.setOpaque(false);
        jPanelList.add(jPanelFields, BorderLayout.NORTH);
        jPanelList.add(jScrollPaneTable, BorderLayout.CENTER);
        jPanelList.add(jPanelBottom, BorderLayout.SOUTH);
        setFields(jPanelList);
        // The model is made before initializeTable, which takes it through getTableModel.
        tableModel = getAbstractTable();
        initializeTable();
        table.setPanel(this);
        jScrollPaneTable.setViewportView(table);
    }

    /**
     * @return a new model of the table
     */
    public abstract AbstractTable<ENTITYLIST> getAbstractTable();

    /**
     * Gives the table its model (getTableModel) and its editor cell.
     */
    protected abstract void initializeTable();

    /**
     * @return the element of the fields, put in the entity given
     */
    protected abstract ENTITYLIST getFieldList(ENTITYLIST entity);

    /**
     * @return a new element
     */
    protected abstract ENTITYLIST newInstance();

    /**
     * Puts the list in the entity.
     */
    protected abstract void persistListEntity();

    /**
     * @return the list of the entity
     */
    public abstract List getEntityList();

    /**
     * @return the entity of the first stage of the entry
     */
    public abstract ENTITY getEntityFirstPanel();

    /**
     * @return the service verifying an element
     */
    public abstract PersistService<ENTITYLIST> getPersistFollowService();

    /**
     * @return the titles of the totals shown under the list
     */
    public String[] getTitleAmounts() {
        return new String[0];
    }

    /**
     * @return the class of the objects the panel receives (setObject), null for any
     */
    public Class getClassForSetObject() {
        return null;
    }

    /**
     * Resets the fields kept from an element to the next one, after the entity is saved.
     */
    public void manageReset() {
    }

    public JPTable getTable() {
        return table;
    }

    /**
     * @return the model of the table
     */
    protected AbstractTable<ENTITYLIST> getTableModel() {
        return tableModel;
    }

    /**
     * Shows the table.
     */
    protected void setjTableList(JPTable jTableList) {
        jTableList.setPanel(this);
        jScrollPaneTable.setViewportView(jTableList);
    }

    public List<ENTITYLIST> getList() {
        return list;
    }

    public void setList(List<ENTITYLIST> list) {
        // The list is copied, so changes here do not reach the caller's list; null gives an empty
        // list.
        this.list = list == null ? new ArrayList<ENTITYLIST>() : new ArrayList<ENTITYLIST>(list);
    }

    /**
     * @return the element of the fields
     */
    public ENTITYLIST getEntity() {
        return entity;
    }

    protected void setEntity(ENTITYLIST entity) {
        this.entity = entity;
    }

    /**
     * @param index the row of the element edited, -1 for a new one
     */
    protected void setIndex(int index) {
        this.index = index;
    }

    /**
     * Titles the add button add, or update when a row is edited.
     */
    protected void setMode(JButton buttonAdd, boolean update) {
        // Only the add mode clears the row; the update mode keeps the row set by setIndex.
        if (!update) {
            index = -1;
        }
        if (buttonAdd != null) {
            buttonAdd.setText(MessageFactory.getMessageService().getBundleStructure(update ? "update" : "add"));
        }
    }

    protected void setAmount(int index, double amount) {
        // An index with no button is ignored, e.g. any index before init, when there are no
        // buttons.
        if (index < buttonAmounts.length) {
            buttonAmounts[index].setAmount(getTitleAmounts()[index], amount);
        }
    }

    protected DateFormat getDateFormat() {
        return DateFormat.getDateInstance();
    }

    /**
     * Shows the list in the table.
     */
    public void updateList() {
        if (tableModel != null) {
            tableModel.setList(list);
        }
    }

    public boolean isOptimizeDisplay() {
        return jButtonOptimizeDisplay.isSelected();
    }

    /**
     * @param optimize true hides the fields, false shows them
     */
    public void optimizeDisplay(boolean optimize) {
        jButtonOptimizeDisplay.setSelected(optimize);
        jPanelFields.setVisible(!optimize);
        // The layout is done again, so that the table takes the room of the hidden fields.
        revalidate();
    }

    /**
     * Fills the fields with the element of the list.
     */
    public void select(ENTITYLIST entity) {
        // The element is found by equals; one not in the list leaves the fields as they are.
        int row = list.indexOf(entity);
        if (row >= 0) {
            setFieldList(entity, row);
        }
    }

    /**
     * Verifies the element of the fields and puts it in the list (in the place of the row edited).
     */
    protected void addEntity() {
        resetError();
        // A copy of the element edited is filled, so that the row in the list does not change when
        // the service refuses the fields.
        final ENTITYLIST element = getFieldList(entity == null ? newInstance() : copyElement(entity));
        new GalmeliaSwingWorker<List<MessageKey>, Object>() {

            @Override
            protected List<MessageKey> doInBackground() throws Exception {
                return getPersistFollowService().verify(element);
            }

            @Override
            protected void done() {
                try {
                    List<MessageKey> messageKeys = getSafe();
                    if (messageKeys != null && !messageKeys.isEmpty()) {
                        showResultError(messageKeys);
                    } else {
                        // An index out of the list, e.g. after setList gave a shorter list, adds
                        // the element instead.
                        if (index >= 0 && index < list.size()) {
                            list.set(index, element);
                        } else {
                            list.add(element);
                        }
                        index = -1;
                        // The entity gets the list before the fields are reset and the table is
                        // shown again.
                        persistListEntity();
                        reset();
                        updateList();
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCorePersistList.this.getClass(), ex);
                }
            }
        }.execute();
    }

    /**
     * @return a copy of the element, so that the fields are verified before the list changes
     */
    @SuppressWarnings("unchecked")
    private ENTITYLIST copyElement(ENTITYLIST source) {
        // Deep copy by a serialization round trip; any failure is thrown as an
        // IllegalStateException.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            return (ENTITYLIST) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Saves the entity with its list.
     */
    @Override
    public void persistEntity() {
        // The list is put in the entity first, so that the entity saved holds the last changes.
        persistListEntity();
        super.persistEntity();
    }

    @Override
    protected void setSuccessfully(Result result) {
        // The fields kept from one element to the next are reset before the base class handles the
        // success.
        manageReset();
        super.setSuccessfully(result);
    }

    private void removeSelectedRows() {
        if (tableModel != null && !tableModel.getSelectedRows().isEmpty()) {
            // -1 so that the confirmation removes the checked rows, not a row asked before.
            indexToRemove = -1;
            MessageFactory.getMessageService().showMessageYesNo("message.confirm.delete", panelEnum, tableModel.getSelectedRows().size());
        }
    }

    @Override
    public void removeObject(int index) {
        indexToRemove = index;
        MessageFactory.getMessageService().showMessageYesNo("message.confirm.delete", panelEnum, 1);
    }

    /**
     * The user confirmed: removes the row asked, or the rows checked, from the list.
     */
    @Override
    public void removeObject() {
        List<ENTITYLIST> removed = new ArrayList<ENTITYLIST>();
        // The row asked goes first; a row out of the list falls back to the checked rows.
        if (indexToRemove >= 0 && indexToRemove < list.size()) {
            removed.add(list.get(indexToRemove));
        } else if (tableModel != null) {
            removed.addAll(tableModel.getEntities(tableModel.getSelectedRows()));
        }
        indexToRemove = -1;
        // removeAll works by equals: every element equal to one removed goes too, duplicates
        // included.
        list.removeAll(removed);
        persistListEntity();
        reset();
        updateList();
    }
}
