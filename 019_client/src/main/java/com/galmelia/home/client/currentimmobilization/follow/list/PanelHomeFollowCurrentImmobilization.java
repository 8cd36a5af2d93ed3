/*
 * Shows follow-up rows for CurrentImmobilization in a paginated table, filtered by a text field
 * and an access-mode combo box. getList sends the filter text and the enum mapped from the combo's
 * selection to the follow service's search. The combo's listener and reset both call updateList,
 * so the list reloads after either one. Removal uses the same service, and its errors are shown as
 * a message instead of being thrown. The header links lead to the core menu, to the database menu
 * and to an add link that opens the entry panel.
 */
package com.galmelia.home.client.currentimmobilization.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.currentimmobilization.follow.table.PanelEditorCellFollowCurrentImmobilization;
import com.galmelia.home.client.currentimmobilization.follow.table.TableModelFollowCurrentImmobilization;
import com.galmelia.home.client.currentimmobilization.model.ModelCurrentImmobilizationAccessModeType;
import com.galmelia.home.client.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public  class PanelHomeFollowCurrentImmobilization extends PanelCoreFollow<FollowCurrentImmobilization>
{
	private PanelCoreFilterTextField	
										panelCoreFilterTextField=
										new PanelCoreFilterTextField(this,
													MessageFactory.getMessageService().getBundleStructure("current.immobilization"));
	private PanelCoreFilterCombobox
	 									accessModeType=new PanelCoreFilterCombobox(this,
												MessageFactory.getMessageService().getBundleStructure("see.elements"));

	public PanelHomeFollowCurrentImmobilization()
	{
		super(PanelHomeEnum.PanelHomeFollowCurrentImmobilization);
		// Adds the combo to the parent's set of "all" filters.
		super.addFilterAll(new JComboBox[]{
				accessModeType.getjComboBox()		
			});
		// Binds the combo to the shared access-mode model, which getList later uses to turn the
		// selected item into an enum value.
		ModelCurrentImmobilizationAccessModeType.getInstance().setComboBox(accessModeType.getjComboBox());
		// Every change of selection reruns the search at once.
		accessModeType.getjComboBox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				updateList();				
			}
		});
		init(null,
				new PanelCoreGridBagLayout[]{
					new PanelCoreGridBagLayout(true)
					.addCmp(new Component[]{
						panelCoreFilterTextField,
						accessModeType
					})
				}
			);
	}

	public void reset() 
	{
		// The filters are cleared inside the setLoad bracket, and updateList runs only after
		// setLoad(false), so the list reloads once with both filters reset.
		super.setLoad(true);
		panelCoreFilterTextField.reset();
		accessModeType.reset();		
		super.setLoad(false);
		updateList();
	}

	@Override
	protected void persistRemoveObject(FollowCurrentImmobilization followCurrentImmobilization)
	{
		try
		{
				// An ErrorException is shown with the key "error.remove" and is not rethrown, so
				// control returns to the caller normally.
				CurrentImmobilizationFactory.getFollowCurrentImmobilizationService().remove(followCurrentImmobilization);
		} catch (ErrorException ex)
		{
			MessageFactory.getMessageService().showMessageErrorException("error.remove",PanelHomeFollowCurrentImmobilization.class,ex);
		}		
	}
	
	public String getTitle(){		
		return MessageFactory.getMessageService().getBundleStructure("my.current.immobilizations");
	}
	
	public PanelCoreInterfaceEnum getFirstLink(){
	    return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink(){
	    return PanelHomeEnum.PanelHomeBddMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink(){
	    return PanelHomeEnum.PanelHomeCurrentImmobilization;
	}
	
	public String getTitleThirdLink(){
		return MessageFactory.getMessageService().getBundleStructure("current.immobilization");
	}
	
	public LafConstant getThirdLinkLaf(){
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}
	
	public String getToolTipTextThirdLink(){
		return MessageFactory.getMessageService().getBundleStructure("add.current.immobilization");
	}
	
	protected boolean confirmDeleteMessage(){
	    return true;
	}

	protected List<FollowCurrentImmobilization> getList(Paginator paginator) throws ErrorException
	{
		// The filters are passed by position: index 0 holds the raw text, which may be empty, and
		// index 1 holds the access-mode enum, so the service must read them in this order.
		return
		CurrentImmobilizationFactory.getFollowCurrentImmobilizationService().search(paginator,
				new Object[]{
					/*0*/	panelCoreFilterTextField.getjTextField().getText(),
					/*1*/	ModelCurrentImmobilizationAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem())					
				}
			);
	}

	protected void initializeTable()
	{
		// The table receives its model, the editor cell class, the row type and this panel, which
		// the table gets as its owner.
		getTable().initialize(
				new TableModelFollowCurrentImmobilization(),
				PanelEditorCellFollowCurrentImmobilization.class,
				FollowCurrentImmobilization.class, this);
	}
	
	public PanelCoreInterfaceEnum[] getSelect()
	{
		// getSelect offers a single target, PanelHomeExpenditure2.
		return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeExpenditure2};
	}
	
	@Override
	public void setPanelShowing(boolean panelShowing)
	{
		super.setPanelShowing(panelShowing);
		// On every show or hide, the combo's title starts or stops blinking according to the core
		// factory's blinkSeeData flag, whatever the value of panelShowing.
		if(PanelCoreFactory.getInstance().blinkSeeData()){
			accessModeType.startBlinkButtonTitle();
		}
		else{
			accessModeType.stopBlinkButtonTitle();
		}
	}
}
