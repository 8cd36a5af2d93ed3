/*
 * Edits the TaxeExpirie rows (amount, due date, account, payment mode and state) of the Taxe
 * entity held by the PanelHomeTaxe1 panel. Form widgets are copied into a row by getFieldList and
 * filled back from a row by setFieldList. The calculate method keeps the remaining balance, which
 * is the taxe amount minus every row not rejected. The setObject overloads set the bank account
 * and bank card, some through background SwingWorker lookups, and the mode and state combos open
 * popup panels from PanelHomeFactory whose fields are read and written here. The inherited load
 * and executeDefault flags stop popups and default card lookups while a reset or row load fills
 * the form.
 */
package com.galmelia.home.client.taxe.taxe;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.panelutil.PanelHomePaymentBankCard;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.taxe.taxe.model.ModelLinkTaxe;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentModeType;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentStateType;
import com.galmelia.home.client.taxe.taxe.table.PanelEditorCellPanelHomeTaxe3;
import com.galmelia.home.client.taxe.taxe.table.TableModelPanelHomeTaxe3BaseEdition;
import com.galmelia.home.client.taxe.taxe.table.TableModelPanelHomeTaxe3HomeEdition;
import com.galmelia.home.client.taxe.taxe.table.TableModelPanelHomeTaxe3SarlEdition;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.galmelia.home.service.bankcard.BankCardTools;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelHomeTaxe3 extends PanelCorePersistList<Taxe, TaxeExpirie> implements SetObject
{
	/**
	 * Shows the tier name of the taxe from PanelHomeTaxe1, set in reset and setFieldList only when
	 * the tier has an address.
	 */
	private PanelCoreChoiceTextField tier;
	/**
	 * Shows the taxe date from PanelHomeTaxe1; it is deactivated in the constructor and only
	 * displays that date.
	 */
	private PanelCoreChoicePeriod dateTaxe;
	/**
	 * Receives the remaining balance text written by calculate.
	 */
	private PanelCoreChoiceTextField balance;
	private PanelCoreChoiceEntity bankAccount;
	/**
	 * Amount of the row being edited; reset prefills it with the remaining balance, so a new row
	 * settles the rest by default.
	 */
	private PanelCoreChoiceTextField amount;
	/**
	 * Due date of the row; for non-base editions a selected card's deferred date is written here
	 * by refreshBankCard.
	 */
	private PanelCoreChoicePeriod dateExpirie;
	private PanelCoreChoiceComboBox paymentState;
	private PanelCoreChoiceComboBox paymentMode;
	/**
	 * Account written into every row by getFieldList; each setObject path for accounts ends by
	 * assigning it, in one case from the worker thread.
	 */
	private BankAccount bankAccountEntity;
	/**
	 * Add button handed to init as the panel's action button and to setMode to switch between add
	 * and update.
	 */
	private PanelCoreButton buttonAdd = new PanelCoreButton(MessageFactory.getMessageService()
			.getBundleStructure("add"), false, true, true);
	/**
	 * Card written into a row only when the payment mode is CREDIT_CARD; the other modes store
	 * null.
	 */
	private BankCard bankCardEntity;

	public PanelHomeTaxe3()
	{
		super(false, true, false, true, PanelHomeEnum.PanelHomeTaxe3);
		this.tier = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("paid.to"),
				false, false, false);
		this.dateTaxe = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"));
		this.bankAccount = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("account"),
				true)
		{
			// Opens the bank account follow panel after tagging it with this panel's enum for
			// select mode.
			public void jButtonTitleActionPerformed()
			{
				PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
						.setSelectMode(PanelHomeEnum.PanelHomeTaxe3);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
			}

			// Clearing goes through setObject(BankAccount) with null, whose worker then falls back
			// to the reconciliation or default account, so the field need not stay empty.
			public void jButtonResetActionPerformed()
			{
				PanelHomeTaxe3.this.setObject((BankAccount) null);
			}
		};
		// The taxe date is display only; reset copies it from PanelHomeTaxe1.
		this.dateTaxe.activated(false);
		// SARL edition shows the balance and amount as TTC values, matching calculate, which uses
		// getAmountTTC in that edition.
		switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
		case SARL_EDITION:
			this.balance = new PanelCoreChoiceTextField(
					MessageFactory.getMessageService().getBundleStructure("balance.ttc"), false, true, false, true);
			break;
		default:
			this.balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
					.getBundleStructure("balance"), false, true, false, true);
			break;
		}
		switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
		case SARL_EDITION:
			this.amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
					.getBundleStructure("amount.ttc"), true, true, true, true);
			break;
		default:
			this.amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"),
					true, true, true, true);
			break;
		}
		this.dateExpirie = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("the"),
				true);
		this.paymentState = new PanelCoreChoiceComboBox(MessageFactory.getMessageService()
				.getBundleStructure("state"), false)
		{
			// Only BASE_EDITION opens a state popup: POSTPONED, TO_SETTLE and SETTLED each have
			// their own panel, and any other state or edition opens nothing.
			@Override
			public void jButtonTitleActionPerformed()
			{
				switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
				{
				case BASE_EDITION:
					switch ((TaxePaymentStateType) ModelTaxePaymentStateType.getInstance().getEnum(
							paymentState.getjComboBox().getSelectedItem()))
					{
					case POSTPONED:
						JPDialogPopup.showJPDialogPopup(
								PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed(),
								paymentState.getjButtonTitle());
						break;
					case TO_SETTLE:
						JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentToSettled(),
								paymentState.getjButtonTitle());
						break;
					case SETTLED:
						JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentSettled(),
								paymentState.getjButtonTitle());
						break;
					default:
						break;
					}
					break;
				default:
				}
			}
		};
		// Keeps the state popup button enabled only for BASE_EDITION with a state other than
		// CANCELED, then opens the popup on a user change.
		this.paymentState.getjComboBox().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				switch ((TaxePaymentStateType) ModelTaxePaymentStateType.getInstance().getEnum(
						paymentState.getjComboBox().getSelectedItem()))
				{
				case CANCELED:
					paymentState.getjButtonTitle().setEnabled(false);
					break;
				default:
					switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
					{
					case SARL_EDITION:
					case HOME_EDITION:
					case AE_EDITION:
					case AS_EDITION:
						paymentState.getjButtonTitle().setEnabled(false);
						break;
					case BASE_EDITION:
						paymentState.getjButtonTitle().setEnabled(true);
						break;
					default:
						break;
					}
					break;
				}
				// reset runs with load set to true, so combo resets made there do not open popups;
				// only selections made outside loading do.
				if (!isLoad())
					paymentState.jButtonTitleActionPerformed();
			}
		});
		this.paymentMode = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("mode"),
				false)
		{
			@Override
			public void jButtonTitleActionPerformed()
			{
				// Both cheque modes share one cheque popup; only CREDIT_CARD uses the card popup
				// and any other mode opens nothing.
				switch ((TaxePaymentModeType) ModelTaxePaymentModeType.getInstance().getEnum(
						paymentMode.getjComboBox().getSelectedItem()))
				{
				case BANK_CHECK:
				case CHECK:
					JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentCheque(),
							paymentMode.getjButtonTitle());
					break;
				case CREDIT_CARD:
					// The card popup is told which panel it serves, then after the popup call it
					// receives the current account.
					PanelHomeFactory.getInstance().getPanelHomePaymentBankCard()
							.setPanelHomeEnum(PanelHomeEnum.PanelHomeTaxe3);
					JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentBankCard(),
							paymentMode.getjButtonTitle());
					PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().setBankAccount(bankAccountEntity);
					break;
				default:
				}
			}
		};
		this.paymentMode.getjComboBox().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The popup button is enabled for cheque and card modes and disabled for every
				// other mode.
				switch ((TaxePaymentModeType) ModelTaxePaymentModeType.getInstance().getEnum(
						paymentMode.getjComboBox().getSelectedItem()))
				{
				case CREDIT_CARD:
					// The default card is looked up only when executeDefault is on; setFieldList
					// turns it off so a stored card is not replaced while a row loads.
					if (isExecuteDefault())
						getDefaultBankCard();
					// falls through: the card popup button is enabled as for cheques
				case BANK_CHECK:
				case CHECK:
					paymentMode.getjButtonTitle().setEnabled(true);
					break;
				default:
					paymentMode.getjButtonTitle().setEnabled(false);
					break;
				}
				if (!isLoad())
					paymentMode.jButtonTitleActionPerformed();
			}
		});
		// Lays out three rows: tier, date and account; balance, amount and the add button; mode,
		// state and due date.
		super.init(this.buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[]{
				new PanelCoreGridBagLayout().addCmpBorder(new Component[]{this.tier, this.dateTaxe, this.bankAccount}),
				new PanelCoreGridBagLayout().addCmp(new Component[]{this.balance, this.amount, this.buttonAdd}),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[]{this.paymentMode, this.paymentState,
						this.dateExpirie})});
		// Maps each error key and kind to the label that shows it; popup field errors are mapped
		// twice, once on the popup field and once as "error.popup" on the mode or state label
		// here, so they stay visible with the popup closed.
		super.setShowError(new KeyMapping[]{
				new KeyMapping("error.taxe.expiries", "error.list.size.all", this.balance.getjLabelError()),
				new KeyMapping("error.taxe.expiries.null", "error.list", this.balance.getjLabelError()),
				new KeyMapping("error.balance.expiries", "error.balance", this.balance.getjLabelError()),
				new KeyMapping("error.bank.account", "error.select", this.bankAccount.getjLabelError()),
				new KeyMapping("error.date.expirie", "error.date", this.dateExpirie.getjLabelError()),
				new KeyMapping("error.bank.card", "error.select", PanelHomeFactory.getInstance()
						.getPanelHomePaymentBankCard().getBankCard().getjLabelError()),
				new KeyMapping("error.bank.card", "error.popup", this.paymentMode.getjLabelError()),
				new KeyMapping("error.number.cheque", "error.obligatory.size", PanelHomeFactory.getInstance()
						.getPanelHomePaymentCheque().getNumber().getjLabelError()),
				new KeyMapping("error.number.cheque", "error.popup", this.paymentMode.getjLabelError()),
				new KeyMapping("error.order.cheque", "error.obligatory.size", PanelHomeFactory.getInstance()
						.getPanelHomePaymentCheque().getOrderCheque().getjLabelError()),
				new KeyMapping("error.order.cheque", "error.popup", this.paymentMode.getjLabelError()),
				new KeyMapping("error.settled.date.rejected", "error.date", PanelHomeFactory.getInstance()
						.getPanelHomePaymentSettled().getDateRejected().getjLabelError()),
				new KeyMapping("error.settled.date.rejected", "error.popup", this.paymentState.getjLabelError()),
				new KeyMapping("error.settled.date.settled", "error.date", PanelHomeFactory.getInstance()
						.getPanelHomePaymentSettled().getDateSettled().getjLabelError()),
				new KeyMapping("error.settled.date.settled", "error.popup", this.paymentState.getjLabelError()),
				new KeyMapping("error.postponed.date.rejected", "error.date", PanelHomeFactory.getInstance()
						.getPanelHomePaymentSettledPostponed().getDateRejected().getjLabelError()),
				new KeyMapping("error.postponed.date.rejected", "error.popup", this.paymentState.getjLabelError()),
				new KeyMapping("error.postponed.date.settled", "error.date", PanelHomeFactory.getInstance()
						.getPanelHomePaymentSettledPostponed().getDateSettled().getjLabelError()),
				new KeyMapping("error.postponed.date.settled", "error.popup", this.paymentState.getjLabelError()),
				new KeyMapping("error.postponed.date.postponed", "error.date", PanelHomeFactory.getInstance()
						.getPanelHomePaymentSettledPostponed().getDatePostoned().getjLabelError()),
				new KeyMapping("error.postponed.date.postponed", "error.popup", this.paymentState.getjLabelError()),
				new KeyMapping("error.bank.account.cash", "error.bank.account.cash", this.bankAccount.getjLabelError()),
				new KeyMapping("error.bank.account.account", "error.bank.account.account", this.bankAccount
						.getjLabelError()),
				new KeyMapping("error.amount", "error.amount", this.amount.getjLabelError())});
		// The combo items come from the mode and state models, which also turn a selected item
		// back into its enum in the listeners and getFieldList.
		ModelTaxePaymentModeType.getInstance().setComboBox(this.paymentMode.getjComboBox());
		ModelTaxePaymentStateType.getInstance().setComboBox(this.paymentState.getjComboBox());
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, this.dateTaxe.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, this.dateExpirie.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND, this.tier.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.ADD_1, this.buttonAdd.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CURRENCY, this.amount.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CURRENCY, this.balance.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
	}

	/**
	 * Computes the card's deferred date from bankCardEntity and the current due date; non-base
	 * editions put it in the due date, while BASE_EDITION puts it in the settled and postponed
	 * popup dates and leaves the due date unchanged.
	 */
	private void refreshBankCard()
	{
		switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
		case SARL_EDITION:
		case HOME_EDITION:
		case AE_EDITION:
		case AS_EDITION:
			this.dateExpirie.setDate(BankCardTools.getInstance().getDateDiffered(this.bankCardEntity,
					this.dateExpirie.getDate()));
			break;
		case BASE_EDITION:
			PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
					.setDate(BankCardTools.getInstance().getDateDiffered(this.bankCardEntity, this.dateExpirie.getDate()));
			PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned()
					.setDate(BankCardTools.getInstance().getDateDiffered(this.bankCardEntity, this.dateExpirie.getDate()));
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the table model by edition: SARL has its own, HOME, AE and AS share one, and every
	 * other edition uses the base model.
	 */
	public AbstractTable<TaxeExpirie> getAbstractTable()
	{
		switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
		case SARL_EDITION:
			return new TableModelPanelHomeTaxe3SarlEdition();
		case HOME_EDITION:
		case AE_EDITION:
		case AS_EDITION:
			return new TableModelPanelHomeTaxe3HomeEdition();
		default:
			return new TableModelPanelHomeTaxe3BaseEdition();
		}
	}

	/**
	 * Dispatches by runtime type to the typed overloads; a null object does nothing, and each
	 * instanceof test is checked on its own, not as else-if.
	 */
	@Override
	public void setObject(Object object)
	{
		if (object != null)
		{
			if (object instanceof FollowBankAccount)
				setObject((FollowBankAccount) object);
			if (object instanceof FollowBankCard)
				setObject((FollowBankCard) object);
			if (object instanceof BankAccount)
				setObject((BankAccount) object);
			if (object instanceof BankCard)
				setObject((BankCard) object);
		}
	}

	/**
	 * Loads the full card for a follow entry with an id; on failure the message is shown and the
	 * previous card is kept, and either way the dates are refreshed and the card name shown.
	 */
	public void setObject(FollowBankCard followBankCard)
	{
		if ((followBankCard != null) && (followBankCard.getId() != null))
		{
			try
			{
				this.bankCardEntity = (BankCard) (Object) BankCardFactory.getFollowBankCardService().get(followBankCard);
			}
			catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomePaymentBankCard.class,
						ex);
			}
		}
		refreshBankCard();
		setObject(this.bankCardEntity);
	}

	/**
	 * Looks up the current account's default card in the background only when no card is set yet;
	 * a card already chosen makes the worker return null and is left alone.
	 */
	private void getDefaultBankCard()
	{
		new GalmeliaSwingWorker<BankCard, Object>()
		{
			@Override
			protected BankCard doInBackground() throws Exception
			{
				if (PanelHomeTaxe3.this.bankCardEntity == null)
					return BankCardFactory.getBankCardService().getDefaultBankCard(
							PanelHomeTaxe3.this.bankAccountEntity);
				return null;
			}

			protected void done()
			{
				try
				{
					// The result is applied only if the mode is still CREDIT_CARD when the lookup
					// ends, so a mode changed meanwhile keeps its card unset.
					if ((getSafe() != null)
							&& (ModelTaxePaymentModeType.getInstance()
									.getEnum(PanelHomeTaxe3.this.paymentMode.getjComboBox().getSelectedItem())
									.equals(TaxePaymentModeType.CREDIT_CARD)))
					{
						PanelHomeTaxe3.this.bankCardEntity = ((BankCard) getSafe());
						if (PanelHomeTaxe3.this.bankCardEntity != null)
						{
							PanelHomeTaxe3.this.refreshBankCard();
							PanelHomeTaxe3.this.setObject(PanelHomeTaxe3.this.bankCardEntity);
						}
					}
				}
				catch (ErrorException ex)
				{
					MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeTaxe3.class, ex);
				}
			}
		}.execute();
	}

	/**
	 * Stores the card and shows its name in the card popup field, or an empty text when the card
	 * is null.
	 */
	public void setObject(BankCard bankCard)
	{
		this.bankCardEntity = bankCard;
		if (this.bankCardEntity != null)
			PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().getjTextField()
					.setText(this.bankCardEntity.getBankCardName());
		else
			PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().getjTextField().setText("");
	}

	/**
	 * Loads the full account for a follow entry with an id; on failure the message is shown and
	 * the previous account is kept, then setObject(BankAccount) shows it.
	 */
	public void setObject(FollowBankAccount followBankAccount)
	{
		if ((followBankAccount != null) && (followBankAccount.getId() != null))
		{
			try
			{
				this.bankAccountEntity = (BankAccount) (Object) BankAccountFactory.getFollowBankAccountService()
						.get(followBankAccount);
			}
			catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeTaxe3.class, ex);
			}
		}
		setObject(this.bankAccountEntity);
	}

	/**
	 * Stores the account and, when it is null, fetches one in the background; the text field is
	 * captured in a final local for use inside the worker.
	 */
	public void setObject(BankAccount bankAccount)
	{
		this.bankAccountEntity = bankAccount;
		final PanelCoreChoiceEntity bankAccountChoice = this.bankAccount;
		new GalmeliaSwingWorker<BankAccount, Object>()
		{
			@Override
			protected BankAccount doInBackground() throws Exception
			{
				// A null account first takes the reconciliation panel's account; it is returned
				// only when PanelHomeTaxe1's first success target is PanelHomeBankReconciliation2,
				// otherwise the default account is fetched, and if that is null the reconciliation
				// account assigned here remains.
				if (PanelHomeTaxe3.this.bankAccountEntity == null)
				{
					PanelHomeTaxe3.this.bankAccountEntity = PanelHomeFactory.getInstance()
							.getPanelHomeBankReconciliation1().getBankAccountEntity();
					if ((PanelHomeTaxe3.this.bankAccountEntity != null)
							&& (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getFirstPanelHomeEnumSuccessfully())
									.equals(PanelHomeEnum.PanelHomeBankReconciliation2))
						return PanelHomeTaxe3.this.bankAccountEntity;
					return BankAccountFactory.getBankAccountService().getDefaultBankAccount();
				}
				// A non-null account returns null, so done keeps the account that was passed in.
				return null;
			}

			protected void done()
			{
				try
				{
					if (getSafe() != null)
						PanelHomeTaxe3.this.bankAccountEntity = ((BankAccount) getSafe());
				}
				catch (ErrorException ex)
				{
					MessageFactory.getMessageService()
							.showMessageErrorException("error.get", PanelHomeTaxe3.class, ex);
				}
				// The name is shown only for an account with banking coordinates; any other
				// account, including null, shows an empty field though bankAccountEntity keeps its
				// value.
				if ((PanelHomeTaxe3.this.bankAccountEntity != null)
						&& (PanelHomeTaxe3.this.bankAccountEntity.getBankingCoordinate() != null))
				{
					// A WALLET account selects the wallet payment mode, which also runs the mode
					// combo's listener.
					if ((PanelHomeTaxe3.this.bankAccountEntity.getBankAccountType() != null)
							&& (PanelHomeTaxe3.this.bankAccountEntity.getBankAccountType()
									.equals(BankAccountType.WALLET)))
						PanelHomeTaxe3.this.paymentMode.getjComboBox().setSelectedItem(
								ModelTaxePaymentModeType.getInstance().getString(TaxePaymentModeType.WALLLET));
					bankAccountChoice.getjTextField().setText(PanelHomeTaxe3.this.bankAccountEntity.getNameBankAccount());
				}
				else
					bankAccountChoice.getjTextField().setText("");
			}
		}.execute();
	}

	/**
	 * Starts from the taxe amount (TTC in SARL edition, 0 when PanelHomeTaxe1 has no entity) and
	 * subtracts each non-null, non-rejected row, e.g. 100 minus rows 30 and 20 where the 20 is
	 * rejected gives 70.0.
	 */
	public double calculate()
	{
		double balance = 0.0D;
		if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField() != null)
			switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType())
			{
			case SARL_EDITION:
				balance = PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getAmountTTC();
				break;
			default:
				balance = PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getAmount();
			}
		List<TaxeExpirie> list = super.getList();
		if (list != null)
			for (TaxeExpirie taxeExpirie : list)
				if ((taxeExpirie != null) && (!taxeExpirie.isRejected()))
					balance -= taxeExpirie.getAmount();
		// Rounded to two decimals so repeated subtraction of doubles does not show long fractions
		// in the field.
		balance = ToolsCommon.getInstance().round(balance, 2);
		this.balance.getjTextField().setText(String.valueOf(balance));
		return balance;
	}

	/**
	 * Registers the panel's cell editor and the row class with the table, then hands the table to
	 * the parent list.
	 */
	protected void initializeTable()
	{
		getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeTaxe3.class, TaxeExpirie.class);
		super.setjTableList(getTable());
	}

	/**
	 * Clears the form for a new row: load is set first so combo resets open no popups, and it is
	 * cleared again only after the list is refreshed.
	 */
	public void reset()
	{
		super.setLoad(true);
		resetError();
		super.setEntity(new TaxeExpirie());
		this.balance.reset();
		// Calls calculate through the factory's PanelHomeTaxe3 instance, which writes the balance
		// field of that instance.
		this.balance.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeTaxe3().calculate()));
		this.bankAccount.reset();
		this.amount.reset();
		this.dateExpirie.reset();
		this.paymentState.reset();
		this.paymentMode.reset();
		this.tier.reset();
		this.dateTaxe.reset();
		PanelHomeFactory.getInstance().getPanelHomePaymentCheque().showForCashing(false);
		PanelHomeFactory.getInstance().getPanelHomePaymentCheque().reset();
		// Tier name and cheque order default to the taxe's tier only when the tier has an address.
		if ((PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField() != null)
				&& (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier() != null)
				&& (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getAddress() != null))
		{
			this.tier.getjTextField().setText(
					PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getTierName());
			PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
					.setText(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getTierName());
		}
		PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().reset();
		PanelHomeFactory.getInstance().getPanelHomePaymentSettled().reset();
		PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().reset();
		// The card popup field is cleared only when executeDefault is on; setFieldList turns it
		// off before calling reset.
		if (super.isExecuteDefault())
			PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().reset();
		// The taxe date seeds the due date and both popup settle or postpone dates, so a new row
		// starts on the taxe date.
		if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getDateTaxe() != null)
		{
			this.dateTaxe.getjTextField().setText(
					super.getDateFormat().format(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getDateTaxe()));
			this.dateExpirie.setDate(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getDateTaxe());
			PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled().setDate(this.dateExpirie.getDate());
			PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned().setDate(this.dateExpirie.getDate());
		}
		this.amount.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeTaxe3().calculate()));
		// Leaves the add button in add mode with no entity selected, then redraws the list.
		setMode(this.buttonAdd.getjButtonTitle(), false);
		setUpdateMode(false);
		setEntity(null);
		updateList();
		setLoad(false);
		if (isOptimizeDisplay())
			optimizeDisplay(false);
	}

	/**
	 * Clears errors on this panel's fields and on every payment popup whose errors are mapped in
	 * the constructor.
	 */
	protected void resetError()
	{
		this.balance.resetError();
		this.bankAccount.resetError();
		this.amount.resetError();
		this.dateExpirie.resetError();
		this.paymentState.resetError();
		this.paymentMode.resetError();
		this.tier.resetError();
		this.dateTaxe.resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentCheque().resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentSettled().resetError();
		PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().resetError();
	}

	public String getTitle()
	{
		// The title is the link model's text for this panel's stage enum.
		return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
	}

	public PanelCoreInterfaceEnum getFirstLink()
	{
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink()
	{
		return PanelHomeEnum.PanelHomeTaxeMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink()
	{
		return PanelHomeEnum.PanelHomeFollowTaxe;
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage()
	{
		return PanelHomeEnum.PanelHomeTaxe3;
	}

	/**
	 * The success targets, including the no-success one, come from PanelHomeTaxe1, so this page
	 * returns wherever that panel was set to go.
	 */
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully()
	{
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getFirstPanelHomeEnumSuccessfully();
	}

	public PersistService<Taxe> getPersistService()
	{
		return (PersistService) TaxeFactory.getTaxeService();
	}

	public AbstractModel getModelLinkStage()
	{
		return ModelLinkTaxe.getInstance();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully()
	{
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getFirstPanelHomeEnumSuccessfully();
	}

	public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully()
	{
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getSecondPanelHomeEnumSuccessfully();
	}

	public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully()
	{
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getThirdPanelHomeEnumSuccessfully();
	}

	/**
	 * Returns null, so no class is named for setObject.
	 */
	public Class getClassForSetObject()
	{
		return null;
	}

	/**
	 * Saves the edited list into the Taxe entity before persisting.
	 */
	protected void persistListEntity()
	{
		getField().setTaxeExpiries(super.getList());
	}

	/**
	 * getField pushes the current list into the entity first, so this returns the list being
	 * edited.
	 */
	public List getEntityList()
	{
		return getField().getTaxeExpiries();
	}

	/**
	 * Loads the rows of the given taxe and resets the form, then takes update mode from
	 * PanelHomeTaxe1 and turns default lookups back on; the entity must not be null.
	 */
	@Override
	public void setField(Taxe entity)
	{
		setList(entity.getTaxeExpiries());
		reset();
		super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeTaxe1().isUpdateMode());
		super.setExecuteDefault(true);
	}

	/**
	 * The Taxe entity is owned by PanelHomeTaxe1; each call first writes this panel's list into
	 * it.
	 */
	@Override
	public Taxe getField()
	{
		PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().setTaxeExpiries(super.getList());
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField();
	}

	/**
	 * Loads a list row into the form for update; executeDefault is off throughout so reset keeps
	 * the card popup field and the mode listener fetches no default card.
	 */
	@Override
	public void setFieldList(TaxeExpirie taxeExpirie, int index)
	{
		super.setExecuteDefault(false);
		reset();
		super.setMode(this.buttonAdd.getjButtonTitle(), true);
		super.setIndex(index);
		super.setEntity(taxeExpirie);
		// A null row is replaced by a new empty TaxeExpirie so the getters below have an object to
		// read.
		if (super.getEntity() == null)
			super.setEntity(new TaxeExpirie());
		super.setUpdateMode(true);
		// The account is set before the mode so a wallet account's mode selection happens first
		// and the stored mode then replaces it.
		setObject(((TaxeExpirie) super.getEntity()).getBankAccount());
		this.amount.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(((TaxeExpirie) super.getEntity()).getAmount()));
		this.dateExpirie.setDate(((TaxeExpirie) super.getEntity()).getDateExpirie());
		this.paymentMode.getjComboBox().setSelectedItem(
				ModelTaxePaymentModeType.getInstance().getString(((TaxeExpirie) super.getEntity()).getPaymentMode()));
		PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber().getjTextField()
				.setText(((TaxeExpirie) super.getEntity()).getNumberCheque());
		// A stored cheque order wins; only a blank order falls back to the tier name, under the
		// same address rule as reset.
		if ((((TaxeExpirie) getEntity()).getOrderCheque() != null)
				&& (!((TaxeExpirie) getEntity()).getOrderCheque().trim().isEmpty()))
			PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
					.setText(((TaxeExpirie) getEntity()).getOrderCheque());
		else if ((PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField() != null)
				&& (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier() != null)
				&& (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getAddress() != null))
		{
			this.tier.getjTextField().setText(
					PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getTierName());
			PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
					.setText(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getTierName());
		}
		// The stored card is applied after the mode, so the mode listener, with default lookup
		// off, cannot overwrite it.
		setObject(((TaxeExpirie) getEntity()).getBankCard());
		this.paymentState.getjComboBox().setSelectedItem(
				ModelTaxePaymentStateType.getInstance().getString(((TaxeExpirie) super.getEntity()).getPaymentState()));
		// All three state popups are cleared first so only the popup of the stored state holds the
		// row's values.
		PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().reset();
		PanelHomeFactory.getInstance().getPanelHomePaymentSettled().reset();
		PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().reset();
		switch (((TaxeExpirie) super.getEntity()).getPaymentState())
		{
		case POSTPONED:
			PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDoubtful().getjCheckBox()
					.setSelected(((TaxeExpirie) super.getEntity()).isDoubtful());
			PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getUnpaid().getjCheckBox()
					.setSelected(((TaxeExpirie) super.getEntity()).isUnpaid());
			PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned()
					.setDate(((TaxeExpirie) super.getEntity()).getDatePostponed());
			// Settled and rejected details show only when the row is neither doubtful nor unpaid
			// and is settled, the same rule getFieldList uses when saving.
			if ((!((TaxeExpirie) super.getEntity()).isDoubtful()) && (!((TaxeExpirie) super.getEntity()).isUnpaid())
					&& (((TaxeExpirie) super.getEntity()).isSettled()))
			{
				PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled().activated(true);
				PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateSettled().activated(true);
				PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled().getjCheckBox()
						.setSelected(true);
				PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateSettled()
						.setDate(((TaxeExpirie) super.getEntity()).getDateSettled());
				if (((TaxeExpirie) super.getEntity()).isRejected())
				{
					PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected().activated(true);
					PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateRejected()
							.activated(true);
					PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected().getjCheckBox()
							.setSelected(true);
					PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateRejected()
							.setDate(((TaxeExpirie) super.getEntity()).getDateRejected());
				}
			}
			break;
		case TO_SETTLE:
			PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getDoubtful().getjCheckBox()
					.setSelected(((TaxeExpirie) super.getEntity()).isDoubtful());
			PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getUnpaid().getjCheckBox()
					.setSelected(((TaxeExpirie) super.getEntity()).isUnpaid());
			break;
		case SETTLED:
			PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
					.setDate(((TaxeExpirie) super.getEntity()).getDateSettled());
			PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().getjCheckBox()
					.setSelected(((TaxeExpirie) super.getEntity()).isRejected());
			if (((TaxeExpirie) super.getEntity()).isRejected())
			{
				PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().activated(true);
				PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateRejected()
						.setDate(((TaxeExpirie) super.getEntity()).getDateRejected());
			}
			break;
		default:
		}
		// Default lookups are switched back on once the row is fully loaded.
		super.setExecuteDefault(true);
	}

	/**
	 * Copies the form into the given row; mode and state decide which cheque, card and status
	 * fields are kept and which are reset to null or false.
	 */
	@Override
	protected TaxeExpirie getFieldList(TaxeExpirie taxeExpirie)
	{
		taxeExpirie.setBankAccount(this.bankAccountEntity);
		taxeExpirie.setDateExpirie(this.dateExpirie.getDate());
		taxeExpirie.setAmount(ToolsCommon.getInstance().convertToNumber(this.amount.getjTextField().getText(),
				Double.class).doubleValue());
		taxeExpirie.setPaymentMode((TaxePaymentModeType) ModelTaxePaymentModeType.getInstance().getEnum(
				this.paymentMode.getjComboBox().getSelectedItem()));
		// Cheque modes keep order and number but no card, CREDIT_CARD keeps the card but no cheque
		// data, and every other mode clears all three.
		switch ((TaxePaymentModeType) ModelTaxePaymentModeType.getInstance().getEnum(
				this.paymentMode.getjComboBox().getSelectedItem()))
		{
		case BANK_CHECK:
		case CHECK:
			taxeExpirie.setBankCard(null);
			taxeExpirie.setOrderCheque(PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque()
					.getjTextField().getText());
			taxeExpirie.setNumberCheque(PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber()
					.getjTextField().getText());
			break;
		case CREDIT_CARD:
			taxeExpirie.setNumberCheque(null);
			taxeExpirie.setOrderCheque(null);
			taxeExpirie.setBankCard(this.bankCardEntity);
			break;
		default:
			taxeExpirie.setBankCard(null);
			taxeExpirie.setNumberCheque(null);
			taxeExpirie.setOrderCheque(null);
		}
		taxeExpirie.setPaymentState((TaxePaymentStateType) ModelTaxePaymentStateType.getInstance().getEnum(
				this.paymentState.getjComboBox().getSelectedItem()));
		// Each state writes the full set of status flags so no flag from an earlier state survives
		// a change of state.
		switch ((TaxePaymentStateType) ModelTaxePaymentStateType.getInstance().getEnum(
				this.paymentState.getjComboBox().getSelectedItem()))
		{
		case POSTPONED:
			taxeExpirie.setCanceled(false);
			taxeExpirie
					.setDatePostponed(PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed()
							.getDatePostoned().getDate());
			taxeExpirie.setDoubtful(PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDoubtful()
					.getjCheckBox().isSelected());
			taxeExpirie.setPostponed(true);
			taxeExpirie
					.setUnpaid(PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getUnpaid().getjCheckBox()
							.isSelected());
			taxeExpirie.setSettled(false);
			taxeExpirie.setDateSettled(null);
			taxeExpirie.setDateRejected(null);
			taxeExpirie.setRejected(false);
			// A postponed row becomes settled only when unpaid and doubtful are both unchecked and
			// settled is checked; rejected is read only within that case, e.g. doubtful checked
			// leaves settled and rejected false with null dates.
			if ((!PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getUnpaid().getjCheckBox().isSelected())
					&& (!PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDoubtful().getjCheckBox()
							.isSelected())
					&& (PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled().getjCheckBox().isSelected()))
			{
				taxeExpirie.setSettled(true);
				taxeExpirie.setDateSettled(PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed()
						.getDateSettled().getDate());
				if (PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected().getjCheckBox()
						.isSelected())
				{
					taxeExpirie.setRejected(true);
					taxeExpirie.setDateRejected(PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed()
							.getDateRejected().getDate());
				}
			}
			break;
		case TO_SETTLE:
			taxeExpirie.setCanceled(false);
			taxeExpirie.setSettled(false);
			taxeExpirie.setDateSettled(null);
			taxeExpirie.setDatePostponed(null);
			taxeExpirie.setDateRejected(null);
			taxeExpirie.setRejected(false);
			taxeExpirie.setPostponed(false);
			taxeExpirie
					.setDoubtful(PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getDoubtful().getjCheckBox()
							.isSelected());
			taxeExpirie.setUnpaid(PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getUnpaid().getjCheckBox()
					.isSelected());
			break;
		case SETTLED:
			taxeExpirie.setCanceled(false);
			taxeExpirie.setSettled(true);
			taxeExpirie.setDateSettled(PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
					.getDate());
			taxeExpirie.setDatePostponed(null);
			if (PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().getjCheckBox().isSelected())
				taxeExpirie.setDateRejected(PanelHomeFactory.getInstance().getPanelHomePaymentSettled()
						.getDateRejected().getDate());
			taxeExpirie.setDoubtful(false);
			taxeExpirie.setPostponed(false);
			taxeExpirie.setRejected(PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().getjCheckBox()
					.isSelected());
			taxeExpirie.setUnpaid(false);
			break;
		case CANCELED:
			taxeExpirie.setCanceled(true);
			taxeExpirie.setSettled(false);
			taxeExpirie.setDateSettled(null);
			taxeExpirie.setDatePostponed(null);
			taxeExpirie.setDateRejected(null);
			taxeExpirie.setDoubtful(false);
			taxeExpirie.setPostponed(false);
			taxeExpirie.setRejected(false);
			taxeExpirie.setUnpaid(false);
			break;
		default:
			taxeExpirie.setCanceled(false);
			taxeExpirie.setSettled(false);
			taxeExpirie.setDateSettled(null);
			taxeExpirie.setDatePostponed(null);
			taxeExpirie.setDateRejected(null);
			taxeExpirie.setDoubtful(false);
			taxeExpirie.setPostponed(false);
			taxeExpirie.setRejected(false);
			taxeExpirie.setUnpaid(false);
		}
		// Every saved row is marked not reconciled, whatever its state.
		taxeExpirie.setReconciliationType(ReconciliationType.NO_RECONCILE);
		return taxeExpirie;
	}

	/**
	 * The first panel's entity is the Taxe from PanelHomeTaxe1, with this panel's list pushed into
	 * it.
	 */
	@Override
	public Taxe getEntityFirstPanel()
	{
		return getField();
	}

	/**
	 * Rows are persisted through the expiry service, while getPersistService handles the whole
	 * Taxe.
	 */
	public PersistService<TaxeExpirie> getPersistFollowService()
	{
		return (PersistService) TaxeFactory.getTaxeExpirieService();
	}

	@Override
	protected TaxeExpirie newInstance()
	{
		return new TaxeExpirie();
	}

	public PanelCoreInterfaceEnum getPanelFollow()
	{
		return PanelHomeEnum.PanelHomeFollowTaxe;
	}
}
