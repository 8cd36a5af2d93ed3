/*
 * Declares the data-access contract for subcategory follow rows. It adds two paginated searches to
 * the generic follow DAO: one reads subcategories directly, and the other reaches them through
 * NcsEntry rows.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;

import java.util.List;
import java.util.Locale;

public interface FollowSubCategoryDao extends FollowDao<FollowSubCategory> {
    /**
     * Unlike the NcsEntry search, this one also takes an access mode, which filters rows by who
     * owns them.
     */
    public List<FollowSubCategory> searchInSubCategory(Paginator paginator, String search, Category category, Nature nature, PartType partType, AccessModeType accessModeType, Locale locale) throws ErrorException;
    public List<FollowSubCategory> searchInNcsEntry(Paginator paginator, String search, Category category, Nature nature, PartType partType, Locale locale) throws ErrorException;
}
