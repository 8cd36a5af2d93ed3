/*
 * Shows the same amortization-plan columns as TableModelFollowAmortizationPlan plus an eleventh
 * action column. The constructor adds the "jtable.action" header, and getValueAt returns the whole
 * entity for that column. Header order and switch case order must stay aligned, since columns are
 * matched only by index.
 */
package com.galmelia.home.client.credit.credit.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;

public class TableModelFollowAmortizationPlanSarlEdition
    extends AbstractTable<FollowAmortizationPlan> {

    public TableModelFollowAmortizationPlanSarlEdition() {
	// The second array names columns 0 and 10, which by the header order are the select and action
	// columns.
	super(new String[] {
		MessageFactory.getMessageService().getBundleStructure(
			"jtable.select"),
		MessageFactory.getMessageService().getBundleStructure("n"),
		MessageFactory.getMessageService().getBundleStructure(
			"object"),
		MessageFactory.getMessageService().getBundleStructure("date"),
		MessageFactory.getMessageService().getBundleStructure(
			"credit"),
		MessageFactory.getMessageService().getBundleStructure(
			"interests"),
		MessageFactory.getMessageService().getBundleStructure(
			"insurance"),
		MessageFactory.getMessageService().getBundleStructure(
			"capital"),
		MessageFactory.getMessageService()
			.getBundleStructure("total"),
		MessageFactory.getMessageService().getBundleStructure(
			"remains"),
		MessageFactory.getMessageService().getBundleStructure(
			"jtable.action") }, new Integer[] { 0, 10 });
    }

    @Override
    protected Object getValueAt(FollowAmortizationPlan follow, int rowIndex,
	    int columnIndex) {
	// Cases 0 to 9 match TableModelFollowAmortizationPlan case for case, but the two switches are
	// separate copies, so a display change made in one is not picked up by the other.
	Object object = null;
	switch (columnIndex) {
	case 0:
	    object = super.isSelectedRow(rowIndex);
	    break;
	case 1:
	    object = follow.getNumber();
	    break;
	case 2:
	    object = follow.getCreditObject();
	    break;
	case 3:
	    object = ToolsClient.getInstance().formatDate(follow.getDate());
	    break;
	case 4:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getCredit());
	    break;
	case 5:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getInterest());
	    break;
	case 6:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getInsurance());
	    break;
	case 7:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getCapital());
	    break;
	case 8:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getTotal());
	    break;
	case 9:
	    object = ToolsClient.getInstance()
		    .formatDoubleAmount(follow.getRemains());
	    break;
	case 10:
	    // The action column gets the row's FollowAmortizationPlan itself rather than a formatted
	    // value, so the code that draws that column has the full entity at hand.
	    object = follow;
	    break;
	default:
	    object = "";
	    break;
	}
	return object;
    }
}
