/*
 * Maps an edition name to a GalmeliaType. The no-argument form reads the name from the default
 * Config under the key galmelia.type and passes it to the string form, which does the matching.
 */
package com.galmelia.home.service.galmelia;

import com.galmelia.core.service.galmelia.GalmeliaService;
import com.galmelia.home.entity.model.GalmeliaType;
import com.dorlavia.util.Config;

public class GalmeliaServiceImpl implements GalmeliaService
{

    @Override
    public GalmeliaType getGalmeliaType()
    {
        return getGalmeliaType(Config.getDefaultInstance().get("galmelia.type"));
    }

    @Override
    public GalmeliaType getGalmeliaType(String type)
    {
        // Matching is exact and case-sensitive. Any unmatched name falls through to BASE_EDITION.
        // A null type throws NullPointerException, because equals is called on it.
        if (type.equals("sarl-edition"))
        {
            return GalmeliaType.SARL_EDITION;
        }
        else if (type.equals("home-edition"))
        {
            return GalmeliaType.HOME_EDITION;
        }
        else if (type.equals("ae-edition"))
        {
            return GalmeliaType.AE_EDITION;
        }
        else if (type.equals("as-edition"))
        {
            return GalmeliaType.AS_EDITION;
        }
        else
        {
            return GalmeliaType.BASE_EDITION;
        }
    }

}
