/*
 * Drives the screens for themes, natures, categories and subcategories, first as the ordinary user
 * and then as the manager, through typed fields, follow lists and the message panel's links. A
 * category points at a nature and a subcategory at a category, each chosen by opening the parent's
 * follow list from the form. The lists show each element as its chain of labels joined with " / ",
 * so assertions look rows up by that text. The manager's natures reach users as base elements
 * whose edit and delete buttons are disabled. Tests switch logins, so the setup signs the user
 * back in before each test.
 */
package com.galmelia.home.client.base;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.entity.info.Info;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.profile.PanelHomeProfile;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Themes, natures, categories and subcategories: the user's screens and the manager's.
 */
public class BaseDataTest extends HomeClientBase {

    /** Each test starts signed in as the user (some sign in as the manager). */
    @Before
    public void signInTheUser() throws Throwable {
        // A new sign-in is skipped when the user is already current; after a test that ended as
        // the manager, the login differs and the user is signed in again.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if (info == null || !LOGIN.equals(info.getUser().getLogin())) {
            signIn();
        }
    }

    @Test
    public void themeIsEnteredChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeTheme);
        type("theme", "Holidays");
        press("save");
        // The row index comes from the shown texts, so the test does not depend on where the new
        // theme sorts.
        rowButton(shown().indexOf("Holidays"), "set");
        assertEquals("Holidays", field(PanelCoreChoiceTextField.class, "theme").getjTextField().getText());
        // Saving from the edit form renames the theme rather than adding a second one, so Holidays
        // disappears.
        type("theme", "Trips");
        press("save");
        assertFalse(shown().contains("Holidays"));
        rowButton(shown().indexOf("Trips"), "delete");
        answer("yes");
        assertFalse(shown().contains("Trips"));
    }

    @Test
    public void natureCategoryAndSubCategoryAreEnteredChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeNature);
        type("nature", "Pets");
        choose("type", ModelPartType.getInstance().getString(PartType.EXPENDITURE));
        press("save");
        // by default the list shows the natures in use only
        assertFalse(shown().contains("Pets"));
        seeEntered();
        assertTrue(shown().contains("Pets"));

        // a category needs its nature, chosen in the nature list
        open(PanelHomeEnum.PanelHomeCategory);
        type("category", "Vet");
        press("save");
        // Saving without a nature leaves a message in the nature field's error label.
        assertFalse(field(PanelCoreChoiceEntity.class, "nature").getjLabelError().getText().isEmpty());
        press("nature");
        seeEntered();
        // Selecting a row in the opened list fills the category form's nature field and returns to
        // the form.
        selectRow(shown().indexOf("Pets"));
        assertEquals("Pets", field(PanelCoreChoiceEntity.class, "nature").getjTextField().getText());
        press("save");
        seeEntered();
        // The category row shows its nature and then itself, e.g. Pets / Vet.
        assertTrue(shown().contains("Pets / Vet"));

        // the subcategory's category is chosen in the category list
        open(PanelHomeEnum.PanelHomeSubCategory);
        press("category");
        seeEntered();
        selectRow(shown().indexOf("Pets / Vet"));
        type("sub.category", "Vaccines");
        press("save");
        seeEntered();
        rowButton(shown().indexOf("Pets / Vet / Vaccines"), "set");
        // The edit form shows only the category's own label, not the whole chain.
        assertEquals("Vet", field(PanelCoreChoiceEntity.class, "category").getjTextField().getText());
        type("sub.category", "Vaccine");
        press("save");
        seeEntered();
        // Exactly one row remains, under its new label.
        assertEquals(Arrays.asList("Pets / Vet / Vaccine"), shown());
        rowButton(0, "delete");
        answer("yes");
        assertTrue(shown().isEmpty());
    }

    @Test
    public void managerEntersBaseNaturesCategoriesSubCategoriesAndItems() throws Throwable {
        assertNotNull(signIn("manager", "CHANGE_ME"));
        press("natures");
        // Link 2 opens the manager's form for the list just pressed; items use link 3.
        link(2);
        // One label is typed per language, and the form keeps both.
        labels("Jardin", "Garden");
        choose("type", ModelPartType.getInstance().getString(PartType.EXPENDITURE));
        press("save");
        seeAll();
        rowButton(shown().indexOf("Garden"), "set");
        assertEquals("Jardin", field(PanelCoreChoiceTextField.class, "entitled").getjTextField().getText());
        choose("language", "en");
        // Switching the language swaps the label shown for the one saved in that language.
        assertEquals("Garden", field(PanelCoreChoiceTextField.class, "entitled").getjTextField().getText());
        type("entitled", "Gardens");
        press("save");
        seeAll();
        // Renamed to Gardens, so the old label is gone and the category step must look for
        // Gardens.
        assertFalse(shown().contains("Garden"));

        link(1);
        press("categories");
        link(2);
        press("nature");
        seeAll();
        selectRow(shown().indexOf("Gardens"));
        labels("Plantes", "Plants");
        press("save");
        seeAll();
        assertTrue(shown().contains("Gardens / Plants"));

        link(1);
        press("sub.categories");
        link(2);
        press("category");
        seeAll();
        selectRow(shown().indexOf("Gardens / Plants"));
        labels("Graines", "Seeds");
        press("save");
        seeAll();
        assertTrue(shown().contains("Gardens / Plants / Seeds"));

        link(1);
        press("items");
        link(3);
        type("item", "Tomato seeds");
        type("brand", "Acme");
        press("save");
        seeAll();
        // Only the start is checked, because the row joins more text columns after the item and
        // brand.
        assertTrue(shown().get(0).startsWith("Tomato seeds / Acme / "));

        // to the users, the manager's natures are base elements, which they may not change
        signIn();
        // Back as the user, the manager's natures appear under the base-elements filter.
        open(PanelHomeEnum.PanelHomeFollowNature);
        choose("see.elements", ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_BASE));
        int row = shown().indexOf("Gardens");
        assertFalse(enabled(row, "set"));
        assertFalse(enabled(row, "delete"));

        // the manager deletes them
        signIn("manager", "CHANGE_ME");
        press("items");
        seeAll();
        rowButton(0, "delete");
        answer("yes");
        assertTrue(shown().isEmpty());
        // Each entry gives the list's button, the field typed to filter it and the label to find;
        // the order runs subcategories, categories, natures, removing the chain from its innermost
        // element outward after the items deleted above.
        for (String[] list : new String[][] {{"sub.categories", "sub.category", "Seeds"},
                {"categories", "category", "Plants"}, {"natures", "nature", "Gardens"}}) {
            link(1);
            press(list[0]);
            seeAll();
            // Typing the label narrows the list to the one row made above, which is asserted
            // before deleting it.
            type(list[1], list[2]);
            assertEquals(1, shown().size());
            rowButton(0, "delete");
            answer("yes");
            assertTrue(shown().isEmpty());
        }
    }

    @Test
    public void managerOpensTheUsersProfiles() throws Throwable {
        open(PanelHomeEnum.PanelHomeProfile);
        type("last.name", "Durand");
        type("first.name", "Alex");
        press("save");
        signIn("manager", "CHANGE_ME");
        // the menu shows its button in development mode only
        open(PanelHomeEnum.PanelHomeManagerFollowProfile);
        // The profile the user saved before the login change is the first row, last name then
        // first name.
        assertTrue(shown().get(0).startsWith("Durand / Alex"));
        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeProfile);
        assertEquals("Durand", field(PanelCoreChoiceTextField.class, "last.name").getjTextField().getText());
    }

    /** Types the French label then the English one in the manager's form. */
    private static void labels(String french, String english) throws Exception {
        choose("language", "fr");
        type("entitled", french);
        choose("language", "en");
        type("entitled", english);
    }

    /** Presses the link of the message panel: 1 the menu, 2 (3 for items) the manager's form of the list shown. */
    private static void link(int link) throws Exception {
        PanelCoreMessage message = PanelCoreFactory.getInstance().getPanelMessage();
        // Any number other than 1 or 2 presses the third link.
        click(link == 1 ? message.getjButtonLink1() : link == 2 ? message.getjButtonLink2() : message.getjButtonLink3());
    }

    /** @return whether the button of the row's editor cell whose tool tip is the text of the key is enabled */
    private static boolean enabled(int row, String key) throws Exception {
        JTable table = table();
        return onEdt(() -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                // The first column whose editor is a panel editor cell is put in edit mode so its
                // buttons exist; when editCellAt returns false, that column is passed over.
                if (table.getCellEditor(row, column) instanceof AbstractPanelEditorCell && table.editCellAt(row, column)) {
                    // The row's buttons are told apart by tool tip, matched against the key's
                    // translated text.
                    return find((Container) table.getEditorComponent(), AbstractButton.class, b -> text(key).equals(b.getToolTipText())).isEnabled();
                }
            }
            // Reached when no column could be edited, which fails the test.
            throw new AssertionError("no editor cell");
        });
    }

    /** Shows in the manager's follow list every element (by default: those he uses). */
    private static void seeAll() throws Exception {
        choose("see.elements", "");
    }

    /** Shows in the follow list the elements the user entered (by default: those he uses). */
    private static void seeEntered() throws Exception {
        choose("see.elements", ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_ENTER));
    }

    /** @return the texts of the rows of the list shown, their columns between the check box and the buttons joined */
    public static List<String> shown() throws Exception {
        TableModel model = table().getModel();
        return onEdt(() -> {
            List<String> rows = new ArrayList<String>();
            for (int row = 0; row < model.getRowCount(); row++) {
                StringBuilder text = new StringBuilder();
                // Column 0 is the check box and the last column holds the buttons, so only columns
                // 1 to count minus 2 are read; non-string cells are skipped and strings are joined
                // with " / ", e.g. Pets and Vet give Pets / Vet.
                for (int column = 1; column < model.getColumnCount() - 1; column++) {
                    Object value = model.getValueAt(row, column);
                    if (value instanceof String) {
                        text.append(text.length() > 0 ? " / " : "").append(value);
                    }
                }
                rows.add(text.toString());
            }
            return rows;
        });
    }
}
