/*
 * Lists followed bank cards page by page, filtered by a card name text and by a bank account
 * picked from the bank account list. The picked account is kept in the bankAccount field. The
 * account filter's title button switches the account list into select mode for this panel, and the
 * chosen value comes back through setObject. Every setObject path and reset end in updateList,
 * which calls getList with the current card name and the tier of the account's banking coordinate.
 * Removal goes through the bank card follow service, and confirmDeleteMessage returns true.
 */
package com.galmelia.home.client.bankaccount.bankcard.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankcard.follow.table.PanelEditorCellFollowBankCard;
import com.galmelia.home.client.bankaccount.bankcard.follow.table.TableModelFollowBankCard;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;

public class PanelHomeFollowBankCard extends PanelCoreFollow<FollowBankCard> implements SetObject {

    private PanelCoreFilterTextField bankCardName;
    /**
     * Account filter: its title button opens the followed bank account list in select mode aimed
     * at this panel. Its reset button clears the account through the typed setObject(BankAccount)
     * overload, which also reloads the list.
     */
    private PanelCoreFilterEntity bankAccountFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("account")) {
        @Override
        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(PanelHomeEnum.PanelHomeFollowBankCard);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
        }

        @Override
        public void jButtonResetActionPerformed() {
            PanelHomeFollowBankCard.this.setObject((BankAccount) null);
        }
    };
    /**
     * Account currently used as a filter. When it is null, getList sends a null tier.
     */
    private BankAccount bankAccount;

    public PanelHomeFollowBankCard() {
        super(PanelHomeEnum.PanelHomeFollowBankCard);
        bankCardName = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("card"));
        // Both filters share a single grid row, the card name field first and then the account
        // selector.
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(bankCardName, bankAccountFilter)});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankAccountFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
    }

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

    public void setObject(FollowBankAccount followBankAccount) {
        // Only a row with an id is resolved into a full BankAccount. For a null row, a row without
        // an id, or a failed service call, bankAccount keeps its previous value and that value is
        // applied again below, so the filter text is rewritten and the list reloaded anyway.
        if (followBankAccount != null && followBankAccount.getId() != null) {
            try {
                bankAccount = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowBankCard.class, ex);
            }
        }
        setObject(bankAccount);
    }

    public void setObject(BankAccount bankAccount) {
        // Stores the account, which may be null, copies its name into the filter text field or
        // empties the field, then reloads the list.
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
        // The name filter, the account filter and the field are cleared between setLoad(true) and
        // setLoad(false), and the list is then reloaded once with the emptied criteria.
        super.setLoad(true);
        bankCardName.reset();
        bankAccountFilter.reset();
        bankAccount = null;
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowBankCard followBankCard) {
        try {
            // A removal error is shown under the error.remove key and is not rethrown to the
            // caller.
            BankCardFactory.getFollowBankCardService().remove(followBankCard);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowBankCard.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.banks.cards");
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
        return MessageFactory.getMessageService().getBundleStructure("add.bank.card");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeBankCard;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("bank.card");
    }

    @Override
    protected List<FollowBankCard> getList(Paginator paginator) throws ErrorException {
        // the cards are searched by the bank (tier) of the account
        Tier tier = null;
        // Example: an account whose banking coordinate is null gives a null tier, exactly as when
        // no account is selected, so only the name text then differs between searches.
        if (bankAccount != null && bankAccount.getBankingCoordinate() != null) {
            tier = bankAccount.getBankingCoordinate().getTier();
        }
        // Criteria are passed positionally, the card name text first and the tier second.
        return BankCardFactory.getFollowBankCardService().search(paginator, new Object[]{bankCardName.getjTextField().getText(), tier});
    }

    @Override
    protected void initializeTable() {
        // The table uses the bank card model with PanelEditorCellFollowBankCard as its row editor.
        getTable().initialize(new TableModelFollowBankCard(), PanelEditorCellFollowBankCard.class, FollowBankCard.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeExpenditure3,
                    PanelHomeEnum.PanelHomeTaxe3,
                    PanelHomeEnum.PanelHomeFollowExpenditureExpirie,
                    PanelHomeEnum.PanelHomeFollowTaxeExpirie,
                    PanelHomeEnum.PanelHomeFollowJournalBank,
                    PanelHomeEnum.PanelHomeFollowTransfer,
                    PanelHomeEnum.PanelHomeTransfer};
    }

    @Override
    public String videoUrl() {
        // The video key is the lowercased simple class name, which here gives
        // panelhomefollowbankcard.
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
