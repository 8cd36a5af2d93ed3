/*
 * Declares the data-access contract for FollowItem records: generic follow operations inherited
 * from FollowDao, plus two paginated searches that report failures as ErrorException.
 */
package com.galmelia.home.service.item;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;
import java.util.Locale;

public interface FollowItemDao extends FollowDao<FollowItem> {

  /**
   * Combines the tier, nature, category and subcategory filters with the brand and entitled text
   * filters, and is the only search that also receives a Locale.
   */
  public List<FollowItem> searchInExpenditure(Paginator paginator, Tier tier, Nature nature, Category category,
          SubCategory subCategory, String brand, String entitled, Locale locale) throws ErrorException;

  /**
   * Narrower search on brand and entitled text, adding the access mode as a filter.
   */
  public List<FollowItem> searchInItem(Paginator paginator, String brand, String entitled, AccessModeType accessModeType) throws ErrorException;
}
