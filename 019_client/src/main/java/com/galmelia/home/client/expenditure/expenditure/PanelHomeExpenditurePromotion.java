/*
 * Edits the list of promotions attached to the expenditure detail held by the second expenditure
 * step panel, with an amount input and item and brand fields filled from that step's item. The
 * base list panel drives the flow: setFieldList loads a selected promotion into the amount input,
 * getFieldList writes the amount back, and persistListEntity stores the working list on the
 * detail. getField fetches the detail from the second step panel on every call, so both panels
 * share the same object, and persistEntity only returns to the preceding panel.
 */
package com.galmelia.home.client.expenditure.expenditure;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelLinkExpenditure;
import com.galmelia.home.client.expenditure.expenditure.table.PanelEditorCellPanelHomeExpenditurePromotion;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditurePromotion;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.promotion.PromotionFactory;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.promotion.Promotion;

import java.awt.Component;
import java.util.List;

public class PanelHomeExpenditurePromotion extends PanelCorePersistList<ExpenditureDetail, Promotion> {

	/**
	 * Item and brand are created at declaration; only amount is built inside the constructor.
	 */
	private PanelCoreChoiceTextField item = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("item"), false, true, false, false);
	private PanelCoreChoiceTextField brand = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("brand"), false, true, false, false);
	private PanelCoreChoiceTextField amount;
	/**
	 * Its title button is given to init and to setMode, which toggles it between adding a new
	 * promotion and updating the selected one.
	 */
	private PanelCoreButton buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);

	public PanelHomeExpenditurePromotion() {
		super(false, false, true, true, PanelHomeEnum.PanelHomeExpenditurePromotion);

		amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true, false);

		// A single row holds item, brand and amount, followed by the add button.
		super.init(buttonAdd.getjButtonTitle(), null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(item, brand, amount).addCmp(buttonAdd) });

		// The error.amount key is shown in the label below the amount input.
		super.setShowError(new KeyMapping[] { new KeyMapping("error.amount", "error.amount", amount.getjLabelError()) });

		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}

	@Override
	public void setFieldList(Promotion listenedObjet, int indexListSelected) {
		// reset runs first because it sets a new Promotion as entity; the selected promotion is
		// installed only afterwards.
		reset();
		super.setMode(buttonAdd.getjButtonTitle(), true);
		super.setIndex(indexListSelected);
		super.setEntity(listenedObjet);
		// A null selection falls back to an empty Promotion so getAmount below has an object to
		// read.
		if (super.getEntity() == null) {
			super.setEntity(new Promotion());
		}
		super.setUpdateMode(true);
		amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));
	}

	@Override
	protected Promotion getFieldList(Promotion field) {
		// Only the amount is copied back; item and brand are display only and never written to the
		// promotion.
		field.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
		return field;
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected void initializeTable() {
		getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeExpenditurePromotion.class, Promotion.class);
		super.setjTableList(getTable());
	}

	@Override
	public void reset() {
		// setLoad(true) here and setLoad(false) at the end bracket the whole reset, including the
		// item and brand prefill.
		super.setLoad(true);
		resetError();
		super.setEntity(new Promotion());
		amount.reset();
		item.reset();
		brand.reset();
		// Item and brand are filled from the item chosen in the second step, when one exists.
		if (PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem() != null) {
			item.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem().getEntitled());
			brand.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem().getBrand());
		}
		// After the list refresh the panel is left in add mode with update mode off.
		super.updateList();
		super.setMode(buttonAdd.getjButtonTitle(), false);
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public AbstractTable<Promotion> getAbstractTable() {
		return new TableModelPanelHomeExpenditurePromotion();
	}

	@Override
	public void persistEntity() {
		// Nothing is saved here; the promotions reach the shared detail through persistListEntity.
		PanelHomeFactory.getInstance().getPanel().showPrecedingPanel();
	}

	@Override
	protected void resetError() {
		amount.resetError();
		item.resetError();
		brand.resetError();
	}

	@Override
	public String getTitle() {
		return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeExpenditureMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		// The link stage is the second expenditure step, the next stage the third step, and the
		// unsuccessful path returns to the first step.
		return PanelHomeEnum.PanelHomeExpenditure2;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
		return PanelHomeEnum.PanelHomeExpenditure3;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	@Override
	public PersistService<ExpenditureDetail> getPersistService() {
		// The raw cast adapts the detail service to the PersistService<ExpenditureDetail> return
		// type.
		return (PersistService) ExpenditureFactory.getExpenditureDetailService();
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return ModelLinkExpenditure.getInstance();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeExpenditure1;
	}

	@Override
	public Class getClassForSetObject() {
		return null;
	}

	@Override
	protected void persistListEntity() {
		// The working list replaces the detail's promotions as a whole.
		getField().setPromotions(super.getList());
	}

	@Override
	public List getEntityList() {
		return getField().getPromotions();
	}

	@Override
	public void setField(ExpenditureDetail field) {
		// Inputs are cleared before the list is loaded; a null detail or one without promotions
		// sets a null list.
		reset();
		if (field != null && field.getPromotions() != null) {
			super.setList(field.getPromotions());
		} else {
			super.setList(null);
		}
		updateList();
	}

	@Override
	public ExpenditureDetail getField() {
		// Read from the second step panel on each call, so the list methods always act on that
		// panel's current entity.
		return (ExpenditureDetail) PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getEntity();
	}

	@Override
	public ExpenditureDetail getEntityFirstPanel() {
		return getField();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	@Override
	public PersistService<Promotion> getPersistFollowService() {
		return (PersistService) PromotionFactory.getPromotionService();
	}

	@Override
	protected Promotion newInstance() {
		return new Promotion();
	}
	
	@Override
	public String videoUrl() {
		// The video key is the lowercased simple class name, here panelhomeexpenditurepromotion.
		return MessageFactory.getMessageService().getBundleUrlVideo(PanelHomeExpenditurePromotion.this.getClass().getSimpleName().toLowerCase());
	}

}
