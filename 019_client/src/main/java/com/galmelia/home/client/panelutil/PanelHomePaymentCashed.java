/*
 * Payment status block with a cashing date, a rejected check box and a reject date, laid out in
 * one grid. The reject date can be used only while the rejected box is ticked: the box's listener
 * switches the date on and off and clears it when unticked, and reset() reapplies that rule after
 * clearing all three. Getters expose the three choices so an owning form can read and fill them.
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

public class PanelHomePaymentCashed extends AbstractPanel {

	// ==================================================
	// VARIABLES
	// ==================================================
	private PanelCorePersistLayout panel;

	private PanelCoreChoicePeriod dateCashed = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("cashing"), true);

	private PanelCoreChoiceCheckBox rejected = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("rejected"), false, false, false);

	private PanelCoreChoicePeriod dateRejected = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("reject"), false);

	// ==================================================
	// INIT
	// ==================================================
	public PanelHomePaymentCashed() {
		super();
		// Built in the constructor, after the field initializers have created the three choices
		// and before init() styles and adds it.
		panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(dateCashed, rejected, dateRejected) });
		init();
	}

	// ==================================================
	// METHODS
	// ==================================================

	public PanelCoreChoicePeriod getDateCashed() {
		return dateCashed;
	}

	public PanelCoreChoicePeriod getDateRejected() {
		return dateRejected;
	}

	public PanelCoreChoiceCheckBox getRejected() {
		return rejected;
	}

	@Override
	public void reset() {
		dateCashed.reset();
		rejected.reset();
		dateRejected.reset();
		// Brings the reject date's enabled state back in line with the check box once the resets
		// are done.
		dateRejected.activated(rejected.getjCheckBox().isSelected());
	}

	@Override
	public void resetError() {
		super.resetErrors(dateCashed.getjLabelError(), dateRejected.getjLabelError(), rejected.getjLabelError());
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
		this.add(panel);
		panel.setFocusCycleRoot(false);
		// Keeps the reject date tied to the rejected box on every click.
		rejected.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dateRejected.activated(rejected.getjCheckBox().isSelected());
				// Unticking also clears any reject date already chosen, so no date is left behind
				// in the disabled field.
				if (!rejected.getjCheckBox().isSelected()) {
					dateRejected.reset();
				}
			}
		});
		// Both date choosers get the calendar icon on their title buttons.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateCashed.getjButtonTitle(), StyleConstants.imageButtonChoice);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRejected.getjButtonTitle(), StyleConstants.imageButtonChoice);

	}

	@Override
	public String getTitle() {
		// An empty title, as this block is shown inside a larger form.
		return "";
	}

}
