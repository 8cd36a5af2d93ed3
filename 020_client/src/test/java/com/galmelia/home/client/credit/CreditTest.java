/*
 * Enters a monthly credit through its form and checks the payment and cost that the form computes.
 * It then opens the amortization plan and checks its lines against the annuity formula. Next it
 * returns to the same form by the back button and saves the credit. Last it changes the capital
 * from the follow list and deletes the credit. One sign-in serves the whole class.
 */
package com.galmelia.home.client.credit;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.credit.credit.PanelHomeCredit;
import com.galmelia.home.client.credit.credit.follow.list.PanelHomeFollowAmortizationPlan;
import com.galmelia.home.client.credit.credit.follow.list.PanelHomeFollowCredit;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.entity.credit.FollowCredit;

import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A credit through its form and its follow list, with its amortization plan.
 */
public class CreditTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        // Signing in once per class keeps the session for every test method of the class.
        signIn();
    }

    @Test
    public void creditAndItsAmortizationPlan() throws Throwable {
        open(PanelHomeEnum.PanelHomeFollowCredit);
        // The credit follow list must start empty, as the single-row checks below assume.
        assertTrue(rows().isEmpty());

        PanelHomeCredit form = open(PanelHomeEnum.PanelHomeCredit);
        type("object", "Car loan");
        choose("duration.type", ModelDurationType.getInstance().getString(DurationType.MONTH));
        PanelCoreChoiceSpinner duration = field(PanelCoreChoiceSpinner.class, "duration");
        PanelCoreChoicePeriod from = field(PanelCoreChoicePeriod.class, "from");
        // The duration spinner and the start date take no typed text, so they are set directly on
        // the event dispatch thread.
        edt(() -> {
            duration.getJSpinner().setValue(12);
            from.setDate(new Date());
        });
        type("capital", "12000");
        type("interests", "3.6");
        // 12000 over 12 months at 0.3% a month
        double payment = 12000 * 0.003 / (1 - Math.pow(1.003, -12));
        // With 3.6 a year, i = 0.003 a month and payment = 36 / (1 - 1.003^-12), about 1019.6. The
        // cost checked next is twelve such payments, about 12235.
        assertEquals(payment, number("payment"), 0.01);
        assertEquals(12 * payment, number("cost"), 0.1);

        press("amortization.plan");
        assertTrue(current() instanceof PanelHomeFollowAmortizationPlan);
        List<FollowAmortizationPlan> plan = rows();
        assertEquals(12, plan.size());
        double capital = 0;
        // The capital parts of the twelve lines must add back up to the 12000 borrowed.
        for (FollowAmortizationPlan line : plan) {
            capital += line.getCapital();
        }
        assertEquals(12000, capital, 0.01);
        assertEquals(payment, plan.get(0).getTotal(), 0.01);
        // The first month's interest is 12000 × 0.003 = 36, so its capital part is about 983.6 and
        // about 11016.4 remains.
        assertEquals(36, plan.get(0).getInterest(), 0.01);
        assertEquals(12000 - plan.get(0).getCapital(), plan.get(0).getRemains(), 0.01);
        assertEquals(0, plan.get(11).getRemains(), 0.01);

        // back to the credit, as it was left
        String back = text("back");
        // The back button is found by its tooltip in the main frame, on the event dispatch thread.
        // The click must return to the very same form instance, with its fields as they were left.
        click(onEdt(() -> find(PanelCoreFactory.getInstance().getFrameCoreSwing(), AbstractButton.class, b -> back.equals(b.getToolTipText()))));
        assertSame(form, current());
        assertEquals("Car loan", field(PanelCoreChoiceTextField.class, "object").getjTextField().getText());
        press("save");
        assertTrue(current() instanceof PanelHomeFollowCredit);
        List<FollowCredit> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Car loan", rows.get(0).getCreditObject());
        // The follow row's amount is the capital typed, 12000.
        assertEquals(12000, rows.get(0).getAmount(), 0.001);
        assertEquals(12, rows.get(0).getDuration());

        rowButton(0, "set");
        // The row's set button reopens the same form panel, showing the saved credit's payment
        // again.
        assertSame(form, current());
        assertEquals(payment, number("payment"), 0.01);
        type("capital", "6000");
        press("save");
        assertEquals(6000, ((FollowCredit) rows().get(0)).getAmount(), 0.001);

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
    }

    private static double number(String key) throws Exception {
        String text = field(PanelCoreChoiceTextField.class, key).getjTextField().getText();
        // The field shows the number as text; ToolsCommon converts it back to a Double for
        // comparison with a tolerance.
        return ToolsCommon.getInstance().convertToNumber(text, Double.class).doubleValue();
    }
}
