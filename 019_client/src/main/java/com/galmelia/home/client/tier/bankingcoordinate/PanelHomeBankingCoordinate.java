/*
 * Edits the bank details of one BankingCoordinate record that is linked to a Tier, and hands the
 * persistence steps to the base persist panel through the service that getPersistService returns.
 * setField copies an entity into the text fields, and getField writes the fields back into that
 * same instance. Both share the bankingCoordinate and tierEntity fields with reset and the
 * setObject overloads. Typing in the bank code, branch code, account number or RIB field rebuilds
 * the IBAN text. The tier's title button opens the tier list in a select mode that names this
 * panel, and setObject(Object) accepts a Tier or a FollowTier.
 */
package com.galmelia.home.client.tier.bankingcoordinate;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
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
import com.galmelia.home.client.bankaccount.bankaccount.PanelHomeBankAccount;
import com.galmelia.home.client.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;

public class PanelHomeBankingCoordinate extends PanelCorePersist<BankingCoordinate> implements SetObject
{
	/**
	 * Entity being edited. After reset, setField or getField it is never null, and getField fills
	 * this same instance, so an entity passed to setField is changed in place.
	 */
	private BankingCoordinate bankingCoordinate;

	/**
	 * Tier that getField attaches to the entity. Only the setObject overloads assign it, and the
	 * tier text field only displays it.
	 */
	private Tier tierEntity;
	/**
	 * The title button switches to the tier follow panel in selection mode, with a filter holding
	 * one null Tier. The reset button clears the chosen tier through setObject.
	 */
	private PanelCoreChoiceEntity tier = new PanelCoreChoiceEntity(
			MessageFactory.getMessageService().getBundleStructure("tier"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(
					PanelHomeEnum.PanelHomeBankingCoordinate);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[] { (Tier) null });
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
		}

