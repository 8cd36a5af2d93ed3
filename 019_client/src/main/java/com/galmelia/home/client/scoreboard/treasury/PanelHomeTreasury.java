/*
 * Displays a treasury summary for a chosen period: real and forecast balances, plus money coming
 * in (entries) and going out (exits), each split into done and pending amounts. The period
 * selector and three filters (bank account, bank account type, bank) feed update(), which asks
 * TreasuryFactory's service for a Treasury in a GalmeliaSwingWorker and writes each amount onto
 * its button in done(). The setObject overloads take a bank account or a bank, either directly or
 * by fetching the full entity from a follow object, show its name in the filter and call update().
 * The load flag inherited from AbstractPanel stops update() from running while reset() clears the
 * filters, so a reset ends in a single fetch. Clicking a detail amount opens the matching follow
 * panel, filtered by period, payment state and the selected bank account, and some rows are built
 * only in BASE_EDITION.
 */
package com.galmelia.home.client.scoreboard.treasury;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.service.treasury.TreasuryFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.treasury.Treasury;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.PFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Implements SetObject so a bank account, a bank, or their follow forms can be handed to this
 * panel. The constructor builds every widget once through init(). After that, later calls only
 * refill the amounts, the filter text and the period component; they do not rebuild the widgets.
 */
public class PanelHomeTreasury extends AbstractPanel implements SetObject {

    /**
     * Holds the action buttons. Only buttonReset is ever added to it, and it sits in the SOUTH
     * slot of jPanelTop.
     */
    private JPanel panelCoreManageTable;
    /**
     * Container that resetPanelPeriod puts the factory's period selector into. It is the NORTH
     * part of jPanelTop.
     */
    private JPanel jPanelPeriod;
    /**
     * Top band: the period selector to the north, the filters in the center and the action buttons
     * to the south.
     */
    private JPanel jPanelTop;
    /**
     * Receives the three cards in the order init() builds them: entries, balance, exits.
     */
    private JPanel jPanelCenter;
    /**
     * Groups the filters into two PanelCoreGridBagLayout blocks: bank account and account type
     * together, and the bank on its own.
     */
    private PanelCorePersistLayout panelCoreFilter;
    /**
     * Shows the selected account's name. Its title button opens the bank account list, and its
     * reset button clears the account and refetches.
     */
    private PanelCoreFilterEntity bankAccountFilter;
    /**
     * Combobox of account types filled by ModelBankAccountType. Its selection is converted back to
     * a BankAccountType for each treasury query.
     */
    private PanelCoreFilterCombobox bankAccountTypeFilter;
    /**
     * Shows the selected bank's name. Its title button opens the tier list restricted to banks.
     */
    private PanelCoreFilterEntity bankFilter;

    /**
     * Bank used as a filter, null for none. It is passed to the treasury service, and the Tier and
     * FollowTier overloads of setObject replace it.
     */
    private Tier bank;
    /**
     * Bank account used as a filter, null for none. It is passed to the treasury service and put
     * in the filter array of every detail panel opened from an amount.
     */
    private BankAccount bankAccountEntity;

    /**
     * Card for real balances, placed above forecast inside balanceForecast.
     */
    private JPanel balance;

    /**
     * Card for forecast balances, placed in the CENTER of balanceForecast.
     */
    private JPanel forecast;

    // Panel Balance
    private JPanel balanceForecast;
    /**
     * The title fields are disabled buttons with localized captions that act as labels. The amount
     * fields receive values from update().
     */
    private JButton titleBalanceReal;
    private JButton titleBalanceForecast;
    private JButton titleGap;
    private JButton titleBeginPeriodReal;
    private JButton titleEndPeriodReal;
    private JButton titleGapReal;
    private JButton titleBeginPeriodForecast;
    private JButton titleEndPeriodForecast;
    private JButton titleGapForecast;
    /**
     * Real balance at the start and end of the period, with the real gap next to them.
     */
    private JButton amountBeginPeriod;
    private JButton amountEndPeriod;
    private JButton amountGap;
    private JButton amountBeginPeriodForecast;
    private JButton amountEndPeriodForecast;
    private JButton amountGapForecast;

