/*
 * Entry point for paginated subcategory follow searches. It unpacks positional search arguments
 * and routes them to one of the two DAO queries by access mode. The base follow service gets new
 * subcategory instances, the persist service and the DAO through the three overrides, each taken
 * from SubCategoryFactory.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;

import java.util.List;
import java.util.Locale;

public class FollowSubCategoryServiceImpl extends AbstractFollowService<FollowSubCategory, SubCategory> implements FollowSubCategoryService {

    /**
     * The constructor is package-private, so instances can only be created within this package,
     * for example by SubCategoryFactory.
     */
    FollowSubCategoryServiceImpl() {
    }

    /**
     * A non-null objects array must hold six entries in this order: search text, category, nature,
     * part type, access mode and locale. A null array keeps the defaults, and the resulting null
     * locale makes searchInSubCategory return null.
     */
    public List<FollowSubCategory> search(Paginator paginator, Object... objects) throws ErrorException {
        String search = null;
        Category category = null;
        Nature nature = null;
        PartType partType = PartType.EMPTY;
        AccessModeType accessModeType = AccessModeType.EMPTY;
        Locale locale = null;
        if (objects != null) {
            search = (String) objects[0];
            category = (Category) objects[1];
            nature = (Nature) objects[2];
            partType = (PartType) objects[3];
            accessModeType = (AccessModeType) objects[4];
            locale = (Locale) objects[5];
        }
        if (accessModeType != null) {
            switch (accessModeType) {
                // ELEMENT_USE searches through NcsEntry and drops the access mode; every other
                // mode, EMPTY included, searches subcategories directly.
                case ELEMENT_USE:
                    return SubCategoryFactory.getFollowSubCategoryDao().searchInNcsEntry(paginator, search, category, nature, partType, locale);
                default:
                    return SubCategoryFactory.getFollowSubCategoryDao().searchInSubCategory(paginator, search, category, nature, partType, accessModeType, locale);
            }
        }
        // Reached only when the array supplies a null access mode.
        return null;
    }

    @Override
    public SubCategory getInstance() {
        return new SubCategory();
    }

    @Override
    public PersistService<SubCategory> getPersistService() {
        return SubCategoryFactory.getSubCategoryService();
    }

    @Override
    public FollowDao<FollowSubCategory> getFollowDao() {
        return SubCategoryFactory.getFollowSubCategoryDao();
    }

}
