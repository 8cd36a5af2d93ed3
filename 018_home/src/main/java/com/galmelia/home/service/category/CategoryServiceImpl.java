/*
 * Category persistence service: for users without the manager role, init marks a category
 * changeable and clears entitlement on both locales; verify adds an authorization error when the
 * owner differs from the current user; remove reloads the category by id and deletes it only for
 * its owner. Loading goes through the category DAO, while deletion uses the shared DAO service
 * with the inherited session.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;

import java.util.List;

public class CategoryServiceImpl extends AbstractPersistService<Category> implements CategoryService {

	public CategoryServiceImpl() {
		super(Category.class);
	}

	@Override
	public void init(Category entity) {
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
	public List<MessageKey> verify(Category entity) throws ErrorException {
		List<MessageKey> messageKeys = super.verify(entity);
		// A missing access record or owner id adds no error; only an owner id that differs from
		// the current user does.
		if (entity != null && entity.getAccess() != null && entity.getAccess().getIdOwner() != null && !entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
			messageKeys.add(new MessageKey("error.action.not.authorized"));
		}
		return messageKeys;
	}

	protected boolean testLimitedVersion() {
		return true;
	}

	protected double getMaxLimitedVersion() {
		return 135;
	}

	@Override
	public void remove(Category entity) throws ErrorException {
		if (entity != null) {
			// Reloading by id makes the owner check use the stored access data rather than the
			// caller's copy; if the lookup returns null, nothing is removed.
			entity = get(entity.getId());
		}
		if (entity != null) {
			// A non-owner gets no error or message here; the call simply returns without deleting.
			if (entity.getAccess() != null && entity.getAccess().getIdOwner() != null && entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
				DaoFactory.getDaoService().remove(entity, getSession());
			}
		}
	}

	public Category get(final int nAccountant) throws ErrorException {
		return CategoryFactory.getCategoryDao().get(nAccountant);
	}

}
