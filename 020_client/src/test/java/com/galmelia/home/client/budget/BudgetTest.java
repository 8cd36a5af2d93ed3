/*
 * Builds an expenditure budget for the current month through its form, taking the nature from the
 * base natures' follow list. It checks the follow list's budget, real and gap amounts before and
 * after an expenditure on that nature is saved through the services. The budget is then raised and
 * the gap checked again, a budget without a nature is refused, and the single budget is deleted.
 * The list is asserted empty first, so the test expects no budgets left from earlier runs.
 */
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
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A budget on a nature for this month, its real amount refreshed by an expenditure.
 */
public class BudgetTest extends BankJobBase {

    @Test
    public void budgetFollowsTheExpendituresOfItsNature() throws Throwable {
        open(PanelHomeEnum.PanelHomeFollowBudget);
        assertTrue(rows().isEmpty());

        PanelHomeBudget form = open(PanelHomeEnum.PanelHomeBudget);
        choose("type", ModelBudgetPartType.getInstance().getString(PartType.EXPENDITURE));
        // From the first of this month to its last day: in a 31-day month, the 1st plus one month
        // is the 1st of the next month, and one day back gives the 31st.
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
        // The base natures are shown, and the first row is taken.
        choose("see.elements", ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_BASE));
        List<FollowNature> natures = rows();
        assertFalse(natures.isEmpty());
        JTable table = table();
        edt(() -> table.setRowSelectionInterval(0, 0));
        press("select");
        assertSame(form, current());
        // The name shown in the form is kept to compare with column 3 of the follow list.
        String nature = field(PanelCoreChoiceEntity.class, "nature").getjTextField().getText();
        assertFalse(nature.isEmpty());
        press("save");

        assertTrue(current() instanceof PanelHomeFollowBudget);
        List<FollowBudget> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(100, rows.get(0).getAmountBudget(), 0.001);
        // No expenditure is saved yet, so the real amount is 0.
        assertEquals(0, rows.get(0).getAmountReal(), 0.001);
        assertEquals(nature, table().getValueAt(0, 3));

        // an expenditure of today on the nature
        expenditure(tier("Market", PartType.EXPENDITURE), NatureFactory.getNatureService().get(natures.get(0).getId()),
                account("Current", BankAccountType.CURRENT, 500), 40, ExpenditurePaymentStateType.TO_SETTLE);
        // 40 spent on the chosen nature gives real 40 and gap 100 - 40 = 60.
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
        // The gap follows the new budget: 150 - 40 = 110.
        assertEquals(110, rows.get(0).getAmountGap(), 0.001);

        // a new budget has no nature until one is chosen: refused
        open(PanelHomeEnum.PanelHomeBudget);
        choose("type", ModelBudgetPartType.getInstance().getString(PartType.EXPENDITURE));
        type("amount", "80");
        press("save");
        // The form stays shown: open gives back the same panel instance, and saving without a
        // nature does not leave it.
        assertSame(form, current());
        assertEquals("", field(PanelCoreChoiceEntity.class, "nature").getjTextField().getText());
        assertFalse(field(PanelCoreChoiceEntity.class, "nature").getjLabelError().getText().isEmpty());
        open(PanelHomeEnum.PanelHomeFollowBudget);
        // Still one budget, since the refused one was not saved.
        assertEquals(1, rows().size());

        rowButton(0, "delete");
        press("yes");
        assertTrue(rows().isEmpty());
    }
}
