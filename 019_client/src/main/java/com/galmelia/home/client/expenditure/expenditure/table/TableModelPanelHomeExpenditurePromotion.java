/*
 * Shows each Promotion as three cells: a selection flag taken from the superclass, the amount
 * formatted as money, and the promotion object itself for the action column. The indices 0 and 2
 * passed with the bundle headers match those two non-text columns.
 */
package com.galmelia.home.client.expenditure.expenditure.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.promotion.Promotion;

public class TableModelPanelHomeExpenditurePromotion extends AbstractTable<Promotion> {
  
  public TableModelPanelHomeExpenditurePromotion() {
    super(new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
        MessageFactory.getMessageService().getBundleStructure("amount"),
        MessageFactory.getMessageService().getBundleStructure("jtable.action")},
        new Integer[] {0, 2});
  }
  
  @Override
  protected Object getValueAt(Promotion promotion, int rowindex, int columnIndex) {
    
      Object object = null;
      
      
            switch(columnIndex) {
            
              case 0:
              object = super.isSelectedRow(rowindex);
              break;
              
              case 1:
              object = ToolsClient.getInstance().formatDoubleAmount(promotion.getAmount());
              break;
              
              case 2:
              // The action column receives the entity, not a formatted value.
              object = promotion;
              break;
              
              default:
              // Any index past 2 gives an empty cell.
              object = "";
              break;
            }

      return object;
    
  }
 
}
