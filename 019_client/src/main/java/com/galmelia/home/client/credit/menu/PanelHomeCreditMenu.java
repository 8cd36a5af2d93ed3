/*
 * Builds a credits menu from one title button and two choice buttons, each opening a home panel
 * through the shared home panel factory's addPanel. The title button and the set button both open
 * the credit follow-up list, while the add button opens the credit entry panel. The constructor
 * attaches the listeners first and then calls init with one bordered grid that nests both choice
 * buttons under the title. The header links lead back to the core menu and to the contact
 * follow-up list, and init and reset have empty bodies.
 */
package com.galmelia.home.client.credit.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonChoiceMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeCreditMenu extends PanelCoreMenu
{
	/**
	 * Overriding jButtonActionPerformed makes a click on the title open the same follow-up list as
	 * the set button.
	 */
	PanelCoreButtonTitleMenu	credits=new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("credits"),ImageGalmeliaHomeEnum.CREDIT)
	{
		public void jButtonActionPerformed(ActionEvent e)
		{
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowCredit);
		}
	};
	PanelCoreButtonChoiceMenu	addCredit=new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"),ImageGalmeliaCoreEnum.ADD_2);
	/**
	 * Stays null until the constructor creates it, which must happen before the addButton call at
	 * the end of the constructor receives it.
	 */
	PanelCoreButtonChoiceMenu	setCredit;

	
	public PanelHomeCreditMenu()
	{	
		addCredit.getjButton().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{				
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeCredit);				
			}
		});
		setCredit=new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"),ImageGalmeliaCoreEnum.SET);
		setCredit.getjButton().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowCredit);				
			}
		});
	
		// addButton is called after both choice buttons exist, so neither slot in the array is
		// null when the grid is built.
		init(null,new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(new Component[]{
				credits.addButton(new PanelCoreButtonChoiceMenu[]{addCredit,setCredit})
		})});
	}
	
	public String getTitle()
	{
		return MessageFactory.getMessageService().getBundleStructure("my.credits");
	}
	
	@Override
	public PanelCoreEnum getFirstLink()
	{
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelHomeEnum getSecondLink()
	{
		return PanelHomeEnum.PanelHomeFollowContact;
	}

	@Override
	public ImageGalmelia getImageGalmeliaSecondLink()
	{
		return ImageGalmeliaCoreEnum.CONTACT;
	}

	public void init()
	{
	}
	
	public void reset()
	{
	}
	
	public String videoUrl()
	{
		// The video key is the lowercased simple class name, so for this class the lookup uses
		// "panelhomecreditmenu".
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}
}
