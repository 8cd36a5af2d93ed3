/*
 * Lists follow tickets for a chosen period, optionally narrowed to one tier, and shows the summed
 * ticket total. A Tier or FollowTier reaching setObject becomes the shared tierEntity; the tier's
 * name is written into the filter field and updateList reloads. Each reload calls getList, which
 * passes the period and tierEntity to the ticket search, and calculateAmounts fills the single
 * total slot from the loaded page. The filter's title button opens the tier follow panel in select
 * mode, tagged with this panel's enum.
 */
package com.galmelia.home.client.shoppinglist.ticket.follow.list;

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
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.service.ticket.TicketFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.shoppinglist.ticket.follow.table.PanelEditorCellFollowTicket;
import com.galmelia.home.client.shoppinglist.ticket.follow.table.TableModelFollowTicket;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.ticket.FollowTicket;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;

public class PanelHomeFollowTicket extends PanelCoreFollow<FollowTicket> implements SetObject {

    /**
     * Tier filter field. The title button sets the tier panel's select mode before adding that
     * panel. The reset button clears the filter through the Tier overload, which also empties the
     * text and reloads the list.
     */
    private PanelCoreFilterEntity tier = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("paid.to")) {
        @Override
        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowTicket);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast selects the Tier overload, so a null here clears the field rather than
            // being ignored as in setObject(Object).
            PanelHomeFollowTicket.this.setObject((Tier) null);
        }
    };
    /**
     * Tier currently filtering the list, null when none is chosen. It is the second search
     * criterion in getList and is kept when a FollowTier cannot be resolved.
     */
    private Tier tierEntity;

    public PanelHomeFollowTicket() {
        super(PanelHomeEnum.PanelHomeFollowTicket, true, false);
        //layout
        super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(tier)});
        //style
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
    }

    @Override
    public String[] getTitleAmounts() {
        return new String[]{MessageFactory.getMessageService().getBundleStructure("budget.total")};
    }

    /**
     * Dispatches on runtime type. A null or any other type is ignored and does not reload.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowTier) {
                this.setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                this.setObject((Tier) object);
            }
        }
    }

    /**
     * Without an id, or when the fetch fails, tierEntity keeps its previous value and the list is
     * reloaded with it. A FollowTier with a null id just refreshes the current filter.
     */
    public void setObject(FollowTier followTier) {
        if ((followTier != null) && (followTier.getId() != null)) {
            try {
                tierEntity = (Tier) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        this.setObject(tierEntity);
    }

    public void setObject(Tier tier) {
        this.tierEntity = tier;

        if (tierEntity != null) {
            this.tier.getjTextField().setText(tierEntity.getTierName());
        } else {
            this.tier.getjTextField().setText("");
        }
        // Must come after tierEntity is assigned, because getList reads that field during the
        // reload.
        super.updateList();
    }

    /**
     * The tier filter and follow state are reset between setLoad(true) and setLoad(false). The
     * period is reset only after loading is switched back on.
     */
    @Override
    public void reset() {
        super.setLoad(true);
        this.tier.reset();
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTicket).reset();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("transfer.my.ticket.in.expenditure");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeShoppingListMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.shopping.list");
    }

    /**
     * Clears the shopping list panel's form each time it is called, so the link opens an empty
     * list to add.
     */
    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        PanelHomeFactory.getInstance().getPanelHomeShoppingList().setField((ShoppingList) null);
        return PanelHomeEnum.PanelHomeShoppingList;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("shopping.list");
    }

    @Override
    protected List<FollowTicket> getList(Paginator paginator) throws ErrorException {
        // Criteria order is fixed: the period first, then the tier, which may be null.
        return TicketFactory.getFollowTicketService().search(paginator, new Object[]{super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTicket).getPeriod(), tierEntity});
    }

    @Override
    protected void initializeTable() {
        super.getTable().initialize(new TableModelFollowTicket(), PanelEditorCellFollowTicket.class, FollowTicket.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // No select targets for this panel.
        return null;
    }

    /**
     * Adds up getAmountTotal over the loaded page, rounds to 2 decimals and stores it in slot 0,
     * the "budget.total" title. For example, 12.5 + 7.25 gives 19.75. An empty page sets 0, and a
     * null list leaves the amount untouched.
     */
    @Override
    protected void calculateAmounts(PaginableList<FollowTicket> list) {
        if (list != null) {
            double amountBudget = 0d;
            for (FollowTicket ticket : list) {
                amountBudget = amountBudget + ticket.getAmountTotal();
            }
            amountBudget = ToolsCommon.getInstance().round(amountBudget, 2);
            super.setAmount(0, amountBudget, null);
        }
    }
}
