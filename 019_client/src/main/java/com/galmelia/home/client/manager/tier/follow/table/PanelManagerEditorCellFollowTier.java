/*
 * Provides the action cell shown in each follow-tier row, with duplicate, edit, remove and
 * public-toggle buttons. Each of the first three buttons calls the matching base-class action, and
 * the persist* and getLinkObject overrides supply the work for a row. That work resolves the
 * linked Tier through the follow-tier service, acts through the tier services or the tier manager
 * panel, and refreshes the follow-tier list. The public toggle runs in a background worker and
 * refreshes the list when it finishes. Service errors are shown as messages rather than thrown.
 */
package com.galmelia.home.client.manager.tier.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelManagerEditorCellFollowTier extends AbstractPanelEditorCell<FollowTier> {

    private JButton jButtonDuplicate;
    private JButton jButtonEdit;
    private JButton jButtonPublic;
    private JButton jButtonRemove;

    public PanelManagerEditorCellFollowTier() {
        // initComponents must run first, because init styles the button fields that it creates.
        initComponents();
        init();
    }

    @Override
    protected void persistDuplicateObject(FollowTier object) {
        // The duplicate is a deep clone of the linked Tier, added as a new tier. The list
        // refreshes whenever a tier was found, even if the add failed, and focus moves up in every
        // case.
        Tier tier = (Tier) this.getLinkObject(object);
        if (tier != null) {
            try {
                TierFactory.getTierService().add(tier.cloneDeep());
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.add", PanelManagerEditorCellFollowTier.class, ex);
            }
            PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().updateList();
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistRemoveObject(FollowTier object) {
        // Removal goes through the list panel's removeObject, then the same panel reloads so the
        // row disappears.
        PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowTier object) {
        // The tier manager panel's fields are filled before that panel is shown, so it opens on
        // this tier. Nothing happens if the lookup returned null.
        Tier tier = (Tier) this.getLinkObject(object);
        if (tier != null) {
            PanelHomeFactory.getInstance().getPanelHomeManagerTier().setField(tier);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeManagerTier);
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowTier object) {
        try {
            // On a service error the message is shown and null is returned. Every caller here
            // checks for null before using the result.
            return TierFactory.getFollowTierService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelManagerEditorCellFollowTier.class, ex);
            return null;
        }
    }

    @Override
    protected void persistLinkObject(FollowTier object, Serializable objectLink) {
        // A null link is ignored, but focus still moves up.
        if (objectLink != null) {
            PanelHomeFactory.getInstance().getPanelHomeManagerTier().setField((Tier) objectLink);
        }
        this.transferFocusUpCycle();
    }

    public void init() {
        // All four buttons get the action style, but only duplicate, edit and remove get an image
        // and a tooltip.
        PanelHomeFactory.getInstance().getStyle().initJButtonAction(new JButton[]{jButtonDuplicate, jButtonEdit, jButtonPublic, jButtonRemove});
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.DUPLICATE, jButtonDuplicate, StyleConstants.imageJPtable);
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
        this.jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
        this.jButtonDuplicate.setToolTipText(MessageFactory.getMessageService().getBundleStructure("duplicate"));
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    private void initComponents() {
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();
        jButtonDuplicate = new JButton();
        jButtonPublic = new JButton();

        setOpaque(false);

        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        // Duplicate and public get a 40x40 preferred size. In the layout they use the default size
        // (-1), which takes this preferred size, while edit and remove are given 40 directly.
        jButtonDuplicate.setPreferredSize(new Dimension(40, 40));
        jButtonDuplicate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDuplicateActionPerformed(evt);
            }
        });
        jButtonPublic.setPreferredSize(new Dimension(40, 40));
        jButtonPublic.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPublicActionPerformed(evt);
            }
        });

        // Horizontally the buttons sit in the order duplicate, edit, remove, public with zero
        // gaps. Vertically they share one parallel group, so they form a single row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonDuplicate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonPublic, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonPublic, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonDuplicate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        super.editObject();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        super.removeObject();
    }

    private void jButtonDuplicateActionPerformed(java.awt.event.ActionEvent evt) {
        super.duplicateObject();
    }

    private void jButtonPublicActionPerformed(ActionEvent evt) {
        // The tier lookup and update run in doInBackground. done runs after that finishes and
        // reloads the list whether or not the update succeeded.
        new GalmeliaSwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // Nothing is done when the cell has no current row object.
                if (getObject() != null) {
                    Tier tier = (Tier) getLinkObject(getObject());
                    if (tier != null) {
                        // The public flag is inverted (true becomes false and the reverse). The
                        // account id is cleared and the owner is set to the current user manager's
                        // id, and the whole tier is then saved with update.
                        tier.setPublic(!tier.isPublic());
                        tier.getAccess().setIdAccount(null);
                        tier.getAccess().setIdOwner(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUserManager().getId());
                        try {
                            TierFactory.getTierService().update(tier);
                        } catch (ErrorException ex) {
                            MessageFactory.getMessageService().showMessageErrorException("error.set", PanelManagerEditorCellFollowTier.class, ex);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void done() {
                PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().updateList();
            }

        }.execute();
    }
}
