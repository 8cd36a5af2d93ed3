/*
 * Walks the shopping-list screens as the signed-in user. An item is entered and renamed, then put
 * with a price into a shopping list filed under a subcategory. The list's element is changed to
 * three bottles, and the list is activated so that a ticket appears and opens an expenditure of
 * its amount. A second test makes a trial account and checks both the disabled menu button and the
 * server's refusal. Rows are found through row, by the leading text of the lines shown.
 */
package com.galmelia.home.client.shoppinglist;

import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure1;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.model.ModelAccessModeTypeSimple;
import com.galmelia.home.entity.model.AccessModeType;

import java.awt.Container;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.galmelia.home.client.base.BaseDataTest.shown;
import static org.junit.Assert.*;

/**
 * Items, shopping lists and tickets, from the shopping-list menu.
 */
public class ShoppingListTest extends HomeClientBase {

    /**
     * The default user is signed in once for both tests; the trial test signs it back in when it
     * is done.
     */
    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
    }

    @Test
    public void itemShoppingListAndItsTicket() throws Throwable {
        // the item: the menu's add button of the items opens its form
        open(PanelHomeEnum.PanelHomeShoppingListMenu);
        open(PanelHomeEnum.PanelHomeItem);
        type("item", "Milk");
        type("brand", "Farm");
        press("save");
        seeEntered();
        rowButton(row("Milk / Farm / "), "set");
        type("brand", "Dairy");
        press("save");
        seeEntered();
        // After the brand change, the old line is gone and the new one is listed.
        assertEquals(-1, row("Milk / Farm / "));
        assertTrue(row("Milk / Dairy / ") >= 0);

        // the shopping list: its subcategory, then its item chosen in their lists, and a price
        open(PanelHomeEnum.PanelHomeShoppingListMenu);
        press("add");
        press("sub.category");
        // Base elements are listed so that the subcategory can be found by its full path.
        choose("see.elements", ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_BASE));
        selectRow(shown().indexOf("Housing / Energy / Water"));
        press("item");
        seeEntered();
        selectRow(row("Milk / Dairy / "));
        assertEquals("Milk Dairy", field(PanelCoreChoiceEntity.class, "item").getjTextField().getText());
        type("price", "2.50");
        press("add");
        assertEquals(1, shown().size());
        // The single element line holds the item, the subcategory, an empty field, quantity 1 and
        // the unit price.
        assertTrue(shown().get(0).startsWith("Milk Dairy / Water /  / 1 / 2.50 € / "));
        press("save");
        // Once saved, the list's total is that single price.
        assertTrue(shown().get(0).endsWith(" / 2.50 €"));

        // opened, its element changed: 3 bottles
        rowButton(0, "set");
        // The first set opens the list and the second opens its first element.
        rowButton(0, "set");
        type("price", "2");
        JSpinner nb = field(PanelCoreChoiceSpinner.class, "nb").getJSpinner();
        // The spinner's value is set on the EDT, like any change to a Swing component.
        edt(() -> nb.setValue(3));
        press("update");
        press("save");
        // 2 × 3 bottles = 6.00 €.
        assertTrue(shown().get(0).endsWith(" / 6.00 €"));

        // bought: the list activated becomes a ticket, turned into an expenditure of its amount
        JTable lists = table();
        // Column 4 is the activation check box; reopening the list confirms the value was kept.
        edt(() -> lists.setValueAt(Boolean.TRUE, 0, 4));
        open(PanelHomeEnum.PanelHomeFollowShoppingList);
        assertEquals(Boolean.TRUE, table().getValueAt(0, 4));
        open(PanelHomeEnum.PanelHomeFollowTicket);
        assertEquals(1, shown().size());
        assertTrue(shown().get(0).contains(" / 6.00 € / "));
        JTable tickets = table();
        // editCellAt returns true when the last column is editable, and its editor then holds the
        // button that is clicked; otherwise null is passed to click.
        click(onEdt(() -> tickets.editCellAt(0, tickets.getColumnCount() - 1)
                ? find((Container) tickets.getEditorComponent(), AbstractButton.class, b -> true) : null));
        assertTrue(current() instanceof PanelHomeExpenditure1);
        // The expenditure form is filled with the ticket's 6.
        assertEquals("6", field(PanelCoreChoiceTextField.class, "amount").getjTextField().getText());

        // deleted, with its ticket; then the item
        open(PanelHomeEnum.PanelHomeFollowShoppingList);
        rowButton(0, "delete");
        press("yes");
        assertTrue(shown().isEmpty());
        open(PanelHomeEnum.PanelHomeFollowTicket);
        assertTrue(shown().isEmpty());
        open(PanelHomeEnum.PanelHomeFollowItem);
        seeEntered();
        rowButton(row("Milk / Dairy / "), "delete");
        answer("yes");
        assertEquals(-1, row("Milk / Dairy / "));
    }

    @Test
    public void trialAccountMayNotKeepShoppingLists() throws Throwable {
        // The account ends ten days from now, counted in milliseconds; the long suffix keeps the
        // product in long arithmetic.
        createAccount("trial@galmelia.test", new Date(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L));
        try {
            assertFalse(signIn("trial@galmelia.test", PASSWORD).isExpired());
            // the menu's button is disabled and the server refuses the lists
            String shopping = text("card.shopping");
            assertFalse(find(current(), AbstractButton.class, b -> shopping.equals(b.getText())).isEnabled());
            open(PanelHomeEnum.PanelHomeFollowShoppingList);
            // The list still opens, but the server's refusal shows as the error.get message and no
            // line is listed.
            assertTrue(messages().contains(MessageFactory.getMessageService().getBundleError("error.get")));
            assertTrue(shown().isEmpty());
        } finally {
            // Signing the default user back in keeps the next test from running as the trial
            // account.
            signIn();
        }
    }

    /** Shows in the item list the items the user entered (by default: those he uses). */
    private static void seeEntered() throws Exception {
        choose("see.elements", ModelAccessModeTypeSimple.getInstance().getString(AccessModeType.ELEMENT_ENTER));
    }

    /** @return the index of the first row shown starting with the text, -1 when none */
    private static int row(String start) throws Exception {
        // Counts in step with the lines shown, so the index matches the row used by rowButton and
        // selectRow.
        int row = 0;
        for (String text : shown()) {
            if (text.startsWith(start)) {
                return row;
            }
            row++;
        }
        return -1;
    }
}
