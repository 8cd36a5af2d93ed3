/*
 * Matches the lines of a bank reconciliation against accounting entries of its bank account, then
 * applies the matches marked for update to the expenditure, tax, income and transfer services.
 * processBankReconciliation runs two passes over the elements. The first matches each unhandled
 * element, with exact dates, to the entry closest in date among those returned by getTheNearest
 * that no other element already claims. The second retries the elements still unhandled with
 * exactDate false and filters the list by the requested type. add then acts on the UPDATED
 * elements using the identifiers copied during matching, so elements must be matched before they
 * are added.
 */
package com.galmelia.home.service.bankreconciliation;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankreconciliation.BankReconciliation;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;
import com.galmelia.home.service.expenditure.ExpenditureFactory;
import com.galmelia.home.service.income.IncomeFactory;
import com.galmelia.home.service.taxe.TaxeFactory;
import com.galmelia.home.service.transfer.TransferFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has no fields; each call works only on the entity and lists passed in and on the static service
 * factories.
 */
public class BankReconciliationServiceImpl implements BankReconciliationService {

    @Override
    public void init(BankReconciliation entity) {
    }

    /**
     * Writes nothing itself: when verification finds no error it returns the entity as result and,
     * for each fully filled element tagged RECONCILIATION_UPDATED, tells the service for its part
     * type to record the movement at the element's dateAction. Elements of any other type are left
     * alone, and the error list is set on the result in every case, so an empty list means
     * success.
     */
    @Override
    public Result add(BankReconciliation entity) throws ErrorException {
        Result result = new Result();
        List<MessageKey> listError = verify(entity);

        if (listError != null && listError.size() == 0) {
            result.setResult(entity);
            if (entity != null && entity.getElementBankReconciliation() != null) {
                for (ElementBankReconciliation elementBankReconciliation : entity.getElementBankReconciliation()) {
                    // All five fields must be set, because each call below passes dateAction and
                    // idInvoice and the switch needs a non-null part type; idExpirie may still be
                    // null here.
                    if (elementBankReconciliation != null && elementBankReconciliation.getDateAction() != null && elementBankReconciliation.getPartType() != null && elementBankReconciliation.getIdInvoice() != null && elementBankReconciliation.getBankReconciliationType() != null
                            && elementBankReconciliation.getBankReconciliationType().equals(BankReconciliationType.RECONCILIATION_UPDATED)) {
                        switch (elementBankReconciliation.getPartType()) {
                            case EXPENDITURE:
                                // A non-zero settled amount settles the expenditure; only when
                                // settled is zero does a non-zero cashed amount mark it rejected,
                                // and with both zero nothing is called.
                                if (elementBankReconciliation.getSettled() != 0d) {
                                    ExpenditureFactory.getExpenditureService().settle(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                } else if (elementBankReconciliation.getCashed() != 0d) {
                                    ExpenditureFactory.getExpenditureService().rejected(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                }
                                break;
                            case TAXE:
                                // Same rule as for expenditures: settled wins over cashed.
                                if (elementBankReconciliation.getSettled() != 0d) {
                                    TaxeFactory.getTaxeService().settle(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                } else if (elementBankReconciliation.getCashed() != 0d) {
                                    TaxeFactory.getTaxeService().rejected(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                }
                                break;
                            // Income reverses the roles: cashed confirms it and settled rejects
                            // it, again with the first non-zero amount taking precedence.
                            case INCOME:
                                if (elementBankReconciliation.getCashed() != 0d) {
                                    IncomeFactory.getIncomeService().cash(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                } else if (elementBankReconciliation.getSettled() != 0d) {
                                    IncomeFactory.getIncomeService().rejected(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice(), elementBankReconciliation.getIdExpirie(), true);
                                }
                                break;
                            // Bank transfers only mark the creditor or debtor side as checked, and
                            // receive neither idExpirie nor the true flag passed to the other
                            // services.
                            case BANK:
                                if (elementBankReconciliation.getCashed() != 0d) {
                                    TransferFactory.getTransferService().setReconciliationCheckCreditor(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice());
                                } else if (elementBankReconciliation.getSettled() != 0d) {
                                    TransferFactory.getTransferService().setReconciliationCheckDebtor(elementBankReconciliation.getDateAction(), elementBankReconciliation.getIdInvoice());
                                }
                                break;
                        }
                    }
                }
            }
        }
        result.setMessageKeys(listError);
        return result;
    }

    @Override
    public BankReconciliation get(Long id) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only re-runs verification: the result carries the errors but always a null entity, and
     * nothing is written.
     */
    @Override
    public Result update(BankReconciliation entity) throws ErrorException {
        Result<BankReconciliation> result = new Result<BankReconciliation>();
        result.setResult(null);
        result.setMessageKeys(this.verify(entity));
        return result;
    }

    /**
     * Gathers the generic verifier's messages for the entity and appends error.bank.reconciliation
     * when the entity is null; a new list is built on each call.
     */
    @Override
    public List<MessageKey> verify(BankReconciliation entity) throws ErrorException {
        init(entity);
        List<MessageKey> listError = new ArrayList<MessageKey>();
        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
        if (entity == null) {
            // Système, il y a une erreur grave sur l'enregistrement du rapprochement bancaire
            listError.add(new MessageKey("error.bank.reconciliation"));
        }
        return listError;
    }

    @Override
    public void remove(BankReconciliation entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removes(List<BankReconciliation> list) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Errors from verify are stored on the result but do not stop the matching, so the caller must
     * check them. The entity's element list is replaced by the filtered list, and it becomes empty
     * when the original list was null.
     */
    public Result processBankReconciliation(BankReconciliation bankReconciliation, BankReconciliationType bankReconciliationType) throws ErrorException {
        Result<BankReconciliation> result = new Result<BankReconciliation>();
        result.setMessageKeys(this.verify(bankReconciliation));

        List<ElementBankReconciliation> elementBankReconciliations = bankReconciliation.getElementBankReconciliation();
        List<ElementBankReconciliation> elementBankReconciliationsPas1 = new ArrayList<ElementBankReconciliation>();
        List<ElementBankReconciliation> elementBankReconciliationsPas2 = new ArrayList<ElementBankReconciliation>();
        if (elementBankReconciliations != null) {
            // Pass one has no filter type, so every element is copied into the first list whether
            // it matched or not; only unhandled elements are matched, here with exact dates.
            preProcessElementBankReconciliation(elementBankReconciliations, bankReconciliation, null, elementBankReconciliationsPas1, true);
            // Pass two retries elements that are still null, FAIL or EMPTY with exactDate false,
            // then keeps only those whose type equals bankReconciliationType, or all of them for a
            // null or EMPTY filter. Example: with RECONCILIATION_UPDATED requested, an element
            // tagged OK in pass one is dropped, while one that failed in pass one and now matches
            // an unreconciled entry is kept.
            preProcessElementBankReconciliation(elementBankReconciliationsPas1, bankReconciliation, bankReconciliationType, elementBankReconciliationsPas2, false);
        }
        bankReconciliation.setElementBankReconciliation(elementBankReconciliationsPas2);
        result.setResult(bankReconciliation);
        return result;
    }

    /**
     * The source list is also passed on as the set of elements that may already hold an entry, so
     * a match made earlier in the loop excludes that entry from later elements. Elements are
     * changed in place, and the same objects go into the output list.
     */
    private void preProcessElementBankReconciliation(List<ElementBankReconciliation> elementBankReconciliations, BankReconciliation bankReconciliation, BankReconciliationType bankReconciliationType, List<ElementBankReconciliation> elementBankReconciliationsPas, boolean exactDate) throws ErrorException {
        for (ElementBankReconciliation elementBankReconciliation : elementBankReconciliations) {
            // Je ne traite pas les éléments déjà traiter
            if (elementBankReconciliation.getBankReconciliationType() == null
                    || BankReconciliationType.RECONCILIATION_FAIL.equals(elementBankReconciliation.getBankReconciliationType())
                    || BankReconciliationType.EMPTY.equals(elementBankReconciliation.getBankReconciliationType())) {
                processElementBankReconciliation(elementBankReconciliations, bankReconciliation.getBankAccount(), elementBankReconciliation, exactDate);
            }
            if (bankReconciliationType != null && !bankReconciliationType.equals(BankReconciliationType.EMPTY)) {
                switch (bankReconciliationType) {
                    case RECONCILIATION_OK:
                        if (elementBankReconciliation != null && elementBankReconciliation.getBankReconciliationType() != null && elementBankReconciliation.getBankReconciliationType().equals(BankReconciliationType.RECONCILIATION_OK)) {
                            elementBankReconciliationsPas.add(elementBankReconciliation);
                        }
                        break;
                    case RECONCILIATION_FAIL:
                        if (elementBankReconciliation != null && elementBankReconciliation.getBankReconciliationType() != null && elementBankReconciliation.getBankReconciliationType().equals(BankReconciliationType.RECONCILIATION_FAIL)) {
                            elementBankReconciliationsPas.add(elementBankReconciliation);
                        }
                        break;
                    case RECONCILIATION_UPDATED:
                        if (elementBankReconciliation != null && elementBankReconciliation.getBankReconciliationType() != null && elementBankReconciliation.getBankReconciliationType().equals(BankReconciliationType.RECONCILIATION_UPDATED)) {
                            elementBankReconciliationsPas.add(elementBankReconciliation);
                        }
                        break;
                }
            } else {
                elementBankReconciliationsPas.add(elementBankReconciliation);
            }
        }
    }

    /**
     * OK needs an entry already marked RECONCILE whose date equals dateAction exactly. UPDATED
     * takes any entry not marked RECONCILE, whatever its date. Everything else becomes FAIL,
     * including no candidate or a RECONCILE entry on another date. Example: for an element on the
     * 5th, an unreconciled entry on the 7th gives UPDATED, and the same entry marked RECONCILE
     * gives FAIL. A null element, account or list leaves the element unchanged.
     */
    private ElementBankReconciliation processElementBankReconciliation(List<ElementBankReconciliation> elementBankReconciliations, BankAccount bankAccount, ElementBankReconciliation elementBankReconciliation, boolean exactDate) throws ErrorException {
            if (elementBankReconciliation != null && bankAccount != null && elementBankReconciliations != null) {
                // Candidates come from the accounting service, based on the account, the element's
                // date, both amounts and this pass's exactDate flag.
                List<AccountingEntry> accountingEntrys = AccountingEntryFactory.getAccountingEntryService().getTheNearest(bankAccount, elementBankReconciliation.getDateAction(), elementBankReconciliation.getCashed(), elementBankReconciliation.getSettled(), exactDate);
                AccountingEntry accountingEntry = getAccountingEntry(elementBankReconciliation.getDateAction(), elementBankReconciliations, accountingEntrys);
                if (accountingEntry != null && ReconciliationType.RECONCILE.equals(accountingEntry.getReconciliationType()) && accountingEntry.getDateAccountingEntry() != null && elementBankReconciliation.getDateAction() != null && accountingEntry.getDateAccountingEntry().equals(elementBankReconciliation.getDateAction())) {
                    // Tous est conforme
                    elementBankReconciliation.setBankReconciliationType(BankReconciliationType.RECONCILIATION_OK);
                    // These identifiers are what add later uses to settle, cash or reject the
                    // record, and what expirieIsUse checks so the same entry is not claimed twice.
                    elementBankReconciliation.setIdExpirie(accountingEntry.getIdExpirie());
                    elementBankReconciliation.setIdInvoice(accountingEntry.getIdInvoice());
                    elementBankReconciliation.setPartType(accountingEntry.getPartType());
                    elementBankReconciliation.setTiers(accountingEntry.getTiers());
                    elementBankReconciliation.setDateEntry(accountingEntry.getDateAccountingEntry());
                } else if (accountingEntry != null && accountingEntry.getDateAccountingEntry() != null && elementBankReconciliation.getDateAction() != null && !ReconciliationType.RECONCILE.equals(accountingEntry.getReconciliationType())) {
                    // La date n'est peut être plus correcte
                    elementBankReconciliation.setBankReconciliationType(BankReconciliationType.RECONCILIATION_UPDATED);
                    elementBankReconciliation.setIdExpirie(accountingEntry.getIdExpirie());
                    elementBankReconciliation.setIdInvoice(accountingEntry.getIdInvoice());
                    elementBankReconciliation.setPartType(accountingEntry.getPartType());
                    elementBankReconciliation.setTiers(accountingEntry.getTiers());
                    elementBankReconciliation.setDateEntry(accountingEntry.getDateAccountingEntry());
                } else {
                    // Problème le elément est introuvable
                    elementBankReconciliation.setBankReconciliationType(BankReconciliationType.RECONCILIATION_FAIL);
                }
            }
        // The caller ignores this return value and relies on the in-place changes.
        return elementBankReconciliation;
    }

    /**
     * Picks the candidate with the smallest absolute gap in milliseconds to date, skipping entries
     * without a date and entries already claimed; on a tie the earlier candidate stays because the
     * comparison is strict. Example: for the 10th, entries on the 8th and the 11th give gaps of
     * two days and one day, so the 11th wins. Returns null for a null date or when no candidate is
     * usable.
     */
    private AccountingEntry getAccountingEntry(Date date, List<ElementBankReconciliation> elementBankReconciliations, List<AccountingEntry> accountingEntrys) {
        AccountingEntry accountingEntry = null;
        long diffTmp;
        // -1 marks that no candidate has been chosen yet, since a gap is never negative after the
        // sign flip below.
        long diff = -1;
        if (accountingEntrys != null && accountingEntrys.size() > 0 && date != null) {
            for (AccountingEntry accountingEntry1 : accountingEntrys) {
                if (accountingEntry1 != null && accountingEntry1.getDateAccountingEntry() != null && !expirieIsUse(elementBankReconciliations, accountingEntry1)) {
                    diffTmp = date.getTime() - accountingEntry1.getDateAccountingEntry().getTime();
                    if (diffTmp <= 0) {
                        diffTmp = -1 * diffTmp;
                    }
                    if (diffTmp < diff || diff == -1) {
                        accountingEntry = accountingEntry1;
                        diff = diffTmp;
                    }
                }
            }
        }
        return accountingEntry;
    }

    /**
     * An entry counts as used when some element already carries its idExpirie and part type and
     * agrees with it on the cashed or the settled amount; either amount is enough. Entries without
     * idExpirie are never considered used, and a null list or entry also gives false.
     */
    private boolean expirieIsUse(List<ElementBankReconciliation> elementBankReconciliations, AccountingEntry accountingEntry) {
        if (elementBankReconciliations != null && accountingEntry != null && accountingEntry.getIdExpirie() != null) {
            for (ElementBankReconciliation elementBankReconciliation : elementBankReconciliations) {
                if (elementBankReconciliation.getIdExpirie() != null
                    && elementBankReconciliation.getPartType() != null
                    && elementBankReconciliation.getIdExpirie().equals(accountingEntry.getIdExpirie())
                    && elementBankReconciliation.getPartType().equals(accountingEntry.getPartType())
                    && (elementBankReconciliation.getCashed() == accountingEntry.getAmountCashed()
                        || elementBankReconciliation.getSettled() == accountingEntry.getAmountSettled())
                ) {
                    return true;
                }
            }
        }
        return false;
    }
}
