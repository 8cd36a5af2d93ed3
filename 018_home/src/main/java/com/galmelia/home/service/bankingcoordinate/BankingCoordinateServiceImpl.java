/*
 * Persists BankingCoordinate entities with two additions to the generic AbstractPersistService:
 * init marks each coordinate as in follow after the base init, and verify rejects a coordinate
 * that has no tier.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;

import java.util.List;

@DisallowedWhenAccountNoBuy
public class BankingCoordinateServiceImpl extends AbstractPersistService<BankingCoordinate> implements BankingCoordinateService {

    public BankingCoordinateServiceImpl() {
        super(BankingCoordinate.class);
    }

    public void init(BankingCoordinate bankingCoordinate) {
        super.init(bankingCoordinate);
        if (bankingCoordinate != null) {
            bankingCoordinate.setInFollow(true);
        }
    }

    @Override
    public List<MessageKey> verify(BankingCoordinate entity) throws ErrorException {
        List<MessageKey> list = super.verify(entity);
        // The tier check runs only for a non-null entity and a non-null base list; its error key
        // is appended after the base errors.
        if (entity != null) {
            if (list != null) {
                if (entity.getTier() == null) {
                    list.add(new MessageKey("error.tier"));
                }
            }
        }
        return list;
    }

    protected boolean testLimitedVersion() {
        return true;
    }

}
