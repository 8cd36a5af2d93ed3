package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form entering an entity: getField gives the entity of the fields, setField fills the fields
 * with an entity.<br>
 * The save button adds the entity through its service (updates it in update mode); the MessageKey
 * errors of the Result are shown by the fields their KeyMapping names, the errors of another stage
 * by the form getPanelHomeEnumNoSuccessfully shown instead; without error the panel
 * getFirstPanelHomeEnumSuccessfully is shown. A form with a next stage passes its entity, verified,
 * to the form of the next stage; a form with delete removes its entity in update mode, after
 * confirmation.
 */
@SuppressWarnings("serial")
public abstract class PanelCorePersist<ENTITY extends Serializable> extends AbstractPanel {

    private static final Logger LOG = Logger.getLogger(PanelCorePersist.class.getName());

    private final boolean withLink;
    private final JPanel jPanelFields = new JPanel(new BorderLayout());
    private final JLabel jLabelStage = new JLabel();
    private final JButton jButtonSave = new JButton();
    private final JButton jButtonNext = new JButton(MessageFactory.getMessageService().getBundleStructure("next.stage"));
    private final JButton jButtonDelete = new JButton(MessageFactory.getMessageService().getBundleStructure("delete"));
    private final boolean withDelete;
    private KeyMapping[] keyMappings = new KeyMapping[0];
    private boolean updateMode = false;
    private boolean executeDefault = true;

    public PanelCorePersist(boolean withNext, boolean withLink) {
        this(false, withNext, withLink);
    }

