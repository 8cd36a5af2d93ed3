/*
 * Turns each Guarantee row into six cells: a selection flag, the guarantee type label, the
 * duration with its unit, the start and end dates, and the guarantee itself for the action column.
 * The headers come from message bundle keys in column order. The indices 0 and 5 given to the
 * superclass match the two columns that hold the selection flag and the entity rather than text.
 */
package com.galmelia.home.client.expenditure.expenditure.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.entity.guarantee.Guarantee;

public class TableModelPanelHomeExpenditureGuarantee extends AbstractTable<Guarantee> {
  
  public TableModelPanelHomeExpenditureGuarantee() {
    super( 
        new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
        MessageFactory.getMessageService().getBundleStructure("type"),
        MessageFactory.getMessageService().getBundleStructure("duration"),
        MessageFactory.getMessageService().getBundleStructure("from"),
        MessageFactory.getMessageService().getBundleStructure("to"),
        MessageFactory.getMessageService().getBundleStructure("jtable.action")},
        new Integer[] {0, 5});
  }
  
  @Override
  protected Object getValueAt(Guarantee guarantee, int rowindex, int columnIndex) {
    
      Object object = null;
      
            switch(columnIndex) {
            
              case 0:
              // The selection state is read from the superclass by row index.
              object = super.isSelectedRow(rowindex);
              break;
              
              case 1:
              object = ModelGuaranteeType.getInstance().getString(guarantee.getGuaranteeType());
              break;
              
              case 2:
              // Duration joins the raw number, a space and the unit label, so 3 with a month unit
              // shows "3 " followed by that unit's label.
              object = guarantee.getDuration() + " " + ModelDurationType.getInstance().getString(guarantee.getDurationType());
              break;
              
              case 3:
              object = ToolsClient.getInstance().formatDate(guarantee.getDateFrom());
              break;
              
              case 4:
              object = ToolsClient.getInstance().formatDate(guarantee.getDateTo());
              break;

              case 5:
              // The last column passes the guarantee object itself so the action cell can reach
              // it.
              object = guarantee;
              break;
              
              default:
              // Unknown column indices fall back to an empty string.
              object = "";
              break;
            }

      return object;
    
  }
 
}
