/*
 * Swing follow panel that lists bank journal entries, filtered by a period, a tier, a bank
 * account, a bank card and three combo boxes for payment mode, payment state and reconciliation.
 * Every filter change ends in updateList, after which the base class calls getList, which packs
 * the current filter values into one positional array for the journal bank search service. The
 * entity filters are set through the setObject overloads: each filter's title button opens another
 * follow panel in select mode naming this panel, and the public setObject(Object) dispatches
 * received objects by runtime type. calculateAmounts shows debit, credit and their gap.
 */
package com.galmelia.home.client.scoreboard.journalbank.follow.list;

import com.galmelia.ae.entity.journalbank.AmountJournalBank;
import com.galmelia.ae.entity.journalbank.FollowJournalBank;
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
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelReconciliationType;
import com.galmelia.home.client.scoreboard.journalbank.follow.table.TableModelFollowJournalBank;
import com.galmelia.home.client.scoreboard.journalbank.follow.table.TableModelFollowJournalBankHomeEdition;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelJournalBankPaymentModeType;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelJournalBankPaymentStateType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.journalbank.JournalBankFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.UIManager;

/**
 * Holds the three selected filter entities as shared state that the setObject overloads write and
 * getList reads; a null entity is passed to the search as it is.
 */
public class PanelHomeFollowJournalBank extends
		PanelCoreFollow<FollowJournalBank> implements SetObject {

	// Filtre sur les tiers
	// Filtre sur les banques
	// Filtre sur les cartes bancaires
	// Filtre etat du reglement
	// Filtre mode de reglement
	// Filtre rapprochement
	private PanelCoreFilterEntity tierFilter, bankAccountFilter,
			bankCardFilter;
	/**
	 * Written by setObject(Tier) and, after a service lookup, by setObject(FollowTier); read only
	 * when getList builds the search array.
	 */
	private Tier tierEntity;
	/**
	 * Written by setObject(BankAccount) and, after a service lookup, by
	 * setObject(FollowBankAccount).
	 */
	private BankAccount bankAccountEntity;
	/**
	 * Written by setObject(BankCard) and, after a service lookup, by setObject(FollowBankCard).
	 */
	private BankCard bankCardEntity;
	/**
	 * reconciliationType is built in its field initializer, so it exists before the constructor
	 * body runs; the other two combos are only assigned inside the constructor.
	 */
	private PanelCoreFilterCombobox paymentStateType, paymentModeType,
			reconciliationType = new PanelCoreFilterCombobox(this,
					MessageFactory.getMessageService().getBundleStructure(
							"reconciliation"));

	/**
	 * Constructeur du panel follow des journaux banque
	 */
	public PanelHomeFollowJournalBank() {

		super(PanelHomeEnum.PanelHomeFollowJournalBank, true, false);

		// filter reconciliation
		super.addFilterAll(reconciliationType.getjComboBox());
		// The same singleton model is used again in getList to turn the selected item back into an
		// enum value, so the combo and that lookup must share this model.
		ModelReconciliationType.getInstance().setComboBox(
				reconciliationType.getjComboBox());
		// Each selection change refreshes the list at once; the payment mode and payment state
		// combos below are wired the same way.
		reconciliationType.getjComboBox().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						updateList();
					}
				});

		// filter payment mode
		paymentModeType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("mode"));
		super.addFilterAll(paymentModeType.getjComboBox());
		ModelJournalBankPaymentModeType.getInstance().setComboBox(
				paymentModeType.getjComboBox());
		paymentModeType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateList();
			}
		});

		// filter payment state
		paymentStateType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("state"));
		super.addFilterAll(paymentStateType.getjComboBox());
		ModelJournalBankPaymentStateType.getInstance().setComboBox(
				paymentStateType.getjComboBox());
		paymentStateType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateList();
			}
		});

		// Filtre sur les tiers
		tierFilter = new PanelCoreFilterEntity(MessageFactory
				.getMessageService().getBundleStructure("tiers")) {
			// Opens the tier follow panel in select mode with this panel as the caller, uses
			// addPanelNoReset, and only then restricts that panel's filter to PartType.INCOME.
			@Override
			public void jButtonTitleActionPerformed() {
				// follow des tiers avec rappel du panel de ce follow
				PanelHomeFactory.getInstance().getPanelHomeFollowTier()
						.setSelectMode(PanelHomeEnum.PanelHomeFollowJournalBank);
				PanelHomeFactory.getInstance().getPanel()
						.addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
				PanelHomeFactory.getInstance().getPanelHomeFollowTier()
						.setFilter(new Object[] { PartType.INCOME });
			}

			@Override
			public void jButtonResetActionPerformed() {
				// The cast picks the setObject(Tier) overload; setObject(Object) ignores null, and
				// a bare null literal would not compile because several overloads accept it.
				PanelHomeFollowJournalBank.this.setObject((Tier) null);
			}
		};

		// Filtre sur les banques
		bankAccountFilter = new PanelCoreFilterEntity(MessageFactory
				.getMessageService().getBundleStructure("bank.account")) {
			@Override
			public void jButtonTitleActionPerformed() {
				// follow des banques avec rappel du panel de ce follow
				PanelHomeFactory
						.getInstance()
						.getPanelHomeFollowBankAccount()
						.setSelectMode(
								PanelHomeEnum.PanelHomeFollowJournalBank);
				// Unlike the tier filter, this uses addPanel and sets no extra filter on the bank
				// account panel.
				PanelHomeFactory.getInstance().getPanel()
						.addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
			}

			@Override
			public void jButtonResetActionPerformed() {
				// Cast to BankAccount so the typed overload clears the filter and refreshes the
				// list.
				PanelHomeFollowJournalBank.this
						.setObject((BankAccount) null);
			}
		};

		// Filtre sur les cartes bancaires
		bankCardFilter = new PanelCoreFilterEntity(MessageFactory
				.getMessageService().getBundleStructure("bank.card")) {
			@Override
			public void jButtonTitleActionPerformed() {
				// follow des cartes bancaires avec rappel du panel de ce follow
				PanelHomeFactory
						.getInstance()
						.getPanelHomeFollowBankCard()
						.setSelectMode(PanelHomeEnum.PanelHomeFollowJournalBank);
				PanelHomeFactory.getInstance().getPanel()
						.addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
			}

			@Override
			public void jButtonResetActionPerformed() {
				// Cast to BankCard so the typed overload clears the filter and refreshes the list.
				PanelHomeFollowJournalBank.this
						.setObject((BankCard) null);
			}
		};

		// classement des cmp
		super.init(
				null,
				new PanelCoreGridBagLayout[] {
						new PanelCoreGridBagLayout(true).addCmp(tierFilter,
								paymentModeType),
						new PanelCoreGridBagLayout(true).addCmp(
								bankAccountFilter, paymentStateType),
						new PanelCoreGridBagLayout(true).addCmp(
								bankCardFilter, reconciliationType) });

		// styles button filter
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						tierFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						bankAccountFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						bankCardFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center", "West");

	}

	/**
	 * Renvoi les titres des montants
	 */
	@Override
	public String[] getTitleAmounts() {
		// Title order must match the indexes used in calculateAmounts: 0 is debit, 1 is credit, 2
		// is gap.
		return new String[] {
				MessageFactory.getMessageService().getBundleStructure("debit"),
				MessageFactory.getMessageService().getBundleStructure("credit"),
				MessageFactory.getMessageService().getBundleStructure("gap") };
	}

	/**
	 * Recoit la reference d'un objet servant de filtre
	 */
	@Override
	public void setObject(Object object) {
		// A null object changes nothing here; clearing a filter goes through a typed overload
		// instead. The instanceof checks are independent, not else-if, so every matching branch
		// runs.
		if (object != null) {
			// aiguillage selon le type de l'objet recu
			if (object instanceof FollowTier) {
				this.setObject((FollowTier) object);
			}
			if (object instanceof Tier) {
				this.setObject((Tier) object);
			}
			if (object instanceof FollowBankAccount) {
				this.setObject((FollowBankAccount) object);
			}
			if (object instanceof BankAccount) {
				this.setObject((BankAccount) object);
			}
			if (object instanceof FollowBankCard) {
				this.setObject((FollowBankCard) object);
			}
			if (object instanceof BankCard) {
				this.setObject((BankCard) object);
			}
		}
	}

	/**
	 * Initialize follow bank card
	 */
	private void setObject(FollowBankCard followBankCard) {
		// Loads the full BankCard for the selected follow row. If the lookup throws, an error
		// message is shown and bankCardEntity keeps its previous value, which is then applied
		// again.
		if (followBankCard != null && followBankCard.getId() != null) {
			try {
				bankCardEntity = BankCardFactory.getFollowBankCardService()
						.get(followBankCard);
			} catch (ErrorException ex) {
				MessageFactory
						.getMessageService()
						.showMessageErrorException(
								"error.get",
								PanelHomeFollowJournalBank.class,
								ex);
			}
		} else {
			// A null row or a row without an id clears the card filter.
			bankCardEntity = null;
		}
		// Resolves to the private setObject(BankCard), which updates the text field and refreshes
		// the list.
		setObject(bankCardEntity);
	}

	private void setObject(BankCard bankCardEntity) {
		// mise a jour de la carte bancaire
		this.bankCardEntity = bankCardEntity;
		// si entity carte bancaire non null
		if (bankCardEntity != null) {
			// text field
			bankCardFilter.getjTextField().setText(
					this.bankCardEntity.getBankCardName());
		} else {
			// Clears the displayed name; bankCardEntity is already null, so the search no longer
			// filters on a card.
			bankCardFilter.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * Initialize follow tier
	 */
	public void setObject(FollowTier followTier) {
		// si tier non null
		if (followTier != null && followTier.getId() != null) {
			// get tier
			try {
				// This branch has no else: a null FollowTier or one without an id leaves
				// tierEntity unchanged, and the list is refreshed with the old tier.
				tierEntity = TierFactory.getFollowTierService().get(followTier);
			} catch (ErrorException ex) {
				MessageFactory
						.getMessageService()
						.showMessageErrorException(
								"error.get",
								PanelHomeFollowJournalBank.class,
								ex);
			}
		}
		// Resolves to setObject(Tier) because tierEntity is declared as Tier.
		setObject(tierEntity);
	}

	/**
	 * Reference d'un tiers pour permettre le follow des journaux banque en
	 * fonction du tiers. Si null alors tous les tiers
	 */

	public void setObject(Tier tier) {
		// mise a jour du tiers
		this.tierEntity = tier;
		// si entity tier non null
		if (tierEntity != null && tierEntity.getAddress() != null) {
			// text field
			tierFilter.getjTextField().setText(tierEntity.getTierName());
		} else {
			// Reached for a null tier and also for a tier whose address is null; in the second
			// case tierEntity stays set and still filters the search while the field shows empty
			// text.
			tierFilter.getjTextField().setText("");
		}
		// update de la liste
		updateList();
	}

	/**
	 * Initialize follow bank account.
	 */
	public void setObject(FollowBankAccount followBankAccount) {
		// si banque non null
		if (followBankAccount != null && followBankAccount.getId() != null) {
			// get banque entity
			try {
				// As with tiers, a null FollowBankAccount or one without an id leaves
				// bankAccountEntity unchanged before the refresh below.
				bankAccountEntity = BankAccountFactory
						.getFollowBankAccountService().get(followBankAccount);
			} catch (ErrorException ex) {
				MessageFactory
						.getMessageService()
						.showMessageErrorException(
								"error.get",
								PanelHomeFollowJournalBank.class,
								ex);
			}
		}
		// envoi l'entiter banque
		setObject(bankAccountEntity);
	}

	/**
	 * Reference d'une banque pour permettre le follow des journaux banque en
	 * fonction de la banque. Si null alors toutes les banques
	 */

	public void setObject(BankAccount bankAccount) {
		// mise a jour de la banque
		this.bankAccountEntity = bankAccount;
		// si entity banque non null
		if (bankAccountEntity != null) {
			// text field
			bankAccountFilter.getjTextField().setText(
					bankAccountEntity.getNameBankAccount());
		} else {
			// Clears only the displayed name; bankAccountEntity is already null at this point.
			bankAccountFilter.getjTextField().setText("");
		}
		// update de la liste
		updateList();
	}

	/**
	 * Renitialize le panel filter
	 */
	@Override
	public void reset() {
		// All filter widgets and the base follow state are reset between setLoad(true) and
		// setLoad(false); the period panel is reset only after the flag is switched back off.
		super.setLoad(true);
		tierFilter.reset();
		bankAccountFilter.reset();
		bankCardFilter.reset();
		paymentStateType.reset();
		paymentModeType.reset();
		reconciliationType.reset();
		super.resetPanelCoreFollow();
		super.setLoad(false);
		super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowJournalBank).reset();
	}

	/**
	 * Getting de la resource title du panel
	 */
	@Override
	public String getTitle() {
		// The title text comes from the message bundle key for the bank journal.
		return MessageFactory.getMessageService().getBundleStructure(
				"journal.bank");
	}

	/**
	 * Getting parent panel
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		// First parent link for navigation from this panel: the core menu.
		return PanelCoreEnum.PanelMenu;
	}

	/**
	 * Getting parent panel
	 */
	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		// Second parent link for navigation from this panel: the home scoreboard menu.
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	/**
	 * Getting la liste des journaux banque
	 */
	@Override
	protected List<FollowJournalBank> getList(Paginator paginator)
			throws ErrorException {
		// The array is positional: period, tier, bank account, bank card, payment mode, payment
		// state, reconciliation. Reordering it changes which value lands in each slot the service
		// receives.
		return JournalBankFactory.getFollowJournalBankService().search(
				paginator,
				new Object[] {
						super.getPanelPeriod(
								PanelHomeEnum.PanelHomeFollowJournalBank)
								.getPeriod(),
						tierEntity,
						bankAccountEntity,
						bankCardEntity,
						ModelJournalBankPaymentModeType.getInstance().getEnum(
								paymentModeType.getjComboBox()
										.getSelectedItem()),
						ModelJournalBankPaymentStateType.getInstance().getEnum(
								paymentStateType.getjComboBox()
										.getSelectedItem()),
						ModelReconciliationType.getInstance().getEnum(
								reconciliationType.getjComboBox()
										.getSelectedItem()) });
	}

	/**
	 * Met en place les montants
	 */
	@Override
	protected void calculateAmounts(PaginableList<FollowJournalBank> list) {
		// instanceof is false for null or any other amount type, and then nothing is updated, so
		// the amounts from the previous list stay on screen.
		if (list.getAmount() instanceof AmountJournalBank) {

			AmountJournalBank amountJournalBank = (AmountJournalBank) list
					.getAmount();
			super.setAmount(0, amountJournalBank.getDebit(), null);
			super.setAmount(1, amountJournalBank.getCredit(), null);
			// gap = credit - debit; for example debit 150 and credit 100 give -50, shown in red; a
			// gap of zero or more is shown in green.
			double gap = amountJournalBank.getCredit()
					- amountJournalBank.getDebit();
			if (gap < 0) {
				// The colour is read from the current look-and-feel defaults under a custom key.
				super.setAmount(2, gap, (Color) UIManager.getLookAndFeel()
						.getDefaults().get("table.lign.red"));
			} else {
				super.setAmount(2, gap, (Color) UIManager.getLookAndFeel()
						.getDefaults().get("table.lign.green"));
			}
		}
	}

	@Override
	protected void initializeTable() {

		// One photo row table is shared by the byte[] renderer and the default row height below.
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();

		// definition du type de table en fonction du type de galmelia
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case HOME_EDITION:
			super.getTable().setModel(new TableModelFollowJournalBankHomeEdition());
			break;
		default:
			super.getTable().setModel(new TableModelFollowJournalBank());
			break;
		}

		// Autorisation de trie
		super.getTable().setAutoCreateRowSorter(this);
		// Mise en place du renderer
		super.getTable().setDefaultRenderer(byte[].class,
				new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		// Row height is set to the photo table's maximum height.
		super.getTable().setDefaultRowHeight(
				panelCorePhotoRowTable.getHeightMax());

	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		// Returns a new empty array on each call, never null.
		return new PanelCoreInterfaceEnum[] {};
	}
}
