/*
 * A Swing follow panel that lists taxe expiries matching a set of filters and shows totals for
 * them. The constructor builds three entity filters (tier, bank account, bank card) and four combo
 * box filters (reconciliation, payment incident, state, mode), and every change to them ends in
 * updateList. An entity filter opens another follow panel in select mode, and that panel's choice
 * comes back through setObject(Object), which loads the full entity where needed and stores it in
 * the tier, bankAccount or bankCard field. getList reads those fields and the combo selections to
 * build the search. The layout, the amount titles and the table model all depend on the edition
 * returned by GalmeliaFactory.
 */
package com.galmelia.home.client.taxe.taxe.follow.list;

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
import com.galmelia.home.client.model.ModelPaymentIncidentType;
import com.galmelia.home.client.model.ModelReconciliationType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.taxe.taxe.follow.table.PanelEditorCellFollowTaxeExpirie;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeExpirieAeEdition;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeExpirieBaseEdition;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeExpirieHomeEdition;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeExpirieSarlEdition;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentModeType;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentStateType;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentIncidentType;
import com.galmelia.home.entity.taxe.AmountTaxeExpirie;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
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

/**
 * Panel to follow the taxe expiries.
 */
public class PanelHomeFollowTaxeExpirie extends PanelCoreFollow<FollowTaxeExpirie> implements SetObject {

    /**
     * Entity filters: the text field shows the selected entity's name, the title button opens the
     * panel that selects it, and the reset button clears the selection.
     */
    private PanelCoreFilterEntity tierFilter;
    private PanelCoreFilterEntity bankAccountFilter;
    private PanelCoreFilterEntity bankCardFilter;
    /**
     * Combo filters whose selected display string is turned back into an enum value in getList.
     */
    private PanelCoreFilterCombobox paymentIncidentFilter;
    private PanelCoreFilterCombobox paymentModeFilter;
    private PanelCoreFilterCombobox paymentStateFilter;

    /**
     * To know if the payment is reconcile or not.
     */
    private PanelCoreFilterCombobox reconciliationCheck = new PanelCoreFilterCombobox(
            this, MessageFactory.getMessageService().getBundleStructure("reconciliation"));

    /**
     * Current entity selections, sent as search criteria by getList; null means the filter is not
     * set.
     */
    private Tier tier;
    private BankAccount bankAccount;
    private BankCard bankCard;

