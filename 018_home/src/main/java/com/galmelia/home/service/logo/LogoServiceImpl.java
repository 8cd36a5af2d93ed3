/*
 * Persists Logo entities and limits who may make a logo public. Before a non-manager's logo goes
 * through the inherited checks, init drops its public flag unless the logo is already stored as
 * public. verify always runs init before delegating.
 */
package com.galmelia.home.service.logo;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.logo.Logo;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogoServiceImpl extends AbstractPersistService<Logo> implements LogoService {

    public LogoServiceImpl() {
        super(Logo.class);
    }

    @Override
    public List<MessageKey> verify(Logo entity) throws ErrorException {
        // init runs before super.verify so the checks see the corrected public flag.
        init(entity);
        List<MessageKey> listError = super.verify(entity);
        return listError;
    }

    @Override
    public void init(Logo entity) {
        if (entity != null) {
            /* we test if user is manager and if the logo he wants to update is public */
            if (!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() == null) {
                entity.setPublic(false);
            }
            if (!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() != null) {
                Logo logo;
                try {
                    logo = get(entity.getId());
                    // The flag is cleared when no stored logo has this id or when the stored one
                    // is private. A non-manager can keep an existing public logo public but cannot
                    // make a logo public. If get throws, the error is logged and the flag stays as
                    // sent.
                    if (logo != null && !logo.isPublic() || logo == null) {
                        entity.setPublic(false);
                    }
                } catch (ErrorException ex) {
                    Logger.getLogger(LogoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }
    }
}