		public void jButtonResetActionPerformed()
		{
			PanelHomeBankingCoordinate.this.setObject((Tier) null);
		}
	};
	private PanelCoreChoiceTextField bank = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("bank"), true, false);
	/**
	 * Each of the four bank-detail fields recomputes the IBAN on every key release. The iban field
	 * has no such listener, so a manual IBAN edit is overwritten by the next keystroke in any of
	 * these four fields.
	 */
	private PanelCoreChoiceTextField bankCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("bank.code"), false, false)
	{
		public void jTextFieldKeyReleased()
		{
			processIban();
		}
	};
	private PanelCoreChoiceTextField branchCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("branch.code"), false, false)
	{
		public void jTextFieldKeyReleased()
		{
			processIban();
		}
	};
	private PanelCoreChoiceTextField numberAccount = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("number.account"), false, false)
	{
		public void jTextFieldKeyReleased()
		{
			processIban();
		}
	};
	private PanelCoreChoiceTextField rib = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("key.rib"), false, false)
	{
		public void jTextFieldKeyReleased()
		{
			processIban();
		}
	};
	private PanelCoreChoiceTextField iban = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("iban"), false, false);
	private PanelCoreChoiceTextField bic = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("bic"), false, false);

	/**
	 * Lays out two bordered groups of four fields each. Each KeyMapping ties an error key and its
	 * message key to the error label of one field.
	 */
	public PanelHomeBankingCoordinate()
	{
		super(true, false, false);
		super.init(null, new PanelCoreGridBagLayout[]
		{ new PanelCoreGridBagLayout().addCmpBorder(tier, bank, bankCode, branchCode) ,
				new PanelCoreGridBagLayout().addCmpBorder(numberAccount, rib, iban, bic) });
		super.setShowError(new KeyMapping[]
		{ new KeyMapping("error.tier", "error.select", tier.getjLabelError()),
				new KeyMapping("error.bank.name", "error.obligatory.size", bank.getjLabelError()),
				new KeyMapping("error.bank.code", "error.obligatory.integer", bankCode.getjLabelError()),
				new KeyMapping("error.branch.code", "error.obligatory.integer", branchCode.getjLabelError()),
				new KeyMapping("error.number.account", "error.obligatory.max", numberAccount.getjLabelError()),
				new KeyMapping("error.rib", "error.obligatory.integer", rib.getjLabelError()),
				new KeyMapping("error.iban", "error.obligatory.max", iban.getjLabelError()),
				new KeyMapping("error.bic", "error.obligatory.max", bic.getjLabelError()) });
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
	}

	/**
	 * The BBAN is the bank code, branch code, account number and RIB joined in that order, then
	 * formatted with country "FR". For example, "30004" + "00550" + "00012345678" + "12" gives the
	 * 23-character "30004005500001234567812". An empty field simply adds nothing.
	 */
	public void processIban()
	{
		String bban = bankCode.getjTextField().getText() + branchCode.getjTextField().getText()
				+ numberAccount.getjTextField().getText() + rib.getjTextField().getText();
		iban.getjTextField().setText(ToolsClient.getInstance().formatIban("FR", bban));
	}

	/**
	 * Dispatches on the runtime type. Null and any type other than Tier or FollowTier are ignored.
	 */
	public void setObject(Object object)
	{
		if (object != null)
		{
			if (object instanceof Tier)
			{
				setObject((Tier) object);
			}

			if (object instanceof FollowTier)
			{
				setObject((FollowTier) object);
			}
		}
	}

	/**
	 * Loads the full Tier for the follow entry. If the lookup fails, or the entry is null or has
	 * no id, the current tierEntity is kept and redisplayed.
	 */
	public void setObject(FollowTier followTier)
	{
		if (followTier != null && followTier.getId() != null)
		{
			try
			{
				tierEntity = TierFactory.getFollowTierService().get(followTier);
			}
			catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankAccount.class,
						ex);
			}
		}
		setObject(tierEntity);
	}

	/**
	 * The name is shown only when the tier has an address. A tier without one leaves the text
	 * empty but is still stored, so getField will still attach it.
	 */
	public void setObject(Tier tierEntity)
	{
		this.tierEntity = tierEntity;
		if (this.tierEntity != null && this.tierEntity.getAddress() != null)
		{
			tier.getjTextField().setText(this.tierEntity.getTierName());
		}
		else
		{
			tier.getjTextField().setText("");
		}
	}

	public BankingCoordinate getBankingCoordinate()
	{
		return bankingCoordinate;
	}

	public PanelCoreInterfaceEnum getFirstLink()
	{
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink()
	{
		return PanelHomeEnum.PanelHomeTierMenu;
	}

	public String getTitle()
	{
		return MessageFactory.getMessageService().getBundleStructure("banking.coordinate.informations");
	}

	/**
	 * After a successful save the follow list is shown; on failure this panel stays.
	 */
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage()
	{
		return PanelHomeEnum.PanelHomeBankingCoordinate;
	}

	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully()
	{
		return PanelHomeEnum.PanelHomeFollowBankingCoordinate;
	}

	@Override
	public AbstractModel getModelLinkStage()
	{
		// No model is linked to this stage.
		return null;
	}

	@Override
	public PersistService<BankingCoordinate> getPersistService()
	{
		return (PersistService) BankingCoordinateFactory.getBankingCoordinateService();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully()
	{
		return PanelHomeEnum.PanelHomeBankingCoordinate;
	}

	/**
	 * reset runs first, which clears every field and turns update mode off, and then update mode
	 * is turned on. A null argument is replaced by a new, empty entity, but update mode is still
	 * on.
	 */
	public void setField(BankingCoordinate bankingCoordinateEntity)
	{
		this.reset();
		this.bankingCoordinate = bankingCoordinateEntity;
		super.setUpdateMode(true);
		if (this.bankingCoordinate == null)
		{
			this.bankingCoordinate = new BankingCoordinate();
		}
		// The tier must be applied after reset, because reset clears it.
		setObject(this.bankingCoordinate.getTier());
		bank.getjTextField().setText(this.bankingCoordinate.getBankName());
		// Numeric properties are shown as text through convertToString.
		bankCode.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(this.bankingCoordinate.getBankCode()));
		branchCode.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(this.bankingCoordinate.getBranchCode()));
		numberAccount.getjTextField().setText(this.bankingCoordinate.getNumberAccount());
		rib.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.bankingCoordinate.getRib()));
		iban.getjTextField().setText(this.bankingCoordinate.getIban());
		bic.getjTextField().setText(this.bankingCoordinate.getBic());
	}

	/**
	 * Clears the error labels and then copies every field into the current entity. The bank code,
	 * branch code and RIB are parsed as Integer and unboxed to int.
	 */
	public BankingCoordinate getField()
	{
		this.resetError();
		if (this.bankingCoordinate == null)
		{
			this.bankingCoordinate = new BankingCoordinate();
		}

		this.bankingCoordinate.setBankName(bank.getjTextField().getText());
		this.bankingCoordinate.setBankCode(ToolsCommon.getInstance().convertToNumber(
				bankCode.getjTextField().getText(), Integer.class).intValue());
		this.bankingCoordinate.setBranchCode(ToolsCommon.getInstance().convertToNumber(
				branchCode.getjTextField().getText(), Integer.class).intValue());
		this.bankingCoordinate.setNumberAccount(numberAccount.getjTextField().getText());
		this.bankingCoordinate.setRib(ToolsCommon.getInstance().convertToNumber(rib.getjTextField().getText(),
				Integer.class).intValue());
		this.bankingCoordinate.setIban(iban.getjTextField().getText());
		this.bankingCoordinate.setBic(bic.getjTextField().getText());
		// The tier comes from tierEntity and not from the tier text field.
		this.bankingCoordinate.setTier(tierEntity);

		return this.bankingCoordinate;
	}

	protected void resetError()
	{
		bankCode.resetError();
		branchCode.resetError();
		numberAccount.resetError();
		rib.resetError();
		iban.resetError();
		bic.resetError();
		bank.resetError();
		tier.resetError();
	}

	/**
	 * The load flag stays on while the fields are cleared and is turned off at the end. A fresh
	 * entity replaces the current one, the tier is cleared, and update mode is switched off.
	 */
	public void reset()
	{
		super.setLoad(true);
		this.bankingCoordinate = new BankingCoordinate();
		bankCode.reset();
		branchCode.reset();
		numberAccount.reset();
		rib.reset();
		iban.reset();
		bic.reset();
		bank.reset();
		tier.reset();

		this.setObject((Tier) null);

		super.setUpdateMode(false);

		super.setLoad(false);
	}

	public PanelCoreInterfaceEnum getPanelFollow()
	{
		return PanelHomeEnum.PanelHomeFollowBankingCoordinate;
	}

	/**
	 * The video key is the lowercased simple class name, "panelhomebankingcoordinate".
	 */
	public String videoUrl()
	{
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}

}
