/*
 * Builds a Swing panel with two text-choice fields for a cheque, one made from the "order" bundle
 * structure and one from "number.cheque". The fields sit in a PanelCoreGridBagLayout inside a
 * PanelCorePersistLayout. All three are field initializers, so they exist before the constructor
 * calls init, which styles the layout panel and adds it to this panel. Callers read the fields
 * through the getters, hide the order field with showForCashing, and clear values or error labels
 * with reset and resetError.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.util.message.MessageFactory;

import javax.swing.JLabel;

/**
 * Constructeur de panel identifiant de payement.<br>
 * 
 */
public class PanelHomePaymentCheque extends AbstractPanel {

  /**
   * Sélection ordre du cheque
   */
  private PanelCoreChoiceTextField orderCheque = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
      "order"), false, false);

  /**
   * Sélection N° cheque.
   */
  private PanelCoreChoiceTextField number = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("number.cheque"),
      false, false);

  // ///////////////////////////////////////////////////////////////////////////////////
  // Build
  // ///////////////////////////////////////////////////////////////////////////////////

  /** panel global */
  private PanelCorePersistLayout panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout().addCmp(orderCheque, number));

  /**
   * Constructeur de panel payement.<br>
   * 
   */
  public PanelHomePaymentCheque() {
    super();
    // init runs after the field initializers, so orderCheque, number and panel are already built;
    // calling it once per instance adds the layout panel only once.
    init();
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Publics
  // ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Change le mode d'affichage
   * 
   * @param show
   */
  public void showForCashing(boolean show) {
    // The flag is inverted: show true hides the order field and false shows it, while the number
    // field stays visible either way.
    this.orderCheque.setVisible(!show);
  }

  /**
   * Réinitialise le panel.<br>
   */
  @Override
  public void reset() {
    // Only the values are cleared here; the error labels are cleared separately through
    // resetError.
    this.orderCheque.reset();
    this.number.reset();
  }

  /** Réiinitialise les erreurs de saisie */
  @Override
  public void resetError() {
    // Gathers each field's error label into one array for the superclass routine, so a field added
    // to the layout also needs its label added here.
    super.resetErrors(new JLabel[] { orderCheque.getjLabelError(), number.getjLabelError() });
  }

  /**
   * @return the number
   */
  public PanelCoreChoiceTextField getNumber() {
    return number;
  }

  /**
   * @return the orderCheque
   */
  public PanelCoreChoiceTextField getOrderCheque() {
    return orderCheque;
  }

  // ///////////////////////////////////////////////////////////////////////////////////
  // Overrides
  // ///////////////////////////////////////////////////////////////////////////////////

  /** Titre du panel (vide). */
  @Override
  public String getTitle() {
    // An empty string means the panel has no title of its own.
    return "";
  }

  /** Initialisation du panel. */
  @Override
  public void init() {
    // Style is applied to the inner layout panel before it is added, so it is styled when it joins
    // this panel.
    PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
    this.add(panel);
    // With focus cycle root off, keyboard traversal can leave the inner panel for surrounding
    // components instead of looping over its two fields.
    panel.setFocusCycleRoot(false);
  }

}
