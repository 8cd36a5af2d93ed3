/*
 * Reuses the follow-item list under the manager menu. The second breadcrumb link is null, and the
 * third leads back to the item editor. Its table uses the manager editor cell, and byte-array
 * columns are drawn as photos. It lists no other panels that can select from it.
 */
package com.galmelia.home.client.manager.item.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.item.follow.list.PanelHomeFollowItem;
import com.galmelia.home.client.item.follow.table.TableModelFollowItem;
import com.galmelia.home.client.manager.item.follow.table.PanelManagerEditorCellFollowItem;
import com.galmelia.home.entity.item.FollowItem;

public class PanelHomeManagerFollowItem extends PanelHomeFollowItem {

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return null;
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeManagerItem;
	}

	@Override
	protected void initializeTable() {
		// One photo panel serves both as the renderer for byte[] cells and as the source of the
		// row height. The rows are therefore tall enough for the largest photo it reports.
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
		getTable().initialize(new TableModelFollowItem(), PanelManagerEditorCellFollowItem.class, FollowItem.class, this);
		getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[]{};
	}

}
