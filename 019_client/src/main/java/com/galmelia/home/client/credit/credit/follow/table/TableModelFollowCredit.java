/*
 * Builds an eight-column table model over FollowCredit rows and ties it to the credit service. The
 * constructor sets localized headers, getValueAt formats each field for display, and
 * getColumnAttribute maps the same column indexes to FollowCredit attributes. persistDeleteList
 * removes the entities behind the selected rows. All three column-driven parts rely on one index
 * order, so a column change must be made in the constructor and in both switches.
 */
package com.galmelia.home.client.credit.credit.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.credit.CreditFactory;
import com.galmelia.home.entity.credit.FollowCredit;

import java.util.List;

public class TableModelFollowCredit
    extends AbstractTable<FollowCredit> {

    public TableModelFollowCredit() {
	super(new String[] { MessageFactory.getMessageService()
		    .getBundleStructure("jtable.select"),
		MessageFactory.getMessageService()
			.getBundleStructure("object"),
		MessageFactory.getMessageService()
			.getBundleStructure("from"),
		MessageFactory.getMessageService()
			.getBundleStructure("to"),
		MessageFactory.getMessageService().
			getBundleStructure("amount"),
		MessageFactory.getMessageService()
			.getBundleStructure("duration"),
		MessageFactory.getMessageService()
			.getBundleStructure("teg"),
		MessageFactory.getMessageService()
			.getBundleStructure("jtable.action") },
		new Integer[] { 0, 7 });
    }

    /**
     * Converts the selected row indexes to their entities through the base class and sends them in
     * a single removes call. An ErrorException is shown to the user under the "error.remove" key
     * and not rethrown, so callers get no signal that the removal failed.
     */
    protected void persistDeleteList(List<Integer> listSelected) {
	try {
	    CreditFactory.getFollowCreditService().removes(
		    super.getEntities(listSelected));
	} catch (ErrorException ex) {
	    MessageFactory.getMessageService().showMessageErrorException(
		    "error.remove", TableModelFollowCredit.class, ex);
	}
    }

    @Override
    protected Object getValueAt(FollowCredit followCredit, int rowIndex,
	    int columnIndex) {
	Object object = null;
	switch (columnIndex) {
	case 0:
	    object = super.isSelectedRow(rowIndex);
	    break;
	case 1:
	    object = followCredit.getCreditObject();
	    break;
	case 2:
	    object = ToolsClient.getInstance().formatDate(
		    followCredit.getDateFrom());
	    break;
	case 3:
	    object = ToolsClient.getInstance().formatDate(
		    followCredit.getDateTo());
	    break;
	case 4:
	    object = ToolsClient.getInstance().formatDoubleAmount(
		    followCredit.getAmount());
	    break;
	case 5:
	    // Joins the count to the text for its duration type with a space; for example, a duration
	    // of 12 whose type text is X displays as "12 X".
	    object = followCredit.getDuration()
		    + " "
		    + ModelDurationType.getInstance().getString(
			    followCredit.getDurationType());
	    break;
	case 6:
	    object = ToolsClient.getInstance().formatPourcent(
		    followCredit.getTeg());
	    break;
	case 7:
	    object = followCredit;
	    break;
	default:
	    object = "";
	    break;
	}
	return object;
    }

    /**
     * Only columns 1 to 6 have an attribute. The select column 0, the action column 7 and any
     * other index fall back to FollowCredit.Attribute.EMPTY.
     */
    public AttributeType getColumnAttribute(int columnIndex) {
	AttributeType first = FollowCredit.Attribute.EMPTY;
	switch (columnIndex) {
	case 1:
	    first = FollowCredit.Attribute.CREDIT_OBJECT;
	    break;
	case 2:
	    first = FollowCredit.Attribute.DATE_FROM;
	    break;
	case 3:
	    first = FollowCredit.Attribute.DATE_TO;
	    break;
	case 4:
	    first = FollowCredit.Attribute.AMOUNT;
	    break;
	case 5:
	    first = FollowCredit.Attribute.DURATION;
	    break;
	case 6:
	    first = FollowCredit.Attribute.TEG;
	    break;
	}
	return first;
    }


}
