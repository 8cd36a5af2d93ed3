/*
 * Shows a paginated list of expenditures that can be narrowed to one tier and to the period chosen
 * in the inherited period panel. A tier arrives either directly or as a FollowTier, which is first
 * resolved to a full Tier through the tier service. Either way, the filter text is refreshed and
 * updateList is called. getList hands the tier, the default locale and the period to the
 * expenditure search service. The edition type reported by the Galmelia service picks both the
 * table model and the amount titles, and the totals are read from the AmountExpenditure attached
 * to the returned list.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.expenditure.expenditure.follow.table.PanelEditorCellFollowExpenditure;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditure;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureAeEdition;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureSarlEdition;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.expenditure.AmountExpenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

public class PanelHomeFollowExpenditure extends PanelCoreFollow<FollowExpenditure>
        implements SetObject {

    /**
     * Tier currently used as the filter, or null when none is chosen; it is passed unchanged into
     * the search criteria.
     */
    private Tier tier;

    /**
     * Filter widget: its title button opens the tier list to pick a tier, and its reset button
     * clears the tier and reloads.
     */
    private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(
            MessageFactory.getMessageService()
                    .getBundleStructure("paid.to")) {

        @Override
        public void jButtonTitleActionPerformed() {
            // The tier panel is first told which panel the selection is for, then shown without
            // resetting, then limited to tiers of the EXPENDITURE part type.
            PanelHomeFactory.getInstance()
                    .getPanelHomeFollowTier()
                    .setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditure);

            PanelHomeFactory.getInstance()
                    .getPanel()
                    .addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);

            PanelHomeFactory.getInstance()
                    .getPanelHomeFollowTier()
                    .setFilter(new Object[]{PartType.EXPENDITURE});

        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast picks the Tier overload, which empties the text field and reloads the list
            // with a null tier.
            PanelHomeFollowExpenditure.this.setObject((Tier) null);
        }

    };

    public PanelHomeFollowExpenditure() {
        super(PanelHomeEnum.PanelHomeFollowExpenditure, true);
        // One layout row holding only the tier filter.
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true)
                .addCmp(new Component[]{tierFilter})});

        PanelCoreFactory.getInstance()
                .getStyle()
                .setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(),
                        StyleConstants.imageButtonFilter, "Center", "West");
    }

    @Override
    public String[] getTitleAmounts() {
        // SARL edition gets two amount titles, before-tax and with-tax totals, which line up with
        // amount indexes 0 and 1 in calculateAmounts; every other edition gets a single total
        // title.
        switch (GalmeliaFactory.getGalmeliaService()
                .getGalmeliaType()) {
            case SARL_EDITION:
                return new String[]{
                        MessageFactory.getMessageService().getBundleStructure("total.ht"),
                        MessageFactory.getMessageService().getBundleStructure("total.ttc")
                };
            default:
                return new String[]{MessageFactory.getMessageService().getBundleStructure("total")};
        }
    }

    @Override
    public void setObject(Object object) {
        // Dispatches on the runtime type; null and any other type are ignored and leave the list
        // as it is.
        if (object != null) {
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
            }
        }
    }

    /**
     * Only a FollowTier with an id is looked up. Without an id, or when the lookup throws, the
     * previous tier is kept and the list is still reloaded with it.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null && followTier.getId() != null) {
            try {
                tier = TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(tier);
    }

    public void setObject(Tier tier) {
        this.tier = tier;
        // The filter text shows the tier name, or is emptied when no tier is set.
        if (this.tier != null) {
            tierFilter.getjTextField().setText(this.tier.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        updateList();
    }

    @Override
    public void reset() {
        // The load flag stays raised while the filter and the base follow state are reset; the
        // period panel is reset only after the flag is lowered.
        super.setLoad(true);
        tierFilter.reset();
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowExpenditure).reset();
    }

    @Override
    protected void persistRemoveObject(FollowExpenditure followExpenditure) {
        try {
            // A failing remove is reported with the error.remove message and not rethrown, so the
            // caller carries on.
            ExpenditureFactory.getFollowExpenditureService().remove(followExpenditure);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowExpenditure.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("expenditure.list");
    }

    /**
     * Breadcrumb links lead to the main menu and the expenditure menu; the third link opens the
     * first expenditure panel to add a new expenditure.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeExpenditureMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.expenditure");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeExpenditure1;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("expenditure");
    }

    @Override
    protected List<FollowExpenditure> getList(Paginator paginator) throws ErrorException {
        // The criteria array is positional: tier (possibly null), default locale, then the period
        // of this panel's period panel.
        return ExpenditureFactory.getFollowExpenditureService().search(paginator,
                new Object[]{tier,
                        Locale.getDefault(),
                        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowExpenditure).getPeriod()});
    }

    @Override
    protected void calculateAmounts(PaginableList<FollowExpenditure> list) {
        // Only an AmountExpenditure is read; any other amount object leaves the displayed totals
        // untouched. Index 0 receives the plain total and index 1 the with-tax total.
        if (list.getAmount() instanceof AmountExpenditure) {
            AmountExpenditure amountExpenditure = (AmountExpenditure) list.getAmount();
            super.setAmount(0, amountExpenditure.getTotal(), null);
            super.setAmount(1, amountExpenditure.getTotalTtc(), null);
        }
    }

    @Override
    protected void initializeTable() {
        // AS and AE editions share the AE model, and BASE and HOME share the plain model; a type
        // not listed here leaves the table uninitialized.
        switch (GalmeliaFactory.getGalmeliaService()
                .getGalmeliaType()) {
            case SARL_EDITION:
                getTable().initialize(new TableModelFollowExpenditureSarlEdition(), PanelEditorCellFollowExpenditure.class,
                        FollowExpenditure.class, this, this);
                break;
            case AS_EDITION:
            case AE_EDITION:
                getTable().initialize(new TableModelFollowExpenditureAeEdition(), PanelEditorCellFollowExpenditure.class,
                        FollowExpenditure.class, this, this);
                break;
            case BASE_EDITION:
            case HOME_EDITION:
                getTable().initialize(new TableModelFollowExpenditure(), PanelEditorCellFollowExpenditure.class,
                        FollowExpenditure.class, this, this);
                break;
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // An empty array, so this panel declares no select targets.
        return new PanelCoreInterfaceEnum[0];
    }

    @Override
    public String videoUrl() {
        // The video key is the lowercased simple class name, for example
        // "panelhomefollowexpenditure".
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }
}
