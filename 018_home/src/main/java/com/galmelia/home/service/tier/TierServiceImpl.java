/*
 * Prepares Tier entities for persistence through the generic persist service: new tiers record the
 * current user as original owner, a missing address is replaced by an empty one, and users without
 * the MANAGER role can only keep a tier public if its stored copy is already public.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TierServiceImpl extends AbstractPersistService<Tier> implements TierService {

    public TierServiceImpl() {
        super(Tier.class);
    }
    
    @Override
    public List<MessageKey> verify(Tier entity) throws ErrorException {
        List<MessageKey> messageKeys = super.verify(entity);
        return messageKeys;
    }

    @Override
    public void init(Tier entity) {

        if (entity != null) {
            if (entity.getId() == null) {
                entity.setIdOriginalOwner(SecurityContext.getUserId());
            }
            if (entity.getAddress() == null) {
                entity.setAddress(new Address());
            }
            // A new tier from a non-manager is always made private.
            if (!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() == null) {
                entity.setPublic(false);
            }
            if (!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() != null) {
                try {
                    Tier tier = get(entity.getId());
                    // Evaluates as (stored non-public) or (not found), so the public flag survives
                    // only when the stored tier exists and is public.
                    if (tier != null && !tier.isPublic() || tier == null) {
                        entity.setPublic(false);
                    }
                } catch (ErrorException ex) {
                    // If the lookup fails, the error is logged and the submitted public flag stays
                    // unchanged.
                    Logger.getLogger(TierServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    protected boolean testLimitedVersion() {
        return true;
    }

    protected double getMaxLimitedVersion() {
        return 4048;
    }
}
