/*
 * Drives the contact screens through the Swing client as a user would, then checks the results
 * both on screen and through the contact follow service. The first test enters, changes and
 * deletes one contact. It checks the follow list row, the form filled again from that row, and
 * that the stored contact is updated, not duplicated. The second test gives a contact a tier and
 * checks that the tier's city is copied. It then filters the follow list by that tier and deletes
 * checked rows together.
 */
package com.galmelia.home.client.contact;

import com.galmelia.core.client.panelutil.PanelCoreChoice;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.contact.follow.list.PanelHomeFollowContact;
import com.galmelia.home.client.service.contact.ContactFactory;
import com.galmelia.home.client.tier.TierTest;
import com.galmelia.home.client.tier.tier.follow.list.PanelHomeFollowTier;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;
import com.galmelia.home.entity.model.PartType;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The contacts: the form and the follow list, from the tier menu.
 */
public class ContactTest extends HomeClientBase {

    @Test
    public void contactIsEnteredListedChangedAndDeleted() throws Throwable {
        signIn();
        open(PanelHomeEnum.PanelHomeTierMenu);
        open(PanelHomeEnum.PanelHomeContact);
        type("last.name", "Durand");
        type("first.name", "Alex");
        type("city", "Lyon");
        type("email", "alex@durand.test");
        // Saving leaves the form for the contact follow list; the one-row check below needs the
        // list to start empty.
        press("save");
        assertTrue(current() instanceof PanelHomeFollowContact);
        List<FollowContact> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Alex", rows.get(0).getFirstName());
        // Column 7 of the follow table holds the city.
        assertEquals("Lyon", table().getValueAt(0, 7));
        // The full contact is loaded from the row through the follow service, to check the last
        // name and email kept in its address.
        Contact contact = (Contact) ContactFactory.getFollowContactService().get(rows.get(0));
        assertEquals("Durand", contact.getLastName());
        assertEquals("alex@durand.test", contact.getAddress().getCoordinate().getEmail());

        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeContact);
        assertEquals("Durand", field(PanelCoreChoiceTextField.class, "last.name").getjTextField().getText());
        assertEquals("Lyon", field(PanelCoreChoiceTextField.class, "city").getjTextField().getText());
        type("city", "Nantes");
        press("save");
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Nantes", rows.get(0).getCity());
        // The same id as the contact first loaded proves that saving the changed form updated it
        // rather than adding a second contact.
        assertEquals(contact.getId(), rows.get(0).getId());

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
        // rows still holds the list read before the delete, so its first row names the deleted
        // contact, which the service must no longer return.
        assertNull(ContactFactory.getFollowContactService().get(rows.get(0)));
    }

    @Test
    public void contactOfATierTakesItsAddressAndIsFoundByItsTier() throws Throwable {
        signIn();
        TierTest.addTier("Garage Dupont", PartType.EXPENDITURE, "Metz");
        open(PanelHomeEnum.PanelHomeContact);
        type("last.name", "Other");
        type("first.name", "Sam");
        // A first contact without a tier, so that the tier filter further on has a row to leave
        // out.
        press("save");
        open(PanelHomeEnum.PanelHomeContact);
        // Choosing the tier fills the tier field with its name and the city field with the tier's
        // city, Metz.
        chooseTier(field(PanelCoreChoiceEntity.class, "tier"));
        assertEquals("Garage Dupont", field(PanelCoreChoiceEntity.class, "tier").getjTextField().getText());
        assertEquals("Metz", field(PanelCoreChoiceTextField.class, "city").getjTextField().getText());
        type("last.name", "Dupont");
        type("first.name", "Jean");
        press("save");
        assertEquals(2, rows().size());

        // the tier filter of the follow list
        PanelCoreFilterEntity tierFilter = field(PanelCoreFilterEntity.class, "tier");
        chooseTier(tierFilter);
        List<FollowContact> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Dupont", rows.get(0).getLastName());
        // Column 4 shows the tier's name followed by its city.
        assertEquals("Garage Dupont Metz", table().getValueAt(0, 4));

        // the rows checked are deleted together
        click(tierFilter.getjButtonReset());
        check(0);
        check(1);
        press("delete");
        answer("yes");
        assertTrue(rows().isEmpty());
    }

    /** Clicks the title of the field, then chooses the first tier of the tier follow list shown. */
    private static void chooseTier(PanelCoreChoice field) throws Exception {
        click(field.getjButtonTitle());
        assertTrue(current() instanceof PanelHomeFollowTier);
        // The first row is taken, so the caller relies on the wanted tier being listed first.
        TierTest.selectFirstRow();
    }
}
