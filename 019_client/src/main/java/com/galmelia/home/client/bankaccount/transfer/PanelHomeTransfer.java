/*
 * Swing form for creating or editing a transfer. The debtor side holds a bank account, an optional
 * bank card, a debit date and a debtor payment state; the creditor side holds a bank account, the
 * amount, a credit date and a creditor payment state; an optional repetition schedule sits between
 * them. Accounts and cards are picked in follow panels, which hand the chosen entity back through
 * the setObject overloads. The field bankAccountSelected records whether the next account goes to
 * the debtor or the creditor side, so it must be set before any account setObject call. setField
 * loads a transfer into the widgets, and getField copies the widgets and held entities back into
 * it.
 */
package com.galmelia.home.client.bankaccount.transfer;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentCreditorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentDebtorTransferStateType;
import com.galmelia.home.client.model.ModelFrequencyType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.transfer.TransferFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

/**
 * The choice widgets only display names. The entities bankAccountDebtorEntity,
 * bankAccountCreditorEntity and bankCardDebtorEntity are what getField actually writes into the
 * transfer, so widget text and held entity can differ.
 */
public class PanelHomeTransfer extends PanelCorePersist<Transfer> implements SetObject {

	/** transfer */
	private Transfer transfer;

	/** account debtor */
	private PanelCoreChoiceEntity bankAccountDebtor;

	/** account credit */
	private PanelCoreChoiceEntity bankAccountCreditor;

	/** bank card */
	private PanelCoreChoiceEntity bankCardDebtor;

	/** debtor */
	private PanelCoreChoiceButton debtor;

	/** creditor */
	private PanelCoreChoiceButton creditor;

	/** transfer date debit */
	private PanelCoreChoicePeriod dateDebit;

	/** transfer date credit */
	private PanelCoreChoicePeriod dateCredit;

	/** amount */
	private PanelCoreChoiceTextField amount;

	/** transfer payment creditor transfer state type */
	private PanelCoreChoiceComboBox paymentCreditorTransferStateType;

	/** transfer payment debtor transfer state type */
	private PanelCoreChoiceComboBox paymentDebtorTransferStateType;

	/** bank account debtor selected */
	private BankAccount bankAccountDebtorEntity;

	/** bank card debtor selected */
	private BankCard bankCardDebtorEntity;

	/** bank account creditor selected */
	private BankAccount bankAccountCreditorEntity;

	/** bank account selected */
	private PanelCoreChoiceEntity bankAccountSelected = null;

