/*
 * Builds a panel with only the doubtful and unpaid checkboxes, with no periods, no settled or
 * rejected controls and no listeners, so the two boxes change independently of each other. Both
 * checkboxes and the grid layout wrapping them are field initializers; the constructor's init call
 * styles the layout and adds it to this panel. Callers read the boxes through the two getters and
 * clear their values or error labels with reset and resetError.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.util.message.MessageFactory;

import javax.swing.JLabel;

/**
 * Constructeur de panel payement.<br>
 * 
 */
public class PanelHomePaymentToCashed extends AbstractPanel {

  // ///////////////////////////////////////////////////////////////////////////////////
  // Grilles
  // ///////////////////////////////////////////////////////////////////////////////////

  /** Doubtful */
  private PanelCoreChoiceCheckBox doubtful = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("doubtful"), false,
      false, false);

  /** Unpaid */
  private PanelCoreChoiceCheckBox unpaid = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("unpaid"), false, false,
      false);

  // ///////////////////////////////////////////////////////////////////////////////////
  // Build
  // ///////////////////////////////////////////////////////////////////////////////////

  /** panel global */
  private PanelCorePersistLayout panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout().addCmp(doubtful, unpaid));

  /**
   * Constructeur de panel payement.<br>
   * 
   */
  public PanelHomePaymentToCashed() {
    super();
    // The field initializers have already run, so init finds both checkboxes and the layout built.
    init();
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Publics
  // ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Réinitialise le panel.<br>
   */
  @Override
  public void reset() {
    // No listener links the two boxes, so the order of these resets has no effect on the result.
    unpaid.reset();
    doubtful.reset();
  }

  /** Réiinitialise les erreurs de saisie */
  @Override
  public void resetError() {
    // Error labels of both checkboxes go to the superclass routine together, so one call clears
    // them all.
    super.resetErrors(new JLabel[] { unpaid.getjLabelError(), doubtful.getjLabelError() });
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

  // ///////////////////////////////////////////////////////////////////////////////////
  // Overrides
  // ///////////////////////////////////////////////////////////////////////////////////

  /** Titre du panel (vide). */
  @Override
  public String getTitle() {
    // Returning an empty string leaves the panel without a title of its own.
    return "";
  }

  /** Initialisation du panel. */
  @Override
  public void init() {
    // The layout panel is styled before it is added here.
    PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
    this.add(panel);
    // Focus cycle root off lets keyboard traversal move from the two checkboxes to components
    // outside this panel.
    panel.setFocusCycleRoot(false);
  }

}
