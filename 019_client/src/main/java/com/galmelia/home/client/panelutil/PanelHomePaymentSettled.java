/*
 * Builds a filter panel for settled payments: a settlement period, a "rejected" checkbox and a
 * rejection period whose activation follows that checkbox. The three components and the grid
 * layout holding them in that order are field initializers; the constructor then calls init, which
 * styles and adds the layout, attaches the checkbox listener and sets calendar images on both
 * period title buttons. reset clears all three and then re-syncs the rejection period with the
 * checkbox, and the getters hand each component to callers.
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
 * Constructeur de panel correspondant au payement réglé.<br>
 * 
 */
public class PanelHomePaymentSettled extends AbstractPanel {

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

  // ///////////////////////////////////////////////////////////////////////////////////
  // Build
  // ///////////////////////////////////////////////////////////////////////////////////

  /** panel global */
  private PanelCorePersistLayout panel = new PanelCorePersistLayout(null,
      new PanelCoreGridBagLayout().addCmp(dateSettled, rejected, dateRejected));

  /**
   * Constructeur de panel payement.<br>
   * 
   */
  public PanelHomePaymentSettled() {
    super();
    // Runs after the field initializers, so the listener and images in init attach to built
    // components, once per instance.
    init();
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Publics
  // ///////////////////////////////////////////////////////////////////////////////////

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
    // Values are cleared first so that the activation call below reads the checkbox after its
    // reset.
    dateSettled.reset();
    rejected.reset();
    dateRejected.reset();
    // Passes the box's post-reset state to activated, leaving the rejection period as the listener
    // would; e.g. if reset leaves the box unticked, the period gets activated(false).
    dateRejected.activated(rejected.getjCheckBox().isSelected());
  }

  /** Réiinitialise les erreurs de saisie */
  @Override
  public void resetError() {
    // Error labels of all three components, so clearing errors covers the checkbox as well as both
    // periods.
    super.resetErrors(new JLabel[] { dateSettled.getjLabelError(), dateRejected.getjLabelError(), rejected.getjLabelError() });
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Overrides
  // ///////////////////////////////////////////////////////////////////////////////////

  /** Titre du panel (vide). */
  @Override
  public String getTitle() {
    return "";
  }

  /** Initialisation du panel. */
  @Override
  public void init() {
    PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
    // The styled layout panel is added once here; calling init again would add it a second time.
    this.add(panel);
    // Focus cycle root off lets keyboard traversal move out of this panel to its neighbours.
    panel.setFocusCycleRoot(false);
    // Gestion rejeté
    rejected.getjCheckBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Runs on each click of the rejected box and passes its new selected state straight to the
        // rejection period's activated.
        dateRejected.activated(rejected.getjCheckBox().isSelected());
        // Unticking also clears the rejection period, so no chosen dates stay in it once the box
        // is off; ticking keeps whatever it held.
        if (!rejected.getjCheckBox().isSelected()) {
          dateRejected.reset();
        }
      }
    });
    // Gestion images
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRejected.getjButtonTitle(), StyleConstants.imageButtonChoice);
    // Both period title buttons get the same calendar image in the imageButtonChoice style.
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateSettled.getjButtonTitle(), StyleConstants.imageButtonChoice);
  }

}
