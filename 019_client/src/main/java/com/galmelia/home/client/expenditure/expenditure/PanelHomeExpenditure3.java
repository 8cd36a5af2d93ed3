/*
 * Edits the list of payment installments (ExpenditureExpirie) of the Expenditure held by
 * PanelHomeExpenditure1. reset and setFieldList fill the form, getFieldList writes it back into a
 * row, and getField and persistListEntity push the list into that shared Expenditure. Cheque data,
 * card choice and settled or postponed dates live in shared popup panels from PanelHomeFactory,
 * which are read and written here directly. The chosen account and card sit in bankAccountEntity
 * and bankCardEntity, set by the setObject overloads and by background default lookups. The load
 * flag stops combo listeners from opening popups during programmatic changes, and the
 * execute-default flag gates default lookups.
 */
package com.galmelia.home.client.expenditure.expenditure;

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
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentModeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentStateType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelLinkExpenditure;
import com.galmelia.home.client.expenditure.expenditure.table.PanelEditorCellPanelHomeExpenditure3;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure3BaseEdition;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure3HomeEdition;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditure3SarlEdition;
import com.galmelia.home.client.panelutil.PanelHomePaymentBankCard;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.service.bankcard.BankCardTools;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * The SetObject entry point accepts chosen accounts and cards by runtime type; the account
 * chooser's title button puts PanelHomeFollowBankAccount in select mode for this panel before
 * showing it.
 */
