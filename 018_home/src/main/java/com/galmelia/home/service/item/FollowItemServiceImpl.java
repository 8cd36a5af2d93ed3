/*
 * Unpacks positional search arguments and routes them to either the expenditure-based or the
 * item-based search of the shared FollowItem DAO. It also supplies the Item instance, persist
 * service and DAO that AbstractFollowService works with.
 */
package com.galmelia.home.service.item;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;
import java.util.Locale;

public class FollowItemServiceImpl extends AbstractFollowService<FollowItem, Item>  implements FollowItemService {

	/** Constructor by default. */
	FollowItemServiceImpl() {
	}

	/**
	 * A non-null objects array must hold at least eight entries in this order: tier, nature,
	 * category, sub-category, brand, title, access mode, locale. Fewer entries throw
	 * ArrayIndexOutOfBoundsException, and an entry of the wrong type throws ClassCastException.
	 */
	public List<FollowItem> search(Paginator paginator, Object... objects) throws ErrorException {
		Tier tier = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		String brand = null;
		String entitled = null;
		// With no arguments, the mode defaults to EMPTY and the search runs over items.
		AccessModeType accessModeType = AccessModeType.EMPTY;
		Locale locale = null;

		if (objects != null) {
			tier = (Tier) objects[0];
			nature = (Nature) objects[1];
			category = (Category) objects[2];
			subCategory = (SubCategory) objects[3];
			brand = (String) objects[4];
			entitled = (String) objects[5];
			accessModeType = (AccessModeType) objects[6];
			locale = (Locale) objects[7];
		}

		// Falls back to Locale.ROOT so that searchInExpenditure can call getLanguage() without a
		// null locale.
		if (locale == null) {
			locale = Locale.ROOT;
		}

		if (accessModeType != null) {
			switch (accessModeType) {
				// Only ELEMENT_USE searches expenditures. Every other mode goes to searchInItem,
				// which ignores tier, nature, category and sub-category.
				case ELEMENT_USE:
					return ItemFactory.getFollowItemDao().searchInExpenditure(paginator, tier, nature, category, subCategory, brand, entitled, locale);
				default:
					return ItemFactory.getFollowItemDao().searchInItem(paginator, brand, entitled, accessModeType);
			}
		}
		// Reached only when the array supplied a null access mode.
		return null;
	}

	@Override
	public Item getInstance() {
		return new Item();
	}

	public PersistService<Item> getPersistService() {
		return (PersistService<Item>) ItemFactory.getItemService();
	}

	public FollowDao<FollowItem> getFollowDao() {
		return ItemFactory.getFollowItemDao();
	}
}
