/*
 * Provides an eleven-column table of tax follow-up detail lines, each showing the total amount and
 * its detail amount plus theme, nature, category and sub-category labels. The constructor sets the
 * headers, getValueAt turns a FollowTaxeDetail into one cell per column, getColumnAttribute links
 * each column to an entity attribute, and persistDeleteList deletes the selected rows through the
 * FollowTaxeDetail service. All three rely on the same index order, from 0 for selection through
 * 10 for actions, so they must change together.
 */
package com.galmelia.home.client.taxe.taxe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowTaxeDetailAeEdition extends AbstractTable<FollowTaxeDetail> {

  public TableModelFollowTaxeDetailAeEdition() {
    // Indexes 0 and 10 are the select and action columns; the eleven header pairs follow the
    // column order used by getValueAt and getColumnAttribute.
    super(new Integer[]{0, 10},
            new Pair[]{
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("amount.total"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("amount.detail"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("theme"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("nature"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("category"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("sub.category"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
  }

  /**
   * Maps the selected row indexes to entities and removes them in a single detail-service call; an
   * ErrorException is shown as an error.remove message and swallowed rather than propagated.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      TaxeFactory.getFollowTaxeDetailService().removes(super.getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTaxe.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowTaxeDetail followTaxe, int rowIndex, int columnIndex) {
    Object object = null;
    switch (columnIndex) {
      case 0: // Column Select
        object = super.isSelectedRow(rowIndex);
        break;
      case 1: // Column Date Taxe
        object = ToolsClient.getInstance().formatDate(followTaxe.getDateTaxe());
        break;
      case 2: // Column Tier
        // Name and city are formatted separately and then joined with a space, so name A and city
        // B give A B.
        object = ToolsClient.getInstance().formatString(followTaxe.getTierName())
                + " " + ToolsClient.getInstance().formatString(followTaxe.getTierCity());
        break;
      case 3: // Column Number Invoice
        object = ToolsClient.getInstance().formatString(followTaxe.getNumberInvoice());
        break;
      case 4: // Column Amount
        object = ToolsClient.getInstance().formatDoubleAmount(followTaxe.getAmount());
        break;
      case 5: // Column Amount Detail
        // Column 4 shows the total from getAmount, while this column shows the detail amount; both
        // go through the same amount formatter.
        object = ToolsClient.getInstance().formatDoubleAmount(followTaxe.getAmountDetail());
        break;
      case 6: // Column Theme
        // Theme has no fallback and is passed through unformatted, unlike the three label columns
        // after it.
        object = followTaxe.getEntitledTheme();
        break;
      case 7: // Column Nature
        // A null or blank label falls back to the default one: a nature of three spaces trims to
        // empty, so getEntitledNatureDefault is shown instead. Columns 8 and 9 apply the same rule
        // to category and sub-category.
        if (followTaxe.getEntitledNature() == null || followTaxe.getEntitledNature().trim().isEmpty()) {
          object = followTaxe.getEntitledNatureDefault();
        } else {
          object = followTaxe.getEntitledNature();
        }
        break;
      case 8: // Column Category
        if (followTaxe.getEntitledCategory() == null || followTaxe.getEntitledCategory().trim().isEmpty()) {
          object = followTaxe.getEntitledCategoryDefault();
        } else {
          object = followTaxe.getEntitledCategory();
        }
        break;
      case 9: // Column SubCategory
        if (followTaxe.getEntitledSubCategory() == null || followTaxe.getEntitledSubCategory().trim().isEmpty()) {
          object = followTaxe.getEntitledSubCategoryDefault();
        } else {
          object = followTaxe.getEntitledSubCategory();
        }
        break;
      case 10: // Column Action
        // The action column receives the entity itself instead of a formatted string.
        object = followTaxe;
        break;
      default:
        object = "";
    }
    return object;
  }

  public AttributeType getColumnAttribute(int columnIndex) {
    // Select, action and unknown indexes map to EMPTY; each of columns 1 to 9 maps to its own
    // attribute, the one that column displays.
    FollowTaxeDetail.Attribute attribute = FollowTaxeDetail.Attribute.EMPTY;
    switch (columnIndex) {
      case 0: // Column Select
        return FollowTaxeDetail.Attribute.EMPTY;
      case 1: // Column Date Taxe
        return FollowTaxeDetail.Attribute.DATE_TAXE;
      case 2: // Column Tier
        return FollowTaxeDetail.Attribute.TIER_NAME;
      case 3: // Column Number Invoice
        return FollowTaxeDetail.Attribute.NUMBER_INVOICE;
      case 4: // Column Amount
        return FollowTaxeDetail.Attribute.AMOUNT;
      case 5: // Column Amount Detail
        return FollowTaxeDetail.Attribute.AMOUNT_DETAIL;
      case 6: // Column Theme
        return FollowTaxeDetail.Attribute.ENTITLED_THEME;
      case 7: // Column Nature
        return FollowTaxeDetail.Attribute.ENTITLED_NATURE;
      case 8: // Column Category
        return FollowTaxeDetail.Attribute.ENTITLED_CATEGORY;
      case 9: // Column SubCategory
        return FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY;
      case 10: // Column Action
        return FollowTaxeDetail.Attribute.EMPTY;
      default:
        return FollowTaxeDetail.Attribute.EMPTY;
    }
  }
}
