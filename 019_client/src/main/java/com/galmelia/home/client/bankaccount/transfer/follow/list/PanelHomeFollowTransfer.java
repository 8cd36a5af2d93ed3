/*
 * A Swing panel that lists transfers in a paged table and narrows them by debtor account, creditor
 * account, bank card, four combo box filters and a period. Each combo change, entity selection,
 * external filter or reset ends in updateList, which pulls the list through getList. getList
 * passes the stored filter entities and the decoded combo values to the transfer search service.
 * The account and card filter buttons open the matching follow panel in select mode; the chosen
 * row later comes back through setObject. The shared creditor flag decides which of the two
 * account filters an incoming account fills, so it must be set before that account arrives.
 */
package com.galmelia.home.client.bankaccount.transfer.follow.list;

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
import com.galmelia.home.client.bankaccount.transfer.follow.table.PanelEditorCellFollowTransfer;
import com.galmelia.home.client.bankaccount.transfer.follow.table.TableModelFollowTransfer;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentCreditorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentDebtorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelTransferReconciliationType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelTransferType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.service.transfer.TransferFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.transfer.AmountTransfer;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Panel allowing us to follow transfers.
 *
 */
public class PanelHomeFollowTransfer extends PanelCoreFollow<FollowTransfer> implements SetObject {

	/* ATTRIBUTS */

	private PanelCoreFilterEntity bankAccountDebtor;
	private PanelCoreFilterEntity bankAccountCreditor;
	private PanelCoreFilterEntity bankCard;
	/**
	 * The entity fields, not the text fields, are what getList sends to the search; the text
	 * fields only show the chosen names.
	 */
	private BankAccount bankAccountDebtorEntity;
	private BankAccount bankAccountCreditorEntity;
	private BankCard bankCardEntity;
	/**
	 * Each combo's items are filled by its singleton model, and getList turns the selected text
	 * back into an enum through the same model.
	 */
	private PanelCoreFilterCombobox transferType;
	private PanelCoreFilterCombobox transferReconciliationType;
	private PanelCoreFilterCombobox paymentCreditorTransferStateType;
	private PanelCoreFilterCombobox paymentDebtorTransferStateType;

	// true when the selected bank account applies to the creditor filter, false for the debtor filter
	private boolean creditor = false;

