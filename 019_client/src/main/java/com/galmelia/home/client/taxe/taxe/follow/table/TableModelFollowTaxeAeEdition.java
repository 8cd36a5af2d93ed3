/*
 * Provides a six-column table of tax follow-up entries. The constructor sets the headers,
 * getValueAt turns each FollowTaxe into display cells, getColumnAttribute ties each column to an
 * entity attribute, and persistDeleteList removes the selected rows through the FollowTaxe
 * service. Column indexes 0 to 5 are shared by getValueAt, getColumnAttribute and the header
 * array, so a column that is added or moved must be changed in all three places.
 */
package com.galmelia.home.client.taxe.taxe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowTaxeAeEdition extends AbstractTable<FollowTaxe> {

  public TableModelFollowTaxeAeEdition() {
    // Indexes 0 and 5 are the select and action columns; the six header pairs below must stay in
    // the same order as the cases in getValueAt.
    super(new Integer[]{0, 5},
            new Pair[]{
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
  }

  /**
   * Resolves the selected row indexes to their entities and deletes them all in one service call;
   * an ErrorException is shown to the user under the error.remove key and is not rethrown, so the
   * caller carries on.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      TaxeFactory.getFollowTaxeService().removes(super.getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTaxe.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowTaxe followTaxe, int rowIndex, int columnIndex) {
    Object object = null;
    switch (columnIndex) {
      case 0: // Column Select
        object = super.isSelectedRow(rowIndex);
        break;
      case 1: // Column Date Taxe
        object = ToolsClient.getInstance().formatDate(followTaxe.getDateTaxe());
        break;
      case 2: // Column Tier
        // Name and city are each formatted on their own and then joined by one space, so name A
        // and city B give A B.
        object = ToolsClient.getInstance().formatString(followTaxe.getTierName())
                + " " + ToolsClient.getInstance().formatString(followTaxe.getTierCity());
        break;
      case 3: // Column Number Invoice
        object = ToolsClient.getInstance().formatString(followTaxe.getNumberInvoice());
        break;
      case 4: // Column Amount
        object = ToolsClient.getInstance().formatDoubleAmount(followTaxe.getAmount());
        break;
      case 5: // Column Action
        // The action column gets the whole entity rather than a formatted string.
        object = followTaxe;
        break;
      default:
        object = "";
    }
    return object;
  }

  /**
   * Select, action and any unknown column index map to EMPTY; every other column maps to the
   * attribute it displays.
   */
  public AttributeType getColumnAttribute(int columnIndex) {
    FollowTaxe.Attribute attribute = FollowTaxe.Attribute.EMPTY;
    switch (columnIndex) {
      case 0: // Column Select
        return FollowTaxe.Attribute.EMPTY;
      case 1: // Column Date Taxe
        return FollowTaxe.Attribute.DATE_TAXE;
      case 2: // Column Tier
        return FollowTaxe.Attribute.TIER_NAME;
      case 3: // Column Number Invoice
        return FollowTaxe.Attribute.NUMBER_INVOICE;
      case 4: // Column Amount
        return FollowTaxe.Attribute.AMOUNT;
      case 5: // Column Action
        return FollowTaxe.Attribute.EMPTY;
      default:
        return FollowTaxe.Attribute.EMPTY;
    }
  }

}
