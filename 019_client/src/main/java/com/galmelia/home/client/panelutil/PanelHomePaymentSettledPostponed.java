/*
 * Builds a payment filter panel with doubtful and unpaid checkboxes, a postponement period, a
 * settled checkbox with its settlement period, and a rejected checkbox with its rejection period,
 * laid out in that order. Listeners added in init chain the controls: doubtful or unpaid clicks
 * run refreshUnpaidDoubtful, which unticks settled and rejected and, while either box is ticked,
 * deactivates them and resets both periods; settled drives its period and the rejected box;
 * rejected drives its period. reset clears every component and ends with refreshUnpaidDoubtful, so
 * the panel after reset matches the panel after a doubtful or unpaid click.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Constructeur de panel correspondant au payement réglé/postpone.<br>
 * 
 */
public class PanelHomePaymentSettledPostponed extends AbstractPanel {

  /** Contentieux */
  private PanelCoreChoiceCheckBox doubtful = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("doubtful"), false,
      false, false);

  /** Non payé */
  private PanelCoreChoiceCheckBox unpaid = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("unpaid"), false, false,
      false);

  /**
   * Sélection période postponed
   */
  private PanelCoreChoicePeriod datePostoned = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("postoning"), true);

  /** settled */
  private PanelCoreChoiceCheckBox settled = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("settled"), false,
      false, false);

  /**
   * Sélection période réglement
   */
  private PanelCoreChoicePeriod dateSettled = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("settling"), true);

  /** Rejeté */
  private PanelCoreChoiceCheckBox rejected = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("rejected"), false,
      false, false);

  /**
   * Sélection période rejet
   */
  private PanelCoreChoicePeriod dateRejected = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("reject"), false);

  // //////////////////////////////////////////////////////////////
  // Build
  // //////////////////////////////////////////////////////////////
  /** panel global */
  private PanelCorePersistLayout panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout().addCmp(doubtful, unpaid, datePostoned, settled,
      dateSettled, rejected, dateRejected));

  /**
   * Constructeur de panel payement.<br>
   * 
   */
  public PanelHomePaymentSettledPostponed() {
    super();
    // init runs after all field initializers, so the four listeners attach to built checkboxes,
    // once per instance.
    init();
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Publics
  // ///////////////////////////////////////////////////////////////////////////////////

  /**
   * @return the settled
   */
  public PanelCoreChoiceCheckBox getSettled() {
    return settled;
  }

  /**
   * @return the datePostoned
   */
  public PanelCoreChoicePeriod getDatePostoned() {
    return datePostoned;
  }

  /**
   * @return the doubtful
   */
  public PanelCoreChoiceCheckBox getDoubtful() {
    return doubtful;
  }

  /**
   * @return the unpaid
   */
  public PanelCoreChoiceCheckBox getUnpaid() {
    return unpaid;
  }

  /**
   * @return the dateSettled
   */
  public PanelCoreChoicePeriod getDateSettled() {
    return dateSettled;
  }

  /**
   * @return the dateRejected
   */
  public PanelCoreChoicePeriod getDateRejected() {
    return dateRejected;
  }

  /**
   * @return the rejected
   */
  public PanelCoreChoiceCheckBox getRejected() {
    return rejected;
  }

  /**
   * Réinitialise le panel.<br>
   */
  @Override
  public void reset() {
    // Every component is reset before any activation call, so the calls below read post-reset
    // checkbox states.
    doubtful.reset();
    unpaid.reset();
    datePostoned.reset();
    settled.reset();
    dateSettled.reset();
    rejected.reset();
    dateRejected.reset();
    // The settlement period follows the settled box as the settled listener would set it.
    dateSettled.activated(settled.getjCheckBox().isSelected());
    dateRejected.activated(settled.getjCheckBox().isSelected());
    // Runs last, so its unticking and activation calls decide what the panel shows after reset,
    // overriding the calls just above.
    refreshUnpaidDoubtful();
  }

  /** Réiinitialise les erreurs de saisie */
  @Override
  public void resetError() {
    // All seven error labels, checkboxes and periods alike; a component added to the layout needs
    // its label added here.
    super.resetErrors(new JLabel[] { doubtful.getjLabelError(), unpaid.getjLabelError(), datePostoned.getjLabelError(), settled.getjLabelError(),
        dateSettled.getjLabelError(), dateRejected.getjLabelError(), rejected.getjLabelError() });
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Overrides
  // ///////////////////////////////////////////////////////////////////////////////////

  /** Titre du panel (vide). */
  @Override
  public String getTitle() {
    return "";
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Privates
  // ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Raffraichit le panel en fonction du contentieux ou non paye<br>
   */
  private void refreshUnpaidDoubtful() {
    // Both dependent boxes are unticked first in either branch, so any change to doubtful or
    // unpaid drops an earlier settled or rejected choice.
    rejected.getjCheckBox().setSelected(false);
    settled.getjCheckBox().setSelected(false);
    // One ticked box is enough; e.g. doubtful ticked with unpaid unticked still takes this branch.
    if (doubtful.getjCheckBox().isSelected() || unpaid.getjCheckBox().isSelected()) {
      // Passes false to activated on settled and rejected and clears both periods, so none of them
      // carry values while the payment is marked doubtful or unpaid.
      rejected.activated(false);
      settled.activated(false);
      dateRejected.reset();
      dateSettled.reset();
    } else {
      // Only settled gets activated(true) here; the rejected box gets its activation from the
      // settled listener once settled is ticked.
      settled.activated(true);
    }
    // Rejected was unticked at the start, so these two calls pass false to both periods whichever
    // branch ran.
    dateRejected.activated(rejected.getjCheckBox().isSelected());
    dateSettled.activated(rejected.getjCheckBox().isSelected());
  }

  /** Initialisation du panel. */
  @Override
  public void init() {
    PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
    this.add(panel);
    panel.setFocusCycleRoot(false);
    // Gestion listeners
    this.doubtful.getjCheckBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Doubtful and unpaid share the same refresh, so ticking or unticking either one
        // re-derives the settled and rejected controls.
        refreshUnpaidDoubtful();
      }
    });
    this.unpaid.getjCheckBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        refreshUnpaidDoubtful();
      }
    });
    // Gestion rejeté
    this.rejected.getjCheckBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The rejection period follows the new state of the rejected box on every click.
        dateRejected.activated(rejected.getjCheckBox().isSelected());
        // Unticking clears the rejection period so no dates remain once rejection is off.
        if (!rejected.getjCheckBox().isSelected()) {
          dateRejected.reset();
        }
      }
    });
    // Gestion réglé
    this.settled.getjCheckBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Ticking settled passes true to its period and to the rejected box; unticking passes
        // false to both.
        dateSettled.activated(settled.getjCheckBox().isSelected());
        rejected.activated(settled.getjCheckBox().isSelected());
        // On untick the whole chain below settled is cleared: its period, the rejected box and the
        // rejection period.
        if (!settled.getjCheckBox().isSelected()) {
          dateSettled.reset();
          // Rejected is unticked in code, which does not run its own listener, so the steps below
          // repeat that listener's work by hand.
          rejected.getjCheckBox().setSelected(false);
          rejected.activated(rejected.getjCheckBox().isSelected());
          dateRejected.activated(rejected.getjCheckBox().isSelected());
          // Always true here because the box was unticked just above, so the rejection period is
          // always cleared on this path.
          if (!rejected.getjCheckBox().isSelected()) {
            dateRejected.reset();
          }
        }
      }
    });
    // Gestion des images
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, datePostoned.getjButtonTitle(), StyleConstants.imageButtonChoice);
    // Each of the three period title buttons gets the same calendar image in the imageButtonChoice
    // style.
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRejected.getjButtonTitle(), StyleConstants.imageButtonChoice);
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateSettled.getjButtonTitle(), StyleConstants.imageButtonChoice);
  }

}
