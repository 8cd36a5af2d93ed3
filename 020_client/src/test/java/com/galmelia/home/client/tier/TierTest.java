/*
 * Drives the tier, employe and banking coordinate screens. In each of the first three tests, a
 * record is entered in its form, found in the follow list, reopened and changed, then deleted
 * after a confirmation. Stored entities are checked through the follow services. The last test
 * signs in as a new trial account and expects reads and saves of banking coordinates to be
 * refused. It then signs the default user back in. addTier and selectFirstRow are public so other
 * test classes can reuse them.
 */
package com.galmelia.home.client.tier;

import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.employe.PanelHomeEmploye;
import com.galmelia.home.client.employe.follow.list.PanelHomeFollowEmploye;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.tier.bankingcoordinate.PanelHomeBankingCoordinate;
import com.galmelia.home.client.tier.bankingcoordinate.follow.list.PanelHomeFollowBankingCoordinate;
import com.galmelia.home.client.tier.tier.PanelHomeTier;
import com.galmelia.home.client.tier.tier.follow.list.PanelHomeFollowTier;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The tiers, the employes and the banking coordinates, from the tier menu.
 */
public class TierTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        // Nothing is seeded here: each test enters the tiers it needs.
        signIn();
    }

    @Test
    public void tierIsEnteredListedChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeTierMenu);
        addTier("Boulangerie Paul", PartType.EXPENDITURE, "Lille");
        // Typing in the tier filter narrows the list so that the new tier is its one row.
        type("tier", "Boulangerie");
        List<FollowTier> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Boulangerie Paul", rows.get(0).getTierName());
        // Column 6 of the table is expected to hold the city.
        assertEquals("Lille", table().getValueAt(0, 6));
        // The full tier is read to check the part type chosen in the form.
        Tier tier = TierFactory.getFollowTierService().get(rows.get(0));
        assertEquals(PartType.EXPENDITURE, tier.getPartType());

        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeTier);
        assertEquals("Boulangerie Paul", field(PanelCoreChoiceTextField.class, "tier").getjTextField().getText());
        type("city", "Arras");
        press("save");
        type("tier", "Boulangerie");
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Arras", rows.get(0).getCity());
        // The id is the same as before the change, so the save updated the tier and did not add a
        // second one.
        assertEquals(tier.getId(), rows.get(0).getId());

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
        // rows still holds the list read before the delete, so its first row points to the deleted
        // tier, for which the service now gives null.
        assertNull(TierFactory.getFollowTierService().get(rows.get(0)));
    }

    @Test
    public void employeIsEnteredListedChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeEmploye);
        // The form sets no part type; the stored tier is expected to be marked as employe, with
        // "Lea" and "Petit" joined as "Lea Petit".
        type("last.name", "Petit");
        type("first.name", "Lea");
        type("post", "Nanny");
        press("save");
        assertTrue(current() instanceof PanelHomeFollowEmploye);
        List<FollowTier> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Petit", rows.get(0).getLastName());
        // Column 4 of the employe list is expected to hold the post.
        assertEquals("Nanny", table().getValueAt(0, 4));
        Tier employe = TierFactory.getFollowTierService().get(rows.get(0));
        assertTrue(employe.isEmploye());
        assertEquals("Lea Petit", employe.getTierName());

        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeEmploye);
        assertEquals("Lea", field(PanelCoreChoiceTextField.class, "first.name").getjTextField().getText());
        type("post", "Cook");
        press("save");
        assertEquals("Cook", ((FollowTier) rows().get(0)).getPost());

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
    }

    @Test
    public void bankingCoordinateIsEnteredListedChangedAndDeleted() throws Throwable {
        // The tier is entered through its own form first so that it exists to be picked below.
        addTier("Plombier Leroy", PartType.EXPENDITURE, "Douai");
        open(PanelHomeEnum.PanelHomeBankingCoordinate);
        // the tier is chosen in the tier follow list
        click(field(PanelCoreChoiceEntity.class, "tier").getjButtonTitle());
        assertTrue(current() instanceof PanelHomeFollowTier);
        // Filtering on Leroy leaves the new tier as the first row, which selectFirstRow picks and
        // sends back to the form.
        type("tier", "Leroy");
        selectFirstRow();
        assertTrue(current() instanceof PanelHomeBankingCoordinate);
        assertEquals("Plombier Leroy", field(PanelCoreChoiceEntity.class, "tier").getjTextField().getText());
        type("bank", "Banque Nord");
        type("bank.code", "30004");
        type("branch.code", "1234");
        type("number.account", "0001234567");
        type("key.rib", "42");
        // the IBAN is FR, its check digits, the codes, the number and the key
        assertEquals("FR77300041234000123456742", field(PanelCoreChoiceTextField.class, "iban").getjTextField().getText());
        press("save");
        assertTrue(current() instanceof PanelHomeFollowBankingCoordinate);
        List<FollowBankingCoordinate> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Banque Nord", rows.get(0).getBankName());
        // Column 3 of the list is expected to hold the bank code.
        assertEquals("30004", table().getValueAt(0, 3));
        BankingCoordinate coordinate = BankingCoordinateFactory.getFollowBankingCoordinateService().get(rows.get(0));
        assertEquals("Plombier Leroy", coordinate.getTier().getTierName());

        rowButton(0, "set");
        assertEquals("Banque Nord", field(PanelCoreChoiceTextField.class, "bank").getjTextField().getText());
        // Only the BIC is added; the list still has one row, now carrying it.
        type("bic", "BNORFRPP");
        press("save");
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("BNORFRPP", rows.get(0).getBic());

        // confirmed in the message panel
        rowButton(0, "delete");
        press("yes");
        assertTrue(rows().isEmpty());
    }

    @Test
    public void bankingCoordinatesAreRefusedToATrialAccount() throws Throwable {
        // The trial ends 10 * 24 * 3600 * 1000L = 864,000,000 ms, ten days, from now, so the
        // account is not expired at sign in; the long last factor makes the product long.
        createAccount("trial@galmelia.test", new Date(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L));
        try {
            assertFalse(signIn("trial@galmelia.test", PASSWORD).isExpired());
            // the services are refused while the account is not bought: nothing read, nothing saved
            open(PanelHomeEnum.PanelHomeFollowBankingCoordinate);
            assertTrue(messages().contains(MessageFactory.getMessageService().getBundleError("error.get")));
            assertTrue(rows().isEmpty());
            PanelHomeBankingCoordinate form = open(PanelHomeEnum.PanelHomeBankingCoordinate);
            type("bank", "Banque Sud");
            press("save");
            assertTrue(messages().contains(MessageFactory.getMessageService().getBundleError("error.save")));
            // The form stays current after the refused save, while a save that succeeds moves to
            // the follow list.
            assertSame(form, current());
        } finally {
            // Signs the default user back in whether or not the assertions failed, so the other
            // tests run as that user.
            signIn();
        }
    }

    /** Enters a tier in its form, which then shows the tier follow list (also for the banks of the bank accounts). */
    public static void addTier(String name, PartType partType, String city) throws Exception {
        // Opens the form each time; the part type is chosen by its shown text from ModelPartType.
        open(PanelHomeEnum.PanelHomeTier);
        type("tier", name);
        choose("type.tiers", ModelPartType.getInstance().getString(partType));
        type("city", city);
        press("save");
        // Callers continue from the tier follow list a successful save moves to.
        assertTrue(current() instanceof PanelHomeFollowTier);
    }

    /** In the follow list opened in select mode, chooses the first row (also for the contacts and the bank accounts). */
    public static void selectFirstRow() throws Exception {
        JTable table = table();
        // JTable.setRowSelectionInterval throws IllegalArgumentException on an empty table, so at
        // least one row must be shown. The change goes through edt because Swing components are
        // meant to be changed on the event dispatch thread.
        edt(() -> table.setRowSelectionInterval(0, 0));
        press("select");
    }
}
