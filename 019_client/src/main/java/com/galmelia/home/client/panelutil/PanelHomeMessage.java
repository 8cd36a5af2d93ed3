/*
 * Adds home-specific behaviour to the message bar. It handles the yes/no prompt answers, the
 * treasury and system state buttons, the avatar chosen from the user's profile type, the contact
 * link, and which buttons are enabled according to purchase status. A yes answer removes the
 * selected object from the list panel named by getPanel, and both answers end with reset.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.info.Info;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.profile.model.ProfileType;

import java.awt.event.MouseEvent;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class PanelHomeMessage extends PanelCoreMessage {

	@Override
	protected void jButtonNoActionPerformed() {
		// The switch has only a default branch, so a no answer does nothing but the reset below.
		if (super.getPanel() instanceof PanelHomeEnum) {
			switch ((PanelHomeEnum) super.getPanel()) {
			default:
				break;
			}
		}
		super.reset();
	}

	@Override
	protected void jButtonYesActionPerformed() {
		if (super.getPanel() instanceof PanelCoreInterfaceEnum) {
			// The panel is looked up by the enum stored for the prompt. The two type checks that
			// follow are independent, and each calls removeObject on its own type.
			AbstractPanel panel = PanelHomeFactory.getInstance().getPanelNoReset((PanelCoreInterfaceEnum) super.getPanel());
			if (panel instanceof AbstractPanelList) {
				((AbstractPanelList) panel).removeObject();
			}
			if (panel instanceof AbstractPersistPanelList) {
				((AbstractPersistPanelList) panel).removeObject();
			}
		}
		super.reset();
	}

	protected void jButtonTreasuryActionPerformed() {
		PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTreasury);
	}

	protected void jButtonSystemStateMouseReleased_(MouseEvent evt, JButton jButton) {
		// The popup opens at the mouse position, measured relative to the button that was
		// released.
		PanelHomeFactory.getInstance().getPopupHomeFastMenuTreasury().show(jButton, evt.getX(), evt.getY());
	}

	@Override
	public ImageGalmelia getLogo(Info info) {
		if (info != null && info.getCoreProfileType() instanceof ProfileType) {
			switch ((ProfileType) info.getCoreProfileType()) {
			case FATHER:
				return ImageGalmeliaHomeEnum.AVATAR_MEN;
			case MOTHER:
				return ImageGalmeliaHomeEnum.AVATAR_WOMAN;
			case SON:
				return ImageGalmeliaHomeEnum.AVATAR_CHILD;
			default:
				break;
			}
		}
		// Null info, a profile type that is not a ProfileType, and any type other than father,
		// mother and son all fall through to the men avatar.
		return ImageGalmeliaHomeEnum.AVATAR_MEN;
	}

	@Override
	protected String getToolTipCustomLink() {
		return MessageFactory.getMessageService().getBundleStructure("my.directory");
	}

	@Override
	protected PanelCoreInterfaceEnum getCustomLink() {
		return PanelHomeEnum.PanelHomeFollowContact;
	}

	@Override
	protected ImageGalmelia getImageCustomLink() {
		return ImageGalmeliaCoreEnum.CONTACT;
	}

	public void setExpired(boolean expired, boolean buy) {

		// These three buttons follow buy directly.
		super.getjButtonCustom().setEnabled(buy);
		super.getjButtonSystemState().setEnabled(buy);
		super.getjButtonTreasury().setEnabled(buy);

		// Each of the three link buttons changes only when its panel is the shopping list menu,
		// the contact follow panel or the user follow panel. A link to any other panel, or a
		// missing link, keeps its current enabled state.
		if (super.getPanelFirstLink() != null && (super.getPanelFirstLink().equals(PanelHomeEnum.PanelHomeShoppingListMenu) || super.getPanelFirstLink().equals(PanelHomeEnum.PanelHomeFollowContact) || super.getPanelFirstLink().equals(PanelCoreEnum.PanelCoreFollowUser))) {
			super.getjButtonLink1().setEnabled(buy);
		}
		if (super.getPanelSecondLink() != null && (super.getPanelSecondLink().equals(PanelHomeEnum.PanelHomeShoppingListMenu) || super.getPanelSecondLink().equals(PanelHomeEnum.PanelHomeFollowContact) || super.getPanelSecondLink().equals(PanelCoreEnum.PanelCoreFollowUser))) {
			super.getjButtonLink2().setEnabled(buy);
		}
		if (super.getPanelThirdLink() != null && (super.getPanelThirdLink().equals(PanelHomeEnum.PanelHomeShoppingListMenu) || super.getPanelThirdLink().equals(PanelHomeEnum.PanelHomeFollowContact) || super.getPanelThirdLink().equals(PanelCoreEnum.PanelCoreFollowUser))) {
			super.getjButtonLink3().setEnabled(buy);
		}

	}
}
