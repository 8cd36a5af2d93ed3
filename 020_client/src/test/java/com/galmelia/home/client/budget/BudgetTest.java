package com.galmelia.home.client.budget;

import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.bankaccount.BankJobBase;
import com.galmelia.home.client.budget.budget.PanelHomeBudget;
import com.galmelia.home.client.budget.budget.follow.list.PanelHomeFollowBudget;
import com.galmelia.home.client.budget.budget.model.ModelBudgetPartType;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * J12: a budget on a nature for this month, its real amount refreshed by an expenditure.
 */
public class BudgetTest extends BankJobBase {

    @Test
    public void budgetFollowsTheExpendituresOfItsNature() throws Throwable {
        open(PanelHomeEnum.PanelHomeFollowBudget);
        assertTrue(rows().isEmpty());

        PanelHomeBudget form = open(PanelHomeEnum.PanelHomeBudget);
        choose("type", ModelBudgetPartType.getInstance().getString(PartType.EXPENDITURE));
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Date from = month.getTime();
        month.add(Calendar.MONTH, 1);
        month.add(Calendar.DAY_OF_MONTH, -1);
        Date to = month.getTime();
        PanelCoreChoicePeriod dateFrom = field(PanelCoreChoicePeriod.class, "from");
        PanelCoreChoicePeriod dateTo = field(PanelCoreChoicePeriod.class, "to");
        edt(() -> {
            dateFrom.setDate(from);
            dateTo.setDate(to);
        });
        type("amount", "100");
        // the nature chosen in its follow list, among the base natures of expenditures
        click(field(PanelCoreChoiceEntity.class, "nature").getjButtonTitle());
        choose("see.elements", ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_BASE));
        List<FollowNature> natures = rows();
        assertFalse(natures.isEmpty());
        JTable table = table();
        edt(() -> table.setRowSelectionInterval(0, 0));
        press("select");
        assertSame(form, current());
        String nature = field(PanelCoreChoiceEntity.class, "nature").getjTextField().getText();
        assertFalse(nature.isEmpty());
        press("save");

        assertTrue(current() instanceof PanelHomeFollowBudget);
        List<FollowBudget> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(100, rows.get(0).getAmountBudget(), 0.001);
        assertEquals(0, rows.get(0).getAmountReal(), 0.001);
        assertEquals(nature, table().getValueAt(0, 3));

        expenditure(natures.get(0).getId(), 40);
        open(PanelHomeEnum.PanelHomeFollowBudget);
        rows = rows();
        assertEquals(40, rows.get(0).getAmountReal(), 0.001);
        assertEquals(60, rows.get(0).getAmountGap(), 0.001);

        rowButton(0, "set");
        assertSame(form, current());
        assertEquals("100", field(PanelCoreChoiceTextField.class, "amount").getjTextField().getText());
        type("amount", "150");
        press("save");
        rows = rows();
        assertEquals(150, rows.get(0).getAmountBudget(), 0.001);
        assertEquals(110, rows.get(0).getAmountGap(), 0.001);

        // a new budget has no nature until one is chosen: refused
        open(PanelHomeEnum.PanelHomeBudget);
        choose("type", ModelBudgetPartType.getInstance().getString(PartType.EXPENDITURE));
        type("amount", "80");
        press("save");
        assertSame(form, current());
        assertEquals("", field(PanelCoreChoiceEntity.class, "nature").getjTextField().getText());
        assertFalse(field(PanelCoreChoiceEntity.class, "nature").getjLabelError().getText().isEmpty());
        open(PanelHomeEnum.PanelHomeFollowBudget);
        assertEquals(1, rows().size());

        rowButton(0, "delete");
        press("yes");
        assertTrue(rows().isEmpty());
    }

    /** an expenditure of today on the nature, saved as its three steps save it */
    private static void expenditure(Long nature, double amount) throws Exception {
        Tier shop = new Tier();
        shop.setTierName("Market");
        shop.setPartType(PartType.EXPENDITURE);
        shop.setAddress(new Address());
        ExpenditureDetail detail = new ExpenditureDetail();
        detail.setNature(NatureFactory.getNatureService().get(nature));
        detail.setAmount(amount);
        detail.setQuantity(1d);
        detail.setAmountTotal(amount);
        ExpenditureExpirie expirie = new ExpenditureExpirie();
        expirie.setAmount(amount);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(account("Current", BankAccountType.CURRENT, 500));
        expirie.setPaymentMode(ExpenditurePaymentModeType.CHECK);
        expirie.setPaymentState(ExpenditurePaymentStateType.TO_SETTLE);
        Expenditure expenditure = new Expenditure();
        expenditure.setTier((Tier) added(TierFactory.getTierService().add(shop)));
        expenditure.setDateExpenditure(new Date());
        expenditure.setAmount(amount);
        expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(detail)));
        expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expirie)));
        added(ExpenditureFactory.getExpenditureService().add(expenditure));
    }
}
