/*
 * Shows and edits the line items of the bank reconciliation held by the first reconciliation
 * panel, as the second stage of that flow. The reconciliation entity stays in the first panel.
 * getField copies this panel's list into that entity before returning it, and setField loads the
 * list back from an entity and copies the first panel's update mode. Changing the type filter,
 * pressing the refresh button or showing the panel asks the first panel to rebuild the lines for
 * the selected type. calculate totals the lines into the debit and credit amounts named by
 * getTitleAmounts.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterButton;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankreconciliation.model.ModelBankReconciliationType;
import com.galmelia.home.client.bankaccount.bankreconciliation.model.ModelLinkBankReconciliation;
import com.galmelia.home.client.bankaccount.bankreconciliation.table.PanelEditorCellPanelHomeBankReconciliation2;
import com.galmelia.home.client.bankaccount.bankreconciliation.table.TableModelPanelHomeBankReconciliation2;
import com.galmelia.home.client.service.bankreconciliation.BankReconciliationFactory;
import com.galmelia.home.entity.bankreconciliation.BankReconciliation;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public class PanelHomeBankReconciliation2
						extends
							PanelCorePersistList<BankReconciliation,ElementBankReconciliation> {
	
	/**
	 * Filter combo of reconciliation types. Its selected item is turned back into a
	 * BankReconciliationType through ModelBankReconciliationType.getEnum.
	 */
	private PanelCoreFilterCombobox									bankReconciliationType;
	/**
	 * Refresh button. A click asks the first panel to rebuild the lines for the type currently
	 * selected in the filter combo.
	 */
	private PanelCoreFilterButton									buttonGenerate	= new PanelCoreFilterButton(
																							MessageFactory
																										.getMessageService()
																										.getBundleStructure(
																												"actualise"));
	
	/**
	 * Constructor PanelHomeBankReconciliation2
	 */
	public PanelHomeBankReconciliation2() {
		super(false, true, false, true,PanelHomeEnum.PanelHomeBankReconciliation2);
		// The listener reads bankReconciliationType only when the button is clicked, so it can be
		// attached before that field is assigned below.
		buttonGenerate.getjButtonTitle().addActionListener(new ActionListener() {
			public void actionPerformed(
										ActionEvent ae) {
				// isLoad is true while reset runs, so events fired during a reset do not trigger a
				// rebuild.
				if (!isLoad())
					PanelHomeFactory
									.getInstance()
									.getPanelHomeBankReconciliation1()
									.actualiseElementBankReconciliations(
											(BankReconciliationType) ModelBankReconciliationType
																								.getInstance()
																								.getEnum(
																										bankReconciliationType.getjComboBox()
																																			.getSelectedItem()));
			}
		});
		bankReconciliationType = new PanelCoreFilterCombobox(
				null,
				MessageFactory
								.getMessageService()
								.getBundleStructure(
										"see.ligns"));
		addFilterAll(new JComboBox[] { bankReconciliationType.getjComboBox() });
		// Hands the combo to the type model, whose getEnum later maps the selected item back to a
		// type.
		ModelBankReconciliationType.getInstance().setComboBox(bankReconciliationType
									.getjComboBox());
		bankReconciliationType.getjComboBox().addActionListener(new ActionListener() {
			public void actionPerformed(
					ActionEvent e) {
				if (!isLoad())
					PanelHomeFactory
										.getInstance()
										.getPanelHomeBankReconciliation1()
										.actualiseElementBankReconciliations(
												(BankReconciliationType) ModelBankReconciliationType
																									.getInstance()
																									.getEnum(
																											bankReconciliationType.getjComboBox()
																																					.getSelectedItem()));
			}
		});
		// Lays out one filter row: the type combo followed by the refresh button.
		super.init(
							null,
							null,
							new PanelCoreGridBagLayout[] { 
												new PanelCoreGridBagLayout()
																			.addCmp(
																					new Component[] {
																								bankReconciliationType,
																								buttonGenerate }) });
		super.setShowError(new KeyMapping[0]);
	}
	/**
	 * Method getSaveBundleTitle : a string
	 * 
	 * @return
	 */
	public String getSaveBundleTitle() {
		return "reconciliated";
	}
	/**
	 * Method getAbstractTable : a abstractTable
	 * 
	 * @return
	 */
	public AbstractTable<ElementBankReconciliation> getAbstractTable() {
		return new TableModelPanelHomeBankReconciliation2();
	}
	/**
	 * Method getTitleAmounts : a string[]
	 * 
	 * @return
	 */
	public String[] getTitleAmounts() {
		// Order matters: index 0 is debit and index 1 is credit, the same indexes calculate passes
		// to setAmount.
		return new String[] {
									MessageFactory
			                              .getMessageService()
			                              .getBundleStructure(
			                            		  "debit"),
									MessageFactory
									.getMessageService()
									.getBundleStructure(
											"credit") };
	}
	/**
	 * Method setFieldList
	 * 
	 * @param expenditureDetail
	 * @param index
	 */
	@Override
	public void setFieldList(
								ElementBankReconciliation expenditureDetail,
								int index) {
		// Clears the panel first so nothing from the previous selection remains, then loads the
		// chosen line and its index.
		reset();
		setMode(
				null,
				true);
		setIndex(index);
		setEntity(expenditureDetail);
		// A null line is replaced by an empty element, so the panel holds an entity after this
		// call.
		if (getEntity() == null) {
			setEntity(new ElementBankReconciliation());
		}
		// Selecting a line puts the panel into update mode, whereas reset leaves it out of update
		// mode.
		super.setUpdateMode(true);
	}
	/**
	 * Method getFieldList
	 * 
	 * @param expenditureDetail
	 * @return
	 */
	@Override
	protected ElementBankReconciliation getFieldList(
														ElementBankReconciliation expenditureDetail) {
		// The element is returned as given, because this panel has no separate form fields to copy
		// into it.
		return expenditureDetail;
	}
	/**
	 * Method initializeTable
	 */
	protected void initializeTable() {
		PanelCorePhotoRowTable panelStockMouvementRowTable = new PanelCorePhotoRowTable();
		getTable().initialize(
								super.getTableModel(),
								PanelEditorCellPanelHomeBankReconciliation2.class,
								ElementBankReconciliation.class);
		// byte[] columns are drawn as photos, and the row height is set to the photo row panel's
		// maximum height to match.
		getTable().setDefaultRenderer(
										byte[].class,
										new DefaultTableEditorCellPhoto(
																		panelStockMouvementRowTable));
		getTable().setDefaultRowHeight(panelStockMouvementRowTable.getHeightMax());
		setjTableList(getTable());
	}
	/**
	 * Method setPanelShowing
	 * 
	 * @param showing
	 */
	@Override
	public void setPanelShowing(
								boolean showing) {
		super.setPanelShowing(showing);
		// Each time the panel becomes visible, the lines are rebuilt for the currently selected
		// type.
		if (showing) {
			PanelHomeFactory
								.getInstance()
								.getPanelHomeBankReconciliation1()
								.actualiseElementBankReconciliations(
										(BankReconciliationType) ModelBankReconciliationType
																							.getInstance()
																							.getEnum(
																									bankReconciliationType.getjComboBox()
																																			.getSelectedItem()));
		}
	}
	/**
	 * Method reset : A procedure
	 */
	public void reset() {
		// The load flag stays set until the end of the reset, so both listeners ignore events
		// raised while the combo and button are reset.
		setLoad(true);
		resetError();
		setEntity(new ElementBankReconciliation());
		updateList();
		buttonGenerate.reset();
		bankReconciliationType.reset();
		setMode(
				null,
				false);
		super.setUpdateMode(false);
		setLoad(false);
		if (isOptimizeDisplay())
			optimizeDisplay(false);
	}
	/**
	 * Method resetError : A procedure
	 */
	protected void resetError() {
	}
	/**
	 * Method getTitle : a string
	 * 
	 * @return
	 */
	public String getTitle() {
		// Looks up this panel's own entry in the link model, which pairs it with the
		// "my.statement" key.
		return  getModelLinkStage()
				.getString(getPanelHomeEnumLinkStage());
	}
	/**
	 * Method getFirstLink : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}
	/**
	 * Method getSecondLink : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBankAccountMenu;
	}
	/**
	 * Method getPanelHomeEnumLinkStage : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeBankReconciliation2;
	}
	/**
	 * Method getFirstPanelHomeEnumSuccessfully : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeBankAccountMenu;
	}
	/**
	 * Method getPersistService : a persistService
	 * 
	 * @return
	 */
	public PersistService<BankReconciliation> getPersistService() {
		// Raw cast adapts the reconciliation service to the generic persist type the superclass
		// expects.
		return (PersistService) BankReconciliationFactory
				.getBankReconciliationService();
	}
	/**
	 * Method getModelLinkStage : a abstractModel
	 * 
	 * @return
	 */
	public AbstractModel getModelLinkStage() {
		return ModelLinkBankReconciliation.getInstance();
	}
	/**
	 * Method getPanelHomeEnumNoSuccessfully : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		// The first reconciliation stage is the panel used for the unsuccessful case.
		return PanelHomeEnum.PanelHomeBankReconciliation1;
	}
	/**
	 * Method getClassForSetObject : a class
	 * 
	 * @return
	 */
	public Class getClassForSetObject() {
		return null;
	}
	protected void persistListEntity(){
		// Stores the current list in the shared entity. Because getField also pushes the list
		// before returning, the list is written twice.
		getField().setElementBankReconciliation(super.getList());		
	}
	/**
	 * Method getEntityList : a list
	 * 
	 * @return
	 */
	public List getEntityList() {
		// Reads from the shared entity after getField has just set its lines from this panel's
		// list.
		return getField().getElementBankReconciliation();
	}
	/**
	 * Method setField
	 * 
	 * @param entity
	 */
	@Override
	public void setField(
							BankReconciliation entity) {
		// Loads the lines from the given entity, then refreshes the table and totals. It also
		// takes the first panel's update mode, so both stages agree.
		setList(entity.getElementBankReconciliation());
		updateList();
		calculate();
		super.setUpdateMode(PanelHomeFactory
											.getInstance()
											.getPanelHomeBankReconciliation1()
											.isUpdateMode());
	}
	@Override
	public BankReconciliation getField() {
		// Every read first pushes this panel's list into the first panel's entity, so
		// getEntityList, getEntityFirstPanel and persistListEntity see the current lines.
		PanelHomeFactory
							.getInstance()
							.getPanelHomeBankReconciliation1()
							.getField()
							.setElementBankReconciliation(super.getList());
		return PanelHomeFactory
										.getInstance()
										.getPanelHomeBankReconciliation1()
										.getField();
	}
	@Override
	public BankReconciliation getEntityFirstPanel() {
		// Returns the same object as getField, with the list already synchronised.
		return getField();
	}
	/**
	 * Method getPersistFollowService : a persistService
	 * 
	 * @return
	 */
	public PersistService<ElementBankReconciliation> getPersistFollowService() {
		// Service for the individual line items, cast raw in the same way as getPersistService.
		return (PersistService) BankReconciliationFactory
				.getElementBankReconciliationService();
	}
	/**
	 * Method newInstance : a elementBankReconciliation
	 * 
	 * @return
	 */
	@Override
	protected ElementBankReconciliation newInstance() {
		return new ElementBankReconciliation();
	}
	/**
	 * Method getPanelFollow : a panelCoreInterfaceEnum
	 * 
	 * @return
	 */
	public PanelCoreInterfaceEnum getPanelFollow() {
		return null;
	}
	/**
	 * Method calculate : a double
	 * 
	 * @return
	 */
	public double calculate() {
		// Adds settled amounts into debit and cashed amounts into credit. A null list gives zero
		// totals and null elements are skipped. For example, lines settled 12.5 and 7.25 and
		// cashed 0 and 30 give debit 19.75 and credit 30.0.
		double debit = 0.0d;
		double credit = 0.0d;
		List<ElementBankReconciliation> list = super.getList();
		if (list != null)
			for (ElementBankReconciliation elementBankReconciliation : list) {
				if (elementBankReconciliation != null) {
					debit += elementBankReconciliation.getSettled();
					credit += elementBankReconciliation.getCashed();
				}
			}
		// Each total is rounded to two decimals before display.
		debit = ToolsCommon
							.getInstance()
							.round(
									debit,
									2);
		credit = ToolsCommon
									.getInstance()
									.round(
											credit,
											2);
		setAmount(0, debit);
		setAmount(
				1,
				credit);
		// The totals reach the screen only through setAmount. The returned value is 0 in every
		// case.
		return (double) 0;
	}
}
