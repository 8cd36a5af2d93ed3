/*
 * Connects nature types to AbstractFollowService and decodes the generic search arguments. search
 * reads a fixed-position argument array, turns the unmargined choice into a nullable Boolean, and
 * picks the NcsEntry or category query by access mode. Both queries come from the DAO in
 * NatureFactory.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.nature.model.UnMarginedType;

import java.util.List;
import java.util.Locale;

public class FollowNatureServiceImpl extends AbstractFollowService<FollowNature, Nature> implements FollowNatureService {

    FollowNatureServiceImpl() {
    }

    @Override
    public List<FollowNature> search(Paginator paginator, Object... objects) throws ErrorException {

        String search = null;
        PartType partType = PartType.EMPTY;
        AccessModeType accessModeType = AccessModeType.EMPTY;
        Locale locale = null;
        UnMarginedType unmargined = null;
        if (objects != null) {
            search = (String) objects[0];
            partType = (PartType) objects[1];
            accessModeType = (AccessModeType) objects[2];
            unmargined = (UnMarginedType) objects[3];
            locale = (Locale) objects[4];
        }

        if (accessModeType != null) {
            Boolean unBoolean = null;
            // NO_UNMARGINED maps to false and UNMARGINED to true. Any other value, or null, leaves
            // unBoolean null, which means no unmargined filter.
            if (unmargined != null) {
                switch (unmargined) {
                    case NO_UNMARGINED:
                        unBoolean = false;
                        break;
                    case UNMARGINED:
                        unBoolean = true;
                        break;
                }
            }
            switch (accessModeType) {
                // ELEMENT_USE searches natures through the NcsEntry records that reference them.
                // Every other mode searches natures directly with access-mode filters.
                case ELEMENT_USE:
                    return NatureFactory.getFollowNatureDao().searchInNcsEntry(paginator, search, partType, unBoolean, locale);
                default:
                    return NatureFactory.getFollowNatureDao().searchInCategory(paginator, search, partType, accessModeType, unBoolean, locale);
            }
        }



        // Reached only when the array supplied a null access mode.
        return null;
    }

    @Override
    public Nature getInstance() {
        return new Nature();
    }

    @Override
    public PersistService<Nature> getPersistService() {
        return (PersistService) NatureFactory.getNatureService();
    }

    @Override
    public FollowDao<FollowNature> getFollowDao() {
        return NatureFactory.getFollowNatureDao();
    }
}