    /**
     * @param withDelete the entity can be deleted in update mode
     * @param withNext the form has a next stage (getPanelHomeEnumNextStage)
     * @param withLink the form is a stage of an entry, whose title it shows
     */
    public PanelCorePersist(boolean withDelete, boolean withNext, boolean withLink) {
        this.withDelete = withDelete;
        this.withLink = withLink;
        jButtonNext.setVisible(withNext);
        jButtonDelete.setVisible(false);
        jButtonSave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                persistEntity();
            }
        });
        jButtonNext.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                nextStage();
            }
        });
        jButtonDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeEntity();
            }
        });
        jPanelFields.setOpaque(false);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setOpaque(false);
        jPanelButtons.add(jButtonDelete);
        jPanelButtons.add(jButtonNext);
        jPanelButtons.add(jButtonSave);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(jLabelStage, BorderLayout.NORTH);
        add(jPanelFields, BorderLayout.CENTER);
        add(jPanelButtons, BorderLayout.SOUTH);
    }

    /**
     * Lays out the columns of fields.
     *
     * @param top the component above the fields, or null
     */
    public void init(JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        setFields(new PanelCorePersistLayout(top, panelCoreGridBagLayouts));
    }

    @Override
    public void init() {
    }

    /**
     * Puts the component in the place of the fields.
     */
    protected void setFields(JComponent fields) {
        jPanelFields.removeAll();
        jPanelFields.add(fields, BorderLayout.CENTER);
        jPanelFields.revalidate();
    }

    /**
     * @return the entity of the fields
     */
    public abstract ENTITY getField();

    /**
     * Fills the fields with the entity, in update mode.
     */
    public abstract void setField(ENTITY entity);

    /**
     * Fills the fields with the entity, keeping the mode of the form.
     */
    public void setFieldNoReset(ENTITY entity) {
        setField(entity);
    }

    public abstract PersistService<ENTITY> getPersistService();

    /**
     * @return the panel shown after the entity is saved
     */
    public abstract PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully();

    /**
     * @return the form showing the errors the fields of this one cannot show
     */
    public abstract PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully();

    /**
     * @return the stage of the entry this form is
     */
    public abstract PanelCoreInterfaceEnum getPanelHomeEnumLinkStage();

    /**
     * @return the titles of the stages of the entry, null for a form of one stage
     */
    public abstract AbstractModel getModelLinkStage();

    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        return null;
    }

    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return null;
    }

    /**
     * @return the form of the next stage
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return null;
    }

    /**
     * @return the follow list of the entities, shown after a deletion
     */
    public PanelCoreInterfaceEnum getPanelFollow() {
        return null;
    }

    /**
     * @return the structure key of the title of the save button
     */
    public String getSaveBundleTitle() {
        return "save";
    }

    /**
     * The errors the services return shown by the fields.
     */
    public void setShowError(KeyMapping... keyMappings) {
        this.keyMappings = keyMappings;
    }

    public boolean isUpdateMode() {
        return updateMode;
    }

    /**
     * @param updateMode true when the form shows an entity saved before
     */
    public void setUpdateMode(boolean updateMode) {
        this.updateMode = updateMode;
        jButtonDelete.setVisible(withDelete && updateMode);
    }

    /**
     * @return false while setField fills the fields (the default actions of the fields are not
     *         done)
     */
    public boolean isExecuteDefault() {
        return executeDefault;
    }

    public void setExecuteDefault(boolean executeDefault) {
        this.executeDefault = executeDefault;
    }

    @Override
    public void setPanelShowing(boolean panelShowing) {
        super.setPanelShowing(panelShowing);
        if (panelShowing) {
            jButtonSave.setText(MessageFactory.getMessageService().getBundleStructure(getSaveBundleTitle()));
            jLabelStage.setText(withLink && getModelLinkStage() != null ? getModelLinkStage().getString(getPanelHomeEnumLinkStage()) : "");
        }
    }

    /**
     * Saves the entity of the fields: added, or updated in update mode.
     */
    public void persistEntity() {
        resetError();
        final ENTITY entity = getField();
        final boolean update = isUpdateMode();
        new GalmeliaSwingWorker<Result, Object>() {

            @Override
            protected Result doInBackground() throws Exception {
                return update ? getPersistService().update(entity) : getPersistService().add(entity);
            }

            @Override
            protected void done() {
                try {
                    Result result = getSafe();
                    if (result != null && result.getMessageKeys() != null && !result.getMessageKeys().isEmpty()) {
                        showResultError(result.getMessageKeys());
                    } else {
                        setSuccessfully(result);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.save", PanelCorePersist.this.getClass(), ex);
                }
            }
        }.execute();
    }

    /**
     * The entity is saved: shows the panel getFirstPanelHomeEnumSuccessfully, or the entity saved
     * in update mode when there is none.
     */
    protected void setSuccessfully(Result result) {
        PanelCoreInterfaceEnum panelSuccessfully = getFirstPanelHomeEnumSuccessfully();
        if (panelSuccessfully != null && PanelCoreFactory.getInstance() != null) {
            PanelCoreFactory.getInstance().getPanel().addPanel(panelSuccessfully);
        } else if (result != null && result.getResult() != null) {
            setField((ENTITY) result.getResult());
        }
    }

    /**
     * Verifies the entity and passes it to the form of the next stage, shown; the errors of the
     * fields of this form keep it shown.
     */
    protected void nextStage() {
        resetError();
        final ENTITY entity = getField();
        new GalmeliaSwingWorker<List<MessageKey>, Object>() {

            @Override
            protected List<MessageKey> doInBackground() throws Exception {
                return getPersistService().verify(entity);
            }

            @Override
            protected void done() {
                try {
                    List<MessageKey> messageKeys = getSafe();
                    if (messageKeys == null || showError(messageKeys).size() == messageKeys.size()) {
                        AbstractPanel panel = PanelCoreFactory.getInstance().getPanelNoReset(getPanelHomeEnumNextStage());
                        if (panel instanceof PanelCorePersist) {
                            ((PanelCorePersist) panel).setField(entity);
                        }
                        PanelCoreFactory.getInstance().getPanel().addPanelNoReset(getPanelHomeEnumNextStage());
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCorePersist.this.getClass(), ex);
                }
            }
        }.execute();
    }

    /**
     * Removes the entity of the form after confirmation, then shows its follow list.
     */
    protected void removeEntity() {
        Frame frame = PanelCoreFactory.getInstance() == null ? null : PanelCoreFactory.getInstance().getFrameCoreSwing();
        if (!DialogConfirmDelete.show(frame,
                MessageFactory.getMessageService().getBundleMessage("message.confirm.delete").replace("{nb}", "1"),
                MessageFactory.getMessageService().getBundleMessage("title.message.confirm.delete"))) {
            return;
        }
        final ENTITY entity = getField();
        new GalmeliaSwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                getPersistService().remove(entity);
                return null;
            }

            @Override
            protected void done() {
                try {
                    getSafe();
                    PanelCoreInterfaceEnum panelFollow = getPanelFollow() != null ? getPanelFollow() : getFirstPanelHomeEnumSuccessfully();
                    if (panelFollow != null) {
                        PanelCoreFactory.getInstance().getPanel().addPanel(panelFollow);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCorePersist.this.getClass(), ex);
                }
            }
        }.execute();
    }

    /**
     * Shows the errors: by the fields of this form, else by the form getPanelHomeEnumNoSuccessfully
     * (then shown), else in the message panel.
     */
    protected void showResultError(List<MessageKey> messageKeys) {
        List<MessageKey> notShown = showError(messageKeys);
        PanelCoreInterfaceEnum panelNoSuccessfully = getPanelHomeEnumNoSuccessfully();
        if (!notShown.isEmpty() && panelNoSuccessfully != null && PanelCoreFactory.getInstance() != null) {
            AbstractPanel panel = PanelCoreFactory.getInstance().getPanelNoReset(panelNoSuccessfully);
            if (panel instanceof PanelCorePersist && panel != this) {
                int count = notShown.size();
                notShown = ((PanelCorePersist) panel).showError(notShown);
                if (notShown.size() < count) {
                    PanelCoreFactory.getInstance().getPanel().addPanelNoReset(panelNoSuccessfully);
                }
            }
        }
        for (MessageKey messageKey : notShown) {
            showMessage(MessageFactory.getMessageService().getBundleError(messageKey));
        }
    }

    /**
     * Shows each error by the field its KeyMapping names (in the message panel for a mapping
     * without field).
     *
     * @return the errors no KeyMapping of this form names
     */
    protected List<MessageKey> showError(List<MessageKey> messageKeys) {
        List<MessageKey> notShown = new ArrayList<MessageKey>();
        for (MessageKey messageKey : messageKeys) {
            boolean shown = false;
            for (KeyMapping keyMapping : keyMappings) {
                if (keyMapping.isMapping(messageKey)) {
                    shown = true;
                    if (keyMapping.getjLabelError() != null) {
                        keyMapping.getjLabelError().setText(keyMapping.getError(messageKey));
                    } else {
                        showMessage(keyMapping.getError(messageKey));
                    }
                }
            }
            if (!shown) {
                notShown.add(messageKey);
            }
        }
        return notShown;
    }

    private void showMessage(String message) {
        if (PanelCoreFactory.getInstance() != null && PanelCoreFactory.getInstance().getFrameCoreSwing() != null) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(message, true);
        } else {
            LOG.warning(message);
        }
    }
}
