/*
 * Plugs logo types into AbstractFollowService. The base class gets new Logo instances from here,
 * persists them through the service from LogoFactory and lists FollowLogo rows through the DAO
 * from LogoFactory.
 */
package com.galmelia.home.service.logo;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.logo.FollowLogo;
import com.galmelia.home.entity.logo.Logo;

public class FollowLogoServiceImpl extends AbstractFollowService<FollowLogo, Logo> implements FollowLogoService {

    /**
     * Package-private, so only code in this package, such as LogoFactory, can create it.
     */
    FollowLogoServiceImpl() {
    }

    public Logo getInstance() {
        return new Logo();
    }

    public PersistService<Logo> getPersistService() {
        // The raw cast lets LogoService be returned as PersistService of Logo.
        return (PersistService) LogoFactory.getLogoService();
    }

    public FollowDao<FollowLogo> getFollowDao() {
        return LogoFactory.getFollowLogoDao();
    }
}
