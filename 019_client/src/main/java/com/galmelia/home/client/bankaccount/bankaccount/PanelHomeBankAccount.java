/*
 * A Swing form for creating and editing one bank account, built on PanelCorePersist. The
 * constructor builds the labelled fields and lays them out in three grid panels: a main column,
 * panelCenter and panelLeft. A combo box listener shows or hides parts of the form depending on
 * the account type. setField copies an entity into the fields, and getField writes the fields back
 * into that same bankAccount instance for the service from getPersistService. The bank comes from
 * the follow-tier panel: setObject receives a Tier or FollowTier and keeps it in tierEntity until
 * getField copies it into the banking coordinate.
 */
package com.galmelia.home.client.bankaccount.bankaccount;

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
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeBankAccount extends PanelCorePersist<BankAccount>
		implements SetObject {

	/**
	 * Entity being edited. reset replaces it with a new BankAccount, and setField replaces it with
	 * the given entity. getField mutates this object and returns it, so values not shown on the
	 * form, such as the balance, are carried through unchanged.
	 */
	private BankAccount bankAccount;
	/**
	 * Bank chooser. Its text field only shows the bank's name; the selected Tier itself lives in
	 * tierEntity. The title button opens the follow-tier panel in select mode for this panel,
	 * filtered on PartType.BANK. The reset button clears the selection through setObject((Tier)
	 * null).
	 */
	private PanelCoreChoiceEntity tier = new PanelCoreChoiceEntity(
			MessageFactory.getMessageService()
					.getBundleStructure("bank"), true) {

		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setSelectMode(PanelHomeEnum.PanelHomeBankAccount);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setFilter(new Object[] {PartType.BANK});
		}

		public void jButtonResetActionPerformed() {
			PanelHomeBankAccount.this.setObject((Tier) null);
		}

	};
	private PanelCoreChoicePeriod dateOpening = new PanelCoreChoicePeriod(
			MessageFactory.getMessageService()
					.getBundleStructure("date.opening"));
	private PanelCoreChoiceTextField balanceStart = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("balance.start"), true, true);
	/**
	 * Both balance fields use the "balance" label. This one sits in the main column and is shown
	 * only for WALLET accounts; balanceCenter sits in panelCenter and is shown for every other
	 * type. setField writes the raw balance here and the value rounded to two decimals into
	 * balanceCenter. getField reads neither field.
	 */
	private PanelCoreChoiceTextField balance = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("balance"), false, true, false);
	private PanelCoreChoiceTextField balanceCenter = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("balance"), false, true, false, true);
	private PanelCoreChoicePeriod dateBalance = new PanelCoreChoicePeriod(
			MessageFactory.getMessageService()
					.getBundleStructure("dated"), true);
	private PanelCoreChoiceTextField ceilingDiscovered = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("ceiling.discovered"), false, true);
	/**
	 * bankCode, branchCode, numberAccount and rib all override the key-release hook to call
	 * processIban, so the IBAN field is rebuilt on every keystroke in any of them.
	 */
	private PanelCoreChoiceTextField bankCode = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("bank.code"), false, false) {

		public void jTextFieldKeyReleased() {
			processIban();
		}

	};
	private PanelCoreChoiceTextField branchCode = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("branch.code"), false, false) {

		public void jTextFieldKeyReleased() {
			processIban();
		}

	};
	/**
	 * These four fields are created in the constructor rather than at declaration. numberAccount
	 * and rib are anonymous subclasses that call processIban.
	 */
	private PanelCoreChoiceTextField numberAccount;
	private PanelCoreChoiceTextField rib;
	private PanelCoreChoiceTextField iban;
	private PanelCoreChoiceTextField bic;
	private PanelCoreChoiceTextField nameBankAccount = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService()
					.getBundleStructure("name"), true, false, true);
	private PanelCoreChoiceComboBox bankAccountType;
	private PanelCoreChoiceCheckBox useByDefault;
	/**
	 * Bank chosen for the account, or null when none is chosen. It is set only through setObject
	 * and is copied by getField into the banking coordinate's tier.
	 */
	private Tier tierEntity;
	/**
	 * panelLeft holds the overdraft ceiling and all banking-coordinate fields, and panelCenter
	 * holds balanceCenter. The type listener hides both panels for WALLET accounts.
	 */
	private PanelCoreGridBagLayout panelLeft;
	private PanelCoreGridBagLayout panelCenter;

	public PanelHomeBankAccount() {
		super(true, false, false);
		numberAccount = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService()
						.getBundleStructure("number.account"),
				false, false) {

			public void jTextFieldKeyReleased() {
				processIban();
			}

		};
		rib = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService()
						.getBundleStructure("key.rib"), false, false) {

			public void jTextFieldKeyReleased() {
				processIban();
			}

		};
		iban = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService()
						.getBundleStructure("iban"), false, false);
		bic = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService()
						.getBundleStructure("bic"), false, false);
		useByDefault = new PanelCoreChoiceCheckBox(
				MessageFactory.getMessageService()
						.getBundleStructure("use.account.by.default"));
		bankAccountType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService()
						.getBundleStructure("type"));
		panelLeft = new PanelCoreGridBagLayout().addCmpBorder(
				new Component[] {ceilingDiscovered, bankCode, branchCode,
						numberAccount, rib, iban, bic});
		panelCenter = new PanelCoreGridBagLayout().addCmp(
				new Component[] {balanceCenter});
		// For WALLET, hides the bank chooser and both side panels and shows the plain balance
		// field. Every other type reverses all four settings.
		bankAccountType.getjComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				switch ((BankAccountType) ModelBankAccountType
						.getInstance().getEnum(
								bankAccountType.getjComboBox()
										.getSelectedItem())) {
					case WALLET:
						tier.setVisible(false);
						balance.setVisible(true);
						panelCenter.setVisible(false);
						panelLeft.setVisible(false);
						break;
					default:
						tier.setVisible(true);
						balance.setVisible(false);
						panelCenter.setVisible(true);
						panelLeft.setVisible(true);
						break;
				}
			}

		});
		// Binds the combo box to the type model. setField and getField convert between the
		// displayed item and the BankAccountType enum through this same singleton's getString and
		// getEnum.
		ModelBankAccountType.getInstance()
				.setComboBox(bankAccountType.getjComboBox());
		// The three panels passed here are the main column, then panelCenter, then panelLeft.
		super.init(null,
				new PanelCoreGridBagLayout[] {
						new PanelCoreGridBagLayout().addCmpBorder(
								new Component[] {bankAccountType,
										nameBankAccount, tier, dateOpening,
										balanceStart, dateBalance, balance,
										useByDefault}),
						panelCenter, panelLeft});
		// Each KeyMapping pairs an error key with a message key and the error label of the field
		// where it is shown. For example, error.bank.code goes with error.obligatory.integer on
		// the label of bankCode.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.name.bank.account",
						"error.obligatory.size", nameBankAccount
								.getjLabelError()),
				new KeyMapping(
						"error.bank", "error.select", tier.getjLabelError()),
				new KeyMapping(
						"error.date.opening", "error.date", dateOpening
								.getjLabelError()),
				new KeyMapping(
						"error.date.balance", "error.date", dateBalance
								.getjLabelError()),
				new KeyMapping(
						"error.balance.start", "error.amount", balanceStart
								.getjLabelError()),
				new KeyMapping(
						"error.bank.code", "error.obligatory.integer",
						bankCode.getjLabelError()),
				new KeyMapping(
						"error.branch.code", "error.obligatory.integer",
						branchCode.getjLabelError()),
				new KeyMapping(
						"error.number.account", "error.obligatory.max",
						numberAccount.getjLabelError()),
				new KeyMapping(
						"error.rib", "error.obligatory.integer",
						rib.getjLabelError()),
				new KeyMapping(
						"error.iban", "error.obligatory.max",
						iban.getjLabelError()),
				new KeyMapping(
						"error.bic", "error.obligatory.max",
						bic.getjLabelError())});
		// Sets the icons: calendar on the two date pickers, currency on the four amount fields,
		// and find on the bank chooser.
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CALENDAR, dateBalance.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CALENDAR, dateOpening.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CURRENCY, balanceStart.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CURRENCY,
				ceilingDiscovered.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CURRENCY, balance.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.CURRENCY, balanceCenter.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(
				ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
	}

	/**
	 * Joins the raw text of bank code, branch code, account number and RIB key in that order, with
	 * no padding or trimming. It passes the result with country "FR" to formatIban and overwrites
	 * the IBAN field, so a hand-typed IBAN is replaced on the next keystroke in any of those four
	 * fields. For example, "30001", "00794", "12345678901" and "85" give the 23-character bban
	 * "30001007941234567890185".
	 */
	public void processIban() {
		String bban = bankCode.getjTextField()
										.getText()
								+ branchCode
										.getjTextField().getText()
								+ numberAccount.getjTextField().getText()
								+ rib.getjTextField()
										.getText();
		iban.getjTextField().setText(ToolsClient.getInstance().formatIban("FR", bban));
	}

	@Override
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof Tier)
				setObject((Tier) object);
			if (object instanceof FollowTier)
				setObject((FollowTier) object);
		}
	}

	/**
	 * For a FollowTier with an id, it loads the full tier through the follow-tier service. If that
	 * load throws ErrorException, it shows an error and keeps the previous tierEntity. With a null
	 * or id-less argument, it simply redisplays the current tierEntity. Either way, the final call
	 * refreshes the bank text field.
	 */
	public void setObject(FollowTier followTier) {
		if (followTier != null && followTier.getId() != null)
			try {
				tierEntity = (Tier) (Object) TierFactory.getFollowTierService()
						.get(followTier);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService()
						.showMessageErrorException(
								"error.get", PanelHomeBankAccount.class, ex);
			}
		setObject(tierEntity);
	}

	/**
	 * Stores the tier even when it is null. The name is displayed only when the tier has an
	 * address; otherwise the text is blanked while tierEntity still holds the tier, which getField
	 * will save.
	 */
	public void setObject(Tier tierEntity) {
		this.tierEntity = tierEntity;
		if (tierEntity != null && this.tierEntity.getAddress() != null)
			tier.getjTextField().setText(tierEntity.getTierName());
		else
			tier.getjTextField().setText(
					"");
	}

	public BankAccount getBankAccount() {
		return bankAccount;
	}

	/**
	 * Navigation targets returned to the base class: the main menu, the bank account menu and the
	 * bank account follow list.
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBankAccountMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowBankAccount;
	}

	public String getTitle() {
		return MessageFactory.getMessageService()
				.getBundleStructure("bank.account.informations");
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeBankAccount;
	}

	/**
	 * Panel returned for the success case (the follow list) and, further down, for the failure
	 * case (this panel itself).
	 */
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeFollowBankAccount;
	}

	/**
	 * No link-stage model is supplied for this panel.
	 */
	public AbstractModel getModelLinkStage() {
		return null;
	}

	public PersistService<BankAccount> getPersistService() {
		// Raw cast that adapts the bank account service to PersistService<BankAccount>. It is
		// unchecked at compile time.
		return (PersistService) BankAccountFactory.getBankAccountService();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeBankAccount;
	}

	@Override
	public void setField(BankAccount entity) {
		reset();
		bankAccount = entity;
		super.setUpdateMode(true);
		if (bankAccount == null)
			bankAccount = new BankAccount();
		if (bankAccount.getBankingCoordinate() == null)
			bankAccount.setBankingCoordinate(new BankingCoordinate());
		// Sets tierEntity from the stored coordinate, so a later getField without a new bank
		// selection keeps the same tier.
		setObject(bankAccount.getBankingCoordinate().getTier());
		dateOpening.setDate(bankAccount.getDateOpening());
		balance.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(
						bankAccount.getBalance()));
		balanceCenter.getjTextField()
				.setText(
						ToolsCommon
								.getInstance()
								.convertToString(
										ToolsCommon.getInstance().round(
												bankAccount.getBalance(), 2)));
		balanceStart.getjTextField()
				.setText(
						ToolsCommon
								.getInstance()
								.convertToString(
										ToolsCommon.getInstance().round(
												bankAccount.getBalanceStart(),
												2)));
		dateBalance.setDate(bankAccount.getDateBalance());
		ceilingDiscovered.getjTextField()
				.setText(
						ToolsCommon
								.getInstance()
								.convertToString(
										ToolsCommon.getInstance().round(
												bankAccount.getCeilingDiscovered(),
												2)));
		bankCode.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(
						bankAccount.getBankingCoordinate().getBankCode()));
		branchCode
				.getjTextField()
				.setText(
						ToolsCommon
								.getInstance()
								.convertToString(
										bankAccount.getBankingCoordinate().getBranchCode()));
		numberAccount.getjTextField().setText(
				bankAccount.getBankingCoordinate().getNumberAccount());
		rib.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(
						bankAccount.getBankingCoordinate().getRib()));
		iban.getjTextField().setText(
				bankAccount.getBankingCoordinate().getIban());
		bic.getjTextField().setText(
				bankAccount.getBankingCoordinate().getBic());
		useByDefault.getjCheckBox().setSelected(bankAccount.isUseByDefault());
		nameBankAccount.getjTextField().setText(bankAccount.getNameBankAccount());
		// setSelectedItem on a JComboBox fires its action listener, so selecting the type last
		// also sets which fields are visible for that type.
		bankAccountType.getjComboBox()
				.setSelectedItem(
						ModelBankAccountType.getInstance().getString(
								bankAccount.getBankAccountType()));
	}

	@Override
	public BankAccount getField() {
		resetError();
		if (bankAccount == null)
			bankAccount = new BankAccount();
		if (bankAccount.getBankingCoordinate() == null)
			bankAccount.setBankingCoordinate(new BankingCoordinate());
		bankAccount.setDateOpening(dateOpening.getDate());
		bankAccount.setBalanceStart(ToolsCommon.getInstance()
				.convertToNumber(balanceStart.getjTextField().getText(),
						Double.class).doubleValue());
		bankAccount.setDateBalance(dateBalance.getDate());
		bankAccount
				.setCeilingDiscovered(ToolsCommon
						.getInstance()
						.convertToNumber(
								ceilingDiscovered.getjTextField().getText(),
								Double.class).doubleValue());
		bankAccount.getBankingCoordinate().setTier(tierEntity);
		bankAccount.getBankingCoordinate().setBankCode(ToolsCommon.getInstance().convertToNumber(bankCode.getjTextField().getText(), Integer.class).intValue());
		bankAccount.getBankingCoordinate().setBranchCode(ToolsCommon.getInstance().convertToNumber(branchCode.getjTextField().getText(), Integer.class).intValue());
		bankAccount.getBankingCoordinate().setNumberAccount(numberAccount.getjTextField().getText());
		bankAccount.getBankingCoordinate().setRib(ToolsCommon.getInstance().convertToNumber(rib.getjTextField().getText(), Integer.class).intValue());
		bankAccount.getBankingCoordinate().setIban(iban.getjTextField().getText());
		bankAccount.getBankingCoordinate().setBic(bic.getjTextField().getText());
		bankAccount.setUseByDefault(useByDefault.getjCheckBox().isSelected());
		bankAccount.setNameBankAccount(nameBankAccount.getjTextField().getText());
		bankAccount
				.setBankAccountType((BankAccountType) ModelBankAccountType
						.getInstance().getEnum(
								bankAccountType.getjComboBox()
										.getSelectedItem()));
		return bankAccount;
	}

	/**
	 * Clears the error label of every field, including those hidden for WALLET accounts.
	 */
	protected void resetError() {
		tier.resetError();
		dateOpening.resetError();
		balanceStart.resetError();
		balance.resetError();
		balanceCenter.resetError();
		dateBalance.resetError();
		ceilingDiscovered.resetError();
		bankCode.resetError();
		branchCode.resetError();
		numberAccount.resetError();
		rib.resetError();
		iban.resetError();
		bic.resetError();
		useByDefault.resetError();
		nameBankAccount.resetError();
		bankAccountType.resetError();
	}

	/**
	 * The load flag is set true before the fields are cleared and false at the end. Clearing also
	 * drops the entity and the selected bank, and leaves the form in create mode rather than
	 * update mode.
	 */
	public void reset() {
		super.setLoad(true);
		resetError();
		bankAccount = new BankAccount();
		tier.reset();
		dateOpening.reset();
		balanceStart.reset();
		balance.reset();
		balanceCenter.reset();
		dateBalance.reset();
		ceilingDiscovered.reset();
		bankCode.reset();
		branchCode.reset();
		numberAccount.reset();
		rib.reset();
		iban.reset();
		bic.reset();
		useByDefault.reset();
		nameBankAccount.reset();
		bankAccountType.reset();
		// Clears tierEntity as well as the text, which the chooser's own reset may not do.
		setObject((Tier) null);
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowBankAccount;
	}

	/**
	 * Looks up the video URL under the lowercase simple class name, "panelhomebankaccount".
	 */
	public String videoUrl() {
		return MessageFactory.getMessageService()
				.getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}

}
