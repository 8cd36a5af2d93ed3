/*
 * Shows a paged, filtered list of income due dates, each with a payment state, and can reload it,
 * delete rows, and show totals. Filter widgets are built in the constructor. Changing any of them
 * calls updateList, which reaches getList, and getList sends the current tier, bank account, combo
 * selections and period to the income-expiry search service. The tier and bankAccount fields hold
 * the entity selections. They are set through the setObject overloads, either directly, from a
 * follow record, or from actionFilter. The edition returned by GalmeliaFactory decides the filter
 * layout, the table model and the amount titles.
 */
package com.galmelia.home.client.income.income.follow.list;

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
import com.galmelia.home.client.income.income.follow.table.PanelEditorCellFollowIncomeExpirie;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeExpirieAeEdition;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeExpirieBaseEdition;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeExpirieHomeEdition;
import com.galmelia.home.client.income.income.follow.table.TableModelFollowIncomeExpirieSarlEdition;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.client.model.ModelPaymentIncidentType;
import com.galmelia.home.client.model.ModelReconciliationType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.income.AmountIncomeExpirie;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentIncidentType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Keeps the selected tier and bank account as fields because the filter widgets only show their
 * names as text, and getList needs the entities themselves for the search.
 */
@SuppressWarnings("serial")
public class PanelHomeFollowIncomeExpirie extends PanelCoreFollow<FollowIncomeExpirie> implements SetObject {

  // ------------FILTER------------------------------
  private PanelCoreFilterEntity tierFilter;
  private PanelCoreFilterEntity bankAccountFilter;
  private PanelCoreFilterCombobox paymentIncidentFilter;
  private PanelCoreFilterCombobox paymentModeFilter;
  private PanelCoreFilterCombobox paymentStateFilter;
  /**
   * Built at the field declaration, so it already exists when the constructor body runs and
   * registers it first.
   */
  private PanelCoreFilterCombobox reconciliationCheck = new PanelCoreFilterCombobox(this,
      MessageFactory.getMessageService().getBundleStructure("reconciliation"));
  private Tier tier;
  private BankAccount bankAccount;

