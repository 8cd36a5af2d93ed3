/*
 * Persists SubCategory entities through the generic persist service and adds ownership rules.
 * Verification rejects entities owned by another user, and initialization makes a non-manager's
 * entity changeable with cleared titles. Removal deletes the stored entity only when the current
 * user owns it.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.subcategory.SubCategory;

import java.util.List;

public class SubCategoryServiceImpl extends AbstractPersistService<SubCategory> implements SubCategoryService {

    public SubCategoryServiceImpl() {
        super(SubCategory.class);
    }

    @Override
    public List<MessageKey> verify(SubCategory entity) throws ErrorException {
        List<MessageKey> messageKeys = super.verify(entity);
        if (entity != null && entity.getAccess() != null && entity.getAccess().getIdOwner() != null && !entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
            messageKeys.add(new MessageKey("error.action.not.authorized"));
        }
        return messageKeys;
    }

    @Override
    protected boolean testLimitedVersion() {
        return true;
    }

    @Override
    protected double getMaxLimitedVersion() {
        return 186;
    }

    @Override
    public void init(SubCategory entity) {
        // Managers keep the entity as given. For anyone else it becomes changeable, and both title
        // sets are emptied so they start blank.
        if (entity != null && !SecurityContext.hasRole(Role.MANAGER)) {
            entity.setChangeable(true);
            Language language = entity.getLocale();
            if (language != null) {
                language.clearEntitled();
            }
            LanguageEntity languageSecond = entity.getLocaleSecond();
            if (languageSecond != null) {
                languageSecond.clearEntitled();
            }
        }
    }

    @Override
    public void remove(SubCategory entity) throws ErrorException {
        if (entity != null) {
            // Reloads the entity by id so the ownership check below uses the stored owner, not the
            // caller's copy; if nothing is stored, entity becomes null and nothing is removed.
            entity = (SubCategory) get(entity.getId());
        }
        // Removal happens only when the stored owner equals the current user; otherwise the call
        // returns without any error.
        if (entity != null && entity.getAccess() != null && entity.getAccess().getIdOwner() != null && entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
            DaoFactory.getDaoService().remove(entity, getSession());
        }
    }
}