    // Panel Entry
    private JPanel myEntrys;
    /**
     * Created in createPanelMyEntrys before createCashMyEntrys runs, because that method sizes and
     * places it and createIncomeMyEntrys styles it.
     */
    private JButton titleCashed;
    private JButton titleToCashed;
    private JButton titleEntry;
    /**
     * Disabled totals, so unlike the detail amounts below they open nothing on click.
     */
    private JButton amountCashed;
    private JButton amountToCashed;
    // Panel Exit
    private JPanel myExits;
    /**
     * Created in createPanelMyExits before createSettleMyExits runs, because that method sizes and
     * places it and createExpenditureMyExits styles it.
     */
    private JButton titleSettled;
    private JButton titleToSettled;
    private JButton titleExit;
    /**
     * Disabled exit totals, settled and still to settle.
     */
    private JButton amountSettled;
    private JButton amountToSettled;
    // Panel Income
    private JButton titleIncomeCashed;
    private JButton titleIncomeSettled;
    /**
     * Income detail amounts. The cashed pair is clickable in the entry card, and the settled
     * amount sits in the exit card in BASE_EDITION only.
     */
    private JButton amountIncomeCashed;
    private JButton amountIncomeToCashed;
    private JButton amountIncomeSettled;
    private JButton titleIncomeToSettled;
    // Panel Taxe
    private JButton titleTaxeCashed;
    private JButton titleTaxeSettled;
    private JButton amountTaxeCashed;
    private JButton titleTaxeToCashed;
    private JButton amountTaxeSettled;
    private JButton amountTaxeToSettled;
    // Panel Expenditure
    private JButton titleExpenditureCashed;
    private JButton titleExpenditureSettled;
    /**
     * Expenditure amounts. The settled and to-settle pair link to the expenditure list, while the
     * cashed one belongs to the BASE_EDITION entry rows.
     */
    private JButton amountExpenditureCashed;
    private JButton titleExpenditureToCashed;
    private JButton amountExpenditureSettled;
    private JButton amountExpenditureToSettled;
    // Panel Operation
    private JButton titleOperationCashed;
    /**
     * Transfer amounts. The cashed pair appears in the entry card and the settled pair in the exit
     * card.
     */
    private JButton amountOperationCashed;
    private JButton amountOperationToCashed;

    private JButton titleOperationSettled;
    private JButton amountOperationSettled;
    private JButton amountOperationToSettled;

    /**
     * Builds the full widget tree. Treasury amounts are not requested until update() is first
     * called.
     */
    public PanelHomeTreasury() {
        init();
    }

    /**
     * Re-adds the period selector on every show or hide change. The component comes from the
     * factory, so it may have been placed in another container since this panel last held it.
     */
    @Override
    public void setPanelShowing(boolean panelShowing) {
        super.setPanelShowing(panelShowing);
        resetPanelPeriod();
    }

    @Override
    public boolean isVisibleTreasuryButton() {
        return false;
    }

    /**
     * Routes the object by its runtime type to the typed overloads. The checks are separate ifs,
     * so an object matching more than one type reaches each matching overload, and each of those
     * calls update(). Null is ignored here.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowBankAccount) {
                this.setObject((FollowBankAccount) object);
            }
            if (object instanceof BankAccount) {
                this.setObject((BankAccount) object);
            }
            if (object instanceof FollowTier) {
                this.setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                this.setObject((Tier) object);
            }
        }
    }

    /**
     * Loads the full bank only for a follow entry that has an id. If the id is missing, or the
     * fetch fails and its error.get message is shown, bank keeps its previous value. That value is
     * then reapplied and update() still runs.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null && followTier.getId() != null) {
            try {
                // The result of the follow tier service is cast to Tier before it is stored as the
                // bank filter.
                bank = (Tier) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService()
                        .showMessageErrorException("error.get", PanelHomeTreasury.class, ex);
            }
        }
        setObject(bank);
    }

    /**
     * Mirrors the FollowTier case. With no id or a failed fetch, bankAccountEntity keeps its old
     * value, which is then reapplied and refetched.
     */
    public void setObject(FollowBankAccount followBankAccount) {
        if (followBankAccount != null && followBankAccount.getId() != null) {
            try {
                bankAccountEntity = (BankAccount) BankAccountFactory.getFollowBankAccountService()
                        .get(followBankAccount);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService()
                        .showMessageErrorException("error.get", PanelHomeTreasury.class, ex);
            }
        }
        setObject(bankAccountEntity);
    }

    /**
     * Always stores the account, null included. Its name is shown only when getBankingCoordinate()
     * is non-null; otherwise the text is emptied while the account is still sent to the service
     * and to the detail links.
     */
    public void setObject(BankAccount bankAccount) {
        bankAccountEntity = bankAccount;
        if (bankAccountEntity != null && bankAccountEntity.getBankingCoordinate() != null) {
            bankAccountFilter.getjTextField().setText(bankAccountEntity.getNameBankAccount());
        } else {
            bankAccountFilter.getjTextField().setText("");
        }
        update();
    }

    /**
     * Always stores the bank. Its name is shown only when getAddress() is non-null; otherwise the
     * text is emptied while the bank still filters the treasury query.
     */
    public void setObject(Tier tier) {
        bank = tier;
        if (bank != null && bank.getAddress() != null) {
            bankFilter.getjTextField().setText(bank.getTierName());
        } else {
            bankFilter.getjTextField().setText("");
        }
        update();
    }

