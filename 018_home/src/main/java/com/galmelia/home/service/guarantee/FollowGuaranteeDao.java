/*
 * Declares the guarantee follow-up queries that go beyond the generic FollowDao search. One covers
 * guarantees recorded directly as entries; the other covers guarantees reached through expenditure
 * detail lines.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;
import java.util.Locale;

public interface FollowGuaranteeDao extends FollowDao<FollowGuarantee> {

    /**
     * In the implementation, a null tier, item or period skips that filter, and so does a
     * guarantee type that is null or EMPTY.
     */
    List<FollowGuarantee> searchInEntry(Paginator paginator,
            Tier tier, Item item, GuaranteeType guaranteeType, Period period) throws ErrorException;

    /**
     * The locale must not be null: its language code is appended to label paths used in sorting
     * and projection.
     */
    List<FollowGuarantee> searchInExpenditure(Paginator paginator, Tier tier,
            Nature nature, Category category, SubCategory subCategory,
            Item item, GuaranteeType guaranteeType, Locale locale, Period period) throws ErrorException;

}
