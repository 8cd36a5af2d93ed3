/*
 * Looks up guarantee follow records by giving a generic follow service the guarantee-specific
 * instance, persist service and DAO, with the last two fetched from GuaranteeFactory. Search reads
 * a positional filter list and sends it to one of two DAO queries, chosen by the access type.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FollowGuaranteeServiceImpl extends AbstractFollowService<FollowGuarantee, Guarantee> implements FollowGuaranteeService {

    public Guarantee getInstance() {
        return new Guarantee();
    }

    public PersistService<Guarantee> getPersistService() {
        // The cast to PersistService<Guarantee> is unchecked, so the factory's service must really
        // handle Guarantee objects.
        return (PersistService<Guarantee>) GuaranteeFactory.getGuaranteeService();
    }

    public FollowDao<FollowGuarantee> getFollowDao() {
        return GuaranteeFactory.getFollowGuaranteeDao();
    }

    public List<FollowGuarantee> search(Paginator paginator, Object... objects) throws ErrorException {
        List<FollowGuarantee> followGuarantees = new ArrayList<FollowGuarantee>();

        Tier tier = null;
        Nature nature = null;
        Category category = null;
        SubCategory subCategory = null;
        Item item = null;
        GuaranteeType guaranteeType = GuaranteeType.EMPTY;
        GuaranteeAccessType guaranteeAccessType = GuaranteeAccessType.EMPTY;
        Locale locale = null;
        Period period = null;
        // A non-null array must hold at least nine entries in this exact order, each null or of
        // the cast type; a shorter array throws ArrayIndexOutOfBoundsException.
        if (objects != null) {
            tier = (Tier) objects[0];
            nature = (Nature) objects[1];
            category = (Category) objects[2];
            subCategory = (SubCategory) objects[3];
            item = (Item) objects[4];
            guaranteeType = (GuaranteeType) objects[5];
            guaranteeAccessType = (GuaranteeAccessType) objects[6];
            locale = (Locale) objects[7];
            period = (Period) objects[8];
        }

        // A missing locale falls back to Locale.ROOT, so the expenditure query always receives a
        // non-null locale.
        if (locale == null) {
            locale = Locale.ROOT;
        }
        // Example: null objects leaves the access type EMPTY, so the default branch runs an
        // expenditure search with every other filter null, while an explicit null at index 6 skips
        // both queries and returns the empty list.
        if (guaranteeAccessType != null)
            switch (guaranteeAccessType) {
                case ENTRY:
                    // Entry searches ignore the nature, category, subcategory and locale filters.
                    return GuaranteeFactory.getFollowGuaranteeDao().searchInEntry(paginator, tier, item, guaranteeType, period);
                default:
                    return GuaranteeFactory.getFollowGuaranteeDao().searchInExpenditure(paginator, tier, nature, category, subCategory, item, guaranteeType, locale, period);
            }
        return followGuarantees;
    }


}
