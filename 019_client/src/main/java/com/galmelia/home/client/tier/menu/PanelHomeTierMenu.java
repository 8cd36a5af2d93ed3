/*
 * Menu panel for tiers, banking coordinates, contacts and staff. Each group has a title button
 * that opens its follow list, an add button that opens the matching entry form, and a set button
 * that opens the same follow list as the title. The constructor builds all the buttons and then
 * picks a layout from the Galmelia type: SARL_EDITION and AS_EDITION show all four groups in two
 * rows, and every other type leaves out the staff group. All navigation goes through addPanel on
 * the shared panel from PanelHomeFactory.
 */
package com.galmelia.home.client.tier.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonChoiceMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeTierMenu extends PanelCoreMenu {

	PanelCoreButtonTitleMenu tiers;
	PanelCoreButtonChoiceMenu addTier;
	PanelCoreButtonChoiceMenu setTier;

	PanelCoreButtonTitleMenu bankingCoordinates;
	PanelCoreButtonChoiceMenu addBankingCoordinate;
	PanelCoreButtonChoiceMenu setBankingCoordinate;

	PanelCoreButtonTitleMenu contacts;
	PanelCoreButtonChoiceMenu addContact;
	PanelCoreButtonChoiceMenu setContact;

	/**
	 * The staff buttons are built for every edition but placed in the layout only for SARL_EDITION
	 * and AS_EDITION.
	 */
	PanelCoreButtonTitleMenu employes;
	PanelCoreButtonChoiceMenu addEmploye;
	PanelCoreButtonChoiceMenu setEmploye;

	public PanelHomeTierMenu() {
		// Title buttons override jButtonActionPerformed, while the choice buttons below register
		// ActionListeners on their inner button instead.
		tiers = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("tiers"), ImageGalmeliaHomeEnum.TIERS) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
			}

		};

		bankingCoordinates = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("banking.coordinates"), ImageGalmeliaHomeEnum.RIB) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankingCoordinate);
			}

		};

		contacts = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("contacts"), ImageGalmeliaHomeEnum.ADD_CONTACT) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowContact);
			}

		};

		employes = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("personal"), ImageGalmeliaHomeEnum.AVATAR_MEN) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowEmploye);
			}

		};

		addTier = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addTier.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTier);
			}

		});

		// Set buttons open the follow list rather than a form, the same target as the group's
		// title button.
		setTier = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setTier.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
			}

		});

		addBankingCoordinate = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addBankingCoordinate.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBankingCoordinate);
			}

		});

		setBankingCoordinate = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setBankingCoordinate.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankingCoordinate);
			}

		});

		addContact = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addContact.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeContact);
			}

		});

		setContact = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setContact.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowContact);
			}

		});

		addEmploye = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addEmploye.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeEmploye);
			}

		});

		setEmploye = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setEmploye.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowEmploye);
			}

		});

		// The Galmelia type is read only here in the constructor, so a later change of type does
		// not rebuild the menu.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
			case AS_EDITION:
				// The first row holds tiers and banking coordinates, and the second row holds
				// contacts and staff. Each group sits in its own bordered grid together with its
				// add and set buttons.
				init(null
						, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { tiers.addButton(new PanelCoreButtonChoiceMenu[] { addTier, setTier }) }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { bankingCoordinates.addButton(new PanelCoreButtonChoiceMenu[] { addBankingCoordinate, setBankingCoordinate }) }) }), new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { contacts.addButton(new PanelCoreButtonChoiceMenu[] { addContact, setContact }) }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { employes.addButton(new PanelCoreButtonChoiceMenu[] { addEmploye, setEmploye }) }) }) });
				break;
			default:
				// Same first row, but the second row holds only contacts, so the staff buttons are
				// never placed in this menu.
				init(null
						, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { tiers.addButton(new PanelCoreButtonChoiceMenu[] { addTier, setTier }) }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { bankingCoordinates.addButton(new PanelCoreButtonChoiceMenu[] { addBankingCoordinate, setBankingCoordinate }) }) }), new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { contacts.addButton(new PanelCoreButtonChoiceMenu[] { addContact, setContact }) }) }) });
				break;
		}
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.tiers");
	}

	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelHomeEnum getSecondLink() {
		// The second link points to the contact list and is shown with the CONTACT image returned
		// below.
		return PanelHomeEnum.PanelHomeFollowContact;
	}

	@Override
	public ImageGalmelia getImageGalmeliaSecondLink() {
		return ImageGalmeliaCoreEnum.CONTACT;
	}

	/**
	 * Empty no-argument init and reset; the layout is already built by the constructor's
	 * init(null, ...) call.
	 */
	public void init() {
	}

	public void reset() {
	}

	public String videoUrl() {
		// The key is the simple class name in lower case, for example panelhometiermenu, so
		// renaming the class changes which video entry is looked up.
		return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
	}

}
