/*
 * List panel for searching and removing themes, filtered by a free-text theme field and an
 * access-mode combo box. Changing the combo selection or calling reset reloads the list through
 * updateList. getList receives the paginator and sends the filter text and the enum mapped from
 * the combo's selection to the follow-theme service as a two-element criteria array. The table
 * uses TableModelFollowTheme with PanelEditorCellFollowTheme for its action cells. The link
 * methods lead back to the menus and forward to the theme form.
 */
package com.galmelia.home.client.theme.follow.list;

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
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.theme.follow.table.PanelEditorCellFollowTheme;
import com.galmelia.home.client.theme.follow.table.TableModelFollowTheme;
import com.galmelia.home.client.theme.model.ModelThemeAccessModeType;
import com.galmelia.home.entity.theme.FollowTheme;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public class PanelHomeFollowTheme extends PanelCoreFollow<FollowTheme>
{
	private PanelCoreFilterTextField theme = new PanelCoreFilterTextField(this,
				MessageFactory.getMessageService().getBundleStructure("theme"));
	private PanelCoreFilterCombobox accessModeType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("see.elements"));

	public PanelHomeFollowTheme()
	{
		super(PanelHomeEnum.PanelHomeFollowTheme);
		// The combo box is handed to addFilterAll of the base class.
		super.addFilterAll(new JComboBox[]{
				accessModeType.getjComboBox()
			});
		// The combo is filled from the access-mode model before the listener below is attached, so
		// filling it does not trigger a reload.
		ModelThemeAccessModeType.getInstance().setComboBox(accessModeType.getjComboBox());
		accessModeType.getjComboBox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Every selection change reloads the list at once, with no separate search button.
				updateList();
			}
		});
		init(null,
				new PanelCoreGridBagLayout[]{
					new PanelCoreGridBagLayout(true)
					.addCmp(new Component[]{
						theme,
						accessModeType
					})
				}
			);
	}

	public void reset()
	{
		// Both filters are cleared between setLoad(true) and setLoad(false), and then a single
		// updateList runs with the cleared filters.
		super.setLoad(true);
		theme.reset();
		accessModeType.reset();
		super.setLoad(false);
		updateList();
	}

	@Override
	protected void persistRemoveObject(FollowTheme followTheme)
	{
		try
		{
			// A removal failure shows the error.remove message and is not rethrown.
			ThemeFactory.getFollowThemeService().remove(followTheme);
		} catch (ErrorException ex)
		{
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowTheme.class, ex);
		}
	}

	public String getTitle(){
		return MessageFactory.getMessageService().getBundleStructure("my.themes");
	}

	public PanelCoreInterfaceEnum getFirstLink(){
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink(){
		return PanelHomeEnum.PanelHomeBddMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink(){
		return PanelHomeEnum.PanelHomeTheme;
	}

	public String getTitleThirdLink(){
		return MessageFactory.getMessageService().getBundleStructure("theme");
	}

	public LafConstant getThirdLinkLaf(){
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	public String getToolTipTextThirdLink(){
		return MessageFactory.getMessageService().getBundleStructure("add.theme");
	}

	protected boolean confirmDeleteMessage(){
		return true;
	}

	protected List<FollowTheme> getList(Paginator paginator) throws ErrorException
	{
		// The criteria are positional: index 0 is the raw filter text and index 1 is the enum for
		// the selected combo item. Their order must match what the service's search expects.
		return ThemeFactory.getFollowThemeService().search(paginator,
				new Object[]{
					/*0*/	theme.getjTextField().getText(),
					/*1*/	ModelThemeAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem())
				}
			);
	}

	protected void initializeTable()
	{
		getTable().initialize(
				new TableModelFollowTheme(),
				PanelEditorCellFollowTheme.class,
				FollowTheme.class, this);
	}

	public PanelCoreInterfaceEnum[] getSelect()
	{
		return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeIncome2,
				PanelHomeEnum.PanelHomeTaxe2,
				PanelHomeEnum.PanelHomeExpenditure2,
				PanelHomeEnum.PanelHomeFollowIncomeDetail,
				PanelHomeEnum.PanelHomeFollowTaxeDetail,
				PanelHomeEnum.PanelHomeFollowExpenditureDetail,
				PanelHomeEnum.PanelHomeFollowBudget,
				PanelHomeEnum.PanelHomeBudget,
				PanelHomeEnum.PanelHomeNcsAnalyse};
	}

	@Override
	public void setPanelShowing(boolean panelShowing)
	{
		// The base update runs first. Then the combo title blinks while blinkSeeData is true and
		// stops otherwise, and this is re-checked every time the showing state is set.
		super.setPanelShowing(panelShowing);
		if(PanelCoreFactory.getInstance().blinkSeeData()){
			accessModeType.startBlinkButtonTitle();
		}
		else{
			accessModeType.stopBlinkButtonTitle();
		}
	}
}
