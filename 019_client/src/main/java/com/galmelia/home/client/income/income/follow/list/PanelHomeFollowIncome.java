/*
 * Shows a paginated table of income records, filtered by a tier and by a period, with amount
 * totals above it. Pressing the tier filter's title button opens the tier follow panel in select
 * mode. A FollowTier or Tier then comes back through setObject, which stores it in the tier field,
 * shows its name and calls updateList. The inherited list logic then calls getList, which searches
 * with the tier, the default locale and the period, and calculateAmounts fills the totals. The
 * edition type reported by GalmeliaService decides both the table model and how many total titles
 * there are.
 */
package com.galmelia.home.client.income.income.follow.list;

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
import com.galmelia.home.client.income.income.follow.table.PanelEditorCellFollowIncome;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncome;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeAeEdition;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeSarlEdition;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.income.AmountIncome;
import com.galmelia.home.entity.income.FollowIncome;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Locale;

public class PanelHomeFollowIncome extends PanelCoreFollow<FollowIncome> implements SetObject {

    /**
     * Current tier filter, shared between the setObject overloads and getList; it stays null until
     * a tier is chosen.
     */
    private Tier tier;
    /**
     * Tier filter widget: its title button starts tier selection for this panel, and its reset
     * button clears the tier filter.
     */
    private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("paid.by")) {
        @Override
        public void jButtonTitleActionPerformed() {
            // Select mode is tied to this panel's enum before the tier panel is added without a
            // reset, and PartType.INCOME is passed as that panel's filter.
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowIncome);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.INCOME});
        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast makes the call reach setObject(Tier); setObject(Object) ignores null, so
            // without the cast the filter would never clear or reload.
            PanelHomeFollowIncome.this.setObject((Tier) null);
        }
    };

    public PanelHomeFollowIncome() {
        super(PanelHomeEnum.PanelHomeFollowIncome, true);
        // The layout has a single row holding only the tier filter.
        super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(new Component[]{tierFilter})});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, BorderLayout.CENTER, BorderLayout.WEST);
    }

    @Override
    public String[] getTitleAmounts() {
        // SARL_EDITION returns two titles, total excluding tax then total including tax, in the
        // same order as amount slots 0 and 1 in calculateAmounts; every other edition returns one
        // title.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                return new String[]{MessageFactory.getMessageService().getBundleStructure("total.ht"), MessageFactory.getMessageService().getBundleStructure("total.ttc")};
            default:
                return new String[]{MessageFactory.getMessageService().getBundleStructure("total")};
        }
    }

    @Override
    public void setObject(Object object) {
        // Null is ignored here; the two instanceof tests are separate ifs, so each matching
        // overload runs.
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
        // The full tier is fetched only for a FollowTier with an id. Otherwise, or when the fetch
        // fails and the error message is shown, the previously stored tier is re-applied.
        if (followTier != null && followTier.getId() != null) {
            try {
                tier = (Tier) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(tier);
    }

    public void setObject(Tier tier) {
        this.tier = tier;
        // The name is shown only when the tier has an address; a tier without one is still stored
        // and used by getList, but the text field is left blank.
        if (this.tier != null && this.tier.getAddress() != null) {
            tierFilter.getjTextField().setText(this.tier.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        // Every tier change, including clearing it to null, reloads the list.
        updateList();
    }

    @Override
    public void reset() {
        // The filter and follow state are reset while the load flag is true; the period panel is
        // reset only after the flag is cleared.
        super.setLoad(true);
        tierFilter.reset();
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowIncome).reset();
    }

    @Override
    protected void persistRemoveObject(FollowIncome followIncome) {
        try {
            // A failed removal is reported as a message and not rethrown, so the caller carries
            // on.
            IncomeFactory.getFollowIncomeService().remove(followIncome);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowIncome.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("incomes.list");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeIncomeMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.income");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeIncome1;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("income");
    }

    @Override
    protected List<FollowIncome> getList(Paginator paginator) throws ErrorException {
        // The search criteria are positional: tier (possibly null), default locale, then the
        // period from this panel's period selector.
        return IncomeFactory.getFollowIncomeService().search(paginator, new Object[]{tier, Locale.getDefault(), super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowIncome).getPeriod()});
    }

    @Override
    protected void calculateAmounts(PaginableList<FollowIncome> list) {
        // Totals are written only when the list's amount is an AmountIncome; any other amount
        // leaves the previous totals in place.
        if (list.getAmount() instanceof AmountIncome) {
            AmountIncome amountIncome = (AmountIncome) list.getAmount();
            super.setAmount(0, amountIncome.getTotal(), null);
            super.setAmount(1, amountIncome.getTotalTtc(), null);
        }
    }

    @Override
    protected void initializeTable() {
        // SARL_EDITION, the HOME/BASE pair and the AS/AE pair each get their own table model. All
        // of them use the same cell editor class and pass this panel as both trailing arguments.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                getTable().initialize(new TableModelFollowIncomeSarlEdition(), PanelEditorCellFollowIncome.class, FollowIncome.class, this, this);
                break;
            case HOME_EDITION:
            case BASE_EDITION:
                getTable().initialize(new TableModelFollowIncome(), PanelEditorCellFollowIncome.class, FollowIncome.class, this, this);
                break;
            case AS_EDITION:
            case AE_EDITION:
                getTable().initialize(new TableModelFollowIncomeAeEdition(), PanelEditorCellFollowIncome.class, FollowIncome.class, this, this);
                break;
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // An empty array: this panel offers no select targets.
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public String videoUrl() {
        // The video key is the lowercased simple class name, e.g. "panelhomefollowincome" for this
        // class.
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }
}
