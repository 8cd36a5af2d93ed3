/*
 * Swing list panel of bank accounts, built on PanelCoreFollow, that filters by account name, by
 * tier and by account type, loads pages through the follow bank account service and shows two
 * balance totals. Changing the type combobox, choosing or clearing a tier, and reset all end in
 * updateList, while getList builds each search from the current filter values. The tier filter's
 * button opens the tier list in select mode, limited to bank parties. setObject takes either a
 * FollowTier, which it resolves to a full Tier through the tier service, or a Tier, and stores it
 * in the tier field that getList reads.
 */
package com.galmelia.home.client.bankaccount.bankaccount.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.follow.table.PanelEditorCellFollowBankAccount;
import com.galmelia.home.client.bankaccount.bankaccount.follow.table.TableModelFollowBankAccount;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.AmountBankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelHomeFollowBankAccount extends PanelCoreFollow<FollowBankAccount> implements SetObject {

    private PanelCoreFilterTextField nameBankAccount;
    private PanelCoreFilterCombobox bankAccountType;
    /**
     * The title button opens the tier list with this panel as its select target, without resetting
     * that list, and restricts it to PartType.BANK; the reset button clears the tier filter.
     */
    private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("bank")) {
        @Override
        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowBankAccount);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.BANK});
        }

        @Override
        public void jButtonResetActionPerformed() {
            // The cast picks the Tier overload; a bare null would be ambiguous between the
            // FollowTier and Tier overloads and would not compile.
            PanelHomeFollowBankAccount.this.setObject((Tier) null);
        }
    };
    /**
     * Selected tier passed as is to the search; null means no tier filter.
     */
    private Tier tier;

    public PanelHomeFollowBankAccount() {
        super(PanelHomeEnum.PanelHomeFollowBankAccount);
        nameBankAccount = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("account"));
        bankAccountType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
        super.addFilterAll(bankAccountType.getjComboBox());
        // ModelBankAccountType fills this combobox and, in getList, maps the selected item back to
        // an account type enum.
        ModelBankAccountType.getInstance().setComboBox(bankAccountType.getjComboBox());
        // Each new selection in the type combobox reloads the list at once.
        bankAccountType.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });
        // Two filter rows: account name with the tier filter, then the account type.
        init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(nameBankAccount, tierFilter),
                    new PanelCoreGridBagLayout(true).addCmp(bankAccountType)});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
    }

    @Override
    public String[] getTitleAmounts() {
        // The order of the titles matches the indices 0 and 1 used in calculateAmounts.
        return new String[]{MessageFactory.getMessageService().getBundleStructure("balance.start"),
                    MessageFactory.getMessageService().getBundleStructure("balance")};
    }

    @Override
    public void setObject(Object object) {
        // A null object is ignored; a FollowTier is resolved through its own overload, while a
        // Tier is applied directly.
        if (object != null) {
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
            }
        }
    }

    public void setObject(FollowTier followTier) {
        // Fetches only when an id is known. Without an id, or when the fetch fails, the previous
        // tier stays in the field and is applied again, so the filter keeps its old value instead
        // of being cleared.
        if (followTier != null && followTier.getId() != null) {
            try {
                tier = TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowBankAccount.class, ex);
            }
        }
        setObject(tier);
    }

    public void setObject(Tier tier) {
        this.tier = tier;
        // The name is shown only when the tier has an address; a tier without one still filters
        // the list but leaves the text field blank.
        if (this.tier != null && this.tier.getAddress() != null) {
            tierFilter.getjTextField().setText(this.tier.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        updateList();
    }

    @Override
    public void reset() {
        // The fields are reset between setLoad(true) and setLoad(false), and the list is reloaded
        // once afterwards with every filter cleared.
        super.setLoad(true);
        nameBankAccount.reset();
        bankAccountType.reset();
        tierFilter.reset();
        tier = null;
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowBankAccount followBankAccount) {
        try {
            // A failed removal is shown to the user under the key error.remove and is not
            // rethrown, so the caller carries on as if it had succeeded.
            BankAccountFactory.getFollowBankAccountService().remove(followBankAccount);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowBankAccount.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.accounts");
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
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.account");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeBankAccount;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("account");
    }

    @Override
    protected List<FollowBankAccount> getList(Paginator paginator) throws ErrorException {
        // The criteria go in a fixed order: the name text (an empty string when blank), the tier
        // or null, and the account type enum of the selected item.
        return BankAccountFactory.getFollowBankAccountService().search(paginator, new Object[]{
                    nameBankAccount.getjTextField().getText(),
                    tier,
                    ModelBankAccountType.getInstance().getEnum(bankAccountType.getjComboBox().getSelectedItem())});
    }

    @Override
    protected void calculateAmounts(PaginableList<FollowBankAccount> list) {
        // Totals are set only when the page's amount is an AmountBankAccount; index 0 receives the
        // starting balance and index 1 the current balance, matching the titles.
        if (list.getAmount() instanceof AmountBankAccount) {
            AmountBankAccount amountBankAccount = (AmountBankAccount) list.getAmount();
            super.setAmount(0, amountBankAccount.getBalanceStart(), null);
            super.setAmount(1, amountBankAccount.getBalance(), null);
        }
    }

    @Override
    protected void initializeTable() {
        // The table gets its model, the editor class for its cells and the row entity class, with
        // this panel as owner.
        getTable().initialize(new TableModelFollowBankAccount(), PanelEditorCellFollowBankAccount.class, FollowBankAccount.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns the thirteen panels listed below.
        return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeBankCard,
                    PanelHomeEnum.PanelHomeFollowBankCard,
                    PanelHomeEnum.PanelHomeBankReconciliation1,
                    PanelHomeEnum.PanelHomeExpenditure3,
                    PanelHomeEnum.PanelHomeIncome3,
                    PanelHomeEnum.PanelHomeTaxe3,
                    PanelHomeEnum.PanelHomeFollowExpenditureExpirie,
                    PanelHomeEnum.PanelHomeFollowIncomeExpirie,
                    PanelHomeEnum.PanelHomeFollowTaxeExpirie,
                    PanelHomeEnum.PanelHomeFollowJournalBank,
                    PanelHomeEnum.PanelHomeFollowTransfer,
                    PanelHomeEnum.PanelHomeTransfer,
                    PanelHomeEnum.PanelHomeTreasury};
    }

    @Override
    public String videoUrl() {
        // The lookup key is the lowercase simple class name, "panelhomefollowbankaccount".
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
