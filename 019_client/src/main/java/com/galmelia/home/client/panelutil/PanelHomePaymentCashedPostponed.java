/*
 * Payment status block for a postponed payment: doubtful and unpaid flags, a postponing date, then
 * cashed, cashing date, rejected and reject date. Three check-box listeners and
 * refreshUnpaidDoubtful keep the choices consistent. Ticking doubtful or unpaid unticks and
 * disables cashed and rejected and clears both dates; with neither ticked, cashed becomes
 * available again. Cashed gates the cashing date and the rejected box, and rejected gates the
 * reject date, so unticking cashed cascades down through rejected and both dates. reset() clears
 * every choice and then replays these rules.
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

public class PanelHomePaymentCashedPostponed extends AbstractPanel {

	// ==================================================
	// VARIABLES
	// ==================================================
	private PanelCorePersistLayout panel;

	private PanelCoreChoiceCheckBox doubtful = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("doubtful"), false, false, false);

	private PanelCoreChoiceCheckBox unpaid = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("unpaid"), false, false, false);

	private PanelCoreChoicePeriod datePostoned = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("postponing"), true);

	private PanelCoreChoiceCheckBox cashed = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("cashed"), false, false, false);

	private PanelCoreChoicePeriod dateCashed = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("cashing"), true);

	private PanelCoreChoiceCheckBox rejected = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("rejected"), false, false, false);

	private PanelCoreChoicePeriod dateRejected = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("reject"), false);

	// ==================================================
	// INIT
	// ==================================================
	public PanelHomePaymentCashedPostponed() {
		super();
		// Layout order follows the dependency chain, each gated choice placed after the box that
		// controls it.
		panel = new PanelCorePersistLayout(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(doubtful, unpaid, datePostoned, cashed, dateCashed, rejected, dateRejected) });
		init();
	}

	// ==================================================
	// METHODS
	// ==================================================

	public PanelCoreChoiceCheckBox getCashed() {
		return cashed;
	}

	public PanelCoreChoicePeriod getDatePostoned() {
		return datePostoned;
	}

	public PanelCoreChoiceCheckBox getDoubtful() {
		return doubtful;
	}

	public PanelCoreChoiceCheckBox getUnpaid() {
		return unpaid;
	}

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
		doubtful.reset();
		unpaid.reset();
		datePostoned.reset();
		cashed.reset();
		dateCashed.reset();
		rejected.reset();
		dateRejected.reset();
		// Both dates are first enabled from the cashed box, then refreshUnpaidDoubtful applies the
		// doubtful and unpaid rule on top.
		dateCashed.activated(cashed.getjCheckBox().isSelected());
		dateRejected.activated(cashed.getjCheckBox().isSelected());
		refreshUnpaidDoubtful();
	}

	@Override
	public void resetError() {
		super.resetErrors(doubtful.getjLabelError(), unpaid.getjLabelError(), datePostoned.getjLabelError(), cashed.getjLabelError(), dateCashed.getjLabelError(), dateRejected.getjLabelError(), rejected.getjLabelError());
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
		this.add(panel);
		panel.setFocusCycleRoot(false);

		// Doubtful and unpaid share one handler, so a change to either box recomputes the whole
		// state.
		doubtful.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshUnpaidDoubtful();
			}
		});
		unpaid.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshUnpaidDoubtful();
			}
		});
		rejected.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same rule as the cashed-only block: rejected gates the reject date and clears it
				// when unticked.
				dateRejected.activated(rejected.getjCheckBox().isSelected());
				if (!rejected.getjCheckBox().isSelected()) {
					dateRejected.reset();
				}
			}
		});

		cashed.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ticking cashed enables the cashing date and the rejected box together.
				dateCashed.activated(cashed.getjCheckBox().isSelected());
				rejected.activated(cashed.getjCheckBox().isSelected());
				if (!cashed.getjCheckBox().isSelected()) {
					dateCashed.reset();
					// For example, with cashed, rejected and both dates set, unticking cashed
					// unticks rejected, disables it and the reject date, and clears both dates,
					// leaving only the cashed box enabled among these four.
					rejected.getjCheckBox().setSelected(false);
					rejected.activated(rejected.getjCheckBox().isSelected());
					dateRejected.activated(rejected.getjCheckBox().isSelected());
					if (!rejected.getjCheckBox().isSelected()) {
						dateRejected.reset();
					}
				}
			}
		});
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateCashed.getjButtonTitle(), StyleConstants.imageButtonChoice);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, datePostoned.getjButtonTitle(), StyleConstants.imageButtonChoice);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRejected.getjButtonTitle(), StyleConstants.imageButtonChoice);

	}

	/**
	 * Unticks cashed and rejected on every call, even when a flag was just unticked, so the user
	 * must tick cashed again afterwards.
	 */
	private void refreshUnpaidDoubtful() {
		rejected.getjCheckBox().setSelected(false);
		cashed.getjCheckBox().setSelected(false);
		// With neither flag set, only cashed is re-enabled; rejected stays as it was until cashed
		// is ticked.
		if (!doubtful.getjCheckBox().isSelected() && !unpaid.getjCheckBox().isSelected()) {
			cashed.activated(true);
		} else {
			// With either flag set, cashed and rejected are disabled and both dates are cleared.
			rejected.activated(false);
			cashed.activated(false);
			dateRejected.reset();
			dateCashed.reset();
		}
		// Rejected was unticked at the top of this method, so both date choosers always end up
		// disabled here.
		dateRejected.activated(rejected.getjCheckBox().isSelected());
		dateCashed.activated(rejected.getjCheckBox().isSelected());
	}

	@Override
	public String getTitle() {
		return "";
	}

}
