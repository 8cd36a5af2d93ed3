package com.galmelia.home.client.screens;

import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.bankaccount.BankAccountService;

import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The edition variants (galmelia.type): the follow lists of the expenditures, incomes, taxes and
 * categories show the columns of their edition, an expenditure's amounts in them.
 */
public class EditionTest extends HomeClientBase {

    @Test
    public void followListsShowTheColumnsOfTheirEdition() throws Throwable {
        String select = "jtable.select", action = "jtable.action";
        List<String> sarl = Arrays.asList("number.invoice", "amount.total.ht", "amount.total.ttc", action);
        List<String> ae = Arrays.asList("number.invoice", "amount", action);
        signIn();
        signedIn();
        addExpenditure(30);
        Properties config = config();
        String shipped = config.getProperty("galmelia.type");
        try {
            for (String edition : new String[]{"sarl-edition", "ae-edition"}) {
                config.setProperty("galmelia.type", edition);
                // the panels are made again at the sign-in, for the edition
                signIn();
                signedIn();
                List<String> amounts = edition.startsWith("sarl") ? sarl : ae;
                assertEquals(edition, columns(select, "date", "paid.to", "piece", amounts), headers(PanelHomeEnum.PanelHomeFollowExpenditure));
                // the amounts of the expenditure in the columns of the edition
                JTable table = table();
                List<String> row = waitFor(() -> table.getRowCount() == 0 ? null : cells(table));
                assertEquals(edition, Collections.nCopies(amounts.size() - 2, ToolsClient.getInstance().formatDoubleAmount(30d)),
                        row.subList(5, row.size() - 1));
                assertEquals(edition, columns(select, "date", "paid.by", "piece", amounts), headers(PanelHomeEnum.PanelHomeFollowIncome));
                assertEquals(edition, columns(select, "date", "paid.to", amounts), headers(PanelHomeEnum.PanelHomeFollowTaxe));
                if (edition.startsWith("sarl")) {
                    // the category list sorts and filters each accountant number column by the number it shows
                    assertEquals(columns(select, "n.accountant", "nature", "n.accountant"), headers(PanelHomeEnum.PanelHomeFollowCategory).subList(0, 4));
                    AbstractTable<?> model = (AbstractTable<?>) table().getModel();
                    assertEquals(FollowCategory.Attribute.N_ACCOUNTANT_NATURE, model.getColumnAttribute(1));
                    assertEquals(FollowCategory.Attribute.N_ACCOUNTANT, model.getColumnAttribute(3));
                }
            }
        } finally {
            config.setProperty("galmelia.type", shipped);
        }
        signIn();
        signedIn();
        assertEquals(columns(select, "date", "paid.to", Arrays.asList("amount", action)), headers(PanelHomeEnum.PanelHomeFollowExpenditure));
    }

    /** an expenditure of the amount to settle, through the services */
    private static void addExpenditure(double amount) throws Exception {
        Tier shop = tier("Grocer", PartType.EXPENDITURE);
        BankAccount account = new BankAccount();
        account.setNameBankAccount("Current");
        account.setBankAccountType(BankAccountType.CURRENT);
        account.setDateBalance(new Date());
        account.setBankingCoordinate(new BankingCoordinate());
        account.getBankingCoordinate().setTier(shop);
        account = added(service(BankAccountService.class).add(account));
        expenditure(shop, nature(PartType.EXPENDITURE), account, amount, ExpenditurePaymentStateType.TO_SETTLE);
    }

    /** the texts of the cells of the table (on the EDT) */
    private static List<String> cells(JTable table) {
        List<String> cells = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(String.valueOf(table.getValueAt(row, column)));
            }
        }
        return cells;
    }

    /** the texts of the keys, the last ones from the list */
    private static List<String> columns(Object... keys) {
        List<String> columns = new ArrayList<String>();
        for (Object key : keys) {
            for (Object k : key instanceof List ? (List<?>) key : Arrays.asList(key)) {
                columns.add(text((String) k));
            }
        }
        return columns;
    }

    /** the column titles of the follow list opened */
    private static List<String> headers(PanelHomeEnum panel) throws Exception {
        open(panel);
        JTable table = table();
        return onEdt(() -> {
            List<String> headers = new ArrayList<String>();
            for (int column = 0; column < table.getColumnCount(); column++) {
                headers.add(table.getColumnName(column));
            }
            return headers;
        });
    }
}
