/*
 * Lists the user's followed contacts in a paged table, filtered by contact text, public flag,
 * contact part type and an optional tier. The tier filter is filled from another panel through
 * setObject: a FollowTier is first resolved to its Tier through the tier service, a Tier sets the
 * filter text, and both paths reload the list. getList gathers every filter value plus the id of
 * the profile's own contact and passes them in a fixed order to the follow-contact search. reset
 * clears all filters with load switched on, then reloads once. The navigation links point to the
 * menu, the tier menu and the contact panel.
 */
package com.galmelia.home.client.contact.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.contact.follow.table.PanelEditorCellFollowContact;
import com.galmelia.home.client.contact.follow.table.TableModelFollowContact;
import com.galmelia.home.client.contact.model.ModelContactPartType;
import com.galmelia.home.client.service.contact.ContactFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.contact.FollowContact;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelHomeFollowContact extends PanelCoreFollow<FollowContact> implements SetObject {

    private PanelCoreFilterTextField contact;
    private PanelCoreFilterCombobox partType;
    private PanelCoreFilterCheckBox isPublic;
    /**
     * The title button switches the follow-tier panel into select mode aimed back at this panel,
     * then opens it. The reset button clears the tier through setObject, which also empties the
     * text and reloads the list.
     */
    private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("tier")) {
        @Override
        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowContact);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
        }

        @Override
        public void jButtonResetActionPerformed() {
            PanelHomeFollowContact.this.setObject((Tier) null);
        }
    };
    /**
     * The currently chosen tier filter, or null for none. setObject writes it, reset clears it and
     * getList reads it.
     */
    private Tier tier;

    public PanelHomeFollowContact() {
        super(PanelHomeEnum.PanelHomeFollowContact);
        contact = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("contact"));
        isPublic = new PanelCoreFilterCheckBox(this, MessageFactory.getMessageService().getBundleStructure("see.public"));
        partType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
        // Registers the type combo box with the base panel.
        super.addFilterAll(partType.getjComboBox());
        // Fills the combo box with the contact part types.
        ModelContactPartType.getInstance().setComboBox(partType.getjComboBox());
        // Choosing a type reloads the list at once rather than waiting for another filter action.
        partType.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });
        // Lays out two filter rows: contact text with the tier picker, then part type with the
        // public checkbox.
        init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(contact, tierFilter),
                    new PanelCoreGridBagLayout(true).addCmp(partType, isPublic)});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
    }

    @Override
    public void setObject(Object object) {
        // Dispatches on the runtime type. Null and objects of any other type are ignored.
        if (object != null) {
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
            }
        }
    }

    public void setObject(FollowTier followTier) {
        // If followTier is null, has no id, or the service call fails, the field keeps its
        // previous tier, and that previous tier is what gets applied and reloaded below.
        if (followTier != null && followTier.getId() != null) {
            try {
                tier = TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowContact.class, ex);
            }
        }
        setObject(tier);
    }

    public void setObject(Tier tier) {
        this.tier = tier;
        if (this.tier != null) {
            // Shows the tier name in the filter field, or clears the field when the tier is null.
            tierFilter.getjTextField().setText(this.tier.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        updateList();
    }

    @Override
    public void reset() {
        // Load is switched on while each filter is reset and off again before the single explicit
        // updateList.
        super.setLoad(true);
        contact.reset();
        partType.reset();
        isPublic.reset();
        tierFilter.reset();
        // The field is cleared directly instead of through setObject(Tier), so no extra reload
        // happens here.
        tier = null;
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowContact followContact) {
        try {
            // A failed removal shows "error.remove" and is swallowed, not rethrown.
            ContactFactory.getFollowContactService().remove(followContact);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowContact.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.contacts");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeTierMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.contact");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeContact;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("contact");
    }

    @Override
    protected List<FollowContact> getList(Paginator paginator) throws ErrorException {
        // the contact of the profile is not listed
        Long idProfile = null;
        Profile profile = PanelHomeFactory.getInstance().getProfile();
        if (profile != null && profile.getContact() != null) {
            idProfile = profile.getContact().getId();
        }
        // The search receives a positional array, so its order matters: filter text, public flag,
        // tier, part-type enum and the profile's own contact id.
        return ContactFactory.getFollowContactService().search(paginator, new Object[]{
                    contact.getjTextField().getText(),
                    isPublic.getjCheckBox().isSelected(),
                    tier,
                    ModelContactPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()),
                    idProfile});
    }

    @Override
    protected void initializeTable() {
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        // Binds the table to its model, the editor cell class, the entity class and this panel.
        getTable().initialize(new TableModelFollowContact(), PanelEditorCellFollowContact.class, FollowContact.class, this);
        // Cells of type byte[] are drawn as photos, and the row height is set to the tallest photo
        // height.
        getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns an empty array.
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public String videoUrl() {
        // The video key is the lowercase simple class name, here "panelhomefollowcontact".
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
