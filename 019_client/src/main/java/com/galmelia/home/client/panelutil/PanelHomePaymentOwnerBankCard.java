/*
 * Builds a Swing panel with a single text-choice field for the bank card owner, made from the
 * "owner" bundle structure with its first flag set to true, unlike the cheque fields. The field
 * and the grid layout wrapping it are field initializers, ready when the constructor calls init,
 * which styles the layout panel and adds it here. Callers read the field with getOwnerBankCard and
 * clear its value or its error label with reset and resetError.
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
public class PanelHomePaymentOwnerBankCard extends AbstractPanel {

  /**
   * Sélection Nom d'affichage
   */
  private PanelCoreChoiceTextField ownerBankCard = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("owner"),
      true, false);

  // ///////////////////////////////////////////////////////////////////////////////////
  // Build
  // ///////////////////////////////////////////////////////////////////////////////////

  /** panel global */
  private PanelCorePersistLayout panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout().addCmp(ownerBankCard));

  /**
   * Constructeur de panel payement.<br>
   * 
   */
  public PanelHomePaymentOwnerBankCard() {
    super();
    // The field initializers have run by this point, so init finds ownerBankCard and panel built.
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
    // Clears the value only; the error label is handled by resetError.
    this.ownerBankCard.reset();
  }

  /** Réiinitialise les erreurs de saisie */
  @Override
  public void resetError() {
    // A one-element array, since this panel holds a single field with an error label.
    super.resetErrors(new JLabel[] { ownerBankCard.getjLabelError() });
  }

  /**
   * @return the ownerBankCard
   */
  public PanelCoreChoiceTextField getOwnerBankCard() {
    return ownerBankCard;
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
    // The layout panel is styled before being added to this panel.
    PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
    this.add(panel);
    // Turning focus cycle root off lets tab traversal move past the single field to components
    // outside this panel.
    panel.setFocusCycleRoot(false);
  }

}