  /**
   * Each combo filter goes through the same three steps: register it with addFilterAll, let its
   * model singleton fill the items, then attach a listener that reloads the list on every action
   * event.
   */
  public PanelHomeFollowIncomeExpirie() {

    super(PanelHomeEnum.PanelHomeFollowIncomeExpirie, true, false);

    super.addFilterAll(reconciliationCheck.getjComboBox());
    ModelReconciliationType.getInstance().setComboBox(reconciliationCheck.getjComboBox());
    reconciliationCheck.getjComboBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        updateList();
      }
    });

    // The title button sets the tier follow panel to select mode for this panel, opens it without
    // a reset, and limits it to income-side tiers. The reset button clears the tier through
    // setObject.
    tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("paid.by")) {
      @Override
      public void jButtonTitleActionPerformed() {
        PanelHomeFactory.getInstance().getPanelHomeFollowTier()
            .setSelectMode(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
        PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(PartType.INCOME);
      }

      @Override
      public void jButtonResetActionPerformed() {
        // The cast picks the Tier overload, which clears the field and the text, then reloads. The
        // Object overload would ignore a null.
        PanelHomeFollowIncomeExpirie.this.setObject((Tier) null);

      }
    };

    bankAccountFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("account")) {
      @Override
      public void jButtonTitleActionPerformed() {
        PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount()
            .setSelectMode(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
        // Unlike the tier filter, this opens the bank account panel with addPanel rather than
        // addPanelNoReset.
        PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
      }

      @Override
      public void jButtonResetActionPerformed() {
        PanelHomeFollowIncomeExpirie.this.setObject((BankAccount) null);

      }
    };

    paymentIncidentFilter = new PanelCoreFilterCombobox(this,
        MessageFactory.getMessageService().getBundleStructure("payment.incident"));
    super.addFilterAll(paymentIncidentFilter.getjComboBox());
    ModelPaymentIncidentType.getInstance().setComboBox(paymentIncidentFilter.getjComboBox());
    paymentIncidentFilter.getjComboBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        updateList();
      }
    });

    paymentStateFilter = new PanelCoreFilterCombobox(this,
        MessageFactory.getMessageService().getBundleStructure("state"));
    super.addFilterAll(paymentStateFilter.getjComboBox());
    ModelIncomePaymentStateType.getInstance().setComboBox(paymentStateFilter.getjComboBox());
    paymentStateFilter.getjComboBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        updateList();
      }
    });

    paymentModeFilter = new PanelCoreFilterCombobox(this,
        MessageFactory.getMessageService().getBundleStructure("mode"));
    super.addFilterAll(paymentModeFilter.getjComboBox());
    ModelIncomePaymentModeType.getInstance().setComboBox(paymentModeFilter.getjComboBox());
    paymentModeFilter.getjComboBox().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        updateList();
      }
    });

    // Base edition lays out six filters, including the payment incident filter. The other listed
    // editions leave out that filter's widget. It is still created and registered, so its
    // selection is still passed to the search. Any other edition skips init entirely.
    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case BASE_EDITION:
        init(
            null,
            new PanelCoreGridBagLayout(true).addCmp(tierFilter, bankAccountFilter),
            new PanelCoreGridBagLayout(true).addCmp(paymentModeFilter, paymentStateFilter),
            new PanelCoreGridBagLayout(true).addCmp(paymentIncidentFilter, reconciliationCheck));
        break;
      case HOME_EDITION:
      case AE_EDITION:
      case SARL_EDITION:
      case AS_EDITION:
        init(
            null,
            new PanelCoreGridBagLayout(true).addCmp(tierFilter, bankAccountFilter),
            new PanelCoreGridBagLayout(true).addCmp(paymentModeFilter, paymentStateFilter),
            new PanelCoreGridBagLayout(true).addCmp(reconciliationCheck));
        break;

      default:
        break;
    }

    // Both entity filters get the FIND image on their title button, so the button that opens the
    // selection panel looks like a search action.
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter,
            "Center", "West");
    PanelCoreFactory.getInstance().getStyle()
        .setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountFilter.getjButtonTitle(), StyleConstants.imageButtonFilter,
            "Center", "West");
  }

  /**
   * Home, AE and AS editions get three amount titles. SARL gets the same three with a
   * tax-inclusive total label. Every other edition, base included, gets five titles, which adds
   * postponed and unpaid.
   */
  @Override
  public String[] getTitleAmounts() {
    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case HOME_EDITION:
      case AE_EDITION:
      case AS_EDITION:
        return new String[] { MessageFactory.getMessageService().getBundleStructure("total"),
            MessageFactory.getMessageService().getBundleStructure("to.cashed"),
            MessageFactory.getMessageService().getBundleStructure("cashed") };
      case SARL_EDITION:
        return new String[] { MessageFactory.getMessageService().getBundleStructure("total.ttc"),
            MessageFactory.getMessageService().getBundleStructure("to.cashed"),
            MessageFactory.getMessageService().getBundleStructure("cashed") };

      default:
        return new String[] { MessageFactory.getMessageService().getBundleStructure("total"),
            MessageFactory.getMessageService().getBundleStructure("to.cashed"),
            MessageFactory.getMessageService().getBundleStructure("cashed"),
            MessageFactory.getMessageService().getBundleStructure("postponed"),
            MessageFactory.getMessageService().getBundleStructure("unpaid") };
    }
  }

  /**
   * Dispatches on the runtime type to the typed overloads. A null argument does nothing, so
   * clearing must go through a typed overload with a null cast.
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
      if (object instanceof Tier) {
        setObject((Tier) object);
      }
      if (object instanceof BankAccount) {
        setObject((BankAccount) object);
      }
      if (object instanceof BankAccount) {
        setObject((BankAccount) object);
      }
    }
  }

  /**
   * Resolves a follow row into its full Tier through the tier service. If the row is null, has no
   * id, or the lookup throws, the tier already held is kept, and it is applied again below, so the
   * list still reloads.
   */
  public void setObject(final FollowTier followTier) {
    if (followTier != null && followTier.getId() != null) {
      try {
        tier = TierFactory.getFollowTierService().get(followTier);
      } catch (ErrorException ex) {
        MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
      }

    }
    setObject(tier);
  }

  /**
   * Works the same way for bank accounts: a failed or skipped lookup reuses the current
   * bankAccount field before reapplying it.
   */
  public void setObject(final FollowBankAccount followBankAccount) {

    if (followBankAccount != null && followBankAccount.getId() != null) {
      try {
        bankAccount = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
      } catch (ErrorException ex) {
        MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
      }

    }
    setObject(bankAccount);

  }

  /**
   * The tier is always stored and used by the search. Its name is shown only when it has an
   * address, so a tier whose address is null filters the list but leaves the text field empty.
   */
  public void setObject(final Tier tier) {
    this.tier = tier;
    if (this.tier != null && this.tier.getAddress() != null) {
      tierFilter.getjTextField().setText(this.tier.getTierName());
    } else {

      tierFilter.getjTextField().setText("");
    }
    updateList();
  }

  /**
   * Stores the account, or null for no account filter, shows its name or empty text, and reloads
   * at once.
   */
  public void setObject(final BankAccount bankAccount) {

    this.bankAccount = bankAccount;
    if (this.bankAccount != null) {
      bankAccountFilter.getjTextField().setText(this.bankAccount.getNameBankAccount());
    } else {

      bankAccountFilter.getjTextField().setText("");
    }
    updateList();
  }

  /**
   * Sets load to true, resets the base follow panel, the period panel and all six filters, then
   * sets load to false. The single updateList afterwards fetches the list with the default
   * filters.
   */
  @Override
  public void reset() {
    super.setLoad(true);
    super.resetPanelCoreFollow();

    super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowIncomeExpirie).reset();

    tierFilter.reset();
    bankAccountFilter.reset();
    paymentIncidentFilter.reset();
    paymentModeFilter.reset();
    paymentStateFilter.reset();
    reconciliationCheck.reset();

    super.setLoad(false);
    updateList();
  }

  /**
   * Errors from the remove call are shown as an error message and not rethrown, so the caller goes
   * on as if the row had been handled.
   */
  @Override
  protected void persistRemoveObject(final FollowIncomeExpirie FollowIncomeExpirie) {

    try {
      IncomeFactory.getFollowIncomeExpirieService().remove(FollowIncomeExpirie);
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowIncomeExpirie.class,
          ex);
    }
  }

  @Override
  public String getTitle() {
    return MessageFactory.getMessageService().getBundleStructure("my.incomes.expiries");
  }

  /**
   * The first and second links lead to the main menu and then the income menu. The third link
   * opens the first income entry panel as an add action.
   */
  @Override
  public PanelCoreInterfaceEnum getFirstLink() {
    return PanelCoreEnum.PanelMenu;
  }

  @Override
  public PanelCoreInterfaceEnum getSecondLink() {
    return PanelHomeEnum.PanelHomeIncomeMenu;
  }

  @Override
  public LafConstant getThirdLinkLaf() {
    return LafConstant.BUTTON_SECOND_LINK_ADD;
  }

  @Override
  public String getToolTipTextThirdLink() {
    return MessageFactory.getMessageService().getBundleStructure("add.income");
  }

  @Override
  public PanelCoreInterfaceEnum getThirdLink() {
    return PanelHomeEnum.PanelHomeIncome1;
  }

  @Override
  public String getTitleThirdLink() {
    return MessageFactory.getMessageService().getBundleStructure("income");
  }

  /**
   * The model singletons map each combo's selected display item back to an enum value for the
   * query. The tier and bank account fields are passed as they are, null included. The period
   * comes from this panel's own period panel, and the default locale is passed along.
   */
  @Override
  protected List<FollowIncomeExpirie> getList(final Paginator paginator) throws ErrorException {
    return IncomeFactory.getFollowIncomeExpirieService().search(
        paginator,
        tier,
        bankAccount,
        ModelIncomePaymentModeType.getInstance().getEnum(paymentModeFilter.getjComboBox().getSelectedItem()),
        ModelIncomePaymentStateType.getInstance().getEnum(paymentStateFilter.getjComboBox().getSelectedItem()),
        ModelPaymentIncidentType.getInstance().getEnum(paymentIncidentFilter.getjComboBox().getSelectedItem()),
        ModelReconciliationType.getInstance().getEnum(reconciliationCheck.getjComboBox().getSelectedItem()),
        Locale.getDefault(), super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowIncomeExpirie).getPeriod());
  }

  /**
   * Copies the aggregate amounts into slots 0 to 4 only when the returned list carries an
   * AmountIncomeExpirie. Otherwise the displayed amounts stay as they were. The slot order matches
   * the five titles of the default branch of getTitleAmounts.
   */
  protected void calculateAmounts(final PaginableList<FollowIncomeExpirie> list) {

    if (list.getAmount() instanceof AmountIncomeExpirie) {
      AmountIncomeExpirie amountIncome = (AmountIncomeExpirie) list.getAmount();

      super.setAmount(0, amountIncome.getTotal(), null);
      super.setAmount(1, amountIncome.getToCashed(), null);
      super.setAmount(2, amountIncome.getCashed(), null);
      super.setAmount(3, amountIncome.getPostponed(), null);
      super.setAmount(4, amountIncome.getUnpaid(), null);
    }
  }

  /**
   * Chooses a table model for each edition, with AE and AS sharing one. All of them use the same
   * cell editor class, and this panel is passed as both listener arguments. An edition not listed
   * gets no model initialization but still gets the photo renderer below.
   */
  @Override
  protected void initializeTable() {

    PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();

    switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
      case BASE_EDITION:
        getTable().initialize(new TableModelFollowIncomeExpirieBaseEdition(), PanelEditorCellFollowIncomeExpirie.class,
            FollowIncomeExpirie.class, this, this);
        break;

      case HOME_EDITION:
        getTable().initialize(new TableModelFollowIncomeExpirieHomeEdition(), PanelEditorCellFollowIncomeExpirie.class,
            FollowIncomeExpirie.class, this, this);
        break;

      case AE_EDITION:
      case AS_EDITION:
        getTable().initialize(new TableModelFollowIncomeExpirieAeEdition(), PanelEditorCellFollowIncomeExpirie.class,
            FollowIncomeExpirie.class, this, this);
        break;

      case SARL_EDITION:
        getTable().initialize(new TableModelFollowIncomeExpirieSarlEdition(), PanelEditorCellFollowIncomeExpirie.class,
            FollowIncomeExpirie.class, this, this);
        break;

      default:
        break;
    }

    // byte[] cells are drawn as photos, and the row height is set to the tallest photo row, so the
    // images are not clipped.
    getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
    getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());

  }

  /**
   * Returns an empty array, so this panel offers no selection targets of its own.
   */
  @Override
  public PanelCoreInterfaceEnum[] getSelect() {
    return new PanelCoreInterfaceEnum[] {};
  }

  /**
   * Lets other panels push one filter value in. A Period updates the period panel. A payment state
   * or incident type selects the matching display string in its combo, which goes through the
   * combo's action listener registered in the constructor. A BankAccount goes through setObject
   * and reloads. Other types are ignored.
   */
  @Override
  public void actionFilter(final Object object) {
    if (object instanceof Period) {
      super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowIncomeExpirie).setPeriod((Period) object);
    }

    if (object instanceof IncomePaymentStateType) {
      paymentStateFilter.getjComboBox().setSelectedItem(
          ModelIncomePaymentStateType.getInstance().getString((IncomePaymentStateType) object));

    }

    if (object instanceof PaymentIncidentType) {
      paymentIncidentFilter.getjComboBox().setSelectedItem(
          ModelPaymentIncidentType.getInstance().getString((PaymentIncidentType) object));
    }
    if (object instanceof BankAccount) {
      setObject((BankAccount) object);

    }
  }

  /**
   * Marks a row red when its due date is earlier than now and it is still TO_CASHED. For example,
   * a due date yesterday and a state of TO_CASHED gives the look-and-feel color table.lign.red. A
   * row with the same date that is already cashed, or one due tomorrow, gets null, which means no
   * special color.
   */
  @Override
  public Color getSpecialColor(Object object, JTable table, int row) {
    if (object instanceof FollowIncomeExpirie
        && ((FollowIncomeExpirie) object).getDateExpirie().getTime() < new Date().getTime()
        && ((FollowIncomeExpirie) object).getPaymentState().equals(IncomePaymentStateType.TO_CASHED)) {
      return (Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.red");
    }
    return null;
  }

  /**
   * The video key is the lowercase simple class name, here panelhomefollowincomeexpirie.
   */
  @Override
  public String videoUrl() {
    return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
  }
}
