/*
 * Manager version of the follow-category list. It swaps in a manager table model and editor cell,
 * removes categories through the category service, and sends nature picks to the follow-nature
 * list in select mode. getSelect names the sub-category manager panels as its select targets.
 */
package com.galmelia.home.client.manager.category.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.follow.list.PanelHomeFollowCategory;
import com.galmelia.home.client.manager.category.follow.table.PanelManagerEditorCellFollowCategory;
import com.galmelia.home.client.manager.category.follow.table.TableManagerModelFollowCategory;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.entity.category.FollowCategory;

public class PanelHomeManagerFollowCategory extends PanelHomeFollowCategory {

	@Override
	public void actionNature() {
		// Select mode is set before the list is shown, so the choice comes back to this panel. The
		// panel is added without reset, and the filter by getPartType is applied afterwards.
		PanelHomeFactory.getInstance().getPanelHomeManagerFollowNature().setSelectMode(PanelHomeEnum.PanelHomeManagerFollowCategory);
		PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeManagerFollowNature);
		PanelHomeFactory.getInstance().getPanelHomeManagerFollowNature().setFilter(new Object[]{getPartType()});
	}

	@Override
	protected void persistRemoveObject(FollowCategory followCategory) {
		// A failed removal only shows the error message; nothing is rethrown to the caller.
		try {
			CategoryFactory.getFollowCategoryService().remove(followCategory);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeManagerFollowCategory.class, ex);
		}
	}
	
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeManagerCategory;
	}
	
	@Override
	protected void initializeTable() {
		getTable().initialize(new TableManagerModelFollowCategory(), PanelManagerEditorCellFollowCategory.class,FollowCategory.class,this);
	}	

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeManagerSubCategory,PanelHomeEnum.PanelHomeManagerFollowSubCategory};
	}

}
