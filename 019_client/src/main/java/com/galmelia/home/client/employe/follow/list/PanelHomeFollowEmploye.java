/*
 * Search panel listing employe tiers page by page. Three filter fields (employe, postal code,
 * city) are read by getList, which asks the tier service for FollowTier rows restricted to the
 * EMPLOYE type and the ELEMENT_ENTER access mode. reset clears the filters and reloads once.
 * initializeTable binds the employe table model and its editor cell, and registers a photo
 * renderer for byte[] cells. The other overrides supply the title, the navigation links, the
 * add-employe link, the video key and the panels returned by getSelect.
 */
package com.galmelia.home.client.employe.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.employe.follow.table.PanelEditorCellFollowEmploye;
import com.galmelia.home.client.employe.follow.table.TableModelFollowEmploye;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.model.TiersEmployeType;

import java.util.List;

/**
 * Follow of the employes (the {@link FollowTier tiers} of type employe)
 */
public class PanelHomeFollowEmploye extends PanelCoreFollow<FollowTier> {

    /**
     * Filter inputs, each built with this panel as owner; their current text is read on every
     * getList call.
     */
    private PanelCoreFilterTextField employe;
    private PanelCoreFilterTextField postalCode;
    private PanelCoreFilterTextField city;

    public PanelHomeFollowEmploye() {
        super(PanelHomeEnum.PanelHomeFollowEmploye);
        employe = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("employe"));
        postalCode = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("postal.code"));
        city = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("city"));
        // Two layout rows: employe and postal code side by side, then city alone below.
        init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(employe, postalCode),
                    new PanelCoreGridBagLayout(true).addCmp(city)});
    }

    @Override
    public void reset() {
        // The three field resets run between setLoad(true) and setLoad(false); updateList is
        // called only after the flag is back to false.
        super.setLoad(true);
        employe.reset();
        postalCode.reset();
        city.reset();
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowTier followTier) {
        try {
            // Single-row removal. A service ErrorException is reported in a message dialog and not
            // rethrown.
            TierFactory.getFollowTierService().remove(followTier);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowEmploye.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.employes");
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
        return MessageFactory.getMessageService().getBundleStructure("add.employe");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeEmploye;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("employe");
    }

    @Override
    protected List<FollowTier> getList(Paginator paginator) throws ErrorException {
        // Criteria are positional, in this order: employe text, city text, postal code converted
        // by convertToNumber and unboxed with intValue, then the fixed part, access mode and
        // employe type. Reordering them changes what the service receives in each slot.
        return TierFactory.getFollowTierService().search(paginator, new Object[]{
                    employe.getjTextField().getText(),
                    city.getjTextField().getText(),
                    ToolsCommon.getInstance().convertToNumber(postalCode.getjTextField().getText(), Integer.class).intValue(),
                    PartType.EMPTY,
                    AccessModeType.ELEMENT_ENTER,
                    TiersEmployeType.EMPLOYE});
    }

    @Override
    protected void initializeTable() {
        // One photo row panel serves two purposes: it renders byte[] cells, which is the logo
        // column typed byte[] by the table model, and it supplies the default row height through
        // getHeightMax.
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        getTable().initialize(new TableModelFollowEmploye(), PanelEditorCellFollowEmploye.class, FollowTier.class, this);
        getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // A new array of four tax panel constants is built on each call.
        return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeTaxe1,
                    PanelHomeEnum.PanelHomeFollowTaxe,
                    PanelHomeEnum.PanelHomeFollowTaxeDetail,
                    PanelHomeEnum.PanelHomeFollowTaxeExpirie};
    }

    @Override
    public String videoUrl() {
        // The video key is the lower-cased simple class name, e.g. PanelHomeFollowEmploye gives
        // panelhomefollowemploye.
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
