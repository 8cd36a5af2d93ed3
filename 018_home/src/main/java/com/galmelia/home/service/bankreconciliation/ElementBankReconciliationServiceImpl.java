/*
 * Checks an element bank reconciliation and returns message keys describing its errors. verify
 * calls init first, then collects the generic verification service's keys, then adds a specific
 * key if the entity is null. The other operations throw UnsupportedOperationException whenever
 * they are called.
 */
package com.galmelia.home.service.bankreconciliation;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;

import java.util.ArrayList;
import java.util.List;

public class ElementBankReconciliationServiceImpl implements ElementBankReconciliationService {
    @Override
    public List<MessageKey> verify(ElementBankReconciliation entity) throws ErrorException {
        init(entity);
        List<MessageKey> listError = new ArrayList<MessageKey>();
        // The generic verifier's keys come first in the list, so any null-entity key is appended
        // after them.
        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
        if (entity == null) {
            // Système, il y a une erreur grave sur l'enregistrement de l'élément de rapprochement bancaire
            listError.add(new MessageKey("error.element.bank.reconciliation"));
        }
        // An empty list means neither the generic checks nor the null check produced an error key.
        return listError;
    }

    @Override
    public void init(ElementBankReconciliation entity) {
    }

    @Override
    public Result add(ElementBankReconciliation entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ElementBankReconciliation get(Long id) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void remove(ElementBankReconciliation entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Result update(ElementBankReconciliation entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removes(List<ElementBankReconciliation> list) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
