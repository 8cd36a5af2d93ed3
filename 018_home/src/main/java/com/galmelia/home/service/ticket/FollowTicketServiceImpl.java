/*
 * Supplies ShoppingList entities and the follow-ticket DAO to the shared follow service, and turns
 * a followed ticket into an unsaved Expenditure. createExpenditure loads the ticket's tier and its
 * shopping list by the ticket id, then copies the date, total amount and tier onto the
 * expenditure. It adds one detail for each list element from that same tier whose subcategory
 * leads to a category with a nature.
 */
package com.galmelia.home.service.ticket;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.ticket.FollowTicket;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.shoppinglist.ShoppingListFactory;
import com.galmelia.home.service.tier.TierFactory;

import java.util.ArrayList;
import java.util.List;

@DisallowedWhenAccountNoBuy
public class FollowTicketServiceImpl extends AbstractFollowService<FollowTicket, ShoppingList> implements FollowTicketService {

    FollowTicketServiceImpl() {
    }

    @Override
    public ShoppingList getInstance() {
        return new ShoppingList();
    }

    @Override
    public PersistService<ShoppingList> getPersistService() {
        return (PersistService) ShoppingListFactory.getShoppingListService();
    }

    @Override
    public FollowDao<FollowTicket> getFollowDao() {
        return TicketFactory.getFollowTicketDao();
    }

    @Override
    public Expenditure createExpenditure(FollowTicket followTicket) throws ErrorException {
        // A null ticket, a missing shopping list or a list with no element collection all give
        // null rather than an empty expenditure.
        if (followTicket != null) {
            // If this lookup yields no tier, the expenditure keeps a null tier and only elements
            // that also have no tier are matched.
            final Tier tier = (Tier) TierFactory.getTierService().get(followTicket.getIdTiers());
            final ShoppingList shoppingList = (ShoppingList) ShoppingListFactory.getShoppingListService().get(followTicket.getId());
            if (shoppingList != null && shoppingList.getElementShoppingLists() != null) {
                final Expenditure expenditure = new Expenditure();
                expenditure.setDateExpenditure(followTicket.getDateShoppingList());
                expenditure.setAmount(followTicket.getAmountTotal());
                expenditure.setTier(tier);
                List<ExpenditureDetail> expenditureDetails = new ArrayList<ExpenditureDetail>();

                for (ElementShoppingList elementShoppingList : shoppingList.getElementShoppingLists()) {
                    if (elementShoppingList != null) {
                        // An element counts if its tier id equals the ticket's tier id, or if
                        // neither the element nor the ticket has a tier; a tier without an id, or
                        // a mismatched tier, drops the element.
                        if ((elementShoppingList.getTier() != null && elementShoppingList.getTier().getId() != null && tier != null && elementShoppingList.getTier().getId().equals(tier.getId()))
                                || (elementShoppingList.getTier() == null && tier == null)) {
                            // Elements lacking a subcategory, category or nature are skipped,
                            // since the detail's nature and category are read through that chain.
                            if (elementShoppingList.getSubCategory() != null
                                    && elementShoppingList.getSubCategory().getCategory() != null
                                    && elementShoppingList.getSubCategory().getCategory().getNature() != null) {

                                final ExpenditureDetail expenditureDetail = new ExpenditureDetail();
                                // The unit price and the total are rounded separately, and the
                                // total is rounded from the unrounded average times the count: an
                                // average of 1.255 with 3 items rounds 3.765, not three rounded
                                // unit prices.
                                expenditureDetail.setAmount(ToolsCommon.getInstance().round(elementShoppingList.getAmountPriceAvg(), 2));
                                expenditureDetail.setQuantity(elementShoppingList.getNb());
                                expenditureDetail.setAmountTotal(ToolsCommon.getInstance().round(elementShoppingList.getAmountPriceAvg() * elementShoppingList.getNb(), 2));
                                expenditureDetail.setItem(elementShoppingList.getItem());
                                expenditureDetail.setNature(elementShoppingList.getSubCategory().getCategory().getNature());
                                expenditureDetail.setCategory(elementShoppingList.getSubCategory().getCategory());
                                expenditureDetail.setSubCategory(elementShoppingList.getSubCategory());
                                expenditureDetails.add(expenditureDetail);
                            }
                        }
                    }
                }
                // The amount stays the ticket's total even when elements are filtered out, so it
                // need not equal the sum of the detail totals.
                expenditure.setExpenditureDetails(expenditureDetails);
                return expenditure;
            }
        }
        return null;
    }
}
