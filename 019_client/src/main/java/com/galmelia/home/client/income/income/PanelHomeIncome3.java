/*
 * Edits the list of payment due dates (IncomeExpirie rows) of the income held by PanelHomeIncome1.
 * The constructor builds the form and wires the payment mode and state combos to their popup
 * panels. setFieldList copies a chosen row into the form and popups, getFieldList copies them back
 * into a row, and reset returns the form to a new entry prefilled with the remaining balance. The
 * list itself lives in the base class and is written into Income1's income each time getField is
 * called, so Income1 must already hold an income before this panel is used. Labels, the table
 * model, the balance basis and which popups open all depend on the running edition.
 */
package com.galmelia.home.client.income.income;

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
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.client.income.income.model.ModelLinkIncome;
import com.galmelia.home.client.income.income.table.PanelEditorCellPanelHomeIncome3;
import com.galmelia.home.client.income.income.table.TableModelPanelHomeIncome3BaseEdition;
import com.galmelia.home.client.income.income.table.TableModelPanelHomeIncome3HomeEdition;
import com.galmelia.home.client.income.income.table.TableModelPanelHomeIncome3SarlEdition;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Uses Income as the parent entity and IncomeExpirie as the list rows, and implements SetObject so
 * another panel can hand it a chosen account.
 */
public class PanelHomeIncome3 extends PanelCorePersistList<Income, IncomeExpirie> implements SetObject {

    private PanelCoreChoiceTextField tier;

    private PanelCoreChoicePeriod dateIncome;

    private PanelCoreChoiceTextField balance;

    private PanelCoreChoiceEntity bankAccount;

    private PanelCoreChoiceTextField amount;

    private PanelCoreChoicePeriod dateExpirie;

    private PanelCoreChoiceComboBox paymentState;

    private PanelCoreChoiceComboBox paymentMode;

    /**
     * Account bound to the expiry being edited. The setObject overloads and their background
     * worker set it, and getFieldList copies it onto each row.
     */
    private BankAccount bankAccountEntity;

