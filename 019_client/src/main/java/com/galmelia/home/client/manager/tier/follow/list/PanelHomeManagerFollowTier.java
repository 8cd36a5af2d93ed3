/*
 * Shows a paginated, filterable list of followed tiers. Five filter controls (postal code, city,
 * tier name, part type combo and a "to validate" checkbox) are laid out in three rows. getList
 * reads their current values each time it queries the follow-tier service. Changing the type combo
 * calls updateList at once, and reset clears every filter before reloading a single time. The
 * table uses its own model and editor cell, and byte[] columns are drawn as photos.
 */
package com.galmelia.home.client.manager.tier.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.manager.tier.follow.table.PanelManagerEditorCellFollowTier;
import com.galmelia.home.client.manager.tier.follow.table.TableManagerModelFollowTier;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelHomeManagerFollowTier extends PanelCoreFollow<FollowTier> {

    private PanelCoreFilterTextField tier;
    private PanelCoreFilterTextField postalCode;
    private PanelCoreFilterTextField city;
    private PanelCoreFilterCombobox partTypeFilter;
    private PanelCoreFilterCheckBox isNotValid;

    /**
     * The filter components are built before init is called, because init places them in the
     * layout rows and needs them to exist.
     */
    public PanelHomeManagerFollowTier() {
        super(PanelHomeEnum.PanelHomeManagerFollowTier);
        this.isNotValid = new PanelCoreFilterCheckBox(this, MessageFactory.getMessageService().getBundleStructure("see.to.validate"));
        this.tier = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("tier"));
        this.city = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("city"));
        this.postalCode = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("postal.code"));
        this.partTypeFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
        super.addFilterAll(this.partTypeFilter.getjComboBox());
        // ModelPartType fills the combo's items; getPartType and getList later use the same
        // singleton to turn the selected item back into an enum.
        ModelPartType.getInstance().setComboBox(this.partTypeFilter.getjComboBox());
        // Each action on the type combo calls updateList, so choosing a type refreshes the list
        // without any other user step.
        this.partTypeFilter.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });
        // Three layout rows are passed: postal code with city, tier name with type, then the
        // validation checkbox on its own.
        init(
                null,
                new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(postalCode, city),
                    new PanelCoreGridBagLayout(true).addCmp(tier, partTypeFilter),
                    new PanelCoreGridBagLayout(true).addCmp(isNotValid)
                });
    }

    public PartType getPartType() {
        // Uses the same item-to-enum mapping as getList and casts the result to PartType.
        return (PartType) ModelPartType.getInstance().getEnum(this.partTypeFilter.getjComboBox().getSelectedItem());
    }

    @Override
    public void reset() {
        // The field resets run between setLoad(true) and setLoad(false), and the single updateList
        // call comes only after loading is switched off.
        super.setLoad(true);
        this.tier.reset();
        this.city.reset();
        this.postalCode.reset();
        this.partTypeFilter.reset();
        this.isNotValid.reset();
        super.setLoad(false);
        this.updateList();
    }

    @Override
    protected void persistRemoveObject(FollowTier object) {
        // A service failure is shown as an "error.remove" message and is not rethrown, so the
        // caller carries on.
        try {
            TierFactory.getFollowTierService().remove(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeManagerFollowTier.class, ex);
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns an empty array, so this panel supplies no select entries.
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.tiers");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // The first breadcrumb link goes to the manager menu, and the second goes to the tier
        // manager panel, titled by getTitleSecondLink.
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeManagerTier;
    }

    @Override
    public String getTitleSecondLink() {
        return MessageFactory.getMessageService().getBundleStructure("tiers");
    }

    @Override
    protected List<FollowTier> getList(Paginator paginator) throws ErrorException {
        // The criteria are positional: tier text, city text, postal code as an int, the part type
        // enum, an access mode, then null. For example, postal code "75000" with the checkbox
        // ticked sends 75000 and ELEMENT_ENTER; an unticked box sends EMPTY.
        return TierFactory.getFollowTierService().search(paginator, new Object[]{this.tier.getjTextField().getText(), this.city.getjTextField().getText(),
                    ToolsCommon.getInstance().convertToNumber(this.postalCode.getjTextField().getText(), Integer.class).intValue(), ModelPartType.getInstance()
                    .getEnum(this.partTypeFilter.getjComboBox().getSelectedItem()), isNotValid.getjCheckBox().isSelected() ? AccessModeType.ELEMENT_ENTER : AccessModeType.EMPTY, null
                });
    }

    @Override
    protected void initializeTable() {
        // One photo row table serves both as the renderer for byte[] cells and as the source of
        // the row height, so rows are tall enough for the largest photo.
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        getTable().initialize(new TableManagerModelFollowTier(), PanelManagerEditorCellFollowTier.class, FollowTier.class, this);
        getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }
}