public class PanelHomeExpenditure3 extends PanelCorePersistList<Expenditure, ExpenditureExpirie>
    implements SetObject {

  /**
   * Payee name; reset and setFieldList fill it from the tier of PanelHomeExpenditure1's
   * expenditure.
   */
  private PanelCoreChoiceTextField tier;
  /**
   * Expenditure date copied from PanelHomeExpenditure1's expenditure; the constructor deactivates
   * it, so it only displays the date.
   */
  private PanelCoreChoicePeriod dateExpenditure;
  /**
   * Shows the remaining amount computed by calculate, and is also the label that list-size and
   * balance errors are mapped to.
   */
  private PanelCoreChoiceTextField balance;
  /**
   * Chooser that displays the name of bankAccountEntity; its reset button routes through
   * setObject(BankAccount) with null.
   */
  private PanelCoreChoiceEntity bankAccount;
  /**
   * Installment amount; reset prefills it with the remaining balance, and getFieldList parses it
   * to a double.
   */
  private PanelCoreChoiceTextField amount;
  /**
   * Installment due date; in editions other than BASE_EDITION, refreshBankCard replaces it with
   * the card's deferred date.
   */
  private PanelCoreChoicePeriod dateExpirie;
  /**
   * State combo; its model maps the selected item to ExpenditurePaymentStateType, and in
   * BASE_EDITION its title button opens the matching detail popup.
   */
  private PanelCoreChoiceComboBox paymentState;
  /**
   * Mode combo; its model maps the selected item to ExpenditurePaymentModeType, and its title
   * button opens the cheque or card popup.
   */
  private PanelCoreChoiceComboBox paymentMode;
  /**
   * Account stored on each installment by getFieldList. It is written by the setObject overloads
   * and by the worker in setObject(BankAccount), and read by the default card lookup and by the
   * card popup.
   */
  private BankAccount bankAccountEntity;
  /**
   * Add button handed to the base class in init; setMode later switches its state between adding
   * and editing a row.
   */
  private PanelCoreButton buttonAdd = new PanelCoreButton(
      MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);
  /**
   * Card stored on credit card installments. setObject(BankAccount) clears it whenever the account
   * changes, because the default card is looked up per account.
   */
  private BankCard bankCardEntity;

  public PanelHomeExpenditure3() {
    super(false, true, false, true, PanelHomeEnum.PanelHomeExpenditure3);
    tier =
        new PanelCoreChoiceTextField(
            MessageFactory.getMessageService().getBundleStructure("paid.to"), false, false,
            false);
    dateExpenditure =
        new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"));
    bankAccount =
        new PanelCoreChoiceEntity(
            MessageFactory.getMessageService().getBundleStructure("account"), true) {

          // Account lookup: puts the bank account follow panel into select mode for this panel,
          // then navigates to it.
          @Override
          public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
                .setSelectMode(PanelHomeEnum.PanelHomeExpenditure3);
            PanelHomeFactory.getInstance().getPanel()
                .addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);

          }

          // Clearing the chooser goes through setObject(BankAccount) with null. That also clears
          // the card and starts the background lookup, so the field is refilled with a default
          // account when one exists.
          @Override
          public void jButtonResetActionPerformed() {
            PanelHomeExpenditure3.this.setObject((BankAccount) null);
          }
        };

    // Display only, since the date always comes from PanelHomeExpenditure1's expenditure.
    dateExpenditure.activated(false);

    // SARL_EDITION uses the .ttc label keys, matching calculate, which starts from getAmountTTC in
    // that edition.
    switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case SARL_EDITION:
        balance =
            new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "balance.ttc"), false, true, false, true);
        break;
      default:
        balance =
            new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("balance"), false, true,
                false, true);
        break;
    }

    // The amount label follows the same edition rule as the balance label above.
    switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case SARL_EDITION:

        amount =
            new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "amount.ttc"), true, true, true, true);
        break;
      default:
        amount =
            new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true,
                true);
        break;
    }

    dateExpirie =
        new PanelCoreChoicePeriod(
            MessageFactory.getMessageService().getBundleStructure("the"), true);

    paymentState =
        new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("state"),
            false) {

          // Opens the detail popup for the selected state, anchored to the title button. Only
          // BASE_EDITION has state popups; CANCELED and any other state open nothing.
          @Override
          public void jButtonTitleActionPerformed() {

            switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
              case BASE_EDITION: {
                switch ((ExpenditurePaymentStateType) ModelExpenditurePaymentStateType.getInstance()
                    .getEnum(paymentState.getjComboBox().getSelectedItem())) {
                  case POSTPONED:
                    JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance()
                        .getPanelHomePaymentSettledPostponed(), paymentState.getjButtonTitle());
                    break;
                  case TO_SETTLE:
                    JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance()
                        .getPanelHomePaymentToSettled(), paymentState.getjButtonTitle());
                    break;
                  case SETTLED:
                    JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance()
                        .getPanelHomePaymentSettled(), paymentState.getjButtonTitle());
                    break;
                  default:
                    break;
                }
                break;
              }
              default: {

                break;
              }
            }
          }
        };
    // Runs on every selection change, including the programmatic ones from reset and setFieldList.
    // The details button is enabled only for a non-canceled state in BASE_EDITION, the one edition
    // whose title action opens popups.
    paymentState.getjComboBox().addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {

            switch ((ExpenditurePaymentStateType) ModelExpenditurePaymentStateType.getInstance()
                .getEnum(paymentState.getjComboBox().getSelectedItem())) {
              case CANCELED:
                paymentState.getjButtonTitle().setEnabled(false);
                break;
              default:
                switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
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

            // While the panel is loading, values are being restored rather than chosen, so no
            // popup opens; a user's choice opens its detail popup at once.
            if (!isLoad()) {
              paymentState.jButtonTitleActionPerformed();
            }
          }
        });

    paymentMode =
        new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("mode"),
            false) {

          // Cheque and bank cheque share one cheque popup. For credit card, the card popup is
          // first told which panel it serves, then shown, and then given bankAccountEntity.
          @Override
          public void jButtonTitleActionPerformed() {

            switch ((ExpenditurePaymentModeType) ModelExpenditurePaymentModeType.getInstance()
                .getEnum(paymentMode.getjComboBox().getSelectedItem())) {
              case BANK_CHECK:
              case CHECK:
                JPDialogPopup.showJPDialogPopup(
                    PanelHomeFactory.getInstance().getPanelHomePaymentCheque(),
                    paymentMode.getjButtonTitle());
                break;
              case CREDIT_CARD:
                PanelHomeFactory.getInstance().getPanelHomePaymentBankCard()
                    .setPanelHomeEnum(PanelHomeEnum.PanelHomeExpenditure3);
                JPDialogPopup.showJPDialogPopup(PanelHomeFactory.getInstance()
                    .getPanelHomePaymentBankCard(), paymentMode.getjButtonTitle());
                PanelHomeFactory.getInstance().getPanelHomePaymentBankCard()
                    .setBankAccount(bankAccountEntity);
                break;
              default:
                break;
            }
          }
        };
    // Same pattern as the state listener: enable the details button per mode, then open the popup
    // unless the panel is loading.
    paymentMode.getjComboBox().addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {

            switch ((ExpenditurePaymentModeType) ModelExpenditurePaymentModeType.getInstance()
                .getEnum(paymentMode.getjComboBox().getSelectedItem())) {
              // Choosing credit card looks up the account's default card only while defaults are
              // enabled; setFieldList disables them so an edited row keeps its stored card.
              case CREDIT_CARD: {

                if (isExecuteDefault()) {
                  getDefaultBankCard();
                }
              }
              // falls through: a card payment also enables the details button
              case BANK_CHECK:
              case CHECK:
                paymentMode.getjButtonTitle().setEnabled(true);
                break;
              // Any other mode, such as the wallet mode set by setObject(BankAccount), has no
              // details popup, so the button is disabled.
              default:
                paymentMode.getjButtonTitle().setEnabled(false);
                break;
            }

            // Outside loading, a user's mode choice opens its popup straight away; for modes
            // without a popup the title action does nothing.
            if (!isLoad()) {
              paymentMode.jButtonTitleActionPerformed();
            }
          }
        });

    // Three rows: payee, date and account; balance, amount and the add button; then mode, state
    // and due date.
    super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[] {
        new PanelCoreGridBagLayout().addCmpBorder(new Component[] {tier, dateExpenditure,
            bankAccount}),
        new PanelCoreGridBagLayout().addCmp(new Component[] {balance, amount, buttonAdd}),
        new PanelCoreGridBagLayout().addCmpBorder(new Component[] {paymentMode, paymentState,
            dateExpirie}), });

    // Maps error keys raised on save to the label that shows them. A popup field's key appears
    // twice: once on the field inside the popup and once with error.popup on the combo that opens
    // it, so the error also shows on the form itself.
    super.setShowError(new KeyMapping[] {
        new KeyMapping("error.expenditure.expiries", "error.list.size.all", balance
            .getjLabelError()),
        new KeyMapping("error.expenditure.expiries.null", "error.list", balance.getjLabelError()),
        new KeyMapping("error.balance.expiries", "error.balance", balance.getjLabelError()),
        new KeyMapping("error.bank.account", "error.select", bankAccount.getjLabelError()),
        new KeyMapping("error.date.expirie", "error.date", dateExpirie.getjLabelError()),
        new KeyMapping("error.bank.card", "error.select", PanelHomeFactory.getInstance()
            .getPanelHomePaymentBankCard().getBankCard().getjLabelError()),
        new KeyMapping("error.bank.card", "error.popup", paymentMode.getjLabelError()),
        new KeyMapping("error.number.cheque", "error.obligatory.size", PanelHomeFactory.getInstance()
            .getPanelHomePaymentCheque().getNumber().getjLabelError()),
        new KeyMapping("error.number.cheque", "error.popup", paymentMode.getjLabelError()),
        new KeyMapping("error.order.cheque", "error.obligatory.size", PanelHomeFactory
            .getInstance().getPanelHomePaymentCheque().getOrderCheque().getjLabelError()),
        new KeyMapping("error.order.cheque", "error.popup", paymentMode.getjLabelError()),
        new KeyMapping("error.settled.date.rejected", "error.date", PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettled().getDateRejected().getjLabelError()),
        new KeyMapping("error.settled.date.rejected", "error.popup", paymentState.getjLabelError()),
        new KeyMapping("error.settled.date.settled", "error.date", PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettled().getDateSettled().getjLabelError()),
        new KeyMapping("error.settled.date.settled", "error.popup", paymentState.getjLabelError()),
        new KeyMapping("error.postponed.date.rejected", "error.date", PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettledPostponed().getDateRejected().getjLabelError()),
        new KeyMapping("error.postponed.date.rejected", "error.popup", paymentState
            .getjLabelError()),
        new KeyMapping("error.postponed.date.settled", "error.date", PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettledPostponed().getDateSettled().getjLabelError()),
        new KeyMapping("error.postponed.date.settled", "error.popup", paymentState.getjLabelError()),
        new KeyMapping("error.postponed.date.postponed", "error.date", PanelHomeFactory
            .getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned().getjLabelError()),
        new KeyMapping("error.postponed.date.postponed", "error.popup", paymentState
            .getjLabelError()),
        new KeyMapping("error.bank.account.cash", "error.bank.account.cash", bankAccount
            .getjLabelError()),
        new KeyMapping("error.bank.account.account", "error.bank.account.account", bankAccount
            .getjLabelError()),
        new KeyMapping("error.amount", "error.amount", amount.getjLabelError()) });

    // Binds each combo to its model singleton; the listeners, setFieldList and getFieldList
    // convert between items and enums through that model.
    ModelExpenditurePaymentModeType.getInstance().setComboBox(paymentMode.getjComboBox());
    ModelExpenditurePaymentStateType.getInstance().setComboBox(paymentState.getjComboBox());

    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateExpenditure.getjButtonTitle(),
            StyleConstants.imageButtonChoice);
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateExpirie.getjButtonTitle(),
            StyleConstants.imageButtonChoice);
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccount.getjButtonTitle(), StyleConstants.imageButtonChoice,
                "Center", "West");
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice,
                "Center", "West");
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice,
                "Center", "West");
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.CURRENCY, balance.getjButtonTitle(), StyleConstants.imageButtonChoice,
                "Center", "West");
  }

  /**
   * Column layout depends on the edition: SARL_EDITION and HOME_EDITION have their own table
   * models, and every other edition uses the base one.
   */
  @Override
  public AbstractTable<ExpenditureExpirie> getAbstractTable() {

    switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case SARL_EDITION:
        return new TableModelPanelHomeExpenditure3SarlEdition();
      case HOME_EDITION:
        return new TableModelPanelHomeExpenditure3HomeEdition();
      case BASE_EDITION:
      case AE_EDITION:
      case AS_EDITION:
      default:
        return new TableModelPanelHomeExpenditure3BaseEdition();
    }
  }

  /**
   * Dispatches on runtime type to the typed overloads and ignores null and unknown types. Each
   * instanceof is tested separately, so an object matching several types would be applied once per
   * match.
   */
  @Override
  public void setObject(Object object) {

    if (object != null) {
      if (object instanceof FollowBankAccount) {
        setObject((FollowBankAccount) object);
      }
      if (object instanceof FollowBankCard) {
        setObject((FollowBankCard) object);
      }
      if (object instanceof BankAccount) {
        setObject((BankAccount) object);
      }
      if (object instanceof BankCard) {
        setObject((BankCard) object);
      }
    }
  }

  /**
   * Resolves a followed card to its full BankCard through the service. With a null card or id, or
   * when the lookup fails, bankCardEntity keeps its previous value; the dates are still refreshed
   * and the name shown from it.
   */
  public void setObject(FollowBankCard followBankCard) {

    if (followBankCard != null && followBankCard.getId() != null) {
      try {
        bankCardEntity =
            (BankCard) BankCardFactory.getFollowBankCardService().get(followBankCard);
      } catch (ErrorException ex) {
        MessageFactory.getMessageService().showMessageErrorException("error.get",
            PanelHomePaymentBankCard.class, ex);
      }
    }
    // refreshBankCard reads bankCardEntity, so it must run after the lookup above.
    refreshBankCard();
    setObject(bankCardEntity);
  }

  /**
   * Applies the date that BankCardTools.getDateDiffered derives from the card and the current due
   * date. In BASE_EDITION the due date stays and the result goes into the settled and postponed
   * popups; in the other four listed editions the due date itself is replaced.
   */
  private void refreshBankCard() {
    switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case SARL_EDITION:
      case HOME_EDITION:
      case AE_EDITION:
      case AS_EDITION: {
        dateExpirie.setDate(BankCardTools.getInstance().getDateDiffered(bankCardEntity,
            dateExpirie.getDate()));
        break;
      }
      case BASE_EDITION: {
        PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
            .setDate(BankCardTools.getInstance().getDateDiffered(bankCardEntity,
                    dateExpirie.getDate()));
        PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned()
            .setDate(BankCardTools.getInstance().getDateDiffered(bankCardEntity,
                dateExpirie.getDate()));
        break;
      }
      default:
        break;
    }
  }

  /**
   * Fetches the account's default card off the event thread, and only while no card is chosen yet.
   * A null result changes nothing.
   */
  private void getDefaultBankCard() {

    new GalmeliaSwingWorker<BankCard, Object>() {

      @Override
      protected BankCard doInBackground() throws Exception {

        if (bankCardEntity == null) {
          return BankCardFactory.getBankCardService().getDefaultBankCard(bankAccountEntity);
        }

        return null;
      }

      // The mode is checked again because it may have changed while the lookup ran; a card found
      // for a mode that no longer uses one is dropped. Lookup failures surface from getSafe as
      // ErrorException and are shown as a get error.
      @Override
      protected void done() {

        try {
          if (getSafe() != null
              && ((ExpenditurePaymentModeType) ModelExpenditurePaymentModeType
                  .getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem()))
                  .equals(ExpenditurePaymentModeType.CREDIT_CARD)) {
            bankCardEntity = getSafe();
            if (bankCardEntity != null) {
              refreshBankCard();
              setObject(bankCardEntity);
            }
          }
        } catch (ErrorException ex) {
          MessageFactory.getMessageService().showMessageErrorException("error.get",
              PanelHomeExpenditure3.class, ex);
        }
      }
    }.execute();
  }

  /**
   * Stores the card and mirrors its name, or an empty string for null, into the card field of the
   * shared card popup.
   */
  public void setObject(BankCard bankCard) {

    bankCardEntity = bankCard;
    if (bankCardEntity != null) {
      PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().getjTextField()
          .setText(bankCardEntity.getBankCardName());
    } else {
      PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().getjTextField()
          .setText("");
    }
  }

  /**
   * Resolves a followed account to its full BankAccount, keeping the previous account when the id
   * is missing or the lookup fails, then applies it.
   */
  public void setObject(FollowBankAccount followBankAccount) {

    if (followBankAccount != null && followBankAccount.getId() != null) {
      try {
        bankAccountEntity =
            (BankAccount) BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
      } catch (ErrorException ex) {
        MessageFactory.getMessageService().showMessageErrorException("error.get",
            PanelHomeExpenditure3.class, ex);
      }
    }
    setObject(bankAccountEntity);
  }

  /**
   * Stores the account and clears the card, so a card chosen for the previous account is not kept.
   * The parameter shadows the bankAccount field, so the chooser is captured in bankAccountField
   * for the worker's done method.
   */
  public void setObject(BankAccount bankAccount) {

    this.bankAccountEntity = bankAccount;
    final PanelCoreChoiceEntity bankAccountField = this.bankAccount;
    setObject((BankCard) null);

    // With no account given, the worker picks one: the reconciliation panel's account when
    // PanelHomeExpenditure1's first success target is PanelHomeBankReconciliation2, otherwise the
    // service's default account. With an account given, it returns null and done keeps that
    // account.
    new GalmeliaSwingWorker<BankAccount, Object>() {

      @Override
      protected BankAccount doInBackground() throws Exception {

        if (bankAccountEntity == null) {
          bankAccountEntity =
              PanelHomeFactory.getInstance().getPanelHomeBankReconciliation1()
                  .getBankAccountEntity();
          if (bankAccountEntity != null
              && PanelHomeFactory.getInstance().getPanelHomeExpenditure1()
                  .getFirstPanelHomeEnumSuccessfully()
                  .equals(PanelHomeEnum.PanelHomeBankReconciliation2)) {
            return bankAccountEntity;
          } else {
            return BankAccountFactory.getBankAccountService().getDefaultBankAccount();
          }
        }

        return null;
      }

      // A non-null result replaces bankAccountEntity. A wallet account also switches the payment
      // mode to the wallet entry, which fires the mode listener; the chooser then shows the
      // account name, or blank when there is no account.
      @Override
      protected void done() {

        try {
          if (getSafe() != null) {
            bankAccountEntity = getSafe();
          }
        } catch (ErrorException ex) {
          MessageFactory.getMessageService().showMessageErrorException("error.get",
              PanelHomeExpenditure3.class, ex);
        }
        if (bankAccountEntity != null) {
          if (bankAccountEntity.getBankAccountType() != null
              && bankAccountEntity.getBankAccountType().equals(BankAccountType.WALLET)) {
            paymentMode.getjComboBox().setSelectedItem(
                ModelExpenditurePaymentModeType.getInstance().getString(
                    ExpenditurePaymentModeType.WALLLET));
          }
          bankAccountField.getjTextField().setText(bankAccountEntity.getNameBankAccount());
        } else {
          bankAccountField.getjTextField().setText("");
        }
      }
    }.execute();
  }

  /**
   * Remaining balance: the expenditure total minus the amounts of every listed installment that is
   * not rejected, passed through ToolsCommon.round with 2. The total is getAmountTTC in
   * SARL_EDITION, getAmount otherwise, and 0 when PanelHomeExpenditure1 has no expenditure.
   * Example: total 100, installments 30, 20 rejected and 25 gives 100 - 30 - 25 = 45. The value is
   * also written into the balance field.
   */
  public double calculate() {

    double balanceTmp = 0;
    if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null) {
      switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
          balanceTmp =
              PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getAmountTTC();
          break;
        default:
          balanceTmp =
              PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getAmount();
          break;
      }
    }
    List<ExpenditureExpirie> list = super.getList();
    if (list != null) {
      for (ExpenditureExpirie expenditureExpirie : list) {
        // Null entries are skipped, and a rejected installment's amount stays in the balance, as
        // if it were unpaid.
        if (expenditureExpirie != null && !expenditureExpirie.isRejected()) {
          balanceTmp -= expenditureExpirie.getAmount();
        }
      }
    }
    balanceTmp = ToolsCommon.getInstance().round(balanceTmp, 2);
    balance.getjTextField().setText(String.valueOf(balanceTmp));

    return balanceTmp;
  }

  /**
   * Binds the table to the edition's table model and the installment cell editor, then registers
   * it with the base class as the list's table.
   */
  @Override
  protected void initializeTable() {

    getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeExpenditure3.class,
        ExpenditureExpirie.class);
    super.setjTableList(getTable());
  }

  @Override
  public void reset() {

    // Load mode makes the combo listeners skip opening popups while the fields are reset; it is
    // lowered only at the end.
    super.setLoad(true);

    resetError();

    super.setEntity(new ExpenditureExpirie());
    balance.reset();
    // The balance text is set from calculate on the factory's PanelHomeExpenditure3, formatted by
    // convertToString.
    balance.getjTextField().setText(
        ToolsCommon.getInstance().convertToString(
            PanelHomeFactory.getInstance().getPanelHomeExpenditure3().calculate()));

    // The account chooser is reset only while defaults apply; setFieldList turns defaults off
    // before calling reset.
    if (super.isExecuteDefault()) {
      bankAccount.reset();
    }

    amount.reset();
    dateExpirie.reset();
    paymentState.reset();
    paymentMode.reset();
    tier.reset();
    dateExpenditure.reset();
    // The shared cheque popup is cleared and its cashing part hidden for each new installment.
    PanelHomeFactory.getInstance().getPanelHomePaymentCheque().reset();
    PanelHomeFactory.getInstance().getPanelHomePaymentCheque().showForCashing(false);

    // The tier name prefills both the payee field and the cheque order, but only when the
    // expenditure has a tier with a non-null address.
    if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null
        && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier() != null
        && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
            .getAddress() != null) {
      tier.getjTextField().setText(
          PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
              .getTierName());
      PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
          .setText(
              PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
                  .getTierName());
    }

    PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().reset();
    PanelHomeFactory.getInstance().getPanelHomePaymentSettled().reset();
    PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().reset();
    // The card field is cleared only while defaults apply, so an edited row's card is not wiped
    // before setFieldList sets it.
    if (super.isExecuteDefault()) {
      PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard().reset();
    }

    // The expenditure date becomes the default due date and the default settled and postponed
    // dates in the popups. The expenditure is read here without a null test, so reset needs
    // PanelHomeExpenditure1 to hold one.
    if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField()
        .getDateExpenditure() != null) {
      dateExpenditure.getjTextField().setText(
          super.getDateFormat().format(
              PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField()
                  .getDateExpenditure()));
      dateExpirie.setDate(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField()
          .getDateExpenditure());
      PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
          .setDate(dateExpirie.getDate());
      PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned()
          .setDate(dateExpirie.getDate());
    }

    // The amount defaults to what is still unpaid, so a single added installment would settle the
    // expenditure. With a total of 100 and 60 already listed, it shows 40.
    amount.getjTextField().setText(
        ToolsCommon.getInstance().convertToString(
            PanelHomeFactory.getInstance().getPanelHomeExpenditure3().calculate()));

    // Puts the button back to its add state (setFieldList passes true when a row is edited) and
    // leaves update mode.
    setMode(buttonAdd.getjButtonTitle(), false);
    setUpdateMode(false);

    // Drops the entity created above, so no row is under edit, before the list is redrawn.
    setEntity(null);
    updateList();
    super.setLoad(false);
    if(isOptimizeDisplay()){
      optimizeDisplay(false);
    }
  }

  /**
   * Clears errors on the form fields and on each shared payment popup, since the error mapping
   * places messages in both.
   */
  @Override
  protected void resetError() {

    balance.resetError();
    bankAccount.resetError();
    amount.resetError();
    dateExpirie.resetError();
    paymentState.resetError();
    paymentMode.resetError();
    tier.resetError();
    dateExpenditure.resetError();

    PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().resetError();
    PanelHomeFactory.getInstance().getPanelHomePaymentCheque().resetError();
    PanelHomeFactory.getInstance().getPanelHomePaymentOwnerBankCard().resetError();
    PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().resetError();
    PanelHomeFactory.getInstance().getPanelHomePaymentSettled().resetError();
    PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().resetError();
  }

  /**
   * The title is this stage's entry in the expenditure link model.
   */
  @Override
  public String getTitle() {

    return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
  }

  /**
   * Navigation links for this stage: the main menu, the expenditure menu, then the expenditure
   * follow panel.
   */
  @Override
  public PanelCoreInterfaceEnum getFirstLink() {

    return PanelCoreEnum.PanelMenu;
  }

  @Override
  public PanelCoreInterfaceEnum getSecondLink() {

    return PanelHomeEnum.PanelHomeExpenditureMenu;
  }

  @Override
  public PanelCoreInterfaceEnum getThirdLink() {

    return PanelHomeEnum.PanelHomeFollowExpenditure;
  }

  @Override
  public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {

    return PanelHomeEnum.PanelHomeExpenditure3;
  }

  /**
   * The success targets are taken from PanelHomeExpenditure1, so this stage reports the same
   * targets as that panel.
   */
  @Override
  public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {

    return PanelHomeFactory.getInstance().getPanelHomeExpenditure1()
        .getFirstPanelHomeEnumSuccessfully();
  }

  @Override
  public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {

    return PanelHomeFactory.getInstance().getPanelHomeExpenditure1()
        .getSecondPanelHomeEnumSuccessfully();
  }

  @Override
  public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {

    return PanelHomeFactory.getInstance().getPanelHomeExpenditure1()
        .getThirdPanelHomeEnumSuccessfully();
  }

  /**
   * Expenditures are saved through the expenditure service; the raw cast adapts its type.
   */
  @Override
  public PersistService<Expenditure> getPersistService() {

    return (PersistService) ExpenditureFactory.getExpenditureService();
  }

  @Override
  public AbstractModel getModelLinkStage() {

    return ModelLinkExpenditure.getInstance();
  }

  /**
   * When the stage does not succeed, PanelHomeExpenditure1 is named as the target.
   */
  @Override
  public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {

    return PanelHomeEnum.PanelHomeExpenditure1;
  }

  /**
   * No class is declared here; the setObject overloads dispatch by type instead.
   */
  @Override
  public Class getClassForSetObject() {

    return null;
  }

  /**
   * Pushes the edited list into the shared Expenditure before persisting; getField first sets the
   * same list.
   */
  @Override
  protected void persistListEntity() {

    this.getField().setExpenditureExpiries(super.getList());
  }

  /**
   * Returns the expenditure's installment list right after getField has set it from the panel's
   * list.
   */
  @Override
  public List getEntityList() {

    return this.getField().getExpenditureExpiries();
  }

  /**
   * Loads an expenditure's installments. The list must be set before reset, because reset calls
   * calculate, which subtracts the listed amounts. Update mode is copied from
   * PanelHomeExpenditure1 after reset, which turns it off, and defaults are enabled last.
   */
  @Override
  public void setField(Expenditure entity) {

    super.setList(entity.getExpenditureExpiries());
    reset();
    super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().isUpdateMode());
    super.setExecuteDefault(true);
  }

  /**
   * Holds no Expenditure of its own: the list is written into PanelHomeExpenditure1's expenditure,
   * which is then returned, so that panel must hold one.
   */
  @Override
  public Expenditure getField() {

    PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField()
        .setExpenditureExpiries(super.getList());

    return PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField();
  }

  /**
   * Loads the row at index into the form for editing.
   */
  @Override
  public void setFieldList(ExpenditureExpirie expenditureExpirie, int index) {

    // Defaults off first: reset then keeps the account chooser and card field, and the mode
    // listener does not look up a default card while the row's values are restored.
    super.setExecuteDefault(false);
    reset();
    super.setMode(buttonAdd.getjButtonTitle(), true);
    super.setIndex(index);
    super.setEntity(expenditureExpirie);
    // A null row is replaced by a blank installment, so the getters below have an entity to read.
    if (super.getEntity() == null) {
      super.setEntity(new ExpenditureExpirie());
    }
    super.setUpdateMode(true);

    // Account before card, because setObject(BankAccount) clears the card. With a null account,
    // the worker picks a default one.
    setObject(super.getEntity().getBankAccount());
    amount.getjTextField().setText(
        ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));
    dateExpirie.setDate(super.getEntity().getDateExpirie());
    paymentMode.getjComboBox().setSelectedItem(
        ModelExpenditurePaymentModeType.getInstance()
            .getString(super.getEntity().getPaymentMode()));
    PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber().getjTextField()
        .setText(super.getEntity().getNumberCheque());
    // The row's own cheque order wins. When it is blank, the tier name is used for the order and
    // the payee field, under the same tier and address test as reset.
    if (getEntity().getOrderCheque() != null && !getEntity().getOrderCheque().trim().isEmpty()) {
      PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
          .setText(getEntity().getOrderCheque());
    } else if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null
        && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier() != null
        && PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
            .getAddress() != null) {
      tier.getjTextField().setText(
          PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
              .getTierName());
      PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getOrderCheque().getjTextField()
          .setText(
              PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getTier()
                  .getTierName());
    }

    setObject(getEntity().getBankCard());
    paymentState.getjComboBox().setSelectedItem(
        ModelExpenditurePaymentStateType.getInstance().getString(
            super.getEntity().getPaymentState()));

    // Popups are reset after the state is selected and then refilled from the row below.
    PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().reset();
    PanelHomeFactory.getInstance().getPanelHomePaymentSettled().reset();
    PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().reset();

    // Each state refills only its own popup; the other popups stay as the resets above left them.
    switch (super.getEntity().getPaymentState()) {
      case POSTPONED: {
        PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDoubtful()
            .getjCheckBox().setSelected(super.getEntity().isDoubtful());
        PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getUnpaid()
            .getjCheckBox().setSelected(super.getEntity().isUnpaid());
        PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDatePostoned()
            .setDate(super.getEntity().getDatePostponed());
        // The settled part is activated only for a row that is settled and neither doubtful nor
        // unpaid, and the rejected part only on top of that, mirroring what getFieldList stores.
        if (!super.getEntity().isDoubtful() && !super.getEntity().isUnpaid()
            && super.getEntity().isSettled()) {
          PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled()
              .activated(true);
          PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateSettled()
              .activated(true);
          PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled()
              .getjCheckBox().setSelected(true);
          PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateSettled()
              .setDate(super.getEntity().getDateSettled());
          if (super.getEntity().isRejected()) {
            PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected()
                .activated(true);
            PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateRejected()
                .activated(true);
            PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected()
                .getjCheckBox().setSelected(true);
            PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDateRejected()
                .setDate(super.getEntity().getDateRejected());
          }
        }
        break;
      }
      case TO_SETTLE: {
        PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getDoubtful().getjCheckBox()
            .setSelected(super.getEntity().isDoubtful());
        PanelHomeFactory.getInstance().getPanelHomePaymentToSettled().getUnpaid().getjCheckBox()
            .setSelected(super.getEntity().isUnpaid());
        break;
      }
      case SETTLED: {
        PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateSettled()
            .setDate(super.getEntity().getDateSettled());
        PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().getjCheckBox()
            .setSelected(super.getEntity().isRejected());
        // The rejected date is activated and filled only for a rejected row.
        if (super.getEntity().isRejected()) {
          PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected().activated(true);
          PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getDateRejected()
              .setDate(super.getEntity().getDateRejected());
        }
        break;
      }
      default:
        break;
    }

    // Defaults are enabled again now that the row's values are in place.
    super.setExecuteDefault(true);
  }

  /**
   * Writes the form into the given installment, clearing the fields that belong to other modes and
   * states, so a row switched from cheque to card or from settled to canceled carries no leftover
   * data.
   */
  @Override
  protected ExpenditureExpirie getFieldList(ExpenditureExpirie expenditureExpirie) {

    expenditureExpirie.setBankAccount(bankAccountEntity);
    expenditureExpirie.setDateExpirie(dateExpirie.getDate());
    // The amount text is parsed through ToolsCommon.convertToNumber as a Double.
    expenditureExpirie.setAmount(ToolsCommon.getInstance()
        .convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());

    expenditureExpirie.setPaymentMode((ExpenditurePaymentModeType) ModelExpenditurePaymentModeType
        .getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem()));
    // Only the fields of the chosen mode are kept: cheque order and number for the two cheque
    // modes, the card for credit card, and none for the rest.
    switch ((ExpenditurePaymentModeType) ModelExpenditurePaymentModeType.getInstance().getEnum(
        paymentMode.getjComboBox().getSelectedItem())) {
      case CHECK:
      case BANK_CHECK: {

        expenditureExpirie.setBankCard(null);
        expenditureExpirie.setOrderCheque(PanelHomeFactory.getInstance().getPanelHomePaymentCheque()
            .getOrderCheque().getjTextField().getText());
        expenditureExpirie.setNumberCheque(PanelHomeFactory.getInstance()
            .getPanelHomePaymentCheque().getNumber().getjTextField().getText());
        break;
      }

      case CREDIT_CARD:
        expenditureExpirie.setNumberCheque(null);
        expenditureExpirie.setOrderCheque(null);
        expenditureExpirie.setBankCard(bankCardEntity);
        break;
      default: {

        expenditureExpirie.setBankCard(null);
        expenditureExpirie.setNumberCheque(null);
        expenditureExpirie.setOrderCheque(null);
        break;
      }
    }

    expenditureExpirie
        .setPaymentState((ExpenditurePaymentStateType) ModelExpenditurePaymentStateType
            .getInstance().getEnum(paymentState.getjComboBox().getSelectedItem()));
    switch ((ExpenditurePaymentStateType) ModelExpenditurePaymentStateType.getInstance().getEnum(
        paymentState.getjComboBox().getSelectedItem())) {
      // Settled and rejected start cleared. They are set again only when neither unpaid nor
      // doubtful is ticked and settled is ticked, with rejected only on top of settled. Example:
      // settled, rejected and doubtful all ticked stores settled=false and rejected=false.
      case POSTPONED: {
        expenditureExpirie.setCanceled(false);
        expenditureExpirie.setDatePostponed(PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettledPostponed().getDatePostoned().getDate());
        expenditureExpirie.setDoubtful(PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettledPostponed().getDoubtful().getjCheckBox().isSelected());
        expenditureExpirie.setPostponed(true);
        expenditureExpirie.setUnpaid(PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettledPostponed().getUnpaid().getjCheckBox().isSelected());
        expenditureExpirie.setSettled(false);
        expenditureExpirie.setDateSettled(null);
        expenditureExpirie.setDateRejected(null);
        expenditureExpirie.setRejected(false);
        if (!PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getUnpaid()
            .getjCheckBox().isSelected()
            && !PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getDoubtful()
                .getjCheckBox().isSelected()) {
          if (PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getSettled()
              .getjCheckBox().isSelected()) {
            expenditureExpirie.setSettled(true);
            expenditureExpirie.setDateSettled(PanelHomeFactory.getInstance()
                .getPanelHomePaymentSettledPostponed().getDateSettled().getDate());
            if (PanelHomeFactory.getInstance().getPanelHomePaymentSettledPostponed().getRejected()
                .getjCheckBox().isSelected()) {
              expenditureExpirie.setRejected(true);
              expenditureExpirie.setDateRejected(PanelHomeFactory.getInstance()
                  .getPanelHomePaymentSettledPostponed().getDateRejected().getDate());
            }
          }
        }

        break;
      }
      case TO_SETTLE:
        expenditureExpirie.setCanceled(false);
        expenditureExpirie.setSettled(false);
        expenditureExpirie.setDateSettled(null);
        expenditureExpirie.setDatePostponed(null);
        expenditureExpirie.setDateRejected(null);
        expenditureExpirie.setRejected(false);
        expenditureExpirie.setPostponed(false);
        expenditureExpirie.setDoubtful(PanelHomeFactory.getInstance().getPanelHomePaymentToSettled()
            .getDoubtful().getjCheckBox().isSelected());
        expenditureExpirie.setUnpaid(PanelHomeFactory.getInstance().getPanelHomePaymentToSettled()
            .getUnpaid().getjCheckBox().isSelected());
        break;
      // Rejected follows the checkbox, but the rejected date is written only when it is ticked;
      // otherwise the installment keeps whatever rejected date it had.
      case SETTLED:
        expenditureExpirie.setCanceled(false);
        expenditureExpirie.setSettled(true);
        expenditureExpirie.setDateSettled(PanelHomeFactory.getInstance()
            .getPanelHomePaymentSettled().getDateSettled().getDate());
        expenditureExpirie.setDatePostponed(null);
        if (PanelHomeFactory.getInstance().getPanelHomePaymentSettled().getRejected()
            .getjCheckBox().isSelected()) {
          expenditureExpirie.setDateRejected(PanelHomeFactory.getInstance()
              .getPanelHomePaymentSettled().getDateRejected().getDate());
        }
        expenditureExpirie.setDoubtful(false);
        expenditureExpirie.setPostponed(false);
        expenditureExpirie.setRejected(PanelHomeFactory.getInstance().getPanelHomePaymentSettled()
            .getRejected().getjCheckBox().isSelected());
        expenditureExpirie.setUnpaid(false);
        break;
      // A canceled installment keeps no state flags or dates, only canceled.
      case CANCELED:
        expenditureExpirie.setCanceled(true);
        expenditureExpirie.setSettled(false);
        expenditureExpirie.setDateSettled(null);
        expenditureExpirie.setDatePostponed(null);
        expenditureExpirie.setDateRejected(null);
        expenditureExpirie.setDoubtful(false);
        expenditureExpirie.setPostponed(false);
        expenditureExpirie.setRejected(false);
        expenditureExpirie.setUnpaid(false);
        break;
      // Any other state clears every flag and date.
      default: {
        expenditureExpirie.setCanceled(false);
        expenditureExpirie.setSettled(false);
        expenditureExpirie.setDateSettled(null);
        expenditureExpirie.setDatePostponed(null);
        expenditureExpirie.setDateRejected(null);
        expenditureExpirie.setDoubtful(false);
        expenditureExpirie.setPostponed(false);
        expenditureExpirie.setRejected(false);
        expenditureExpirie.setUnpaid(false);
      }
    }
    // Each installment written by this form is marked not reconciled, edited ones included.
    expenditureExpirie.setReconciliationType(ReconciliationType.NO_RECONCILE);

    return expenditureExpirie;
  }

  /**
   * Returns PanelHomeExpenditure1's expenditure through getField, so it carries the current list.
   */
  @Override
  public Expenditure getEntityFirstPanel() {

    return this.getField();
  }

  /**
   * Installments are persisted through the expenditure expiry service; the raw cast adapts its
   * type.
   */
  @Override
  public PersistService<ExpenditureExpirie> getPersistFollowService() {

    return (PersistService) ExpenditureFactory.getExpenditureExpirieService();
  }

  @Override
  protected ExpenditureExpirie newInstance() {

    return new ExpenditureExpirie();
  }

  /**
   * The expenditure follow panel is the follow view for this stage.
   */
  public PanelCoreInterfaceEnum getPanelFollow() {

    return PanelHomeEnum.PanelHomeFollowExpenditure;
  }

  /**
   * The bundle key is the lower-cased simple class name, panelhomeexpenditure3 for this class.
   */
  public String videoUrl() {

    return MessageFactory.getMessageService().getBundleUrlVideo(
        this.getClass().getSimpleName().toLowerCase());
  }
}