    /**
     * Add/update button: it is passed to init as the list's action button, and setMode switches it
     * between adding and updating.
     */
    private PanelCoreButton buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);

    public PanelHomeIncome3() {

	super(false, true, false, true, PanelHomeEnum.PanelHomeIncome3);

	tier = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("paid.by"), false, false, false);

	dateIncome = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"));

	// Account chooser: the title button puts the bank account follow panel into selection mode for
	// this panel and opens it. The reset button clears the account, which makes setObject look up
	// a fallback account.
	bankAccount = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("account"), true) {

	    @Override
	    public void jButtonTitleActionPerformed() {
		PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(PanelHomeEnum.PanelHomeIncome3);
		PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
	    }

	    @Override
	    public void jButtonResetActionPerformed() {
		PanelHomeIncome3.this.setObject((BankAccount) null);
	    }
	};

	// The income date is only shown here (reset copies it from the income), so the field is
	// disabled.
	dateIncome.activated(false);

	// SARL edition labels balance and amount as TTC, matching calculate, which then starts from
	// the income's TTC amount.
	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {

	case SARL_EDITION:

	    balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance.ttc"), false, true, false, true);

	    break;
	default:
	    balance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance"), false, true, false, true);
	    break;
	}

	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {

	case SARL_EDITION:

	    amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true, true, true, true);

	    break;

	default:
	    amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true, true);

	    break;

	}

	dateExpirie = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("the"), true);

	// Only in base edition does the state's title button open the popup for the selected state;
	// the other editions and the other states open nothing.
	paymentState = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("state"), false) {

	    @Override
	    public void jButtonTitleActionPerformed() {

		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {

		case BASE_EDITION: {

		    switch ((IncomePaymentStateType) ModelIncomePaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem())) {

		    case POSTPONED:

			JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed(), paymentState.getjButtonTitle());
			break;

		    case TO_CASHED:

			JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentToCashed(), paymentState.getjButtonTitle());
			break;

		    case CASHED:

			JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentCashed(), paymentState.getjButtonTitle());
			break;

		    default:
			break;
		    }

		}
		    break;

		default:
		    break;
		}
	    }
	};

	// Keeps the state title button in step with the selection: disabled for CANCELED and for every
	// edition but base, enabled for other states in base. Outside loading it then runs the title
	// action, so picking POSTPONED, TO_CASHED or CASHED in base edition opens that popup at once.
	paymentState.getjComboBox().addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {

		switch ((IncomePaymentStateType) ModelIncomePaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem())) {

		case CANCELED:

		    paymentState.getjButtonTitle().setEnabled(false);
		    break;

		default:

		    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {

		    case BASE_EDITION:

			paymentState.getjButtonTitle().setEnabled(true);
			break;

		    case SARL_EDITION:
		    case HOME_EDITION:
		    case AE_EDITION:
		    case AS_EDITION:

			paymentState.getjButtonTitle().setEnabled(false);
			break;

		    default:
			break;
		    }

		    break;
		}

		// reset holds isLoad true while it writes values, which stops programmatic selection from
		// opening popups.
		if (!isLoad()) {
		    paymentState.jButtonTitleActionPerformed();
		}
	    }
	});

	// Only CREDIT_CARD has a popup, which is used to enter the card owner.
	paymentMode = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("mode"), false) {

	    @Override
	    public void jButtonTitleActionPerformed() {

		switch ((IncomePaymentModeType) ModelIncomePaymentModeType.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem())) {

		case CREDIT_CARD:
		    JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard(), paymentMode.getjButtonTitle());
		    break;

		default:
		    break;
		}
	    }
	};

	// Enables the mode title button only for CREDIT_CARD and, outside loading, opens the card
	// owner popup as soon as that mode is picked.
	paymentMode.getjComboBox().addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {

		switch ((IncomePaymentModeType) ModelIncomePaymentModeType.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem())) {

		case CREDIT_CARD:

		    paymentMode.getjButtonTitle().setEnabled(true);
		    break;

		default:
		    paymentMode.getjButtonTitle().setEnabled(false);
		    break;
		}

		if (!isLoad()) {
		    paymentMode.jButtonTitleActionPerformed();
		}
	    }
	});

	// Three rows: payer, income date and account; balance, amount and the add button; mode, state
	// and due date.
	super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { tier, dateIncome, bankAccount }),
		new PanelCoreGridBagLayout().addCmp(new Component[] { balance, amount, buttonAdd }),
		new PanelCoreGridBagLayout().addCmpBorder(new Component[] { paymentMode, paymentState, dateExpirie }) });

	// Maps each error key to the label where it shows. Keys for fields inside a popup appear
	// twice: once on the popup field, and once with error.popup on the mode or state combo. This
	// keeps the error visible on this form while the popup is closed.
	super.setShowError(new KeyMapping[] { new KeyMapping("error.income.expiries", "error.list.size.all", balance.getjLabelError()),
		new KeyMapping("error.income.expiries.null", "error.list", balance.getjLabelError()),
		new KeyMapping("error.balance.expiries", "error.balance", balance.getjLabelError()), new KeyMapping("error.bank.account", "error.select", bankAccount.getjLabelError()),
		new KeyMapping("error.date.expirie", "error.date", dateExpirie.getjLabelError()),

		new KeyMapping("error.owner.bank.card", "error.obligatory.size", PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().getOwnerBankCard().getjLabelError()),
		new KeyMapping("error.owner.bank.card", "error.popup", paymentMode.getjLabelError()),

		new KeyMapping("error.number.cheque", "error.obligatory.size", PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber().getjLabelError()),
		new KeyMapping("error.number.cheque", "error.popup", paymentMode.getjLabelError()),

		new KeyMapping("error.bank.name", "error.popup", paymentMode.getjLabelError()),

		new KeyMapping("error.cashed.date.rejected", "error.date", PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateRejected().getjLabelError()),
		new KeyMapping("error.cashed.date.rejected", "error.popup", paymentState.getjLabelError()),

		new KeyMapping("error.cashed.date.cashed", "error.date", PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateCashed().getjLabelError()),
		new KeyMapping("error.cashed.date.cashed", "error.popup", paymentState.getjLabelError()),

		new KeyMapping("error.postponed.date.rejected", "error.date", PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateRejected().getjLabelError()),
		new KeyMapping("error.postponed.date.rejected", "error.popup", paymentState.getjLabelError()),

		new KeyMapping("error.postponed.date.cashed", "error.date", PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateCashed().getjLabelError()),
		new KeyMapping("error.postponed.date.cashed", "error.popup", paymentState.getjLabelError()),

		new KeyMapping("error.postponed.date.postponed", "error.date", PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDatePostoned().getjLabelError()),
		new KeyMapping("error.postponed.date.postponed", "error.popup", paymentState.getjLabelError()),

		new KeyMapping("error.bank.account.cash", "error.bank.account.cash", bankAccount.getjLabelError()),
		new KeyMapping("error.bank.account.account", "error.bank.account.account", bankAccount.getjLabelError()),
		new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
	});

	// Fills the combos from the enum models. getEnum and getString later translate between these
	// items and the enum values.
	ModelIncomePaymentModeType.getInstance().setComboBox(paymentMode.getjComboBox());
	ModelIncomePaymentStateType.getInstance().setComboBox(paymentState.getjComboBox());

	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateIncome.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);
	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateExpirie.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);

	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccount.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);
	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);
	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);
	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, balance.getjButtonTitle(), StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);

    }

    /**
     * Picks the table model by edition: SARL has its own model, HOME, AE and AS share one, and any
     * other edition, base included, uses the base model.
     */
    @SuppressWarnings("rawtypes")
    public AbstractTable<IncomeExpirie> getAbstractTable() {

	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
	case SARL_EDITION:

	    return new TableModelPanelHomeIncome3SarlEdition();

	case HOME_EDITION:
	case AE_EDITION:
	case AS_EDITION:

	    return new TableModelPanelHomeIncome3HomeEdition();

	default:

	    return new TableModelPanelHomeIncome3BaseEdition();

	}
    }

    /**
     * SetObject entry point: dispatches to the typed overload by runtime type and ignores null and
     * any other type.
     */
    @Override
    public void setObject(Object object) {
	if (object != null) {
	    if (object instanceof FollowBankAccount) {
		setObject((FollowBankAccount) object);
	    }
	    if (object instanceof BankAccount) {
		setObject((BankAccount) object);
	    }
	}
    }

    /**
     * Reloads the full account for a follow bank account that has an id; on a lookup error the
     * message is shown and the previous account is kept. In every case the current account is then
     * passed to setObject(BankAccount), so a null or id-less argument just redisplays the current
     * account.
     */
    public void setObject(FollowBankAccount followBankAccount) {

	if (followBankAccount != null && followBankAccount.getId() != null) {
	    try {
		this.bankAccountEntity = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
	    } catch (ErrorException ex) {
		MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome3.class, ex);
	    }
	}

	setObject(this.bankAccountEntity);
    }

    /**
     * Stores the account and fills the chooser text on the Swing thread. A given account is kept
     * as is, because the worker returns null for it; a null account is replaced by a fallback
     * looked up in the background.
     */
    public void setObject(BankAccount bankAccount) {

	this.bankAccountEntity = bankAccount;

	final PanelCoreChoiceEntity validTextField = this.bankAccount;

	new GalmeliaSwingWorker<BankAccount, Object>() {

	    @Override
	    protected BankAccount doInBackground() throws Exception {

		// no account chosen: take the reconciliation account or the default one
		if (bankAccountEntity == null) {
		    // The bank reconciliation panel's account is used directly only when Income1's first
		    // success target is PanelHomeBankReconciliation2; otherwise the default account is
		    // fetched. If that lookup yields null, the field keeps the reconciliation panel's
		    // account, since it was already assigned here.
		    bankAccountEntity = PanelHomeFactory.getInstance().getPanelHomeBankReconciliation1().getBankAccountEntity();
		    if (bankAccountEntity != null
			    && PanelHomeFactory.getInstance().getPanelHomeIncome1().getFirstPanelHomeEnumSuccessfully().equals(PanelHomeEnum.PanelHomeBankReconciliation2)) {
			return bankAccountEntity;
		    }
		} else {
		    return null;
		}

		return BankAccountFactory.getBankAccountService().getDefaultBankAccount();

	    }

	    @Override
	    protected void done() {

		try {

		    // getSafe returns the worker's result, which is null when an account was given, so the
		    // stored account stays.
		    if (getSafe() != null) {
			bankAccountEntity = getSafe();
		    }

		} catch (ErrorException ex) {
		    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome3.class, ex);
		}

		if (bankAccountEntity != null) {

		    if (bankAccountEntity.getBankAccountType() != null) {

			// A WALLET account forces the payment mode to WALLET; other account types leave the
			// mode alone.
			if (bankAccountEntity.getBankAccountType().equals(BankAccountType.WALLET)) {

			    paymentMode.getjComboBox().setSelectedItem(ModelIncomePaymentModeType.getInstance().getString(IncomePaymentModeType.WALLET));

			}

		    }

		    validTextField.getjTextField().setText(bankAccountEntity.getNameBankAccount());

		} else {

		    // With no account at all, the text is cleared rather than left showing an old name.
		    validTextField.getjTextField().setText("");

		}

	    }

	}.execute();

    }

    /**
     * Returns the amount still to schedule: the income's amount (the TTC amount in SARL edition)
     * minus each non-rejected row in the list, rounded to two decimals and also written into the
     * balance field. Example: income 100 with rows 30, 25.5 and a rejected 20 gives 100 - 30 -
     * 25.5 = 44.5. With no income in Income1 the start is 0, so the result is minus the sum of the
     * rows.
     */
    public double calculate() {
	double balance = 0;

	if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField() != null) {
	    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
	    case SARL_EDITION:
		balance = PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getAmountTTC();
		break;
	    default:
		balance = PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getAmount();
		break;
	    }
	}

	List<IncomeExpirie> list = super.getList();

	if (list != null) {

	    for (IncomeExpirie incomeExpirie : list) {

		// Null rows are skipped, and rejected rows do not reduce the balance.
		if (incomeExpirie != null) {

		    if (!incomeExpirie.isRejected()) {
			balance -= incomeExpirie.getAmount();
		    }
		}
	    }
	}

	// Rounding to two decimals keeps binary floating-point leftovers out of the displayed figure.
	balance = ToolsCommon.getInstance().round(balance, 2);

	this.balance.getjTextField().setText(String.valueOf(balance));

	return balance;
    }

    /**
     * Binds the table to the model and to the editor class for IncomeExpirie rows, then registers
     * it as this panel's list table.
     */
    @SuppressWarnings("unchecked")
    protected void initializeTable() {
	getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeIncome3.class, IncomeExpirie.class);
	super.setjTableList(getTable());
    }

    /**
     * Clears the form for a new row and prefills it from the income in Income1. That income must
     * be set, since its payer is read without a null check. Load mode is held on throughout so the
     * combo listeners do not open popups while values are written.
     */
    public void reset() {
	super.setLoad(true);
	resetError();
	super.setEntity(new IncomeExpirie());

	balance.reset();

	balance.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeIncome3().calculate()));

	bankAccount.reset();
	amount.reset();
	dateExpirie.reset();
	paymentState.reset();
	paymentMode.reset();
	tier.reset();
	dateIncome.reset();

	// The payer's name is shown only when the payer has an address.
	if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier() != null) {
	    if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier().getAddress() != null) {
		tier.getjTextField().setText(ToolsClient.getInstance().formatString(PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getTier().getTierName()));
	    }
	}

	PanelHomeFactory.getInstance().getPanelHomePaymentCheque().showForCashing(true);

	PanelHomeFactory.getInstance().getPanelHomePaymentCheque().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().getOwnerBankCard().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentCashed().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().reset();

	// When the income has a date, the due date and the cashed and postponed popup dates all start
	// on it.
	if (PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getDateIncome() != null) {

	    dateIncome.getjTextField().setText(super.getDateFormat().format(PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getDateIncome()));
	    dateExpirie.setDate(PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().getDateIncome());

	    PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateCashed().setDate(dateExpirie.getDate());
	    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDatePostoned().setDate(dateExpirie.getDate());

	}

	// The amount starts at the remaining balance from the factory's PanelHomeIncome3 calculate.
	// Example: with 44.5 left, a new row is prefilled with 44.5.
	amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeIncome3().calculate()));

	// Returns to add mode with no current entity and refreshes the list before load mode ends, so
	// the listeners react again only afterwards.
	setMode(buttonAdd.getjButtonTitle(), false);

	setUpdateMode(false);

	setEntity(null);

	updateList();

	setLoad(false);

	if (isOptimizeDisplay()) {
	    optimizeDisplay(false);
	}
    }

    /**
     * Clears the error labels on this form and in all five payment popups, whose fields also
     * receive errors through the key mappings.
     */
    protected void resetError() {
	balance.resetError();
	bankAccount.resetError();
	amount.resetError();
	dateExpirie.resetError();
	paymentState.resetError();
	paymentMode.resetError();
	tier.resetError();
	dateIncome.resetError();
	PanelHomeFactory.getInstance().getPanelHomePaymentCheque().resetError();
	PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().resetError();
	PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().resetError();
	PanelHomeFactory.getInstance().getPanelHomePaymentCashed().resetError();
	PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().resetError();
    }

    /**
     * The title comes from the link stage model for this panel's enum.
     */
    public String getTitle() {
	return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
	return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
	return PanelHomeEnum.PanelHomeIncomeMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
	return PanelHomeEnum.PanelHomeFollowIncome;
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
	return PanelHomeEnum.PanelHomeIncome3;
    }

    /**
     * The success targets are read from Income1, so this panel goes where Income1 goes after
     * success.
     */
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
	return PanelHomeFactory.getInstance().getPanelHomeIncome1().getFirstPanelHomeEnumSuccessfully();
    }

    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
	return PanelHomeFactory.getInstance().getPanelHomeIncome1().getSecondPanelHomeEnumSuccessfully();
    }

    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
	return PanelHomeFactory.getInstance().getPanelHomeIncome1().getThirdPanelHomeEnumSuccessfully();
    }

    @Override
    public PersistService<Income> getPersistService() {
	return (PersistService) IncomeFactory.getIncomeService();
    }

    public AbstractModel getModelLinkStage() {
	return ModelLinkIncome.getInstance();
    }

    /**
     * When the step does not succeed, navigation returns to Income1.
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
	return PanelHomeEnum.PanelHomeIncome1;
    }

    public Class getClassForSetObject() {
	return null;
    }

    /**
     * Hands the edited list to the income; getField already does the same before returning it.
     */
    @Override
    protected void persistListEntity() {
	getField().setIncomeExpiries(super.getList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List getEntityList() {
	return getField().getIncomeExpiries();
    }

    /**
     * Loads an income: the list takes the income's expiries, the form is reset, and update mode is
     * copied from Income1, so editing an existing income stays in update mode here.
     */
    @Override
    public void setField(Income entity) {
	setList(entity.getIncomeExpiries());

	reset();

	super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeIncome1().isUpdateMode());

	super.setExecuteDefault(true);
    }

    /**
     * The income lives in Income1. The current list is written into it on each call, so callers
     * always see the list as edited here.
     */
    @Override
    public Income getField() {
	PanelHomeFactory.getInstance().getPanelHomeIncome1().getField().setIncomeExpiries(super.getList());

	return PanelHomeFactory.getInstance().getPanelHomeIncome1().getField();
    }

    /**
     * Opens the row at index for editing. It resets the form, switches the button to update, and
     * stores index and entity (a null row gets a fresh IncomeExpirie). It then copies account,
     * amount, due date, mode, cheque and card data and the state into the form and popups.
     * Execute-default is off during the copy and turned back on at the end.
     */
    @Override
    public void setFieldList(IncomeExpirie entity, int index) {

	super.setExecuteDefault(false);

	reset();

	super.setMode(buttonAdd.getjButtonTitle(), true);

	super.setIndex(index);

	super.setEntity(entity);

	if (super.getEntity() == null) {
	    super.setEntity(new IncomeExpirie());
	}

	super.setUpdateMode(true);

	// A row without an account goes through the fallback lookup in setObject.
	setObject(super.getEntity().getBankAccount());

	amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));

	dateExpirie.setDate(super.getEntity().getDateExpirie());

	paymentMode.getjComboBox().setSelectedItem(ModelIncomePaymentModeType.getInstance().getString(super.getEntity().getPaymentMode()));

	PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber().getjTextField().setText(super.getEntity().getNumberCheque());
	PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().getOwnerBankCard().getjTextField().setText(super.getEntity().getOwnerBankCard());

	paymentState.getjComboBox().setSelectedItem(ModelIncomePaymentStateType.getInstance().getString(super.getEntity().getPaymentState()));

	// Popup contents are cleared after the combos are set, and then only the popup for the row's
	// state is filled.
	PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentCashed().reset();
	PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().reset();

	switch (super.getEntity().getPaymentState()) {

	case POSTPONED:

	    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDoubtful().getjCheckBox().setSelected(super.getEntity().isDoubtful());
	    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getUnpaid().getjCheckBox().setSelected(super.getEntity().isUnpaid());
	    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDatePostoned().setDate(super.getEntity().getDatePostponed());

	    // The cashed part of the postponed popup is restored only when the row is neither doubtful
	    // nor unpaid and was cashed; its rejected part also needs the row to be rejected.
	    if (!super.getEntity().isDoubtful() && !super.getEntity().isUnpaid() && super.getEntity().isCashed()) {

		PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getCashed().activated(true);
		PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateCashed().activated(true);
		PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getCashed().getjCheckBox().setSelected(true);

		PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateCashed().setDate(super.getEntity().getDateCashed());

		if (super.getEntity().isRejected()) {

		    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getRejected().activated(true);
		    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateRejected().activated(true);
		    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getRejected().getjCheckBox().setSelected(true);

		    PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateRejected().setDate(super.getEntity().getDateRejected());
		}

	    }

	    break;

	case TO_CASHED:

	    PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().getDoubtful().getjCheckBox().setSelected(super.getEntity().isDoubtful());
	    PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().getUnpaid().getjCheckBox().setSelected(super.getEntity().isUnpaid());

	    break;

	case CASHED:

	    PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateCashed().setDate(super.getEntity().getDateCashed());

	    PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getRejected().getjCheckBox().setSelected(super.getEntity().isRejected());

	    // The rejection checkbox is enabled and its date filled only for a rejected row.
	    if (super.getEntity().isRejected()) {

		PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getRejected().activated(true);
		PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateRejected().setDate(super.getEntity().getDateRejected());
	    }

	    break;

	default:

	    break;
	}

	super.setExecuteDefault(true);
    }

    /**
     * Copies the form and popups into the given row, clearing the fields the chosen mode and state
     * do not use. The reconciliation type is always set to NO_RECONCILE.
     */
    @Override
    protected IncomeExpirie getFieldList(IncomeExpirie entity) {

	entity.setBankAccount(bankAccountEntity);
	entity.setDateExpirie(this.dateExpirie.getDate());

	entity.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
	entity.setPaymentMode((IncomePaymentModeType) ModelIncomePaymentModeType.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem()));

	// Only CREDIT_CARD keeps a card owner; cheque number and bank name are cleared for every mode.
	switch ((IncomePaymentModeType) ModelIncomePaymentModeType.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem())) {
	case CREDIT_CARD:

	    entity.setNumberCheque(null);
	    entity.setBankName(null);

	    entity.setOwnerBankCard(PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().getOwnerBankCard().getjTextField().getText());

	    break;
	default:

	    entity.setOwnerBankCard(null);

	    entity.setNumberCheque(null);
	    entity.setBankName(null);

	    break;

	}

	entity.setPaymentState((IncomePaymentStateType) ModelIncomePaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem()));

	switch ((IncomePaymentStateType) ModelIncomePaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem())) {

	case POSTPONED:

	    entity.setCanceled(false);

	    entity.setDatePostponed(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDatePostoned().getDate());
	    entity.setDoubtful(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDoubtful().getjCheckBox().isSelected());
	    entity.setPostponed(true);
	    entity.setUnpaid(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getUnpaid().getjCheckBox().isSelected());

	    // Starts from not cashed and not rejected, then keeps cashing only if neither unpaid nor
	    // doubtful is ticked; rejection also needs cashed to be ticked. Example: unpaid ticked
	    // together with cashed stores cashed as false.
	    entity.setCashed(false);
	    entity.setDateCashed(null);
	    entity.setDateRejected(null);
	    entity.setRejected(false);

	    if (!PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getUnpaid().getjCheckBox().isSelected()) {
		if (!PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDoubtful().getjCheckBox().isSelected()) {

		    if (PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getCashed().getjCheckBox().isSelected()) {
			entity.setCashed(true);
			entity.setDateCashed(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateCashed().getDate());

			if (PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getRejected().getjCheckBox().isSelected()) {

			    entity.setRejected(true);
			    entity.setDateRejected(PanelHomeFactory.getInstance().getPanelHomePaymentCashedPostponed().getDateRejected().getDate());
			}
		    }
		}
	    }

	    break;

	case TO_CASHED:

	    entity.setCanceled(false);

	    entity.setCashed(false);
	    entity.setDateCashed(null);
	    entity.setDatePostponed(null);
	    entity.setDateRejected(null);
	    entity.setRejected(false);
	    entity.setPostponed(false);

	    entity.setDoubtful(PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().getDoubtful().getjCheckBox().isSelected());
	    entity.setUnpaid(PanelHomeFactory.getInstance().getPanelHomePaymentToCashed().getUnpaid().getjCheckBox().isSelected());

	    break;
	case CASHED:

	    entity.setCanceled(false);

	    entity.setCashed(true);
	    entity.setDateCashed(PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateCashed().getDate());
	    entity.setDatePostponed(null);

	    // The rejection date is copied only when rejected is ticked.
	    if (PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getRejected().getjCheckBox().isSelected()) {
		entity.setDateRejected(PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getDateRejected().getDate());
	    }

	    entity.setDoubtful(false);
	    entity.setPostponed(false);
	    entity.setRejected(PanelHomeFactory.getInstance().getPanelHomePaymentCashed().getRejected().getjCheckBox().isSelected());
	    entity.setUnpaid(false);

	    break;

	// CANCELED clears every other flag and date.
	case CANCELED:

	    entity.setCanceled(true);

	    entity.setCashed(false);
	    entity.setDateCashed(null);
	    entity.setDatePostponed(null);
	    entity.setDateRejected(null);
	    entity.setDoubtful(false);
	    entity.setPostponed(false);
	    entity.setRejected(false);
	    entity.setUnpaid(false);

	    break;

	// Any other state is stored as not canceled, with all flags and dates cleared.
	default:

	    entity.setCanceled(false);

	    entity.setCashed(false);
	    entity.setDateCashed(null);
	    entity.setDatePostponed(null);
	    entity.setDateRejected(null);
	    entity.setDoubtful(false);
	    entity.setPostponed(false);
	    entity.setRejected(false);
	    entity.setUnpaid(false);

	    break;

	}

	entity.setReconciliationType(ReconciliationType.NO_RECONCILE);

	return entity;
    }

    @Override
    public Income getEntityFirstPanel() {
	return getField();
    }

    /**
     * Service used to persist single expiry rows.
     */
    @Override
    public PersistService<IncomeExpirie> getPersistFollowService() {
	return (PersistService) IncomeFactory.getIncomeExpirieService();
    }

    @Override
    protected IncomeExpirie newInstance() {
	return new IncomeExpirie();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
	return PanelHomeEnum.PanelHomeFollowIncome;
    }

    /**
     * The video link is keyed by the lowercased class name, here panelhomeincome3.
     */
    @Override
    public String videoUrl() {
	return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }

}