	/**
	 * Constructor.
	 */
	public PanelHomeFollowTransfer() {
		super(PanelHomeEnum.PanelHomeFollowTransfer, true);

		// RECONCILIATION

		transferReconciliationType = new PanelCoreFilterCombobox(
				this, MessageFactory.getMessageService().getBundleStructure("operations"));
		super.addFilterAll(transferReconciliationType.getjComboBox());
		// The model fills this combo, so the selected item is always one of the model's strings
		// for getEnum in getList to decode.
		ModelTransferReconciliationType.getInstance().setComboBox(transferReconciliationType.getjComboBox());
		transferReconciliationType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Every change of selection reruns the search with all current filters, not only
				// this one.
				updateList();
			}
		});


		// CREDITOR STATE

		paymentCreditorTransferStateType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("state.creditor"));
		super.addFilterAll(paymentCreditorTransferStateType.getjComboBox());
		ModelPaymentCreditorTransferStateType.getInstance().
				setComboBox(paymentCreditorTransferStateType.getjComboBox());
		paymentCreditorTransferStateType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateList();
			}
		});

		// DEBTOR STATE

		paymentDebtorTransferStateType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("state.debtor"));
		super.addFilterAll(paymentDebtorTransferStateType.getjComboBox());
		ModelPaymentDebtorTransferStateType.getInstance().
				setComboBox(paymentDebtorTransferStateType.getjComboBox());
		paymentDebtorTransferStateType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateList();
			}
		});

		// TYPE

		transferType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("type"));
		super.addFilterAll(transferType.getjComboBox());
		ModelTransferType.getInstance().setComboBox(transferType.getjComboBox());
		transferType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateList();
			}
		});

		// DEBTOR

		bankAccountDebtor = new PanelCoreFilterEntity(
				MessageFactory.getMessageService().getBundleStructure("account.debtor")){
			// Marks the account list as selecting for this panel, then shows it; the chosen
			// account is expected back through setObject.
			@Override
			public void jButtonTitleActionPerformed() {
				// On affiche le panel pour que l'utilisateur effectue une recherche de compte
				PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(
						PanelHomeEnum.PanelHomeFollowTransfer);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
				// Read later by setObject to route the chosen account into the debtor filter; the
				// creditor button sets it to true instead.
				creditor = false;
			}

			@Override
			public void jButtonResetActionPerformed() {
				// The flag is set first because setObject(BankAccount) picks its target from it;
				// without this, clearing the debtor could clear the creditor filter left from a
				// previous search.
				creditor = false;
				// On nettoie la recherche
				setObject((BankAccount)null);
			}
		};

		// CREDITOR

		bankAccountCreditor = new PanelCoreFilterEntity(
				MessageFactory.getMessageService().getBundleStructure("account.creditor")){
			@Override
			public void jButtonTitleActionPerformed() {
				// On affiche le panel pour que l'utilisateur effectue une recherche de compte
				PanelHomeFactory.getInstance().getPanelHomeFollowBankAccount().setSelectMode(
						PanelHomeEnum.PanelHomeFollowTransfer);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
				creditor = true;
			}

			@Override
			public void jButtonResetActionPerformed() {
				// Same reasoning as the debtor reset: the flag must point at the creditor before
				// the null account is routed.
				creditor = true;
				// On nettoie la recherche
				setObject((BankAccount)null);
			}
		};

		// CARD

		bankCard = new PanelCoreFilterEntity(
				MessageFactory.getMessageService().getBundleStructure("bank.card")){
			@Override
			public void jButtonTitleActionPerformed() {
				// On affiche le panel pour que l'utilisateur effectue une recherche de carte
				PanelHomeFactory.getInstance().getPanelHomeFollowBankCard().setSelectMode(
						PanelHomeEnum.PanelHomeFollowTransfer);
				// There is only one card filter, so no flag is needed to route the chosen card.
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);

			}

			// Clearing the card stores null, empties its text field and refreshes the list.
			@Override
			public void jButtonResetActionPerformed() {
				// On nettoie la recherche
				setObject((BankCard)null);
			}
		};

		// Initialization
		init(null,
				new PanelCoreGridBagLayout(true)
						.addCmp(bankAccountDebtor, bankAccountCreditor),
				new PanelCoreGridBagLayout(true)
						.addCmp(bankCard, transferReconciliationType),
				new PanelCoreGridBagLayout(true)
						.addCmp(paymentDebtorTransferStateType, paymentCreditorTransferStateType),
				new PanelCoreGridBagLayout(true)
						.addCmp(transferType));


		// Ajoute une image aux boutons
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				bankAccountCreditor.getjButtonTitle(), StyleConstants.imageButtonFilter,
				"Center", "West");

		// All three entity filter buttons get the same find image, laid out with the same two
		// position arguments.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				bankAccountDebtor.getjButtonTitle(), StyleConstants.imageButtonFilter,
				"Center", "West");

		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				bankCard.getjButtonTitle(), StyleConstants.imageButtonFilter,
				"Center", "West");
	}

	/**
	 * Get titles of amount.
	 * @return titles of amount
	 */
	public String[] getTitleAmounts() {
		// One title only, matching the single amount slot 0 filled in calculateAmounts.
		return new String[]{
				MessageFactory.getMessageService().getBundleStructure("total")};
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.abstractpanel.SetObject#setObject(java.lang.Object)
	 */
	@Override
	public void setObject(Object object) {
		// Null is ignored, so clearing a filter goes through the typed reset handlers instead.
		// Objects of any other type are ignored as well.
		if (object != null) {
			if (object instanceof BankAccount) {
				// The cast makes Java pick the private BankAccount overload, not this public
				// Object method, so there is no recursion.
				setObject((BankAccount)object);
			}
			if (object instanceof FollowBankAccount) {
				setObject((FollowBankAccount)object);
			}
			if (object instanceof BankCard) {
				setObject((BankCard)object);
			}
			if (object instanceof FollowBankCard) {
				setObject((FollowBankCard)object);
			}
		}
	}

	/**
	 * @param followBankAccount
	 *            follow bank account entity
	 */
	private void setObject(FollowBankAccount followBankAccount) {
		// A FollowBankAccount is a list row; it is turned into a full BankAccount by the service
		// before being applied to the filter chosen by the flag.
		if (creditor) {
			// On recupere le compte

			if (followBankAccount != null && followBankAccount.getId() != null) {
				// If the lookup fails, the error is shown and the field keeps its previous
				// account, which the call below then applies again.
				try {
					bankAccountCreditorEntity = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException(
							"error.get", PanelHomeFollowTransfer.class, ex);
				}
			} else {
				bankAccountCreditorEntity = null;
			}
			// Passing on to the BankAccount overload updates the text field and reruns the list,
			// and it stores the value once more.
			setObject(bankAccountCreditorEntity);

		} else {
			// On recupere le compte

			if (followBankAccount != null && followBankAccount.getId() != null) {
				// Debtor side of the same lookup. A row without an id clears the debtor filter,
				// exactly as a null row does.
				try {
					bankAccountDebtorEntity = BankAccountFactory.getFollowBankAccountService().get(followBankAccount);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException(
							"error.get", PanelHomeFollowTransfer.class, ex);
				}
			} else {
				bankAccountDebtorEntity = null;
			}
			setObject(bankAccountDebtorEntity);
		}
	}

	/**
	 * @param bankAccountEntity
	 *            bank account entity
	 */
	private void setObject(BankAccount bankAccountEntity) {
		// On met a jour l'affichage
		if (creditor) {
			this.bankAccountCreditorEntity = bankAccountEntity;
			// An account without a type is still stored and still filters the search, but its name
			// is not shown and the text field is emptied.
			if (bankAccountEntity != null && bankAccountEntity.getBankAccountType() != null) {
				bankAccountCreditor.getjTextField().setText(
						bankAccountCreditorEntity.getNameBankAccount());
			} else {
				bankAccountCreditor.getjTextField().setText("");
			}
		} else {
			this.bankAccountDebtorEntity = bankAccountEntity;
			if (bankAccountEntity != null && bankAccountEntity.getBankAccountType() != null) {
				bankAccountDebtor.getjTextField().setText(
						bankAccountDebtorEntity.getNameBankAccount());
			} else {
				bankAccountDebtor.getjTextField().setText("");
			}
		}
		// Each account change, including clearing it, refreshes the list at once.
		updateList();
	}

	/**
	 * @param followBankCard
	 *            follow bank card entity
	 */
	private void setObject(FollowBankCard followBankCard) {
		// On recupere la carte

		if (followBankCard != null && followBankCard.getId() != null) {
			// Card rows are resolved the same way as account rows; if the lookup fails, the
			// previous card is kept and applied again.
			try {
				bankCardEntity = BankCardFactory.getFollowBankCardService().get(followBankCard);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTransfer.class, ex);
			}
		} else {
			bankCardEntity = null;
		}
		setObject(bankCardEntity);
	}

	/**
	 * @param bankCardEntity
	 *            bank card entity
	 */
	private void setObject(BankCard bankCardEntity) {
		// On met a jour l'affichage
		this.bankCardEntity = bankCardEntity;
		// A null card clears both the stored filter and its text field before the list refresh.
		if (bankCardEntity != null) {
			bankCard.getjTextField().setText(this.bankCardEntity.getBankCardName());
		} else {
			bankCard.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * Applies an external filter value to this panel.
	 *
	 * @param object
	 *            period, payment state or bank account to filter on
	 */
	public void actionFilter(Object object) {
		// Each check stands alone and a value matches at most one type; any other object is
		// silently ignored.
		if (object instanceof Period) {
			super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTransfer).setPeriod((Period)object);
		}
		// JComboBox.setSelectedItem fires the combo's action listener, so this selection already
		// reruns the list.
		if (object instanceof PaymentCreditorTransferStateType) {
			paymentCreditorTransferStateType.getjComboBox().setSelectedItem(
					ModelPaymentCreditorTransferStateType.getInstance().
							getString((PaymentCreditorTransferStateType)object));
			// After a creditor state, a BankAccount passed in a later call lands in the creditor
			// account filter, for example when showing the credits of one account.
			creditor = true;
		}
		if (object instanceof PaymentDebtorTransferStateType) {
			paymentDebtorTransferStateType.getjComboBox().setSelectedItem(
					ModelPaymentDebtorTransferStateType.getInstance().
							getString((PaymentDebtorTransferStateType)object));
			// A debtor state routes later accounts to the debtor filter instead.
			creditor = false;
		}
		if (object instanceof BankAccount) {
			// Routed by whatever the flag holds now, which the last state passed here or the last
			// account button pressed decides.
			setObject((BankAccount)object);

		}
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow#reset()
	 */
	@Override
	public void reset() {
		// Loading is switched on around the individual resets, then switched off, and the list is
		// refreshed once at the end.
		super.setLoad(true);
		super.resetPanelCoreFollow();
		super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTransfer).reset();
		// The entity filter resets clear only their own widgets; the stored entity fields are not
		// cleared here.
		bankAccountDebtor.reset();
		bankAccountCreditor.reset();
		transferType.reset();
		bankCard.reset();
		transferReconciliationType.reset();
		paymentCreditorTransferStateType.reset();
		paymentDebtorTransferStateType.reset();
		super.setLoad(false);
		// A single search with all filters back to their defaults.
		updateList();
	}

	/**
	 * Permet d'effacer un element.
	 *
	 * @param followTransfer
	 *                follow transfer to delete
	 */
	@Override
	protected void persistRemoveObject(FollowTransfer followTransfer) {
		try {
			// A failed removal is reported to the user and not rethrown.
			TransferFactory.getFollowTransferService().remove(followTransfer);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().
					showMessageErrorException("error.remove",
							PanelHomeFollowTransfer.class, ex);
		}
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow#getTitle()
	 */
	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.transfers");
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow
	 * #getFirstLink()
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		// The first two links lead back through the main menu and the bank account menu.
		return PanelCoreEnum.PanelMenu;
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow
	 * #getSecondLink()
	 */
	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBankAccountMenu;
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow
	 * #getThirdLinkLaf()
	 */
	@Override
	public LafConstant getThirdLinkLaf() {
		// The third link is styled as an add button and opens the panel for entering a new
		// transfer.
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow
	 * #getToolTipTextThirdLink()
	 */
	@Override
	public String getToolTipTextThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("add.transfer");
	}

	/* (non-Javadoc)
	 * @see
	 * com.galmelia.core.client.panelutil.PanelCoreFollow#getThirdLink()
	 */
	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeTransfer;
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.panelutil.PanelCoreFollow#getTitleThirdLink()
	 */
	public String getTitleThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("transfer.withdrawal");
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.panelutil.PanelCoreFollow#getList(com.galmelia.core.entity.pagination.Paginator)
	 */
	@Override
	protected List<FollowTransfer> getList(Paginator paginator) throws ErrorException {
		// The search reads the criteria by position, so the order is fixed: debtor, creditor,
		// card, type, reconciliation, creditor state, debtor state, period. Filters with nothing
		// chosen are sent as null.
		return TransferFactory.getFollowTransferService().search(
				paginator, new Object[]{
						this.bankAccountDebtorEntity,
						this.bankAccountCreditorEntity,
						this.bankCardEntity,
						ModelTransferType.getInstance().getEnum(transferType.getjComboBox().getSelectedItem()),
						ModelTransferReconciliationType.getInstance().getEnum(transferReconciliationType.getjComboBox().getSelectedItem()),
						ModelPaymentCreditorTransferStateType.getInstance().getEnum(paymentCreditorTransferStateType.getjComboBox().getSelectedItem()),
						ModelPaymentDebtorTransferStateType.getInstance().getEnum(paymentDebtorTransferStateType.getjComboBox().getSelectedItem()),
						super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTransfer).getPeriod()});
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.panelutil.PanelCoreFollow#initializeTable()
	 */
	@Override
	protected void initializeTable() {
		// The photo row table renders byte[] columns as images, and its largest image height
		// becomes the default row height.
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
		getTable().initialize(new TableModelFollowTransfer(),
				PanelEditorCellFollowTransfer.class, FollowTransfer.class);
		// Any column whose class is byte[] uses this photo renderer.
		getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.panelutil.PanelCoreFollow#getSelect()
	 */
	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		// No selection targets are declared for this panel.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.panelutil.PanelCoreFollow#calculateAmounts()
	 */
	@Override
	protected void calculateAmounts(PaginableList<FollowTransfer> paginableList) {
		// Calculate amount value
		if (paginableList.getAmount() instanceof AmountTransfer) {
			// Only an AmountTransfer carries the total; it goes into slot 0, the one named by
			// getTitleAmounts.
			AmountTransfer amount = (AmountTransfer)paginableList.getAmount();
			super.setAmount(0, amount.getTotal(), null);
		}
	}

	@Override
	public String videoUrl() {
		// The video key is the lower-cased simple class name, for example
		// "panelhomefollowtransfer".
		return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
	}

	@Override
	protected boolean confirmDeleteMessage() {
		// Deleting a transfer always asks the user to confirm first.
		return true;
	}
}
