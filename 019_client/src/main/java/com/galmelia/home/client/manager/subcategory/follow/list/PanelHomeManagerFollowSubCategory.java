/*
 * Adapts the follow-subcategory list for the manager menu. The category and nature actions open
 * the manager follow-category or follow-nature list in select mode, with this panel as the select
 * target, and pass on the current context. Single rows are removed through the subcategory
 * service, and failures are reported as messages.
 */
package com.galmelia.home.client.manager.subcategory.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.manager.subcategory.follow.table.PanelManagerEditorCellFollowSubCategory;
import com.galmelia.home.client.manager.subcategory.follow.table.TableManagerModelFollowSubCategory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.subcategory.follow.list.PanelHomeFollowSubCategory;
import com.galmelia.home.entity.subcategory.FollowSubCategory;

public class PanelHomeManagerFollowSubCategory extends PanelHomeFollowSubCategory {

	@Override
	public void actionCategory() {
		// Select mode is set before the category list is shown, naming this panel as the select
		// target. The list is opened without a reset, so the object or filter set next applies to
		// it.
		PanelHomeFactory.getInstance().getPanelHomeManagerFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeManagerFollowSubCategory);
		PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeManagerFollowCategory);
		// When a nature is already chosen, it is passed to the category list. Otherwise the list
		// is filtered only by the current part type.
		if (getNature() != null) {
			PanelHomeFactory.getInstance().getPanelHomeManagerFollowCategory().setObject(getNature());
		} else {
			PanelHomeFactory.getInstance().getPanelHomeManagerFollowCategory().setFilter(new Object[]{getPartType()});
		}
	}

	@Override
	public void actionNature() {
		// Same order as actionCategory. The nature list always gets the part type as its single
		// filter.
		PanelHomeFactory.getInstance().getPanelHomeManagerFollowNature().setSelectMode(PanelHomeEnum.PanelHomeManagerFollowSubCategory);
		PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeManagerFollowNature);
		PanelHomeFactory.getInstance().getPanelHomeManagerFollowNature().setFilter(new Object[]{getPartType()});
	}

	@Override
	protected void persistRemoveObject(FollowSubCategory followSubCategory) {
		try {
			// A removal failure is reported as a message and is not rethrown.
			SubCategoryFactory.getFollowSubCategoryService().remove(followSubCategory);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeManagerFollowSubCategory.class, ex);
		}
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeManagerSubCategory;
	}

	@Override
	protected void initializeTable() {
		getTable().initialize(new TableManagerModelFollowSubCategory(), PanelManagerEditorCellFollowSubCategory.class, FollowSubCategory.class, this);
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[]{};
	}

}