    /**
     * Returns at once while the load flag is set, which reset() relies on. Otherwise it starts a
     * worker: doInBackground queries with the current period, account, bank and account type, and
     * done fills the amount buttons.
     */
    @Override
    public void update() {

        if (!super.isLoad()) {

            // The fields are read when doInBackground runs, not when update() is called. A
            // selection changed between the two is therefore the one sent to the service.
            new GalmeliaSwingWorker<Treasury, Object>() {

                @Override
                protected Treasury doInBackground() throws Exception {

                    // Period comes from the period component registered under PanelHomeTreasury.
                    // The combobox item is mapped back through the same ModelBankAccountType that
                    // filled the box in init().
                    return TreasuryFactory.getTreasuryService().get(
                            PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury)
                                    .getPeriod(), bankAccountEntity, bank,
                            (BankAccountType) ModelBankAccountType.getInstance().getEnum(bankAccountTypeFilter.getjComboBox().getSelectedItem()));

                }

                @Override
                protected void done() {
                    try {
                        // getSafe returns the background result or throws ErrorException, which is
                        // reported below. A null Treasury leaves every button showing its previous
                        // amount.
                        Treasury treasury = this.getSafe();
                        if (treasury != null) {
                            // Each call hands one Treasury amount and its button to ToolsClient,
                            // which puts the amount with its currency on the button. The lines are
                            // independent, so their order does not matter.
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountGap, treasury.getAmountGap());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountBeginPeriod,
                                    treasury.getAmountBeginPeriod());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountEndPeriod,
                                    treasury.getAmountEndPeriod());

                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountGapForecast,
                                    treasury.getAmountGapForecast());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountBeginPeriodForecast,
                                    treasury.getAmountBeginPeriodForecast());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountEndPeriodForecast,
                                    treasury.getAmountEndPeriodForecast());

                            // Entry-side amounts: the cashed and to-cash totals, then the income,
                            // expenditure and taxe details.
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountCashed,
                                    treasury.getAmountCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountToCashed,
                                    treasury.getAmountToCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountIncomeCashed,
                                    treasury.getAmountIncomeCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountIncomeToCashed,
                                    treasury.getAmountIncomeToCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountExpenditureCashed,
                                    treasury.getAmountExpenditureCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountTaxeCashed,
                                    treasury.getAmountTaxeCashed());

                            // Exit-side amounts: the settled and to-settle totals, then the
                            // income, expenditure and taxe details.
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountSettled,
                                    treasury.getAmountSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountToSettled,
                                    treasury.getAmountToSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountIncomeSettled,
                                    treasury.getAmountIncomeSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountExpenditureSettled,
                                    treasury.getAmountExpenditureSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountExpenditureToSettled,
                                    treasury.getAmountExpenditureToSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountTaxeSettled,
                                    treasury.getAmountTaxeSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountTaxeToSettled,
                                    treasury.getAmountTaxeToSettled());

                            // Transfer amounts, split into the cashed pair for the entry card and
                            // the settled pair for the exit card.
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountOperationCashed,
                                    treasury.getAmountOperationCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountOperationToCashed,
                                    treasury.getAmountOperationToCashed());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountOperationSettled,
                                    treasury.getAmountOperationSettled());
                            ToolsClient.getInstance().setAmountWithCurrencyToJButton(amountOperationToSettled,
                                    treasury.getAmountOperationToSettled());

                        }
                    } catch (ErrorException ex) {
                        // this.getClass() here is the anonymous worker class, whereas the
                        // setObject overloads pass PanelHomeTreasury.class.
                        MessageFactory.getMessageService().showMessageErrorException("error.get", this.getClass(), ex);
                    }
                }
            }.execute();
        }
    }

    /**
     * Navigation chain: the core menu first, then the home scoreboard menu as the second link.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeScoreboardMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.treasury");
    }

    @Override
    protected void resetError() {
    }

    /**
     * Adds the factory's period component for this panel's key to jPanelPeriod. In Swing, adding a
     * component removes it from any previous parent, so repeated calls move it back here instead
     * of duplicating it. jPanelPeriod uses FlowLayout, which ignores the BorderLayout.CENTER
     * constraint.
     */
    private void resetPanelPeriod() {
        jPanelPeriod.add(PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury), BorderLayout.CENTER);
    }

    /**
     * Clears the period and all three filters, then fetches once with the cleared values.
     */
    @Override
    public void reset() {

        // Sets the load flag so that both the combobox listener and update() skip their work while
        // the filters are being cleared. Without it, each cleared filter could start its own
        // fetch.
        super.setLoad(true);

        // Re-adds the period component before resetting it, so the component being reset is the
        // one shown in this panel.
        resetPanelPeriod();

        PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).reset();
        bankFilter.reset();
        bankAccountTypeFilter.reset();
        bankAccountFilter.reset();

        // The flag has to be cleared before update(), because update() returns immediately while
        // the flag is set.
        super.setLoad(false);

        // Single fetch with the reset period and empty filters.
        update();
    }

    /**
     * Builds the fixed layout. The create methods run after jPanelCenter exists because each card
     * adds itself to it, and their call order sets the card order.
     */
    @Override
    public void init() {
        jPanelPeriod = new JPanel(new FlowLayout());
        jPanelTop = new JPanel(new BorderLayout());
        jPanelCenter = new JPanel(new PFlowLayout(1, 1));

        this.setOpaque(false);
        jPanelPeriod.setOpaque(false);
        jPanelTop.setOpaque(false);
        jPanelCenter.setOpaque(false);

        // BorderLayout for the panel itself: jPanelTop in the NORTH slot, and the cards in CENTER,
        // which takes the remaining space.
        this.setLayout(new BorderLayout());

        this.add(jPanelTop, BorderLayout.NORTH);
        this.add(jPanelCenter, BorderLayout.CENTER);

        jPanelTop.add(jPanelPeriod, BorderLayout.NORTH);

        // Action strip. It is transparent like the other containers, so the panel background shows
        // through.
        panelCoreManageTable = new JPanel();
        panelCoreManageTable.setOpaque(false);

        // The reset button restores the period and filters and then refetches, through reset().
        JButton buttonReset = new JButton();
        buttonReset.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                reset();
            }
        });
        JButton buttonPrint = new JButton();
        buttonPrint.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        // Both buttons share the action style, the choice image kind and the reset dimensions.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(buttonReset, buttonPrint);

        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, buttonReset,
                StyleConstants.imageButtonChoice);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PRINT, buttonPrint,
                StyleConstants.imageButtonChoice);

        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(buttonReset);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(buttonPrint);

        panelCoreManageTable.add(buttonReset);

        jPanelTop.add(panelCoreManageTable, BorderLayout.SOUTH);

        // Anonymous subclass that wires the filter's title and reset buttons to this panel.
        bankAccountFilter = new PanelCoreFilterEntity(
                MessageFactory.getMessageService().getBundleStructure("account")) {

            @Override
            public void jButtonTitleActionPerformed() {
                // Sets PanelHomeTreasury as the select mode of the follow bank account panel
                // before opening that panel with addPanel. The bank filter below opens its list
                // with addPanelNoReset instead.
                PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
                        .setSelectMode(PanelHomeEnum.PanelHomeTreasury);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast selects setObject(BankAccount), which stores null, clears the text and
                // refetches. setObject(Object) would ignore a null.
                PanelHomeTreasury.this.setObject((BankAccount) null);
            }
        };

        bankAccountTypeFilter = new PanelCoreFilterCombobox(null,
                MessageFactory.getMessageService().getBundleStructure("type"));

        // Registers the type combobox in the base panel's list of filters.
        super.addFilterAll(new JComboBox[]{this.bankAccountTypeFilter.getjComboBox()});

        // Filled before the listener below is attached, so items added here never reach that
        // listener.
        ModelBankAccountType.getInstance().setComboBox(this.bankAccountTypeFilter.getjComboBox());

        this.bankAccountTypeFilter.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Skips the refetch while reset() is clearing the combobox, so that reset() can
                // make its single fetch at the end.
                if (!isLoad()) {
                    update();
                }
            }
        });

        bankFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("bank")) {

            @Override
            public void jButtonTitleActionPerformed() {
                // Sets the select mode, opens the tier list with addPanelNoReset, and only then
                // restricts it to PartType.BANK with setFilter.
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeTreasury);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.BANK});
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast selects setObject(Tier), which clears bank and its text and then
                // refetches.
                PanelHomeTreasury.this.setObject((Tier) null);
            }
        };

        // First block stacks the bank account and type filters, and the second holds the bank
        // filter.
        panelCoreFilter = new PanelCorePersistLayout(true, null,
                new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{bankAccountFilter})
                            .addCmp(new Component[]{bankAccountTypeFilter}),
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{bankFilter})});

        jPanelTop.add(panelCoreFilter, BorderLayout.CENTER);

        // Card order in jPanelCenter: entries, then balance, then exits.
        createPanelMyEntrys();
        createPanelBalance();
        createPanelMyExits();

        // Gives both filter title buttons the FIND image. The two BorderLayout positions are
        // passed through to the style helper.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, this.bankFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, BorderLayout.CENTER, BorderLayout.WEST);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, this.bankAccountFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, BorderLayout.CENTER, BorderLayout.WEST);

    }

    /**
     * Builds rows 0 to 2 of the exit card. Row 0 holds the total caption across two columns, row 1
     * the to-settle and settled captions, and row 2 their amounts beneath them. It needs myExits
     * and titleSettled from createPanelMyExits.
     */
    public void createSettleMyExits(GridBagConstraints gridBagConstraints) {
        titleToSettled = new JButton(
                MessageFactory.getMessageService().getBundleStructure("to.settled"));
        titleToSettled.setEnabled(false);

        titleExit = new JButton(
                MessageFactory.getMessageService().getBundleStructure("total.my.exit"));
        titleExit.setEnabled(false);

        amountSettled = new JButton();
        amountToSettled = new JButton();
        amountSettled.setEnabled(false);
        amountToSettled.setEnabled(false);

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleExit});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{titleSettled, titleToSettled,
                amountSettled, amountToSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_EXIT, new JButton[]{titleExit});
        // Rows and columns are set explicitly each time because the shared constraints object
        // still holds whatever the previous placement left in it.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        myExits.add(titleExit, gridBagConstraints);

        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 0;
        // gridwidth goes back to 1; otherwise the two-column span of the total caption would carry
        // into every later cell.
        gridBagConstraints.gridwidth = 1;
        myExits.add(titleToSettled, gridBagConstraints);

        gridBagConstraints.gridy = 2;
        myExits.add(amountToSettled, gridBagConstraints);

        // Column 1 is filled after column 0 has been completed. GridBagLayout places components by
        // gridx and gridy, not by the order they are added.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 1;
        myExits.add(titleSettled, gridBagConstraints);

        gridBagConstraints.gridy = 2;
        myExits.add(amountSettled, gridBagConstraints);
    }

    /**
     * Adds the income rows of the exit card relative to the last row used, with gridy++ instead of
     * absolute rows. It runs last in createPanelMyExits after the operation rows left gridy at 8,
     * so the caption goes on row 9 and the rejected caption and amount on row 10.
     */
    public void createIncomesMyExits(GridBagConstraints gridBagConstraints) {
        titleIncomeSettled = new JButton(MessageFactory.getMessageService().getBundleStructure("my.incomes"));
        titleIncomeSettled.setEnabled(false);
        amountIncomeSettled = new JButton();
        amountIncomeSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

            }
        });
        titleIncomeToSettled = new JButton(MessageFactory.getMessageService().getBundleStructure("rejected"));
        titleIncomeToSettled.setEnabled(false);

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleIncomeSettled});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountIncomeSettled, titleIncomeToSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_EXIT1, new JButton[]{titleIncomeSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TREASURE_EXIT, new JButton[]{titleIncomeToSettled});
        // This relative step depends on the call order. Run earlier, these rows would land on rows
        // that the later sections set absolutely.
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myExits.add(titleIncomeSettled, gridBagConstraints);
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myExits.add(titleIncomeToSettled, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myExits.add(amountIncomeSettled, gridBagConstraints);
    }

    /**
     * Builds rows 3 and 4 of the exit card. It also styles titleToSettled and titleSettled, so it
     * has to run after createSettleMyExits has created titleToSettled.
     */
    public void createExpenditureMyExits(GridBagConstraints gridBagConstraints) {
        titleExpenditureSettled = new JButton(
                MessageFactory.getMessageService().getBundleStructure("my.expenditures"));
        titleExpenditureSettled.setEnabled(false);
        amountExpenditureSettled = new JButton();
        amountExpenditureToSettled = new JButton();
        // Opens the expenditure follow list, filtered on the treasury period, the SETTLED state
        // and the account selected at click time, which may be null.
        amountExpenditureSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel()
                        .addPanelNoReset(PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
                // The filter array is positional: period, payment state, bank account. Every
                // detail link in this panel builds it the same way, with the period run through
                // createNewPeriod.
                PanelHomeFactory.getInstance().getPanelHomeFollowExpenditureExpirie()
                        .setFilter(new Object[]{ToolsCommon.getInstance().createNewPeriod(PanelCoreFactory.getInstance()
                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                ExpenditurePaymentStateType.SETTLED, bankAccountEntity});

            }
        });
        // Same link as the settled amount, but with the TO_SETTLE state.
        amountExpenditureToSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel()
                        .addPanelNoReset(PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
                PanelHomeFactory.getInstance().getPanelHomeFollowExpenditureExpirie()
                        .setFilter(new Object[]{ToolsCommon.getInstance().createNewPeriod(PanelCoreFactory.getInstance()
                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                ExpenditurePaymentStateType.TO_SETTLE, bankAccountEntity});

            }
        });

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleExpenditureSettled});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountExpenditureSettled,
                amountExpenditureToSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TREASURE_EXIT, new JButton[]{titleToSettled, titleSettled});

        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_EXIT1, new JButton[]{titleExpenditureSettled});
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myExits.add(titleExpenditureSettled, gridBagConstraints);
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        // The pending amount goes in column 0 and the settled amount in column 1, matching the
        // to-settle and settled captions of rows 1 and 2.
        myExits.add(amountExpenditureToSettled, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myExits.add(amountExpenditureSettled, gridBagConstraints);
    }

    /**
     * Builds rows 5 and 6 of the exit card, the same pattern as expenditures but with
     * TaxePaymentStateType and the taxe follow list.
     */
    public void createTaxeMyExits(GridBagConstraints gridBagConstraints) {
        titleTaxeSettled = new JButton(MessageFactory.getMessageService().getBundleStructure("my.taxes"));
        titleTaxeSettled.setEnabled(false);
        amountTaxeSettled = new JButton();
        amountTaxeToSettled = new JButton();
        // Opens the taxe follow list for the period with the SETTLED state and the current
        // account.
        amountTaxeSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
                PanelHomeFactory.getInstance().getPanelHomeFollowTaxeExpirie()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                TaxePaymentStateType.SETTLED, bankAccountEntity});

            }
        });
        // Same link as the settled amount, but with the TO_SETTLE state.
        amountTaxeToSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
                PanelHomeFactory.getInstance().getPanelHomeFollowTaxeExpirie()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                TaxePaymentStateType.TO_SETTLE, bankAccountEntity});

            }
        });

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleTaxeSettled});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountTaxeSettled, amountTaxeToSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_EXIT1, new JButton[]{titleTaxeSettled});
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myExits.add(titleTaxeSettled, gridBagConstraints);
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myExits.add(amountTaxeToSettled, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myExits.add(amountTaxeSettled, gridBagConstraints);
    }

    /**
     * Builds rows 7 and 8 of the exit card. Outgoing transfers use PaymentDebtorTransferStateType,
     * while the entry card uses PaymentCreditorTransferStateType for incoming ones.
     */
    public void createOperationMyExits(GridBagConstraints gridBagConstraints) {
        titleOperationSettled = new JButton(MessageFactory.getMessageService().getBundleStructure("transfers"));
        titleOperationSettled.setEnabled(false);
        amountOperationSettled = new JButton();
        // Opens the transfer follow list for the period with the settled debtor state and the
        // current account.
        amountOperationSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTransfer);
                PanelHomeFactory.getInstance().getPanelHomeFollowTransfer().setFilter(new Object[]{
                        ToolsCommon.getInstance().createNewPeriod(PanelCoreFactory.getInstance()
                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                        PaymentDebtorTransferStateType.SETTLED, bankAccountEntity});
            }
        });

        amountOperationToSettled = new JButton();
        // Same link as the settled amount, but with the debtor TO_SETTLE state.
        amountOperationToSettled.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTransfer);
                PanelHomeFactory.getInstance().getPanelHomeFollowTransfer().setFilter(new Object[]{
                        ToolsCommon.getInstance().createNewPeriod(PanelCoreFactory.getInstance()
                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                        PaymentDebtorTransferStateType.TO_SETTLE, bankAccountEntity});
            }
        });

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleOperationSettled});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountOperationSettled,
                amountOperationToSettled});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_EXIT1, new JButton[]{titleOperationSettled});
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myExits.add(titleOperationSettled, gridBagConstraints);
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myExits.add(amountOperationToSettled, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myExits.add(amountOperationSettled, gridBagConstraints);
    }

    /**
     * Creates the exit card and then fills its sections in a fixed order. titleSettled is created
     * first because createSettleMyExits places it and createExpenditureMyExits styles it.
     */
    public void createPanelMyExits() {
        myExits = new JPanel(new GridBagLayout());
        myExits.setOpaque(false);
        myExits.setBorder(BorderFactory.createTitledBorder(""));

        titleSettled = new JButton(MessageFactory.getMessageService().getBundleStructure("settled"));
        titleSettled.setEnabled(false);

        // One constraints object serves every section. GridBagLayout keeps its own copy at each
        // add, so later changes do not move components that are already placed.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        createSettleMyExits(gridBagConstraints);

        createExpenditureMyExits(gridBagConstraints);

        createTaxeMyExits(gridBagConstraints);

        createOperationMyExits(gridBagConstraints);

        // Income rows in the exit card exist only in BASE_EDITION. In other editions the card ends
        // at row 8.
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case BASE_EDITION:

                createIncomesMyExits(gridBagConstraints);
                break;
            default:
                break;
        }

        // Added last, so exits come after the balance column in jPanelCenter.
        jPanelCenter.add(myExits);
    }

    /**
     * Builds rows 0 to 2 of the entry card, mirroring createSettleMyExits: the total caption, then
     * the to-cash and cashed captions, then their disabled amounts. It needs titleCashed from
     * createPanelMyEntrys.
     */
    public void createCashMyEntrys(GridBagConstraints gridBagConstraints) {
        titleToCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("to.cashed"));
        titleToCashed.setEnabled(false);

        titleEntry = new JButton(MessageFactory.getMessageService().getBundleStructure("total.my.entry"));
        titleEntry.setEnabled(false);

        amountCashed = new JButton();
        amountToCashed = new JButton();
        amountCashed.setEnabled(false);
        amountToCashed.setEnabled(false);

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleEntry});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{titleCashed, titleToCashed, amountCashed,
                amountToCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_ENTRY, new JButton[]{titleEntry});
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myEntrys.add(titleEntry, gridBagConstraints);

        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myEntrys.add(titleToCashed, gridBagConstraints);

        gridBagConstraints.gridy = 2;
        myEntrys.add(amountToCashed, gridBagConstraints);

        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 1;
        myEntrys.add(titleCashed, gridBagConstraints);

        gridBagConstraints.gridy = 2;
        myEntrys.add(amountCashed, gridBagConstraints);
    }

    /**
     * Builds rows 3 and 4 of the entry card. It also styles titleCashed and titleToCashed, so it
     * has to follow createCashMyEntrys.
     */
    public void createIncomeMyEntrys(GridBagConstraints gridBagConstraints) {
        titleIncomeCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("my.incomes"));
        titleIncomeCashed.setEnabled(false);
        amountIncomeCashed = new JButton();
        // Opens the income follow list for the period with the CASHED state and the current
        // account.
        amountIncomeCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
                PanelHomeFactory.getInstance().getPanelHomeFollowIncomeExpirie()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                IncomePaymentStateType.CASHED, bankAccountEntity});

            }
        });
        amountIncomeToCashed = new JButton();
        // Same link as the cashed amount, but with the TO_CASHED state.
        amountIncomeToCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
                PanelHomeFactory.getInstance().getPanelHomeFollowIncomeExpirie()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                IncomePaymentStateType.TO_CASHED, bankAccountEntity});

            }
        });

        // The headline caption and the cells are sized through separate style calls, as in every
        // other section.
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleIncomeCashed});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountIncomeCashed, amountIncomeToCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_ENTRY1, new JButton[]{titleIncomeCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TREASURE_ENTRY, new JButton[]{titleCashed, titleToCashed});
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myEntrys.add(titleIncomeCashed, gridBagConstraints);
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myEntrys.add(amountIncomeToCashed, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myEntrys.add(amountIncomeCashed, gridBagConstraints);
    }

    /**
     * Builds rows 5 and 6 of the entry card, linking incoming transfers with
     * PaymentCreditorTransferStateType.
     */
    public void createOperationMyEntrys(GridBagConstraints gridBagConstraints) {
        titleOperationCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("transfers"));
        titleOperationCashed.setEnabled(false);
        amountOperationCashed = new JButton();
        // Opens the transfer follow list for the period with the creditor CASHED state.
        amountOperationCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTransfer);
                PanelHomeFactory.getInstance().getPanelHomeFollowTransfer()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                PaymentCreditorTransferStateType.CASHED, bankAccountEntity});
            }
        });
        amountOperationToCashed = new JButton();
        // Same link as the cashed amount, but with the creditor TO_CASHED state.
        amountOperationToCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTransfer);
                PanelHomeFactory.getInstance().getPanelHomeFollowTransfer()
                        .setFilter(new Object[]{
                                ToolsCommon.getInstance()
                                        .createNewPeriod(PanelCoreFactory.getInstance()
                                                .getPanelCorePeriod(PanelHomeEnum.PanelHomeTreasury).getPeriod()),
                                PaymentCreditorTransferStateType.TO_CASHED, bankAccountEntity});
            }
        });

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleOperationCashed});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountOperationCashed,
                amountOperationToCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_ENTRY1, new JButton[]{titleOperationCashed});
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myEntrys.add(titleOperationCashed, gridBagConstraints);
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myEntrys.add(amountOperationToCashed, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myEntrys.add(amountOperationCashed, gridBagConstraints);
    }

    /**
     * Builds rows 7 and 8 of the entry card, in BASE_EDITION only: the expenditure caption, then a
     * disabled rejected caption in column 0 next to the amount in column 1.
     */
    public void createExpenditureMyEntrys(GridBagConstraints gridBagConstraints) {
        titleExpenditureCashed = new JButton(
                MessageFactory.getMessageService().getBundleStructure("my.expenditures"));
        titleExpenditureCashed.setEnabled(false);
        amountExpenditureCashed = new JButton();
        titleExpenditureToCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("rejected"));
        titleExpenditureToCashed.setEnabled(false);

        amountExpenditureCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

            }
        });

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleExpenditureCashed});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountExpenditureCashed,
                titleExpenditureToCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_ENTRY1, new JButton[]{titleExpenditureCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TREASURE_ENTRY, new JButton[]{titleExpenditureToCashed});
        // Absolute rows 7 and 8 follow the operation rows 5 and 6, so this section relies on
        // createOperationMyEntrys having run first only for the visual order, not for positioning.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myEntrys.add(titleExpenditureCashed, gridBagConstraints);
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myEntrys.add(titleExpenditureToCashed, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myEntrys.add(amountExpenditureCashed, gridBagConstraints);
    }

    /**
     * Builds rows 9 and 10 of the entry card, in BASE_EDITION only, with the same layout as the
     * expenditure rows just above.
     */
    public void createTaxeMyEntrys(GridBagConstraints gridBagConstraints) {
        titleTaxeCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("my.taxes"));
        titleTaxeCashed.setEnabled(false);
        amountTaxeCashed = new JButton();
        amountTaxeCashed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

            }
        });
        titleTaxeToCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("rejected"));
        titleTaxeToCashed.setEnabled(false);

        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleTaxeCashed});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountTaxeCashed, titleTaxeToCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_ENTRY1, new JButton[]{titleTaxeCashed});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TREASURE_ENTRY, new JButton[]{titleTaxeToCashed});
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        myEntrys.add(titleTaxeCashed, gridBagConstraints);
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 1;
        myEntrys.add(titleTaxeToCashed, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        myEntrys.add(amountTaxeCashed, gridBagConstraints);
    }

    /**
     * Creates the entry card. Unlike the exit card, the edition-dependent sections here are
     * expenditures and taxes, at the fixed rows 7 to 10 after the operations at rows 5 and 6.
     */
    public void createPanelMyEntrys() {
        myEntrys = new JPanel(new GridBagLayout());
        myEntrys.setBorder(BorderFactory.createTitledBorder(""));
        myEntrys.setOpaque(false);

        titleCashed = new JButton(MessageFactory.getMessageService().getBundleStructure("cashed"));
        titleCashed.setEnabled(false);

        // Constraints shared by every entry section, each of which sets the rows it needs.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        createCashMyEntrys(gridBagConstraints);

        createIncomeMyEntrys(gridBagConstraints);

        createOperationMyEntrys(gridBagConstraints);

        // Outside BASE_EDITION the entry card ends after the transfer rows, at row 6.
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case BASE_EDITION:

                createExpenditureMyEntrys(gridBagConstraints);

                createTaxeMyEntrys(gridBagConstraints);
                break;
            default:
                break;
        }

        // Added first, so entries come before balance and exits in jPanelCenter.
        jPanelCenter.add(myEntrys);

    }

    /**
     * Builds the balance column: the real card above the forecast card inside balanceForecast.
     * Each card has a caption row spanning two columns, then begin-of-period and end-of-period
     * rows.
     */
    public void createPanelBalance() {
        balanceForecast = new JPanel(new BorderLayout());
        balanceForecast.setOpaque(false);
        balance = new JPanel(new GridBagLayout());
        balance.setBorder(BorderFactory.createTitledBorder(""));
        balance.setOpaque(false);

        forecast = new JPanel(new GridBagLayout());
        forecast.setBorder(BorderFactory.createTitledBorder(""));
        forecast.setOpaque(false);

        // Shared by both cards. The forecast card below restarts its grid positions at 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        titleBalanceReal = new JButton(MessageFactory.getMessageService().getBundleStructure("balance.real"));
        titleBalanceReal.setEnabled(false);

        titleBalanceForecast = new JButton(MessageFactory.getMessageService().getBundleStructure("balance.forecast"));
        titleGap = new JButton(MessageFactory.getMessageService().getBundleStructure("gaps"));
        titleGap.setEnabled(false);

        titleBalanceForecast.setEnabled(false);
        titleGapForecast = new JButton(MessageFactory.getMessageService().getBundleStructure("forecast"));
        titleGapForecast.setEnabled(false);
        titleGapForecast.setEnabled(false);
        titleBeginPeriodForecast = new JButton(MessageFactory.getMessageService().getBundleStructure("begin.period"));
        titleBeginPeriodForecast.setEnabled(false);
        titleBeginPeriodForecast.setEnabled(false);
        titleEndPeriodForecast = new JButton(MessageFactory.getMessageService().getBundleStructure("end.period"));
        titleEndPeriodForecast.setEnabled(false);
        titleEndPeriodForecast.setEnabled(false);
        titleGapReal = new JButton(MessageFactory.getMessageService().getBundleStructure("real"));
        titleGapReal.setEnabled(false);
        titleGapReal.setEnabled(false);
        titleBeginPeriodReal = new JButton(MessageFactory.getMessageService().getBundleStructure("begin.period"));
        titleBeginPeriodReal.setEnabled(false);
        titleBeginPeriodReal.setEnabled(false);
        titleEndPeriodReal = new JButton(MessageFactory.getMessageService().getBundleStructure("end.period"));
        titleEndPeriodReal.setEnabled(false);
        titleEndPeriodReal.setEnabled(false);
        amountBeginPeriod = new JButton();
        amountEndPeriod = new JButton();
        amountGap = new JButton();
        amountBeginPeriodForecast = new JButton();
        amountEndPeriodForecast = new JButton();
        amountGapForecast = new JButton();
        amountBeginPeriod.setEnabled(false);
        amountEndPeriod.setEnabled(false);
        amountGap.setEnabled(false);
        amountBeginPeriodForecast.setEnabled(false);
        amountEndPeriodForecast.setEnabled(false);
        amountGapForecast.setEnabled(false);

        // The three headline captions go through setDimensionButtonTreasury1, and all other
        // captions and amounts through setDimensionButtonTreasury2, the same split used in the
        // entry and exit cards.
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury1(new JComponent[]{titleBalanceReal, titleBalanceForecast,
                titleGap});
        PanelHomeFactory.getInstance().getStyle().setDimensionButtonTreasury2(new JComponent[]{amountBeginPeriod, amountEndPeriod, amountGap,
                amountBeginPeriodForecast, amountEndPeriodForecast, amountGapForecast, titleGapForecast,
                titleBeginPeriodForecast, titleEndPeriodForecast, titleGapReal, titleBeginPeriodReal,
                titleEndPeriodReal});
        // Real and forecast captions get separate look-and-feel keys so the two cards can be
        // styled apart.
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_BALANCE_REAL, new JButton[]{titleBalanceReal,
                titleGapReal, titleBeginPeriodReal, titleEndPeriodReal});
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_TITLE_TREASURE_BALANCE_FORECAST, new JButton[]{titleBalanceForecast,
                titleGapForecast, titleBeginPeriodForecast, titleEndPeriodForecast});

        // Real card: row 0 holds the caption across both columns, row 1 the begin label and
        // amount, row 2 the end label and amount.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        balance.add(titleBalanceReal, gridBagConstraints);
        gridBagConstraints.gridwidth = 1;
        // gridy++ moves from row 0 to row 1. gridx is still 0 from the caption.
        gridBagConstraints.gridy++;
        balance.add(titleBeginPeriodReal, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        balance.add(amountBeginPeriod, gridBagConstraints);
        // Moves to row 2, and gridx has to go back to 0 after the amount placed in column 1.
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        balance.add(titleEndPeriodReal, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        balance.add(amountEndPeriod, gridBagConstraints);

        // The forecast card reuses the constraints, so gridwidth, gridy and gridx are all reset;
        // the real card left them at 1, 2 and 1.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        forecast.add(titleBalanceForecast, gridBagConstraints);
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridy++;
        forecast.add(titleBeginPeriodForecast, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        forecast.add(amountBeginPeriodForecast, gridBagConstraints);
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        forecast.add(titleEndPeriodForecast, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        forecast.add(amountEndPeriodForecast, gridBagConstraints);

        // In the NORTH slot the real card keeps its preferred height at the top, and the forecast
        // card in CENTER takes the space that remains.
        balanceForecast.add(balance, BorderLayout.NORTH);
        balanceForecast.add(forecast, BorderLayout.CENTER);

        // Second card in jPanelCenter, between entries and exits.
        jPanelCenter.add(balanceForecast);

    }
}
