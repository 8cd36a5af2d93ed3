/*
 * Persist service for Vat entities that passes rate lookups to the VAT DAO from VatFactory and
 * marks entities changeable during init for callers without the manager role.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.vat.Vat;

import java.util.List;

/**
 * The Class VatServiceImpl.
 */
public class VatServiceImpl extends AbstractPersistService<Vat> implements VatService {
    
    /**
     * Instantiates a new vat service impl.
     */
    public VatServiceImpl() {
        super(Vat.class);
    }
    
    /**
     * Inits the.
     * 
     * @param entity
     *            the entity
     */
    @Override
    public void init(final Vat entity) {
        // Callers holding MANAGER leave the changeable flag untouched, and a null entity is
        // ignored.
        if ((entity != null) && !SecurityContext.hasRole(Role.MANAGER)) {
            entity.setChangeable(Boolean.TRUE);
        }
    }
    
    @Override
    public Vat get(final double rate) throws ErrorException {
        // The DAO's result is returned unchanged, so a rate with no Vat gives null.
        return VatFactory.getVatDao().get(rate);
    }
    
    @Override
    public List<String> getListRate() throws ErrorException {
    	return VatFactory.getVatDao().getListRate();
    }
    
}
