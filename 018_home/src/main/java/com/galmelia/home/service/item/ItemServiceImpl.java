/*
 * Persists items while tying them to the current user. init stamps new items with their original
 * owner, recomputes the total quantity and limits who may make an item public. verify rejects
 * edits of items owned by another user, and remove deletes only the caller's own stored items.
 * Ownership checks compare access owner ids against SecurityContext.getUserId().
 */
package com.galmelia.home.service.item;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.item.Item;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ItemServiceImpl extends AbstractPersistService<Item> implements ItemService{
 
	public ItemServiceImpl() {
		super(Item.class);
	}

	@Override
	public List<MessageKey> verify(Item entity) throws ErrorException {
		// The stored copy is checked as well as the submitted one, so changing the access owner on
		// the submitted entity does not get past an item that belongs to someone else.
		List<MessageKey> messageKeys = super.verify(entity);
		if (entity != null) {
			Item storedItem = entity.getId() != null ? this.get(entity.getId()) : null;
			if (isOwnedByAnotherUser(entity) || isOwnedByAnotherUser(storedItem)) {
				messageKeys.add(new MessageKey("error.action.not.authorized"));
			}
		}
		return messageKeys;
	}

	/**
	 * An item with no access record or no owner id counts as not owned by another user.
	 */
	private boolean isOwnedByAnotherUser(Item item) {
		return item != null && item.getAccess() != null && item.getAccess().getIdOwner() != null && !item.getAccess().getIdOwner().equals(SecurityContext.getUserId());
	}

	protected boolean testLimitedVersion() {
		return true;
	}

	@Override
	public void init(Item entity) {
		if (entity != null) {
			if (entity.getId() == null) {
				entity.setIdOriginalOwner(SecurityContext.getUserId());
			}

			// Only managers may create a public item; for anyone else a new item is saved as
			// private.
			if(!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() == null) {
				entity.setPublic(false);
			}
			// Total quantity is nb times quantity, rounded by ToolsCommon with 2 as the precision;
			// for example, nb 4 and quantity 0.25 give 1.0.
			entity.setTotalQuantity(ToolsCommon.getInstance().round(((entity.getNb() * entity.getQuantity())), 2));

			// A non-manager may keep an existing item public only if the stored copy is already
			// public, so they cannot turn a private or missing item public. If loading fails, the
			// error is logged and the flag stays as sent.
			if(!SecurityContext.hasRole(Role.MANAGER) && entity.isPublic() && entity.getId() != null) {
				try {
						Item dataBaseItem = this.get(entity.getId());
					if((dataBaseItem != null && !dataBaseItem.isPublic()) || (dataBaseItem == null)) {
						entity.setPublic(false);
					}
				} catch (ErrorException ex) {
					Logger.getLogger(ItemServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}

	@Override
	public void remove(Item entity) throws ErrorException {
		if (entity != null && entity.getId() != null) {
			// Reloading by id makes the owner check use the stored access record instead of
			// whatever the caller passed. An item not owned by the current user is left in place
			// without any error.
			entity = this.get(entity.getId());
		}
		if (entity != null && entity.getAccess() != null && entity.getAccess().getIdOwner() != null && entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
			DaoFactory.getDaoService().remove(entity, getSession());
		}
	}
}
