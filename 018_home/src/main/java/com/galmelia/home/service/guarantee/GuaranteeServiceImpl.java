/*
 * Persists Guarantee entities through AbstractPersistService and adds an extra validation rule for
 * ENTRY-access guarantees.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;

import java.util.List;

public class GuaranteeServiceImpl extends AbstractPersistService<Guarantee> implements GuaranteeService {


    public GuaranteeServiceImpl() {
        super(Guarantee.class);
    }

    @Override
    public List<MessageKey> verify(Guarantee entity) throws ErrorException {
        // Base checks run first, and this code appends to the list they return, so that list must
        // be modifiable. For ENTRY guarantees, a missing tier and a missing item each add their
        // own key, so both can be reported at once. Any other access type, or a null one, gets
        // only the base checks.
        List<MessageKey> messageKeys = super.verify(entity);
        if(entity != null && entity.getGuaranteeAccessType() != null && entity.getGuaranteeAccessType().equals(GuaranteeAccessType.ENTRY)) {
            if(entity.getTier() == null)
                messageKeys.add(new MessageKey("error.tier"));
            if(entity.getItem()==null)
                messageKeys.add(new MessageKey("error.item"));
        }
        return messageKeys;
    }

    @Override
    protected boolean testLimitedVersion() {
        return true;
    }

}
