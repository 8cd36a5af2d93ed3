/*
 * Checks two rules the screens rest on, in a session signed in once for the class. A contact saved
 * with its required last name empty keeps the form open, marks only that field and adds no row.
 * Typing in the contact filter narrows the follow list, and clearing the filter brings every row
 * back.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.home.client.contact.PanelHomeContact;
import com.galmelia.home.client.contact.follow.list.PanelHomeFollowContact;
import com.galmelia.home.entity.contact.FollowContact;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The rules the screens rest on: a required field left empty, the filters of a follow list.
 */
public class RulesTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
    }

    @Test
    public void emptyRequiredFieldShowsItsErrorAndNothingIsSaved() throws Throwable {
        open(PanelHomeEnum.PanelHomeFollowContact);
        // The count is taken first, so the check holds whatever contacts already exist.
        int contacts = rows().size();
        PanelHomeContact form = open(PanelHomeEnum.PanelHomeContact);
        type("first.name", "Alex");
        press("save");
        // The very same form instance must still be current, showing that the refused save did not
        // move to the follow list.
        assertSame(form, current());
        assertFalse(field(PanelCoreChoiceTextField.class, "last.name").getjLabelError().getText().isEmpty());
        // The filled first name must keep an empty error text, so only the missing field is
        // marked.
        assertEquals("", field(PanelCoreChoiceTextField.class, "first.name").getjLabelError().getText());
        open(PanelHomeEnum.PanelHomeFollowContact);
        assertEquals(contacts, rows().size());
    }

    @Test
    public void filterNarrowsTheFollowList() throws Throwable {
        addContact("Durand", "Alex");
        addContact("Martin", "Sam");
        // Exactly two rows assumes the list holds only the two contacts added just above.
        assertEquals(2, rows().size());
        // "Mart" matches Martin and not Durand, leaving a single row.
        type("contact", "Mart");
        List<FollowContact> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Martin", rows.get(0).getLastName());
        type("contact", "");
        assertEquals(2, rows().size());
    }

    private static void addContact(String lastName, String firstName) throws Exception {
        open(PanelHomeEnum.PanelHomeContact);
        type("last.name", lastName);
        type("first.name", firstName);
        press("save");
        // A successful save moves to the contact follow list, so this confirms each contact was
        // stored.
        assertTrue(current() instanceof PanelHomeFollowContact);
    }
}