    public PanelHomeFollowTaxeExpirie() {
        super(PanelHomeEnum.PanelHomeFollowTaxeExpirie, true, false);

        // The reconciliation combo already exists here because field initializers run before the
        // constructor body. It is registered with the base panel and then filled by its model
        // singleton.
        super.addFilterAll(reconciliationCheck.getjComboBox());
        ModelReconciliationType.getInstance().setComboBox(reconciliationCheck.getjComboBox());
        // The listener is attached after the combo has been filled, so events raised while filling
        // never reach it; after that, each selection change reloads the list.
        reconciliationCheck.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                updateList();
            }
        });

        // The title button puts the tier follow panel in select mode for this panel and shows it
        // without a reset. It then limits that panel to PartType.TAXE, so the chosen tier later
        // arrives through setObject.
        tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("paid.to")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(PartType.TAXE);
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast selects the Tier overload, which clears the text and reloads.
                // setObject(Object) would ignore a null and do nothing.
                setObject((Tier) null);
            }
        };

        // Same pattern as the tier filter, but the bank card panel is shown with addPanel and gets
        // no part filter.
        bankCardFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("bank.card")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowBankCard().setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast is needed for the same reason as in the tier reset: only the typed
                // overload accepts null.
                setObject((BankCard) null);
            }
        };

        // Same pattern for bank accounts. The chosen account also returns through setObject.
        bankAccountFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("account")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
            }

            @Override
            public void jButtonResetActionPerformed() {
                setObject((BankAccount) null);
            }
        };

        // Payment incident, state and mode combos follow the reconciliation pattern: register,
        // fill from the model singleton, then listen and reload.
        paymentIncidentFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("payment.incident"));
        super.addFilterAll(paymentIncidentFilter.getjComboBox());
        ModelPaymentIncidentType.getInstance().setComboBox(paymentIncidentFilter.getjComboBox());
        paymentIncidentFilter.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                updateList();
            }
        });

        paymentStateFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("state"));
        super.addFilterAll(paymentStateFilter.getjComboBox());
        ModelTaxePaymentStateType.getInstance().setComboBox(paymentStateFilter.getjComboBox());
        paymentStateFilter.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                updateList();
            }
        });

        paymentModeFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("mode"));
        super.addFilterAll(paymentModeFilter.getjComboBox());
        ModelTaxePaymentModeType.getInstance().setComboBox(paymentModeFilter.getjComboBox());
        paymentModeFilter.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                updateList();
            }
        });

        // BASE_EDITION uses four rows and is the only layout that includes the payment incident
        // filter. The other four listed editions use three rows. Any other edition value calls no
        // init at all.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case BASE_EDITION:
                init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(tierFilter, bankAccountFilter),
                    new PanelCoreGridBagLayout(true).addCmp(paymentModeFilter, paymentStateFilter),
                    new PanelCoreGridBagLayout(true).addCmp(paymentIncidentFilter, reconciliationCheck),
                    new PanelCoreGridBagLayout(true).addCmp(bankCardFilter)
                });
                break;
            case HOME_EDITION:
            case AE_EDITION:
            case SARL_EDITION:
            case AS_EDITION:
                init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(tierFilter, paymentModeFilter),
                    new PanelCoreGridBagLayout(true).addCmp(bankAccountFilter, paymentStateFilter),
                    new PanelCoreGridBagLayout(true).addCmp(bankCardFilter, reconciliationCheck)
                });
                break;
        }

        // The three entity filter title buttons get the find image, which marks them as buttons
        // that open a selection panel.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankCardFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
    }

    /**
     * Titles for the amount slots. Home, AE and AS editions get three titles, SARL gets three with
     * a tax-inclusive total, and any other edition, BASE_EDITION included, gets five, covering
     * postponed and unpaid.
     */
    @Override
    public String[] getTitleAmounts() {
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case HOME_EDITION:
            case AE_EDITION:
            case AS_EDITION:
                return new String[]{
                    MessageFactory.getMessageService().getBundleStructure("total"),
                    MessageFactory.getMessageService().getBundleStructure("to.settled"),
                    MessageFactory.getMessageService().getBundleStructure("settled")
                };
            case SARL_EDITION:
                return new String[]{
                    MessageFactory.getMessageService().getBundleStructure("total.ttc"),
                    MessageFactory.getMessageService().getBundleStructure("to.settled"),
                    MessageFactory.getMessageService().getBundleStructure("settled")
                };
            default:
                return new String[]{
                    MessageFactory.getMessageService().getBundleStructure("total"),
                    MessageFactory.getMessageService().getBundleStructure("to.cashed"),
                    MessageFactory.getMessageService().getBundleStructure("cashed"),
                    MessageFactory.getMessageService().getBundleStructure("postponed"),
                    MessageFactory.getMessageService().getBundleStructure("unpaid")
                };
        }
    }

    /**
     * Dispatches on the runtime type to the typed overloads, and a null is ignored. For example, a
     * FollowTier coming back from the tier panel goes to setObject(FollowTier), which loads the
     * Tier through the service and then calls setObject(Tier), which shows the name and reloads.
     */
    @Override
    public void setObject(final Object object) {
        if (object != null) {
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
            if (object instanceof FollowBankAccount) {
                setObject((FollowBankAccount) object);
            }
            if (object instanceof FollowBankCard) {
                setObject((FollowBankCard) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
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
     * Method used to update the object tier with a followtier.
     */
    public void setObject(final FollowTier followTier) {
        // Only a follow row with an id is resolved. Without one, or if the service throws, the
        // previous tier is kept, so the call below redisplays it and reloads the list. Failures
        // are shown to the user and not rethrown.
        if (followTier != null && followTier.getId() != null) {
            try {
                tier = TierFactory.getFollowTierService().get(followTier);
            } catch (final ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowTaxeExpirie.class, ex);
            }
        }
        setObject(tier);
    }

    /**
     * Method used to update the object bankcard with a followbankcard.
     */
    public void setObject(final FollowBankCard followBankCard) {
        // Same resolution as for the tier. A card that cannot be loaded leaves the previous
        // bankCard in place.
        if (followBankCard != null && followBankCard.getId() != null) {
            try {
                bankCard = BankCardFactory.getFollowBankCardService().get(followBankCard);
            } catch (final ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowTaxeExpirie.class, ex);
            }
        }
        setObject(bankCard);
    }

    /**
     * Method used to update the object bankaccount with a followbankaccount.
     */
    public void setObject(final FollowBankAccount followBankAccount) {
        // Same resolution for bank accounts, falling back to the current bankAccount.
        if (followBankAccount != null && followBankAccount.getId() != null) {
            try {
                bankAccount = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
            } catch (final ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowTaxeExpirie.class, ex);
            }
        }
        setObject(bankAccount);
    }

    /**
     * Method to set the tier and update the filter name.
     */
    public void setObject(final Tier tier) {
        this.tier = tier;
        // The name is shown only when the tier has an address. A tier without one is still stored
        // and used in the search, but the field stays empty.
        if (this.tier != null && this.tier.getAddress() != null) {
            tierFilter.getjTextField().setText(this.tier.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * Method to set the bankcard and update the filter name.
     */
    public void setObject(final BankCard bankCard) {
        // Stores the card, shows its name or clears the field, then reloads the list with the new
        // criterion.
        this.bankCard = bankCard;
        if (this.bankCard != null) {
            bankCardFilter.getjTextField().setText(this.bankCard.getBankCardName());
        } else {
            bankCardFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * Method to set the bankaccount and update the filter name.
     */
    public void setObject(final BankAccount bankAccount) {
        // Stores the account and refreshes its field. This is also the path actionFilter takes for
        // a BankAccount.
        this.bankAccount = bankAccount;
        if (this.bankAccount != null) {
            bankAccountFilter.getjTextField().setText(this.bankAccount.getNameBankAccount());
        } else {
            bankAccountFilter.getjTextField().setText("");
        }
        updateList();
    }

    @Override
    public void reset() {
        // All filters are reset between setLoad(true) and setLoad(false), and then a single
        // updateList runs with the cleared state.
        super.setLoad(true);
        super.resetPanelCoreFollow();
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxeExpirie).reset();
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
     * Removal errors are reported through a message and swallowed, so the caller carries on as if
     * the call had returned.
     */
    @Override
    protected void persistRemoveObject(final FollowTaxeExpirie FollowTaxeExpirie) {
        try {
            TaxeFactory.getFollowTaxeExpirieService().remove(FollowTaxeExpirie);
        } catch (final ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowTaxeExpirie.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.taxes.expiries");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeTaxeMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.taxe");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeTaxe1;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("taxe");
    }

    /**
     * Criteria go to the service as an untyped array, so each value's position is its meaning. The
     * order is tier, bank account, mode, state, incident, reconciliation, bank card, default
     * locale, period. A filter that is not set passes its null field or whatever enum the model
     * maps the current combo item to.
     */
    @Override
    protected List<FollowTaxeExpirie> getList(final Paginator paginator) throws ErrorException {
        return TaxeFactory.getFollowTaxeExpirieService().search(paginator, new Object[]{
            tier,
            bankAccount,
            ModelTaxePaymentModeType.getInstance().getEnum(paymentModeFilter.getjComboBox().getSelectedItem()),
            ModelTaxePaymentStateType.getInstance().getEnum(paymentStateFilter.getjComboBox().getSelectedItem()),
            ModelPaymentIncidentType.getInstance().getEnum(paymentIncidentFilter.getjComboBox().getSelectedItem()),
            ModelReconciliationType.getInstance().getEnum(reconciliationCheck.getjComboBox().getSelectedItem()),
            bankCard,
            Locale.getDefault(),
            super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxeExpirie).getPeriod()
        });
    }

    @Override
    protected void calculateAmounts(final PaginableList<FollowTaxeExpirie> list) {
        // Amounts are copied only when the page carries an AmountTaxeExpirie. Slots 0 to 4 receive
        // total, to settle, settled, postponed and unpaid, whatever number of titles
        // getTitleAmounts returned for the edition.
        if (list.getAmount() instanceof AmountTaxeExpirie) {
            final AmountTaxeExpirie amountTaxe = (AmountTaxeExpirie) list.getAmount();
            super.setAmount(0, amountTaxe.getTotal(), null);
            super.setAmount(1, amountTaxe.getToSettled(), null);
            super.setAmount(2, amountTaxe.getSettled(), null);
            super.setAmount(3, amountTaxe.getPostponed(), null);
            super.setAmount(4, amountTaxe.getUnpaid(), null);
        }
    }

    @Override
    protected void initializeTable() {
        // Each listed edition gets its own table model with the same editor cell and row class. An
        // unlisted edition skips initialize but still gets the photo renderer and row height
        // below.
        final PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case BASE_EDITION:
                getTable().initialize(new TableModelFollowTaxeExpirieBaseEdition(),
                        PanelEditorCellFollowTaxeExpirie.class, FollowTaxeExpirie.class, this, this);
                break;
            case HOME_EDITION:
                getTable().initialize(new TableModelFollowTaxeExpirieHomeEdition(),
                        PanelEditorCellFollowTaxeExpirie.class, FollowTaxeExpirie.class, this, this);
                break;
            case AE_EDITION:
            case AS_EDITION:
                getTable().initialize(new TableModelFollowTaxeExpirieAeEdition(),
                        PanelEditorCellFollowTaxeExpirie.class, FollowTaxeExpirie.class, this, this);
                break;
            case SARL_EDITION:
                getTable().initialize(new TableModelFollowTaxeExpirieSarlEdition(),
                        PanelEditorCellFollowTaxeExpirie.class, FollowTaxeExpirie.class, this, this);
                break;
        }
        // Cells whose class is byte[] are drawn as photos. Rows take the photo panel's maximum
        // height so a picture fits.
        getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // An empty array: this panel declares no select targets.
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public void actionFilter(final Object object) {
        // A Period is applied to the period panel of this follow.
        if (object instanceof Period) {
            super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxeExpirie).setPeriod((Period) object);
        }

        // State and incident values are applied by selecting their display string, taken from the
        // model singleton, in the matching combo.
        if (object instanceof TaxePaymentStateType) {
            paymentStateFilter.getjComboBox().setSelectedItem(ModelTaxePaymentStateType.getInstance().getString(
                    (TaxePaymentStateType) object));
        }
        if (object instanceof PaymentIncidentType) {
            paymentIncidentFilter.getjComboBox().setSelectedItem(ModelPaymentIncidentType.getInstance().getString(
                    (PaymentIncidentType) object));
        }

        // A bank account goes through setObject, which updates the field and reloads.
        if (object instanceof BankAccount) {
            setObject((BankAccount) object);
        }
    }

    @Override
    public Color getSpecialColor(final Object object, final JTable table, final int row) {
        if (object instanceof FollowTaxeExpirie) {
            // Overdue rule: a row is red when its expiry time is earlier than now and its state is
            // still TO_SETTLE. For example, a row that expired yesterday and is still TO_SETTLE is
            // red, while the same row once settled is not.
            if (((FollowTaxeExpirie) object).getDateExpirie().getTime() < new Date().getTime() &&
                    ((FollowTaxeExpirie) object).getPaymentState().equals(TaxePaymentStateType.TO_SETTLE)) {
                // The red comes from the look-and-feel defaults under a custom key, so it follows
                // the active theme.
                return (Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.red");
            }
        }
        // Null means no special colour, so the table's normal colour applies.
        return null;
    }
}
