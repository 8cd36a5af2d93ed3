/*
 * Swing list panel that shows expenditure expiries with filters for payee, bank account, bank
 * card, payment mode, payment state, payment incident and reconciliation, plus a period taken from
 * the base panel. The constructor builds the filters and lays them out according to the running
 * edition. The selected payee, account and card are kept in fields, and each combo box triggers
 * updateList when its selection changes. getList sends all filter values to the expiry search
 * service as one positional array, and calculateAmounts copies the returned totals into the
 * summary slots named by getTitleAmounts. Rows that are past due and still to settle are drawn in
 * red.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.expenditure.expenditure.follow.table.PanelEditorCellFollowExpenditureExpirie;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureExpirieAeEdition;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureExpirieBaseEdition;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureExpirieHomeEdition;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureExpirieSarlEdition;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentModeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentStateType;
import com.galmelia.home.client.model.ModelPaymentIncidentType;
import com.galmelia.home.client.model.ModelReconciliationType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.expenditure.AmountExpenditureExpirie;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentIncidentType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;

public class PanelHomeFollowExpenditureExpirie extends PanelCoreFollow<FollowExpenditureExpirie>
	implements SetObject {

    /**
     * Entity filters: each shows the chosen item's name in a text field, with a title button that
     * opens a selection panel and a reset button that clears the choice.
     */
    private PanelCoreFilterEntity tierFilter;
    private PanelCoreFilterEntity bankAccountFilter;
    private PanelCoreFilterEntity bankCardFilter;
    /**
     * Combo filters: each combo box is filled by its model singleton and runs updateList on every
     * action event.
     */
    private PanelCoreFilterCombobox paymentIncidentFilter;
    private PanelCoreFilterCombobox paymentModeFilter;
    private PanelCoreFilterCombobox paymentStateFilter;
    /**
     * Created at field initialisation rather than in the constructor body, so it already exists
     * when the constructor registers it and adds it to the layout.
     */
    private PanelCoreFilterCombobox reconciliationCheck = new PanelCoreFilterCombobox(this, MessageFactory
	    .getMessageService().getBundleStructure("reconciliation"));
    /**
     * The current entity criteria, or null when nothing is chosen; getList passes them to the
     * search exactly as they are.
     */
    private Tier tier;
    private BankAccount bankAccount;
    private BankCard bankCard;

    public PanelHomeFollowExpenditureExpirie() {
	super(PanelHomeEnum.PanelHomeFollowExpenditureExpirie, true, false);

	// Registered through addFilterAll before its model fills it; the same pattern is used for each
	// combo filter below.
	super.addFilterAll(new JComboBox[] { reconciliationCheck.getjComboBox() });

	ModelReconciliationType.getInstance().setComboBox(
		reconciliationCheck.getjComboBox());
	// The listener is added only after setComboBox has filled the combo box, so filling it during
	// construction does not fire updateList.
	reconciliationCheck.getjComboBox().addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			updateList();
		    }
		});

	// Payed to
	this.tierFilter = new PanelCoreFilterEntity(
		MessageFactory.getMessageService().getBundleStructure("paid.to")) {
	    @Override
	    public void jButtonTitleActionPerformed() {
		// Opens the payee list in select mode and points it back at this panel. Unlike the bank
		// card and bank account filters, it navigates with addPanelNoReset and then restricts that
		// list to expenditure payees with the PartType.EXPENDITURE filter.
		PanelHomeFactory.getInstance().getPanelHomeFollowTier()
			.setSelectMode(
				PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
		PanelHomeFactory.getInstance().getPanel()
			.addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);

		PanelHomeFactory
			.getInstance()
			.getPanelHomeFollowTier()
			.setFilter(new Object[] { PartType.EXPENDITURE });
	    }

	    @Override
	    public void jButtonResetActionPerformed() {
		// The cast is needed because a bare null would match several setObject overloads; the Tier
		// overload clears the text field and refreshes the list.
		PanelHomeFollowExpenditureExpirie.this.setObject((Tier) null);
	    }
	};

	// BankCard
	this.bankCardFilter = new PanelCoreFilterEntity(MessageFactory
		.getMessageService().getBundleStructure("bank.card")) {
	    @Override
	    public void jButtonTitleActionPerformed() {
		PanelHomeFactory.getInstance().getPanelHomeFollowBankCard()
			.setSelectMode(
				PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
		PanelHomeFactory.getInstance().getPanel()
			.addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
	    }

	    @Override
	    public void jButtonResetActionPerformed() {
		PanelHomeFollowExpenditureExpirie.this.setObject((BankCard) null);
	    }
	};

	// BankAccount
	this.bankAccountFilter = new PanelCoreFilterEntity(MessageFactory
		.getMessageService().getBundleStructure("account")) {
	    @Override
	    public void jButtonTitleActionPerformed() {
		PanelHomeFactory
			.getInstance()
			.getPanelHomeFollowBankAccount()
			.setSelectMode(
				PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
		PanelHomeFactory.getInstance().getPanel()
			.addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
	    }

	    @Override
	    public void jButtonResetActionPerformed() {
		PanelHomeFollowExpenditureExpirie.this.setObject((BankAccount) null);
	    }
	};

	// Payment incident
	this.paymentIncidentFilter = new PanelCoreFilterCombobox(this,
		MessageFactory.getMessageService().getBundleStructure(
			"payment.incident"));

	super.addFilterAll(new JComboBox[] { paymentIncidentFilter.getjComboBox() });

	ModelPaymentIncidentType.getInstance().setComboBox(
		paymentIncidentFilter.getjComboBox());
	paymentIncidentFilter.getjComboBox().addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			updateList();
		    }
		});
	// Payment state
	this.paymentStateFilter = new PanelCoreFilterCombobox(this,
		MessageFactory.getMessageService().getBundleStructure("state"));

	super.addFilterAll(new JComboBox[] { paymentStateFilter.getjComboBox() });

	ModelExpenditurePaymentStateType.getInstance().setComboBox(
		paymentStateFilter.getjComboBox());
	paymentStateFilter.getjComboBox().addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			updateList();
		    }
		});

	// Payment mode
	this.paymentModeFilter = new PanelCoreFilterCombobox(this,
		MessageFactory.getMessageService().getBundleStructure("mode"));

	super.addFilterAll(new JComboBox[] { paymentModeFilter.getjComboBox() });

	ModelExpenditurePaymentModeType.getInstance().setComboBox(
		paymentModeFilter.getjComboBox());
	paymentModeFilter.getjComboBox().addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			updateList();
		    }
		});

	// INIT PANEL
	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
	case BASE_EDITION:
	    init(null, new PanelCoreGridBagLayout[] {
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { tierFilter, paymentModeFilter }),
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { bankAccountFilter, paymentStateFilter }),
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { bankCardFilter, reconciliationCheck }),
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { paymentIncidentFilter }) });
	    break;
	case HOME_EDITION:
	case AE_EDITION:
	case SARL_EDITION:
	case AS_EDITION:
	    init(null, new PanelCoreGridBagLayout[] {
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { tierFilter, paymentModeFilter }),
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { bankAccountFilter, paymentStateFilter }),
		new PanelCoreGridBagLayout(true).addCmp(
			new Component[] { bankCardFilter, reconciliationCheck }) });
	    break;
	}

	// Puts the FIND image on the title buttons of the three entity filters.
	PanelCoreFactory.getInstance().getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
	PanelCoreFactory.getInstance().getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
	PanelCoreFactory.getInstance().getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.FIND, bankCardFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
	
    }

    /**
     * Titles of the total amounts
     */
    public String[] getTitleAmounts() {
	// The number of titles depends on the edition: five for BASE_EDITION and for any unlisted
	// type, and three for the others. SARL_EDITION labels the first total "total.ttc".
	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
	case BASE_EDITION:
	    return new String[] {
		    MessageFactory.getMessageService().getBundleStructure(
			    "total"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "to.settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "postponed"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "unpaid") };
	case HOME_EDITION:
	case AE_EDITION:
	case AS_EDITION:
	    return new String[] {
		    MessageFactory.getMessageService().getBundleStructure(
			    "total"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "to.settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "settled") };
	case SARL_EDITION:
	    return new String[] {
		    MessageFactory.getMessageService().getBundleStructure(
			    "total.ttc"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "to.settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "settled") };

	default:
	    return new String[] {
		    MessageFactory.getMessageService().getBundleStructure(
			    "total"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "to.settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "settled"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "postponed"),
		    MessageFactory.getMessageService().getBundleStructure(
			    "unpaid") };
	}
    }

    /**
     * Dispatches to the typed overloads. Each instanceof test is checked separately rather than
     * with else-if, a null argument is ignored, and an object that matches none of the six types
     * does nothing.
     */
    public void setObject(Object object) {
	if (object != null) {
	    if (object instanceof FollowTier)
		setObject((FollowTier) object);
	    if (object instanceof FollowBankAccount)
		setObject((FollowBankAccount) object);
	    if (object instanceof FollowBankCard)
		setObject((FollowBankCard) object);
	    if (object instanceof Tier)
		setObject((Tier) object);
	    if (object instanceof BankAccount)
		setObject((BankAccount) object);
	    if (object instanceof BankCard)
		setObject((BankCard) object);
	}
    }

    /**
     * A null FollowTier, or one without an id, skips the lookup and re-applies the tier already
     * held. If the service throws, an error message is shown and the old tier is kept. The list is
     * refreshed in every case.
     */
    public void setObject(FollowTier followTier) {
	if (followTier != null && followTier.getId() != null)
	    try {
		tier = (Tier) TierFactory.getFollowTierService().get(
			followTier);
	    } catch (ErrorException ex) {
		MessageFactory.getMessageService().showMessageErrorException(
			"error.get", PanelHomeCategory.class,
			ex);
	    }
	setObject(tier);
    }

    /**
     * Follows the same rules as the FollowTier overload: no id means no lookup, a failed lookup
     * keeps the previous card, and the list is always refreshed.
     */
    public void setObject(FollowBankCard followBankCard) {
	if (followBankCard != null && followBankCard.getId() != null)
	    try {
		bankCard = (BankCard) BankCardFactory.getFollowBankCardService()
			.get(followBankCard);
	    } catch (ErrorException ex) {
		MessageFactory.getMessageService().showMessageErrorException(
			"error.get", PanelHomeCategory.class,
			ex);
	    }
	setObject(bankCard);
    }

    /**
     * Follows the same rules as the FollowTier overload, applied to the bank account.
     */
    public void setObject(FollowBankAccount followBankAccount) {
	if (followBankAccount != null && followBankAccount.getId() != null)
	    try {
		bankAccount = (BankAccount) BankAccountFactory
			.getFollowBankAccountService().get(followBankAccount);
	    } catch (ErrorException ex) {
		MessageFactory.getMessageService().showMessageErrorException(
			"error.get", PanelHomeCategory.class,
			ex);
	    }
	setObject(bankAccount);
    }

    public void setObject(Tier tier) {
	this.tier = tier;
	// The name is shown only when the tier has an address. A tier with a null address is still
	// stored and used as a criterion, but its text field stays empty.
	if (this.tier != null && this.tier.getAddress() != null) {
	    tierFilter.getjTextField().setText(this.tier.getTierName());
	} else {
	    tierFilter.getjTextField().setText("");
	}
	// Every typed setter ends with updateList, so choosing or clearing any entity reruns the
	// search right away.
	updateList();
    }

    public void setObject(BankCard bankCard) {
	this.bankCard = bankCard;
	if (this.bankCard != null) {
	    bankCardFilter.getjTextField().setText(
		    this.bankCard.getBankCardName());
	} else {
	    bankCardFilter.getjTextField().setText("");
	}
	updateList();
    }

    public void setObject(BankAccount bankAccount) {
	this.bankAccount = bankAccount;
	if (this.bankAccount != null) {
	    bankAccountFilter.getjTextField().setText(
		    this.bankAccount.getNameBankAccount());
	} else {
	    bankAccountFilter.getjTextField().setText("");
	}
	updateList();
    }

    /**
     * All filter widgets and the period are reset between setLoad(true) and setLoad(false), and
     * then a single explicit updateList is run.
     */
    public void reset() {
	super.setLoad(true);
	super.resetPanelCoreFollow();
	super.getPanelPeriod(
		PanelHomeEnum.PanelHomeFollowExpenditureExpirie).reset();
	tierFilter.reset();
	bankAccountFilter.reset();
	paymentIncidentFilter.reset();
	paymentModeFilter.reset();
	paymentStateFilter.reset();
	reconciliationCheck.reset();
	bankCardFilter.reset();
	super.setLoad(false);
	updateList();
    }

    /**
     * Failures are not rethrown; the user sees an "error.remove" message instead.
     */
    protected void persistRemoveObject(FollowExpenditureExpirie FollowExpenditureExpirie) {
	try {
	    ExpenditureFactory.getFollowExpenditureExpirieService().remove(
		    FollowExpenditureExpirie);
	} catch (ErrorException ex) {
	    MessageFactory.getMessageService().showMessageErrorException(
		    "error.remove",
		    PanelHomeFollowExpenditureExpirie.class, ex);
	}
    }

    public String getTitle() {
	return MessageFactory.getMessageService().getBundleStructure(
		"my.expenditures.expiries");
    }

    /**
     * Navigation links: the main menu, then the expenditure menu, then the expenditure entry
     * panel, whose button uses the add style.
     */
    public PanelCoreInterfaceEnum getFirstLink() {
	return PanelCoreEnum.PanelMenu;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
	return PanelHomeEnum.PanelHomeExpenditureMenu;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
	return PanelHomeEnum.PanelHomeExpenditure1;
    }

    public LafConstant getThirdLinkLaf() {
	return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    public String getToolTipTextThirdLink() {
	return MessageFactory.getMessageService().getBundleStructure(
		"add.expenditure");
    }

    public String getTitleThirdLink() {
	return MessageFactory.getMessageService().getBundleStructure(
		"expenditure");
    }

    protected List<FollowExpenditureExpirie> getList(Paginator paginator)
	    throws ErrorException {
	// The criteria are positional: 0 tier, 1 bank account, 2 payment mode, 3 payment state, 4
	// payment incident, 5 reconciliation, 6 bank card, 7 default locale, 8 period. Any reordering
	// has to match the search service. The combo values are converted to enums through each
	// model's getEnum applied to the selected item.
	return ExpenditureFactory.getFollowExpenditureExpirieService().search(
		paginator,
		new Object[] {
			tier,
			bankAccount,
			ModelExpenditurePaymentModeType.getInstance().getEnum(
				paymentModeFilter.getjComboBox()
					.getSelectedItem()),
			ModelExpenditurePaymentStateType.getInstance().getEnum(
				paymentStateFilter.getjComboBox()
					.getSelectedItem()),
			ModelPaymentIncidentType.getInstance().getEnum(
				paymentIncidentFilter.getjComboBox()
					.getSelectedItem()),
			ModelReconciliationType.getInstance().getEnum(
				reconciliationCheck.getjComboBox()
					.getSelectedItem()), bankCard, Locale.getDefault(),
			super.getPanelPeriod(
				PanelHomeEnum.PanelHomeFollowExpenditureExpirie)
				.getPeriod() });
    }

    /**
     * Calculation amounts
     * 
     * @param list
     *            paginated list carrying the amounts
     */
    protected void calculateAmounts(PaginableList<FollowExpenditureExpirie> list) {
	// Amounts are copied only when the list carries an AmountExpenditureExpirie; for any other
	// amount object the slots are left unchanged.
	if (list.getAmount() instanceof AmountExpenditureExpirie) {
	    AmountExpenditureExpirie amountExpenditure = (AmountExpenditureExpirie) list.getAmount();
	    // Slot indexes follow the title order from getTitleAmounts: 0 total, 1 to settle, 2
	    // settled, 3 postponed, 4 unpaid. All five are set whatever the edition.
	    super.setAmount(0, amountExpenditure.getTotal(), null);
	    super.setAmount(1, amountExpenditure.getToSettled(), null);
	    super.setAmount(2, amountExpenditure.getSettled(), null);
	    super.setAmount(3, amountExpenditure.getPostponed(), null);
	    super.setAmount(4, amountExpenditure.getUnpaid(), null);
	}
    }

    protected void initializeTable() {
	// A single photo-row helper serves both as the photo renderer and as the source of the default
	// row height below.
	PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
	// Picks the table model for the edition; AE_EDITION and AS_EDITION share one model. Every
	// branch uses the same editor cell class and passes this panel twice as the listener
	// arguments.
	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
	case BASE_EDITION:
	    getTable().initialize(
		    new TableModelFollowExpenditureExpirieBaseEdition(),
		    PanelEditorCellFollowExpenditureExpirie.class,
		    FollowExpenditureExpirie.class, this, this);
	    break;
	case HOME_EDITION:
	    getTable().initialize(
		    new TableModelFollowExpenditureExpirieHomeEdition(),
		    PanelEditorCellFollowExpenditureExpirie.class,
		    FollowExpenditureExpirie.class, this, this);
	    break;
	case AE_EDITION:
	case AS_EDITION:
	    getTable().initialize(
		    new TableModelFollowExpenditureExpirieAeEdition(),
		    PanelEditorCellFollowExpenditureExpirie.class,
		    FollowExpenditureExpirie.class, this, this);
	    break;
	case SARL_EDITION:
	    getTable().initialize(
		    new TableModelFollowExpenditureExpirieSarlEdition(),
		    PanelEditorCellFollowExpenditureExpirie.class,
		    FollowExpenditureExpirie.class, this, this);
	    break;
	}
	// Columns whose class is byte[] are drawn as photos, and rows are made tall enough for the
	// largest photo.
	getTable().setDefaultRenderer(byte[].class,
		new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
	getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    public PanelCoreInterfaceEnum[] getSelect() {
	// Returns an empty array, so no select targets are declared.
	return new PanelCoreInterfaceEnum[] {};
    }

    /**
     * Applies a filter that comes from outside the panel. The state and incident values are
     * selected in their combo boxes by their display strings, so the action listener added in the
     * constructor reruns the search. A bank account goes through setObject, which refreshes the
     * list. A Period only updates the period panel, and no updateList is called here.
     */
    public void actionFilter(Object object) {
	if (object instanceof Period) {
	    super.getPanelPeriod(
		    PanelHomeEnum.PanelHomeFollowExpenditureExpirie)
		    .setPeriod((Period) object);
	}
	if (object instanceof ExpenditurePaymentStateType) {
	    paymentStateFilter.getjComboBox().setSelectedItem(
		    ModelExpenditurePaymentStateType.getInstance().getString(
			    (ExpenditurePaymentStateType) object));
	}
	if (object instanceof PaymentIncidentType) {
	    paymentIncidentFilter.getjComboBox().setSelectedItem(
		    ModelPaymentIncidentType.getInstance().getString(
			    (PaymentIncidentType) object));
	}
	if (object instanceof BankAccount) {
	    setObject((BankAccount) object);
	}
    }

    public Color getSpecialColor(Object object, JTable table, int row) {

	// Compares the due date with the current time in milliseconds. For example, an expiry dated at
	// midnight today and still TO_SETTLE is already earlier than now, so it turns red on its due
	// day. A settled expiry, or one due tomorrow, returns null. The colour is read from the
	// look-and-feel key "table.lign.red".
	if (object instanceof FollowExpenditureExpirie
		&& ((FollowExpenditureExpirie) object).getDateExpirie()
			.getTime() < new Date().getTime()
		&& ((FollowExpenditureExpirie) object).getPaymentState()
			.equals(ExpenditurePaymentStateType.TO_SETTLE)) {
	    return (Color) UIManager.getLookAndFeel().getDefaults()
		    .get("table.lign.red");
	} else {
	    return null;
	}
    }

    /**
     * Video url
     */
    public String videoUrl() {
	// The video key is the lower-cased simple class name, here
	// "panelhomefollowexpenditureexpirie", so renaming the class changes which URL is looked up.
	return MessageFactory.getMessageService().getBundleUrlVideo(
		this.getClass().getSimpleName().toLowerCase());
    }

}