	/** frequency type */
	private PanelCoreChoiceComboBox frequencyType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService()
			.getBundleStructure("schedule"), false, true);

	/** number repetition */
	private PanelCoreChoiceTextField nbRepetition;

	/** date repetition */
	private PanelCoreChoicePeriod dateRepetition;

	/** repetition until a date */
	private PanelCoreChoiceCheckBox repetitionType;

	/** panel first open successfully */
	private PanelHomeEnum firstPanelHomeEnumSuccessfully;

	/**
	 * Constructor
	 * 
	 */
	public PanelHomeTransfer() {
		super(true, false, false);
		// The frequency model fills the combo before the listener below is attached, so selection
		// events fired while filling never reach the visibility logic, which uses widgets created
		// further down.
		ModelFrequencyType.getInstance().setComboBox(frequencyType.getjComboBox());
		frequencyType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no repetition, all three repetition widgets are hidden. Otherwise the until
				// check box is shown, together with either the count or the end date, choosing the
				// date when one is already set. Example: switching to a repeating frequency with
				// an empty end date shows the count field.
				if (ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem())
						.equals(FrequencyType.NO_REPETITON)) {
					nbRepetition.setVisible(false);
					repetitionType.setVisible(false);
					dateRepetition.setVisible(false);
				} else {
					repetitionType.setVisible(true);
					if (dateRepetition.getDate() == null) {
						nbRepetition.setVisible(true);
						dateRepetition.setVisible(false);
					} else {
						nbRepetition.setVisible(false);
						dateRepetition.setVisible(true);
					}
				}
			}
		});
		// The frequency listener above refers to this field, but it only runs on later events,
		// after this assignment has happened.
		nbRepetition = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nb"), false,
				false, true, true);

		repetitionType = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("until"),
				false, false, true);
		repetitionType.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Checked means repeat until a date, so the end date replaces the count; unchecked
				// switches back to a count.
				if (repetitionType.getjCheckBox().isSelected()) {
					nbRepetition.setVisible(false);
					dateRepetition.setVisible(true);
				} else {
					nbRepetition.setVisible(true);
					dateRepetition.setVisible(false);
				}
			}
		});

		dateRepetition = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true,
				true);
		dateRepetition.addCalendarListener(new CalendarChangeListener() {

			public void calendarChanged(Calendar calendar, boolean adjusting) {
				// Picking an end date forces the count text to 0, so getField reads a count of 0
				// whenever the date is used.
				nbRepetition.getjTextField().setText("0");
			}
		});
		// state
		paymentCreditorTransferStateType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService().getBundleStructure("state"), false);
		// The state combos are filled from their models; getField maps the selected item back to
		// the enum through the same models.
		ModelPaymentCreditorTransferStateType.getInstance().setComboBox(paymentCreditorTransferStateType.getjComboBox());

		// state
		paymentDebtorTransferStateType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService()
				.getBundleStructure("state"), false);
		ModelPaymentDebtorTransferStateType.getInstance().setComboBox(paymentDebtorTransferStateType.getjComboBox());

		// creditor & debtor
		debtor = new PanelCoreChoiceButton(MessageFactory.getMessageService().getBundleStructure("account.debtor"));
		creditor = new PanelCoreChoiceButton(MessageFactory.getMessageService().getBundleStructure("account.creditor"));

		// bank account debtor
		bankAccountDebtor = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("account"),
				true) {
			// Opens the account follow panel in selection mode for this panel and marks the debtor
			// choice as the target, so the account handed back through setObject fills the debtor
			// side.
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
						.setSelectMode(PanelHomeEnum.PanelHomeTransfer);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
				bankAccountSelected = bankAccountDebtor;
			}

			// Clearing the debtor passes null, and setObject(BankAccount) then looks up a
			// reconciliation or default account in the background, so the field may be refilled
			// rather than left empty.
			public void jButtonResetActionPerformed() {
				bankAccountSelected = bankAccountDebtor;
				PanelHomeTransfer.this.setObject((BankAccount) null);
			}
		};

		// bank card debtor
		bankCardDebtor = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
				.getBundleStructure("withdrawal.cb")) {
			// Cards come back through the FollowBankCard or BankCard overloads, which always
			// target the debtor card, so bankAccountSelected is left untouched here.
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowBankCard()
						.setSelectMode(PanelHomeEnum.PanelHomeTransfer);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
			}

			public void jButtonResetActionPerformed() {
				PanelHomeTransfer.this.setObject((BankCard) null);
			}
		};

		// bank account creditor
		bankAccountCreditor = new PanelCoreChoiceEntity(MessageFactory.getMessageService()
				.getBundleStructure("account"), true) {

			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
						.setSelectMode(PanelHomeEnum.PanelHomeTransfer);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
				bankAccountSelected = bankAccountCreditor;
			}

			// Clearing the creditor really empties it: the creditor branch of
			// setObject(BankAccount) just stores null and blanks the text.
			public void jButtonResetActionPerformed() {
				bankAccountSelected = bankAccountCreditor;
				PanelHomeTransfer.this.setObject((BankAccount) null);
			}
		};

		// date
		dateDebit = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true);
		dateCredit = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true);

		// amount
		amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true,
				true, true, false);

		// Three grouped rows are laid out: the debtor group, the repetition controls, and the
		// creditor group.
		super.init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { debtor, bankAccountDebtor, bankCardDebtor,
						dateDebit, paymentDebtorTransferStateType }),
				new PanelCoreGridBagLayout().addCmp(new Component[] { frequencyType, repetitionType, nbRepetition,
						dateRepetition }),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { creditor, bankAccountCreditor, amount,
						dateCredit, paymentCreditorTransferStateType }) });

		// Maps each error key reported on save to the label of the widget that should show it.
		// error.nb.repetition is listed twice, so its message goes under both the count field and
		// the end date.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.bank.account.creditor", "error.select", bankAccountCreditor.getjLabelError()),
				new KeyMapping("error.bank.account.debtor", "error.select", bankAccountDebtor.getjLabelError()),
				new KeyMapping("error.bank.card.debtor", "error.select", bankCardDebtor.getjLabelError()),
				new KeyMapping("error.bank.card.1", "error.bank.card.not.in.account", bankCardDebtor.getjLabelError()),
				new KeyMapping("error.date.debit", "error.date", dateDebit.getjLabelError()),
				new KeyMapping("error.date.credit", "error.date", dateCredit.getjLabelError()),
				new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
				new KeyMapping("error.nb.repetition", "error.obligatory.number", dateRepetition.getjLabelError()),
				new KeyMapping("error.nb.repetition", "error.obligatory.number", nbRepetition.getjLabelError()) });

		// Calendar icons go on the date buttons, a currency icon on the amount, and find icons on
		// the entity choosers.
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateDebit.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateCredit.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRepetition.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountDebtor.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND, bankCardDebtor.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND, creditor.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountCreditor.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		// The frequency combo is activated only when the current user info has no expire date.
		frequencyType.activated(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
	}

	@Override
	public void setObject(Object object) {
		// Dispatches on the runtime type to the matching overload; null and unrelated types are
		// ignored.
		if (object != null) {
			if (object instanceof BankAccount) {
				setObject((BankAccount) object);
			}
			if (object instanceof FollowBankAccount) {
				setObject((FollowBankAccount) object);
			}
			if (object instanceof FollowBankCard) {
				setObject((FollowBankCard) object);
			}
			if (object instanceof BankCard) {
				setObject((BankCard) object);
			}
		}
	}

	/**
	 * Set the followBankCard to PanelHomeTransfer
	 * 
	 * @param followBankCard
	 *            the followBankCard
	 */
	public void setObject(FollowBankCard followBankCard) {
		// Only a card with an id is fetched from the service. A null card, a card without an id or
		// a failed fetch leaves bankCardDebtorEntity unchanged, and that previous card is shown
		// again.
		if (followBankCard != null) {
			if (followBankCard.getId() != null) {
				try {
					bankCardDebtorEntity = BankCardFactory.getFollowBankCardService().get(followBankCard);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelHomeTransfer.class, ex);
				}
			}
		}
		setObject(bankCardDebtorEntity);
	}

	/**
	 * Set the bankCard to PanelHomeTransfer
	 * 
	 * @param bankCard
	 *            the bankCard
	 */
	public void setObject(BankCard bankCard) {
		// Stores the card and shows its name, or blank text for null.
		bankCardDebtorEntity = bankCard;
		if (bankCardDebtorEntity != null) {
			bankCardDebtor.getjTextField().setText(bankCardDebtorEntity.getBankCardName());
		} else {
			bankCardDebtor.getjTextField().setText("");
		}
	}

	/**
	 * Set the followBankAccount to PanelHomeTransfer
	 * 
	 * @param followBankAccount
	 *            the followBankAccount
	 */
	public void setObject(FollowBankAccount followBankAccount) {
		// Routes on bankAccountSelected. The debtor choice updates the debtor entity; anything
		// else, including a null selection, goes to the creditor. As with cards, a missing id or a
		// failed fetch re-applies the entity already held for that side.
		if (bankAccountSelected != null && bankAccountSelected.equals(bankAccountDebtor)) {
			if (followBankAccount != null) {
				if (followBankAccount.getId() != null) {
					try {
						bankAccountDebtorEntity = BankAccountFactory.getFollowBankAccountService()
								.get(followBankAccount);
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.get",
								PanelHomeTransfer.class, ex);
					}
				}
			}
			setObject(bankAccountDebtorEntity);
		} else {
			if (followBankAccount != null) {
				if (followBankAccount.getId() != null) {
					try {
						bankAccountCreditorEntity = BankAccountFactory.getFollowBankAccountService().get(
								followBankAccount);
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.get",
								PanelHomeTransfer.class, ex);
					}
				}
			}
			setObject(bankAccountCreditorEntity);
		}
	}

	/**
	 * Set the bankAccount to PanelHomeTransfer
	 * 
	 * @param bankAccountEntity
	 *            the bankAccount
	 */
	public void setObject(final BankAccount bankAccountEntity) {
		// The debtor branch stores the entity at once but sets the displayed text only after the
		// background worker finishes.
		if (bankAccountSelected != null && bankAccountSelected.equals(bankAccountDebtor)) {
			bankAccountDebtorEntity = bankAccountEntity;
			final PanelCoreChoiceEntity debtorChoice = bankAccountDebtor;
			// The worker does real work only when the debtor is null. It takes the reconciliation
			// panel's account and keeps it when the first successful panel is
			// PanelHomeBankReconciliation2; otherwise it asks the account service for the default
			// account. A non-null debtor yields null, and done keeps the entity already set.
			new GalmeliaSwingWorker<BankAccount, Object>() {
				@Override
				protected BankAccount doInBackground() throws Exception {
					if (bankAccountDebtorEntity == null) {
						bankAccountDebtorEntity = PanelHomeFactory.getInstance().getPanelHomeBankReconciliation1()
								.getBankAccountEntity();
						// keep the reconciliation account only when coming from the reconciliation panel
						if (bankAccountDebtorEntity != null
								&& PanelHomeFactory.getInstance().getPanelHomeTransfer()
										.getFirstPanelHomeEnumSuccessfully() != null
								&& PanelHomeFactory.getInstance().getPanelHomeTransfer()
										.getFirstPanelHomeEnumSuccessfully()
										.equals(PanelHomeEnum.PanelHomeBankReconciliation2)) {
							return bankAccountDebtorEntity;
						}
						return BankAccountFactory.getBankAccountService().getDefaultBankAccount();
					}
					return null;
				}

				@Override
				protected void done() {
					try {
						// getSafe can throw ErrorException, which is reported as a get error. A
						// null result leaves the current debtor entity in place.
						if (getSafe() != null) {
							bankAccountDebtorEntity = (BankAccount) getSafe();
						}
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeTransfer.class,
								ex);
					}
					// The name is shown only when the account has banking coordinates. An account
					// without them is still held in bankAccountDebtorEntity and still sent by
					// getField, but the field shows blank.
					if (bankAccountDebtorEntity != null && bankAccountDebtorEntity.getBankingCoordinate() != null) {
						debtorChoice.getjTextField().setText(bankAccountDebtorEntity.getNameBankAccount());
					} else {
						debtorChoice.getjTextField().setText("");
					}
				}
			}.execute();
		} else {
			// The creditor branch is synchronous: it stores the entity and shows its name, or
			// blank text for null.
			bankAccountCreditorEntity = bankAccountEntity;
			if (bankAccountEntity != null) {
				bankAccountCreditor.getjTextField().setText(bankAccountCreditorEntity.getNameBankAccount());
			} else {
				bankAccountCreditor.getjTextField().setText("");
			}
		}
	}

	/**
	 * Get the debtor account selected
	 * 
	 * @return the debtor account
	 */
	public BankAccount getBankAccount() {
		// Returns only the debtor account. It may still be null while the background lookup
		// started by setObject is running.
		return bankAccountDebtorEntity;
	}

	/**
	 * Navigation trail for this panel: main menu, then bank account menu, then the transfer follow
	 * panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBankAccountMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowTransfer;
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("transfer.informations");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeTransfer;
	}

	/**
	 * Holds the value from setPanelHomeEnumSuccessfully, or PanelHomeFollowTransfer after reset.
	 * The debtor lookup reads it to decide whether to keep the reconciliation account.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return firstPanelHomeEnumSuccessfully;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	@Override
	public PersistService<Transfer> getPersistService() {
		// Raw cast that adapts the transfer service to the generic PersistService type this panel
		// expects.
		return (PersistService) TransferFactory.getTransferService();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		// When saving fails, navigation stays on this same panel.
		return PanelHomeEnum.PanelHomeTransfer;
	}

	/**
	 * Fill the fields from the transfer without resetting the panel
	 * 
	 * @param transfer
	 *            the transfer
	 */
	public void setFieldNoReset(Transfer transfer) {
		// A null transfer is replaced by a new empty one, so every getter below reads from a real
		// object.
		this.transfer = transfer;
		if (this.transfer == null) {
			this.transfer = new Transfer();
		}
		// The creditor is filled first under its own selection, then the selection switches to the
		// debtor, where it stays afterwards. A null debtor account here starts the background
		// default-account lookup.
		bankAccountSelected = bankAccountCreditor;
		setObject(this.transfer.getBankAccountCreditor());
		bankAccountSelected = bankAccountDebtor;
		setObject(this.transfer.getBankAccountDebtor());
		setObject(this.transfer.getBankCardDebtor());
		// Converts the stored enum states to the display strings the combos hold.
		paymentCreditorTransferStateType.getjComboBox().setSelectedItem(
				ModelPaymentCreditorTransferStateType.getInstance().getString(
						this.transfer.getPaymentCreditorTransferStateType()));
		paymentDebtorTransferStateType.getjComboBox().setSelectedItem(
				ModelPaymentDebtorTransferStateType.getInstance().getString(
						this.transfer.getPaymentDebtorTransferStateType()));
		dateDebit.setDate(this.transfer.getDateDebit());
		dateCredit.setDate(this.transfer.getDateCredit());
		// The amount is formatted to text with the same helper that getField uses to parse it
		// back.
		amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.transfer.getAmount()));
	}

	@Override
	public void setField(Transfer transfer) {
		// Switching execute-default off around reset skips the null-account calls there, so no
		// default account is fetched before the transfer's own accounts are loaded. Update mode is
		// turned on after reset because reset turns it off.
		super.setExecuteDefault(false);
		reset();
		super.setUpdateMode(true);
		setFieldNoReset(transfer);
		super.setExecuteDefault(true);
	}

	/**
	 * Set the panel first open successfully
	 * 
	 * @param panelHomeEnumSuccessfully
	 *            the panel
	 */
	public void setPanelHomeEnumSuccessfully(PanelHomeEnum panelHomeEnumSuccessfully) {
		firstPanelHomeEnumSuccessfully = panelHomeEnumSuccessfully;
	}

	@Override
	public Transfer getField() {
		resetError();
		// Reuses the transfer set by setField or reset, so transfer fields not written below keep
		// their loaded values.
		if (transfer == null) {
			transfer = new Transfer();
		}
		// A repetition object is created when absent, so the three repetition setters below never
		// act on null.
		if (transfer.getRepetition() == null) {
			transfer.setRepetition(new Repetition());
		}
		// The held entities are written, not the widget text.
		transfer.setBankAccountDebtor(bankAccountDebtorEntity);
		transfer.setBankAccountCreditor(bankAccountCreditorEntity);
		transfer.setBankCardDebtor(bankCardDebtorEntity);
		transfer.setDateDebit(dateDebit.getDate());
		transfer.setDateCredit(dateCredit.getDate());
		transfer.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class)
				.doubleValue());
		transfer.setPaymentCreditorTransferStateType((PaymentCreditorTransferStateType) ModelPaymentCreditorTransferStateType
				.getInstance().getEnum(paymentCreditorTransferStateType.getjComboBox().getSelectedItem()));
		transfer.setPaymentDebtorTransferStateType((PaymentDebtorTransferStateType) ModelPaymentDebtorTransferStateType
				.getInstance().getEnum(paymentDebtorTransferStateType.getjComboBox().getSelectedItem()));
		transfer.getRepetition().setFrequencyType(
				(FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()));
		// After an end date has been picked, this text is "0" because of the calendar listener.
		transfer.getRepetition().setNbRepetition(
				ToolsCommon.getInstance().convertToNumber(nbRepetition.getjTextField().getText(), Integer.class)
						.intValue());
		transfer.getRepetition().setDateRepetition(dateRepetition.getDate());
		// Every transfer saved from this form is marked NO_RECONCILE, overwriting any loaded
		// value.
		transfer.setTransferReconciliationType(TransferReconciliationType.NO_RECONCILE);
		return transfer;
	}

	@Override
	protected void resetError() {
		bankAccountCreditor.resetError();
		bankAccountDebtor.resetError();
		dateDebit.resetError();
		dateCredit.resetError();
		debtor.resetError();
		creditor.resetError();
		amount.resetError();
		bankCardDebtor.resetError();
		paymentCreditorTransferStateType.resetError();
		paymentDebtorTransferStateType.resetError();
		frequencyType.resetError();
		nbRepetition.resetError();
		dateRepetition.resetError();
		repetitionType.resetError();
	}

	@Override
	public void reset() {
		// setLoad(true) at the start and setLoad(false) at the end bracket the whole reset.
		super.setLoad(true);
		resetError();
		transfer = new Transfer();
		bankAccountCreditor.reset();
		bankAccountDebtor.reset();
		bankCardDebtor.reset();
		dateDebit.reset();
		dateCredit.reset();
		amount.reset();
		debtor.reset();
		creditor.reset();
		paymentCreditorTransferStateType.reset();
		paymentDebtorTransferStateType.reset();
		// The creditor is cleared before the debtor, each under its own selection. When
		// execute-default is off, both calls are skipped and the held account entities keep their
		// old values until setFieldNoReset replaces them.
		bankAccountSelected = bankAccountCreditor;
		if (super.isExecuteDefault()) {
			setObject((BankAccount) null);
		}
		bankAccountSelected = bankAccountDebtor;
		if (super.isExecuteDefault()) {
			// A null debtor starts the background lookup, so a fresh form opens with the default
			// or reconciliation account.
			setObject((BankAccount) null);
		}
		// The debit card is always cleared, whatever the execute-default setting.
		setObject((BankCard) null);
		frequencyType.reset();
		nbRepetition.reset();
		dateRepetition.reset();
		repetitionType.reset();
		// Both dates default to the current moment.
		dateDebit.setDate(new Date());
		dateCredit.setDate(new Date());
		// Resets the origin to PanelHomeFollowTransfer, the value the debtor lookup compares
		// against PanelHomeBankReconciliation2.
		firstPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowTransfer;
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowTransfer;
	}

	@Override
	public String videoUrl() {
		// The help video is looked up by the lowercase simple class name, here panelhometransfer.
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}
}
