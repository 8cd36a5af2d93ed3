package com.galmelia.home;

import com.galmelia.core.entity.def.DurationType;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.bankreconciliation.BankReconciliationTools;
import com.galmelia.home.service.credit.CreditResult;
import com.galmelia.home.service.credit.ToolsCredit;
import com.galmelia.home.service.ncsanalyse.NcsAnalyseTools;
import com.galmelia.home.service.tools.CalculVatType;
import com.galmelia.home.service.tools.ToolsHomeServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The calculations the services and screens make.
 */
public class CalculationsTest {

    private static Vat vat(long id, double rate) {
        Vat vat = new Vat();
        vat.setId(id);
        vat.setRate(rate);
        return vat;
    }

    private static NcsAnalyse analyse(PartType partType, String entitled, double amount) {
        NcsAnalyse analyse = new NcsAnalyse();
        analyse.setPartType(partType);
        analyse.setEntitled(entitled);
        analyse.setAmount(amount);
        return analyse;
    }

    @Test
    public void vatSharesOfAnInvoice() {
        // amounts grouped by VAT (the same VAT sent twice is one key) and VAT type, then their share of the invoice
        Map<CalculVatType, Double> amounts = new HashMap<>();
        for (Object[] detail : new Object[][]{{vat(1, 20), VatType.EMPTY, 80d}, {vat(1, 20), VatType.EMPTY, 40d},
            {vat(2, 5.5), VatType.EMPTY, 60d}, {vat(1, 20), VatType.IMMO, 20d}}) {
            amounts.merge(new CalculVatType((VatType) detail[1], (Vat) detail[0]), (Double) detail[2], Double::sum);
        }
        assertEquals(3, amounts.size());
        Map<CalculVatType, Double> shares = ToolsHomeServer.getInstance().getListPourcentVat(amounts, 200);
        assertEquals(60, shares.get(new CalculVatType(VatType.EMPTY, vat(1, 20))), 1e-9);
        assertEquals(30, shares.get(new CalculVatType(VatType.EMPTY, vat(2, 5.5))), 1e-9);
        assertEquals(10, shares.get(new CalculVatType(VatType.IMMO, vat(1, 20))), 1e-9);
    }

    @Test
    public void creditPayments() throws Exception {
        // 12000 over one year at 3.6%: 12 payments of 1019.61, the last month 11 months after the first
        Calendar from = Calendar.getInstance();
        CreditResult result = ToolsCredit.getInstance().calculate(from.getTime(), 12000d, 1, DurationType.YEAR, 0d, 0d, 3.6, 0d);
        assertEquals(12, result.getNbPayment());
        assertEquals(1019.61, result.getPayment(), 0);
        assertEquals(12235.32, result.getTotalCredit(), 1e-9);
        assertEquals(3.6, result.getTeg(), 0);
        from.add(Calendar.MONTH, 11);
        assertEquals(from.getTime(), result.getDateTo());
        // an interest-free loan: the capital shared out in equal payments
        result = ToolsCredit.getInstance().calculate(from.getTime(), 1200d, 12, DurationType.MONTH, 0d, 0d, 0d, 0d);
        assertEquals(100, result.getPayment(), 0);
        assertEquals(1200, result.getTotalCredit(), 0);
    }

    @Test
    public void ncsAnalyseMergesIncomesAndExpenditures() {
        // by nature, an income and an expenditure of the same name make one balance; by subcategory they stay apart
        List<NcsAnalyse> analyses = Arrays.asList(analyse(PartType.INCOME, "Food", 100), analyse(PartType.EXPENDITURE, "Food", 30),
                analyse(PartType.EXPENDITURE, "Rent", 500));
        List<NcsAnalyse> byNature = NcsAnalyseTools.getInstance().processNcsAnalyses(analyses, NcsAnalyseType.NATURE);
        assertEquals(2, byNature.size());
        assertEquals(PartType.EMPTY, byNature.get(0).getPartType());
        assertEquals(70, byNature.get(0).getAmount(), 0);
        assertEquals(500, byNature.get(1).getAmount(), 0);
        List<NcsAnalyse> bySubCategory = NcsAnalyseTools.getInstance().processNcsAnalyses(
                Arrays.asList(analyse(PartType.INCOME, "Food", 100), analyse(PartType.EXPENDITURE, "Food", 30)), NcsAnalyseType.SUB_CATEGORY);
        assertEquals(2, bySubCategory.size());
    }

    @Test
    public void bankStatementLines() throws Exception {
        // a statement with a heading and one signed amount column: debits are settled, credits cashed
        File statement = File.createTempFile("statement", ".csv", Files.createDirectories(new File("target").toPath()).toFile());
        Files.write(statement.toPath(), Arrays.asList("Date;Label;Amount", "01/03/2024;CB MARKET;-25.50", "02/03/2024;SALARY;1500.00"), StandardCharsets.UTF_8);
        List<ElementBankReconciliation> elements = BankReconciliationTools.getInstance().getElementBankReconciliations(statement, 0, 1, 2, 2);
        assertEquals(2, elements.size());
        Date firstOfMarch = new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2024");
        assertEquals(firstOfMarch, elements.get(0).getDateAction());
        assertEquals("CB MARKET", elements.get(0).getEntitled());
        assertEquals(25.5, elements.get(0).getSettled(), 0);
        assertEquals(0, elements.get(0).getCashed(), 0);
        assertEquals(1500, elements.get(1).getCashed(), 0);

        // two-digit years are years of this century; a line shorter than the date column has no date
        Files.write(statement.toPath(), Arrays.asList("CB MARKET;-25.50;card;01/03/24", "FEE;-2.00;02/03/24"), StandardCharsets.UTF_8);
        elements = BankReconciliationTools.getInstance().getElementBankReconciliations(statement, 3, 0, 1, 1);
        assertEquals(firstOfMarch, elements.get(0).getDateAction());
        assertEquals(null, elements.get(1).getDateAction());
        assertEquals(2, elements.get(1).getSettled(), 0);
    }
}
