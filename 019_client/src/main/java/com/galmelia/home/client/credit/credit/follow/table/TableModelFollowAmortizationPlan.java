/*
 * Builds a ten-column table model over FollowAmortizationPlan rows. The constructor fetches
 * localized header labels from message-bundle keys, and getValueAt turns a row entity plus a
 * column index into the displayed value. Headers and switch cases are matched only by position, so
 * adding, removing or reordering a column means changing both together.
 */
package com.galmelia.home.client.credit.credit.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;

public class TableModelFollowAmortizationPlan
    extends AbstractTable<FollowAmortizationPlan> {

    public TableModelFollowAmortizationPlan() {
	// Header labels are resolved once, when the model is built; by the header order, index 0 in
	// the second array is the select column.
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
			"remains") }, new Integer[] { 0 });
    }

    @Override
    protected Object getValueAt(FollowAmortizationPlan followAmortizationPlan,
	    int rowIndex, int columnIndex) {
	// Column 0 reports the row's selection state from the base class. Dates go through formatDate
	// and the six amount columns (4 to 9) through formatDoubleAmount, so they reach the table
	// already formatted rather than as raw doubles.
	Object object = null;
	switch (columnIndex) {
	case 0:
	    object = super.isSelectedRow(rowIndex);
	    break;
	case 1:
	    object = followAmortizationPlan.getNumber();
	    break;
	case 2:
	    object = followAmortizationPlan.getCreditObject();
	    break;
	case 3:
	    object = ToolsClient.getInstance().formatDate(
		    followAmortizationPlan.getDate());
	    break;
	case 4:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getCredit());
	    break;
	case 5:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getInterest());
	    break;
	case 6:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getInsurance());
	    break;
	case 7:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getCapital());
	    break;
	case 8:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getTotal());
	    break;
	case 9:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followAmortizationPlan.getRemains());
	    break;
	default:
	    // Any index past 9 yields an empty string instead of null or an exception.
	    object = "";
	    break;
	}
	return object;
    }
}
