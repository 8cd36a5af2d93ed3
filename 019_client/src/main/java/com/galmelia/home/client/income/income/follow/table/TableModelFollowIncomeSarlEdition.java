/*
 * Table model that lists follow-up incomes in eight columns: a selection flag, date, payer, piece,
 * invoice number, amount before tax, amount including tax and an action column holding the entity
 * itself. getValueAt formats each cell from one FollowIncome, getColumnAttribute maps the data
 * columns to entity attributes, and persistDeleteList deletes the selected rows through the income
 * service.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.income.income.model.ModelIncomeRefundType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.entity.income.FollowIncome;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowIncomeSarlEdition extends AbstractTable<FollowIncome> {

  public TableModelFollowIncomeSarlEdition() {
    // Indexes 0 and 7 are the "jtable.select" and "jtable.action" columns, the first and last of
    // the eight headers.
    super(new Integer[] { 0, 7 }, new Pair[] {
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("date"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("piece"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),

        new Pair<>(MessageFactory.getMessageService().getBundleStructure("amount.total.ht"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("amount.total.ttc"), true),

        new Pair<>(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true),
    });
  }

  /**
   * Removes the entities of all selected rows in one service call and shows an ErrorException
   * under the "error.remove" key instead of propagating it.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      IncomeFactory.getFollowIncomeService().removes(getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncome.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowIncome followIncome, int rowIndex, int columnIndex) {
    Object object = null;
    switch (columnIndex) {
    case 0:
      object = super.isSelectedRow(rowIndex);
      break;
    case 1:
      object = ToolsClient.getInstance().formatDate(followIncome.getDateIncome());
      break;
    case 2:
      // Payer cell is the formatted tier name, a space, then the formatted tier city.
      object = ToolsClient.getInstance().formatString(followIncome.getTierName()) + " " + ToolsClient.getInstance().formatString(followIncome.getTierCity());
      break;

    case 3:
      object = ModelIncomeRefundType.getInstance().getString(followIncome.getRefundType());
      break;
    case 4:
      object = ToolsClient.getInstance().formatString(followIncome.getNumberInvoice());
      break;
    case 5:
      // Column 5 uses getAmount under the "amount.total.ht" header, while column 6 uses
      // getAmountTTC under the "amount.total.ttc" header.
      object = ToolsClient.getInstance().formatDoubleAmount(followIncome.getAmount());
      break;
    case 6:
      object = ToolsClient.getInstance().formatDoubleAmount(followIncome.getAmountTTC());
      break;
    case 7:
      // The action column returns the row's entity rather than text.
      object = followIncome;
      break;
    default:
      // Indexes outside 0 to 7 yield an empty string.
      object = "";
      break;
    }
    return object;
  }

  /**
   * Only columns 1 to 6 map to real attributes; the selection column, the action column 7 and any
   * unknown index map to EMPTY.
   */
  public AttributeType getColumnAttribute(int columnIndex) {
    AttributeType attribute = FollowIncome.Attribute.EMPTY;
    switch (columnIndex) {
    case 0:
      attribute = FollowIncome.Attribute.EMPTY;
      break;
    case 1:
      attribute = FollowIncome.Attribute.DATE_INCOME;
      break;
    case 2:
      attribute = FollowIncome.Attribute.TIER_NAME;
      break;
    case 3:
      attribute = FollowIncome.Attribute.REFUND_TYPE;
      break;
    case 4:
      attribute = FollowIncome.Attribute.NUMBER_INVOICE;
      break;
    case 5:
      attribute = FollowIncome.Attribute.AMOUNT;
      break;
    case 6:
      attribute = FollowIncome.Attribute.AMOUNT_TTC;
      break;
    default:
      attribute = FollowIncome.Attribute.EMPTY;
      break;
    }
    return attribute;
  }
}
