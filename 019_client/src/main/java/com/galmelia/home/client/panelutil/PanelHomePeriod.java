package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.home.client.scoreboard.ncsanalyse.PanelHomeNcsAnalyse;
import com.galmelia.home.client.scoreboard.treasury.PanelHomeTreasury;

/**
 * Choisit les 2 dates de la période.<br>
 * Définit tous les panels à mettre à jour dans le cas d'un clic sur une période.<br>
 * 
 */
public class PanelHomePeriod extends PanelCorePeriod {

  // /////////////////////////////////////////////////////////////////////////////////////
  // Surcharges PanelCorePeriod
  // /////////////////////////////////////////////////////////////////////////////////////

  /**
   * Affiche le panel.<br>
   * 
   * @param panel panel à afficher
   */
  @Override
  protected void processShowPeriod(PanelCoreInterfaceEnum panel) {
    if (panel != null) {
      // Mise à jour du tableau de bord trésorerie et analyse ncs
      if (PanelCoreFactory.getInstance().getPanelNoReset(panel) instanceof PanelHomeTreasury) {
        ((PanelHomeTreasury) PanelCoreFactory.getInstance().getPanelNoReset(panel)).update();
      }
      if (PanelCoreFactory.getInstance().getPanelNoReset(panel) instanceof PanelHomeNcsAnalyse) {
        ((PanelHomeNcsAnalyse) PanelCoreFactory.getInstance().getPanelNoReset(panel)).update();
      }
    }
  }

}
