/*
 * Adapts the follow-nature list for the manager menu. It sets the manager breadcrumb links, uses
 * the manager table model and editor cell, and deletes single rows through the follow-nature
 * service. It lists the manager category, follow-category and follow-subcategory panels as the
 * panels returned by getSelect.
 */
package com.galmelia.home.client.manager.nature.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.manager.nature.follow.table.PanelManagerEditorCellFollowNature;
import com.galmelia.home.client.manager.nature.follow.table.TableManagerModelFollowNature;
import com.galmelia.home.client.nature.follow.list.PanelHomeFollowNature;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.nature.FollowNature;

public class PanelHomeManagerFollowNature extends PanelHomeFollowNature {

	@Override
	protected void persistRemoveObject(FollowNature followNature) {
		try {
			// A removal failure is shown as an error message and is not rethrown.
			NatureFactory.getFollowNatureService().remove(followNature);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeManagerFollowNature.class, ex);
		}
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeManagerNature;
	}

	@Override
	protected void initializeTable() {
		getTable().initialize(new TableManagerModelFollowNature(), PanelManagerEditorCellFollowNature.class, FollowNature.class, this);
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		// These three panels are returned by getSelect. What is done with that list is decided
		// outside this class.
		return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeManagerCategory, PanelHomeEnum.PanelHomeManagerFollowCategory, PanelHomeEnum.PanelHomeManagerFollowSubCategory};
	}

}
