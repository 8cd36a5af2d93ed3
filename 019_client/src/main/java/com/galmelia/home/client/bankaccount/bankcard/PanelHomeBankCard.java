/*
 * Swing form that edits a bank card and links it to a bank account, on top of PanelCorePersist.
 * setField copies a BankCard into the controls, and getField writes the controls back into that
 * same card object and returns it. The account is chosen by switching to the follow-bank-account
 * panel in select mode, and is set through setObject, which accepts a BankAccount or a
 * FollowBankAccount; when no account is given, a background worker fetches the default account.
 * The deferred-debit and end-of-month checkboxes call refreshDebitDiffered, which enables the
 * deferred-debit controls and hides day spinners that end of month replaces.
 */
package com.galmelia.home.client.bankaccount.bankcard;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankcard.model.ModelBankCardDebitPurchaseType;
import com.galmelia.home.client.bankaccount.bankcard.model.ModelBankCardType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType;
import com.galmelia.home.entity.bankcard.model.BankCardType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeBankCard extends PanelCorePersist<BankCard> implements SetObject {
    /**
     * Card being edited. setField replaces it and getField fills it in place and returns this same
     * object, so fields that getField does not set survive on a loaded card.
     */
    private BankCard bankCard;
    private PanelCoreChoiceEntity bankAccount;

    private PanelCoreChoiceTextField bankCardNumber;
    private PanelCoreChoiceTextField bankCardName;
    private PanelCoreChoiceComboBox bankCardType;
    private PanelCoreChoicePeriod dateEndValidity;
    private PanelCoreChoiceTextField amountPurchaseAuthorized;
    private PanelCoreChoiceTextField amountWithdrawalAuthorized;
    /**
     * Account linked to the card. setObject sets it, the background worker may replace it with the
     * default account, and getField copies it into the card.
     */
    private BankAccount bankAccountEntity;
    private PanelCoreChoiceCheckBox useByDefault;

    private PanelCoreChoiceSpinner dayOfPurchase;
    private PanelCoreChoiceSpinner dayOfDebit;
    private PanelCoreChoiceCheckBox dayOfDebitEndOfMonth;
    private PanelCoreChoiceCheckBox dayOfPurchaseEndOfMonth;
    private PanelCoreChoiceComboBox bankCardDebitPurchaseType;
    /**
     * Created at declaration, so it already exists when the constructor's first step adds its
     * listener.
     */
    private PanelCoreChoiceCheckBox debitDiffered = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("debit.differed"));

    public PanelHomeBankCard() {
        super(false, false);
        // Toggling deferred debit reruns refreshDebitDiffered, so the day and purchase-type
        // controls follow the checkbox at once.
        debitDiffered.getjCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshDebitDiffered();
            }
        });
        dayOfPurchase = new PanelCoreChoiceSpinner(MessageFactory.getMessageService().getBundleStructure("the"), true, false);
        dayOfPurchaseEndOfMonth = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("last.purchase"), false, false, false, MessageFactory.getMessageService().getBundleStructure("in.end.of.month"));
        // Ticking end of month for purchases hides the day-of-purchase spinner through
        // refreshDebitDiffered; the debit checkbox below does the same for the debit day.
        dayOfPurchaseEndOfMonth.getjCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshDebitDiffered();
            }
        });
        dayOfDebitEndOfMonth = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("debited"), false, false, false, MessageFactory.getMessageService().getBundleStructure("in.end.of.month"));
        dayOfDebitEndOfMonth.getjCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshDebitDiffered();
            }
        });
        dayOfDebit = new PanelCoreChoiceSpinner(MessageFactory.getMessageService().getBundleStructure("the"), true, false);
        bankCardDebitPurchaseType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("from"));
        // Account chooser. Its title button opens the follow-bank-account panel in select mode,
        // and its reset button clears the account through setObject(BankAccount), which then loads
        // and shows the default account.
        bankAccount = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("account"), true) {
            public void jButtonTitleActionPerformed() {
                // Select mode is set before the follow panel is added, marking this panel as the
                // one asking for an account.
                PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(PanelHomeEnum.PanelHomeBankCard);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
            }

            public void jButtonResetActionPerformed() {
                // The cast selects the BankAccount overload, so a null account reaches the code
                // that fetches the default account instead of being ignored by setObject(Object).
                PanelHomeBankCard.this.setObject((BankAccount) null);
            }
        };
        useByDefault = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("use.account.by.default"));
        bankCardName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled"), true, false);
        bankCardNumber = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n"));
        bankCardType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("bank.card.type"), true);
        // The shared models fill both combo boxes; setField and getField convert between the shown
        // text and the enum through these same instances.
        ModelBankCardType.getInstance().setComboBox(bankCardType.getjComboBox());
        ModelBankCardDebitPurchaseType.getInstance().setComboBox(bankCardDebitPurchaseType.getjComboBox());
        dateEndValidity = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("expired.on"));
        amountPurchaseAuthorized = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.purchase.authorized"), false, true);
        amountWithdrawalAuthorized = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.with.drawal.authorized"), false, true);

        // Two bordered groups in this order: the card's identity, validity and limits, then the
        // deferred-debit settings and the default-use flag.
        super.init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{
                        bankAccount,
                        bankCardType,
                        bankCardName,
                        bankCardNumber,
                        dateEndValidity,
                        amountPurchaseAuthorized,
                        amountWithdrawalAuthorized}),

                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{
                        debitDiffered,
                        dayOfPurchaseEndOfMonth,
                        dayOfPurchase,
                        dayOfDebitEndOfMonth,
                        dayOfDebit,
                        bankCardDebitPurchaseType,
                        useByDefault})});

        // Each entry ties an error key to a message key and the label that shows it;
        // error.day.of.debit.2 and .3 both land on the end-of-month debit checkbox, and two
        // different keys share the account label.
        super.setShowError(new KeyMapping[]{
                    new KeyMapping("error.bank.account", "error.select", bankAccount.getjLabelError()),
                    new KeyMapping("error.bank.card.name", "error.obligatory.size", bankCardName.getjLabelError()),
                    new KeyMapping("error.bank.account.account", "error.bank.account.account", bankAccount.getjLabelError()),
                    new KeyMapping("error.day.of.debit.1", "error.day.date", dayOfDebit.getjLabelError()),
                    new KeyMapping("error.day.of.purchase.1", "error.day.date", dayOfPurchase.getjLabelError()),
                    new KeyMapping("error.day.of.debit.2", "error.date.differed.debit", dayOfDebitEndOfMonth.getjLabelError()),
                    new KeyMapping("error.day.of.debit.3", "error.date.differed.debit", dayOfDebitEndOfMonth.getjLabelError()),
                    new KeyMapping("error.bank.card.number", "error.obligatory.max", bankCardNumber.getjLabelError())
                });

        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateEndValidity.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountPurchaseAuthorized.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amountWithdrawalAuthorized.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Refresh debitDiffered activated
     */
    public void refreshDebitDiffered() {
        // The five deferred-debit controls are enabled only while deferred debit is ticked, but
        // each day spinner's visibility depends only on its end-of-month box, so ticking purchase
        // end of month hides the purchase day even with deferred debit off.
        dayOfPurchase.activated(debitDiffered.getjCheckBox().isSelected());
        dayOfDebit.activated(debitDiffered.getjCheckBox().isSelected());
        dayOfPurchaseEndOfMonth.activated(debitDiffered.getjCheckBox().isSelected());
        dayOfDebitEndOfMonth.activated(debitDiffered.getjCheckBox().isSelected());
        bankCardDebitPurchaseType.activated(debitDiffered.getjCheckBox().isSelected());
        dayOfPurchase.setVisible(!dayOfPurchaseEndOfMonth.getjCheckBox().isSelected());
        dayOfDebit.setVisible(!dayOfDebitEndOfMonth.getjCheckBox().isSelected());
    }

    @Override
    public void setObject(Object object) {
        // SetObject entry point: null is ignored, and an object that is neither a BankAccount nor
        // a FollowBankAccount changes nothing.
        if (object != null) {
            if (object instanceof BankAccount) {
                setObject((BankAccount) object);
            }
            if (object instanceof FollowBankAccount) {
                setObject((FollowBankAccount) object);
            }
        }
    }

    public void setObject(FollowBankAccount followBankAccount) {
        // Only an entry with an id is looked up. Otherwise, or when the lookup fails and its error
        // is shown, the account already held is passed on unchanged.
        if (followBankAccount != null && followBankAccount.getId() != null) {
            try {
                bankAccountEntity = (BankAccount) (Object) BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankCard.class, ex);
            }
        }
        setObject(bankAccountEntity);
    }

    public void setObject(BankAccount bankAccount) {
        // The field is set before the worker starts so doInBackground sees it; a null account
        // makes the worker fetch the default account.
        this.bankAccountEntity = bankAccount;
        // The parameter shadows the chooser field named bankAccount, so the chooser is copied to a
        // differently named final local for the worker's done().
        final PanelCoreChoiceEntity bankAccount1 = this.bankAccount;
        new GalmeliaSwingWorker<BankAccount, Object>() {
            @Override
            protected BankAccount doInBackground() throws Exception {
                // Runs off the event thread. It returns the default account only when none was
                // given, and otherwise returns null so done keeps the given account.
                if (bankAccountEntity == null) {
                    return BankAccountFactory.getBankAccountService().getDefaultBankAccount();
                }
                return null;
            }

            protected void done() {
                try {
                    // A null result, because an account was given or there is no default, leaves
                    // bankAccountEntity as it was.
                    if (getSafe() != null) {
                        bankAccountEntity = (BankAccount) getSafe();
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankCard.class, ex);
                }
                // The name is shown only when the account has banking coordinates. Otherwise the
                // text is cleared, but bankAccountEntity still holds the account and getField
                // still stores it.
                if (bankAccountEntity != null && bankAccountEntity.getBankingCoordinate() != null) {
                    bankAccount1.getjTextField().setText(bankAccountEntity.getNameBankAccount());
                } else {
                    bankAccount1.getjTextField().setText("");
                }
            }
        }.execute();
    }

    public BankAccount getBankAccount() {
        return bankAccountEntity;
    }

    /**
     * The first, second and third links name the main menu, the bank-account menu and the
     * bank-card follow list for this panel's navigation.
     */
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeBankAccountMenu;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowBankCard;
    }

    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("bank.card.informations");
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeBankCard;
    }

    /**
     * On success the bank-card follow list comes next, while getPanelHomeEnumNoSuccessfully keeps
     * this panel.
     */
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowBankCard;
    }

    public AbstractModel getModelLinkStage() {
        return null;
    }

    public PersistService<BankCard> getPersistService() {
        // The raw cast lets the bank card service be returned as the PersistService<BankCard> this
        // method declares.
        return (PersistService) BankCardFactory.getBankCardService();
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeBankCard;
    }

    @Override
    public void setField(BankCard bankCard) {
        // With default execution off, reset leaves the account chooser's text alone; it is turned
        // back on as the last step.
        super.setExecuteDefault(false);
        // reset also replaces bankCard with a new card and turns update mode off, so both are set
        // again just after.
        reset();
        this.bankCard = bankCard;
        super.setUpdateMode(true);
        // A null card loads as a blank new one, still in update mode.
        if (this.bankCard == null) {
            this.bankCard = new BankCard();
        }
        // A card with no account passes null here, which starts the background fetch of the
        // default account.
        setObject(this.bankCard.getBankAccount());
        this.bankCardName.getjTextField().setText(this.bankCard.getBankCardName());
        bankCardNumber.getjTextField().setText(this.bankCard.getBankCardNumber());
        // The enum is turned into its display text so the combo box can select the matching entry.
        bankCardType.getjComboBox().setSelectedItem(ModelBankCardType.getInstance().getString(this.bankCard.getBankCardType()));

        dateEndValidity.setDate(this.bankCard.getDateEndValidity());
        amountPurchaseAuthorized.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.bankCard.getAmountPurchaseAuthorized()));
        amountWithdrawalAuthorized.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.bankCard.getAmountWithdrawalAuthorized()));
        useByDefault.getjCheckBox().setSelected(this.bankCard.isUseByDefault());
        debitDiffered.getjCheckBox().setSelected(this.bankCard.isDebitDiffered());
        // Spinners take the card's day numbers directly. The end-of-month boxes are set after
        // them, and refreshDebitDiffered then applies visibility and enabled state.
        dayOfPurchase.getJSpinner().setValue(this.bankCard.getDayOfPurchase());
        dayOfDebit.getJSpinner().setValue(this.bankCard.getDayOfDebit());
        dayOfDebitEndOfMonth.getjCheckBox().setSelected(this.bankCard.isDayOfDebitEndOfMonth());
        dayOfPurchaseEndOfMonth.getjCheckBox().setSelected(this.bankCard.isDayOfPurchaseEndOfMonth());
        bankCardDebitPurchaseType.getjComboBox().setSelectedItem(ModelBankCardDebitPurchaseType.getInstance().getString(this.bankCard.getBankCardDebitPurchaseType()));
        refreshDebitDiffered();
        super.setExecuteDefault(true);
    }

    @Override
    public BankCard getField() {
        // Error labels are cleared before the values are read back, so labels left from an earlier
        // attempt go away.
        resetError();
        // A card is created only if none was loaded; otherwise the loaded card is updated in
        // place.
        if (bankCard == null) {
            bankCard = new BankCard();
        }
        // The account comes from bankAccountEntity, not from the chooser's text, so an account
        // whose name was blanked is still stored.
        bankCard.setBankAccount(bankAccountEntity);
        bankCard.setBankCardName(bankCardName.getjTextField().getText());
        bankCard.setBankCardNumber(bankCardNumber.getjTextField().getText());
        // The selected text is mapped back to its enum by the same model that filled the combo
        // box.
        bankCard.setBankCardType((BankCardType) ModelBankCardType.getInstance().getEnum(bankCardType.getjComboBox().getSelectedItem()));
        bankCard.setDateEndValidity(dateEndValidity.getDate());
        // Both amount texts are parsed with Double as the target type, and the result is unboxed
        // for the card's setter.
        bankCard.setAmountPurchaseAuthorized(ToolsCommon.getInstance().convertToNumber(amountPurchaseAuthorized.getjTextField().getText(), Double.class).doubleValue());
        bankCard.setAmountWithdrawalAuthorized(ToolsCommon.getInstance().convertToNumber(amountWithdrawalAuthorized.getjTextField().getText(), Double.class).doubleValue());
        bankCard.setUseByDefault(useByDefault.getjCheckBox().isSelected());
        bankCard.setDebitDiffered(debitDiffered.getjCheckBox().isSelected());
        bankCard.setDayOfDebitEndOfMonth(dayOfDebitEndOfMonth.getjCheckBox().isSelected());
        bankCard.setDayOfPurchaseEndOfMonth(dayOfPurchaseEndOfMonth.getjCheckBox().isSelected());
        bankCard.setBankCardDebitPurchaseType((BankCardDebitPurchaseType) ModelBankCardDebitPurchaseType.getInstance().getEnum(bankCardDebitPurchaseType.getjComboBox().getSelectedItem()));
        // Spinner values are read as Number and truncated to int, and the day fields are stored
        // even when deferred debit is off and the spinners are disabled or hidden.
        bankCard.setDayOfDebit(((Number) dayOfDebit.getJSpinner().getValue()).intValue());
        bankCard.setDayOfPurchase(((Number) dayOfPurchase.getJSpinner().getValue()).intValue());
        return bankCard;
    }

    /**
     * Clears the error label of all fourteen controls, including those with no error key in the
     * mapping.
     */
    protected void resetError() {
        bankAccount.resetError();
        bankCardName.resetError();
        bankCardNumber.resetError();
        bankCardType.resetError();
        dateEndValidity.resetError();
        amountPurchaseAuthorized.resetError();
        amountWithdrawalAuthorized.resetError();
        useByDefault.resetError();
        dayOfPurchase.resetError();
        dayOfDebitEndOfMonth.resetError();
        dayOfDebit.resetError();
        bankCardDebitPurchaseType.resetError();
        dayOfPurchaseEndOfMonth.resetError();
        debitDiffered.resetError();
    }

    public void reset() {
        // The load flag stays raised for the whole reset and is lowered at the end, and update
        // mode is turned off, so the form then stands for a new card.
        super.setLoad(true);
        resetError();
        bankCard = new BankCard();
        debitDiffered.reset();

        dayOfPurchaseEndOfMonth.reset();
        dayOfPurchase.reset();
        dayOfDebitEndOfMonth.reset();
        dayOfDebit.reset();
        bankCardDebitPurchaseType.reset();
        useByDefault.reset();
        // The chooser is cleared only while default execution is on. setField turns it off, so the
        // chooser keeps its text until setObject refreshes it.
        if (super.isExecuteDefault()) {
            bankAccount.reset();
        }
        dateEndValidity.reset();
        bankCardName.reset();
        bankCardNumber.reset();
        bankCardType.reset();
        dateEndValidity.reset();
        amountPurchaseAuthorized.reset();
        amountWithdrawalAuthorized.reset();
        // Runs after the checkboxes are reset, so control states match the reset values.
        refreshDebitDiffered();
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    public String videoUrl() {
        // The video key is the lower-cased simple class name, "panelhomebankcard" for this class.
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }

    public PanelCoreInterfaceEnum getPanelFollow() {
        // Same follow list as the third link and the success target.
        return PanelHomeEnum.PanelHomeFollowBankCard;
    }
}
