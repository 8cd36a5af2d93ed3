/*
 * Shows the user's shopping lists for the period chosen in the panel's period selector, with one
 * total amount and links to the menu, the shopping list menu and a new shopping list. The base
 * PanelCoreFollow drives it: getList fetches a page through the follow shopping list service with
 * the current period as the only search argument, calculateAmounts turns that page into the budget
 * total, and initializeTable connects the table model and the cell editor class. Removal goes
 * through ShoppingListFactory and the add link through PanelHomeFactory.
 */
package com.galmelia.home.client.shoppinglist.shoppinglist.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.shoppinglist.ShoppingListFactory;
import com.galmelia.home.client.shoppinglist.shoppinglist.follow.table.PanelEditorCellFollowShoppingList;
import com.galmelia.home.client.shoppinglist.shoppinglist.follow.table.TableModelFollowShoppingList;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

import java.util.List;

public class PanelHomeFollowShoppingList extends PanelCoreFollow<FollowShoppingList> {

    public PanelHomeFollowShoppingList() {
        super(PanelHomeEnum.PanelHomeFollowShoppingList, true);
        super.init(null, new PanelCoreGridBagLayout[]{});
    }

    @Override
    public String[] getTitleAmounts() {
        // One title, matching the single amount slot 0 that calculateAmounts fills.
        return new String[]{MessageFactory.getMessageService().getBundleStructure("budget.total")};
    }

    @Override
    public void reset() {
        // The core follow state is reset while the load flag is set; the period selector is reset
        // only after the flag is cleared, so keep this order when changing the method.
        super.setLoad(true);
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowShoppingList).reset();
    }

    @Override
    protected void persistRemoveObject(FollowShoppingList followShoppingList) {
        try {
            ShoppingListFactory.getFollowShoppingListService().remove(followShoppingList);
        } catch (ErrorException ex) {
            // The error is shown to the user and swallowed, so the caller is not told that the
            // removal failed.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowShoppingList.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.shopping.lists");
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

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        // Clearing the shopping list panel before it opens makes the add link start from an empty
        // list; this runs on every call, so this getter has a side effect.
        PanelHomeFactory.getInstance().getPanelHomeShoppingList().setField((ShoppingList) null);
        return PanelHomeEnum.PanelHomeShoppingList;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("shopping.list");
    }

    @Override
    protected List<FollowShoppingList> getList(Paginator paginator) throws ErrorException {
        // The period is read at each fetch, so a change in the period selector applies to the next
        // page fetched.
        return ShoppingListFactory.getFollowShoppingListService().search(paginator, new Object[]{super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowShoppingList).getPeriod()});
    }

    @Override
    protected void calculateAmounts(PaginableList<FollowShoppingList> list) {
        if (list != null) {
            // Sums the total of every row in the page, then rounds to two decimals; for example
            // 3.333 and 2.5 give 5.833, stored as 5.83. A null page leaves the amount untouched
            // and an empty page sets 0.0.
            double amountTotal = 0d;
            for (FollowShoppingList followShoppingList : list) {
                amountTotal = amountTotal + followShoppingList.getAmountTotal();
            }
            amountTotal = ToolsCommon.getInstance().round(amountTotal, 2);
            super.setAmount(0, amountTotal, null);
        }
    }

    @Override
    protected void initializeTable() {
        super.getTable().initialize(new TableModelFollowShoppingList(), PanelEditorCellFollowShoppingList.class, FollowShoppingList.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // No extra panels are offered for selection.
        return new PanelCoreInterfaceEnum[]{};
    }
}
