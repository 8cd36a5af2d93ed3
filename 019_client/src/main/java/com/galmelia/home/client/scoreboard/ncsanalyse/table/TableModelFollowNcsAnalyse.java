/*
 * Table model that turns each NcsAnalyse row into three cells: a label, a formatted amount, and
 * the row object itself. The two non-empty column headers come from message bundle lookups, the
 * first keyed by the constructor argument.
 */
package com.galmelia.home.client.scoreboard.ncsanalyse.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.dorlavia.util.Pair;

public class TableModelFollowNcsAnalyse extends AbstractTable<NcsAnalyse>{

	public TableModelFollowNcsAnalyse(String bundleStructure) {
		// Each Pair holds a header and a boolean flag; the first two columns use true and the
		// third, with an empty header, uses false.
		super(
				new Integer[] {},
				new Pair[] {
						new Pair(MessageFactory.getMessageService().getBundleStructure(bundleStructure), true),
						new Pair(MessageFactory
								.getMessageService().getBundleStructure("amount"), true),
						new Pair("", false), 
					}
			);
	}

	@Override
	protected Object getValueAt(NcsAnalyse followNcsAnalyse, int rowIndex, int columnIndex) {
		Object object = null;
		switch (columnIndex) {
		case 0:
			// A null, empty or blank label such as "  " falls back to getEntitledDefault.
			if (followNcsAnalyse.getEntitled()!=null && !followNcsAnalyse.getEntitled().trim().isEmpty()) {
				object = followNcsAnalyse
						.getEntitled();
			} else {
				object = followNcsAnalyse.getEntitledDefault();
			}
			break;
		case 1:
			object = ToolsClient.getInstance().formatDoubleAmount(
					followNcsAnalyse.getAmount());

			break;
		case 2:
			// Returns the whole NcsAnalyse, so whatever reads this cell gets the full row.
			object =followNcsAnalyse;
			break;
		// Any column index other than 0, 1 or 2 yields an empty string.
		default:
			object = "";
			break;
		}
		return object;
	}

}
