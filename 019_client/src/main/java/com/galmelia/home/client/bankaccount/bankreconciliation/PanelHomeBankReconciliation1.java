/*
 * First stage of a bank reconciliation: the user picks a bank account and a statement file, then
 * says which file columns hold the date, entitled, debit and credit values. Choosing a file
 * converts it to CSV through BankReconciliationTools and fills the four combo boxes with candidate
 * columns, while resetting the file chooser empties them. actualiseElementBankReconciliations
 * reads the rows with the chosen columns into the shared bankReconciliation, sends it with a
 * reconciliation type to the service on a background worker, and hands the result to
 * PanelHomeBankReconciliation2. The account arrives through the setObject overloads, either
 * directly, from a followed account looked up by the service, or as the default account fetched
 * when none is given.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceFile;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankreconciliation.model.ModelLinkBankReconciliation;
import com.galmelia.home.client.bankaccount.bankreconciliation.model.ModelMapColumn;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankreconciliation.BankReconciliationFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankreconciliation.BankReconciliation;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.service.bankreconciliation.BankReconciliationTools;
import com.galmelia.home.service.bankreconciliation.ColumnType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PanelHomeBankReconciliation1 extends PanelCorePersist<BankReconciliation> implements SetObject {

    /** objet persitsant. */
    private BankReconciliation bankReconciliation;

    /**
     * The title button opens the followed-account panel in select mode tagged with this panel's
     * enum; setObject(Object) accepts either a FollowBankAccount or a BankAccount.
     */
    private PanelCoreChoiceEntity bankAccount = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("account"), true) {

        @Override
        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(PanelHomeEnum.PanelHomeBankReconciliation1);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast picks the BankAccount overload for the null literal; passing null there
            // makes the worker load the default account instead of leaving the field empty.
            PanelHomeBankReconciliation1.this.setObject((BankAccount) null);
        }

    };

    private PanelCoreChoiceFile choiceFile;

    private PanelCoreChoiceComboBox date;

    private PanelCoreChoiceComboBox entitled;

    private PanelCoreChoiceComboBox debit;

    private PanelCoreChoiceComboBox credit;

    /**
     * Each model holds the column candidates of one combo box; getNumber later turns that box's
     * selected item back into the number passed to getElementBankReconciliations.
     */
    private ModelMapColumn modelDate = new ModelMapColumn(new ArrayList<>());

    private ModelMapColumn modelEntitled = new ModelMapColumn(new ArrayList<>());

    private ModelMapColumn modelDebit = new ModelMapColumn(new ArrayList<>());

    private ModelMapColumn modelCredit = new ModelMapColumn(new ArrayList<>());

    /**
     * Chosen account; getField copies it into bankReconciliation just before the service call.
     */
    private BankAccount bankAccountEntity;

    /**
     * CSV produced from the selected file; it is null until a file is chosen and is read again
     * when the rows are built.
     */
    private File file;

    public PanelHomeBankReconciliation1() {
        // appel du panel parent
        super(true, true);

        // PanelCoreChoiceComboBox date
        date = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("date"));
        // PanelCoreChoiceComboBox entitled
        entitled = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("entitled"));
        // PanelCoreChoiceComboBox debit
        debit = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("debit"));
        // PanelCoreChoiceComboBox credit
        credit = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("credit"));
        ToolsClient.getInstance().formatDate(null);
        // choiceFile
        choiceFile = new PanelCoreChoiceFile(MessageFactory.getMessageService().getBundleStructure("file.csv"), true, false) {

            @Override
            public void fileSelectAction(File selectFile) {
                try {
                    // The file is converted first, then each combo box is filled with the
                    // candidates determineRows finds for its column type. An IOException is only
                    // logged, so boxes after the failing step keep their earlier content.
                    PanelHomeBankReconciliation1.this.file = BankReconciliationTools.getInstance().convertToCsv(selectFile);
                    modelDate.setComboBox(date.getjComboBox(), BankReconciliationTools.getInstance().determineRows(PanelHomeBankReconciliation1.this.file, ColumnType.DATE));
                    modelEntitled.setComboBox(entitled.getjComboBox(), BankReconciliationTools.getInstance().determineRows(PanelHomeBankReconciliation1.this.file, ColumnType.ENTITLED));
                    modelDebit.setComboBox(debit.getjComboBox(), BankReconciliationTools.getInstance().determineRows(PanelHomeBankReconciliation1.this.file, ColumnType.DEBIT));
                    modelCredit.setComboBox(credit.getjComboBox(), BankReconciliationTools.getInstance().determineRows(PanelHomeBankReconciliation1.this.file, ColumnType.CREDIT));
                } catch (IOException ex) {
                    Logger.getLogger(PanelHomeBankReconciliation1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            @Override
            public void reset() {
                // Clears the parent's file choice, then empties all four combo boxes so no column
                // from an earlier file stays selectable.
                super.reset();
                modelDate.setComboBox(date.getjComboBox(), new ArrayList<>());
                modelEntitled.setComboBox(entitled.getjComboBox(), new ArrayList<>());
                modelDebit.setComboBox(debit.getjComboBox(), new ArrayList<>());
                modelCredit.setComboBox(credit.getjComboBox(), new ArrayList<>());

            }
        };

        super.init(null, new PanelCoreGridBagLayout[] {
            new PanelCoreGridBagLayout().addCmpBorder(new Component[] {
            bankAccount, choiceFile, date, entitled, debit, credit
            })
            });

        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccount.getjButtonTitle(), StyleConstants.imageButtonChoice,
                BorderLayout.CENTER, BorderLayout.WEST);

        super.setShowError(new KeyMapping[] {
            new KeyMapping("error.bank.account", "error.select", bankAccount.getjLabelError())
            });
    }

    @Override
    public String getSaveBundleTitle() {
        return "reconciliated";
    }

    /**
     * Builds the element list from the CSV using the number of each selected column and stores it
     * in bankReconciliation, then runs processBankReconciliation with the given type on a worker.
     * If reading fails the error is only logged, and the service still receives whatever elements
     * bankReconciliation held before.
     */
    public void actualiseElementBankReconciliations(final BankReconciliationType bankReconciliationType) {
        List<ElementBankReconciliation> elementBankReconciliation = null;
        try {
            elementBankReconciliation = BankReconciliationTools.getInstance().getElementBankReconciliations(file, modelDate.getNumber(date.getjComboBox().getSelectedItem()),
                    modelEntitled.getNumber(entitled.getjComboBox().getSelectedItem()), modelDebit.getNumber(debit.getjComboBox().getSelectedItem()),
                    modelCredit.getNumber(credit.getjComboBox().getSelectedItem()));
            bankReconciliation.setElementBankReconciliation(elementBankReconciliation);
        } catch (IOException ex) {
            Logger.getLogger(PanelHomeBankReconciliation1.class.getName()).log(Level.SEVERE, null, ex);
        }

        // SwingWorker Call
        new GalmeliaSwingWorker<Result, Object>() {

            @Override
            protected Result doInBackground() throws Exception {
                // Called for its side effect: it writes the chosen account into bankReconciliation
                // before the object goes to the service.
                getField();
                return BankReconciliationFactory.getBankReconciliationService().processBankReconciliation(bankReconciliation, bankReconciliationType);
            }

            @Override
            protected void done() {
                try {
                    // A null result leaves the panel unchanged; getSafe can throw ErrorException,
                    // which is shown as an "error.get" message.
                    if (getSafe() != null) {
                        bankReconciliation = (BankReconciliation) ((Result) getSafe()).getResult();
                        // On success the processed reconciliation replaces the local one and is
                        // given to the second stage.
                        PanelHomeFactory.getInstance().getPanelHomeBankReconciliation2().setField(bankReconciliation);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankReconciliation1.class, ex);
                }
            }
        }.execute();

    }

    @Override
    public void setObject(Object object) {
        // Dispatches on the runtime type; null and any other type are ignored.
        if (object != null) {
            if (object instanceof FollowBankAccount) {
                setObject((FollowBankAccount) object);
            }
            if (object instanceof BankAccount) {
                setObject((BankAccount) object);
            }
        }
    }

    public void setObject(FollowBankAccount followBankAccount) {
        // Only a followed account with an id is looked up; otherwise, or when the lookup fails,
        // the account held before is passed on.
        if (followBankAccount != null && followBankAccount.getId() != null) {
            try {
                bankAccountEntity = (BankAccount) (Object) BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankReconciliation1.class, ex);
            }
        }
        // Ending in the BankAccount overload means a null account still falls back to the default
        // account.
        setObject(bankAccountEntity);
    }

    public BankAccount getBankAccountEntity() {
        return bankAccountEntity;
    }

    /**
     * Stores the account at once; the worker then fetches the default account only when none was
     * given, and done shows the account name in the chooser.
     */
    public void setObject(final BankAccount bankAccount) {
        bankAccountEntity = bankAccount;

        // The parameter named bankAccount hides the chooser field, so the worker reaches the
        // chooser through this local.
        final PanelCoreChoiceEntity bankAccount1 = this.bankAccount;

        // SwingWorker Call
        new GalmeliaSwingWorker<BankAccount, Object>() {

            @Override
            protected BankAccount doInBackground() throws Exception {
                // Returning null when an account is already set leaves bankAccountEntity as stored
                // above.
                if (bankAccountEntity == null) {
                    return BankAccountFactory.getBankAccountService().getDefaultBankAccount();
                }
                return null;
            }

            @Override
            protected void done() {
                try {
                    if (getSafe() != null) {
                        bankAccountEntity = (BankAccount) getSafe();
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankReconciliation1.class, ex);

                }
                // Runs even after an error, so the text field shows the name of whatever account
                // is held at that point, or is cleared when there is none.
                if (bankAccountEntity != null) {
                    bankAccount1.getjTextField().setText(bankAccountEntity.getNameBankAccount());
                } else {
                    bankAccount1.getjTextField().setText("");
                }
            }
        }.execute();

    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeBankAccountMenu;
    }

    @Override
    public String getTitle() {
        // The title is the stage model's string for this panel's enum.
        return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeBankReconciliation1;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeBankAccountMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return PanelHomeEnum.PanelHomeBankReconciliation2;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return ModelLinkBankReconciliation.getInstance();
    }

    @Override
    public PersistService<BankReconciliation> getPersistService() {
        return (PersistService) BankReconciliationFactory.getBankReconciliationService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // The failure target is this same panel.
        return PanelHomeEnum.PanelHomeBankReconciliation1;
    }

    @Override
    public void setFieldNoReset(BankReconciliation bankReconciliation) {
        // Keeps the given reconciliation without touching the fields; null is replaced by a new
        // empty BankReconciliation so later code always has an object to fill.
        this.bankReconciliation = bankReconciliation;
        if (this.bankReconciliation == null) {
            this.bankReconciliation = new BankReconciliation();
        }
    }

    @Override
    public void setField(BankReconciliation bankReconciliation) {
        // Execute-default is turned off around reset so the account chooser is not cleared. Update
        // mode is set after reset because reset switches it back off and replaces
        // bankReconciliation.
        super.setExecuteDefault(false);
        reset();
        super.setUpdateMode(true);
        setFieldNoReset(bankReconciliation);
        super.setExecuteDefault(true);
    }

    @Override
    public BankReconciliation getField() {
        // Objectzugriff
        if (bankReconciliation == null) {
            // Creates the reconciliation if absent; its account is overwritten with the current
            // choice, so a null choice clears it.
            bankReconciliation = new BankReconciliation();
        }
        bankReconciliation.setBankAccount(bankAccountEntity);
        return bankReconciliation;
    }

    @Override
    protected void resetError() {
        bankAccount.resetError();
        choiceFile.resetError();
        date.resetError();
        credit.resetError();
        debit.resetError();
        entitled.resetError();
    }

    @Override
    public void reset() {
        // The load flag is held for the whole reset. The account is cleared only when
        // execute-default is on, which setField turns off. choiceFile.reset also empties the four
        // combo models through its override.
        super.setLoad(true);

        resetError();
        bankReconciliation = new BankReconciliation();
        if (super.isExecuteDefault()) {
            bankAccount.reset();
        }
        choiceFile.reset();
        date.reset();
        credit.reset();
        debit.reset();
        entitled.reset();
        super.setUpdateMode(false);

        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return null;
    }

}
