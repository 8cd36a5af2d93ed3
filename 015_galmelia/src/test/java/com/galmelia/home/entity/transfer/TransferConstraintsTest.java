/*
 * Tests the Bean Validation constraints on Transfer: a fresh transfer must fail on exactly six
 * properties, and filling them in must clear every violation.
 */
package com.galmelia.home.entity.transfer;

import static org.junit.Assert.assertEquals;

import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.repetition.Repetition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class TransferConstraintsTest {

    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * validate returns an unordered set, so the property paths are sorted to compare with a fixed
     * list.
     */
    private List<String> invalid(Transfer transfer) {
        List<String> properties = new ArrayList<String>();
        for (ConstraintViolation<Transfer> violation : validator.validate(transfer)) {
            properties.add(violation.getPropertyPath().toString());
        }
        Collections.sort(properties);
        return properties;
    }

    @Test
    public void transferNeedsAccountsDatesAndAPositiveAmount() {
        // what the transfer screen maps to error.amount, error.bank.account.*, error.date.*, error.nb.repetition
        Transfer transfer = new Transfer();
        Repetition repetition = new Repetition();
        // 25 fails while 24 passes, and the path "repetition.nbRepetition" shows that validation
        // reaches into the nested Repetition.
        repetition.setNbRepetition(25);
        transfer.setRepetition(repetition);
        assertEquals(List.of("amount", "bankAccountCreditor", "bankAccountDebtor", "dateCredit", "dateDebit",
                "repetition.nbRepetition"), invalid(transfer));

        BankAccount bankAccount = new BankAccount();
        bankAccount.setNameBankAccount("Account");
        bankAccount.setDateBalance(new Date());
        transfer.setBankAccountDebtor(bankAccount);
        // Using the same account for both sides raises no violation.
        transfer.setBankAccountCreditor(bankAccount);
        transfer.setDateDebit(new Date());
        transfer.setDateCredit(new Date());
        transfer.setAmount(25.5);
        repetition.setNbRepetition(24);
        assertEquals(Collections.emptyList(), invalid(transfer));
    }
}
