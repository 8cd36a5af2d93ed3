/*
 * Builds the shopping menu screen from three button groups: shopping lists, items and tickets.
 * Each group is a title button with small choice buttons attached. Every click only asks
 * PanelHomeFactory's shared main panel to add a target panel, and within a group the title button
 * and the set button open the same follow panel. The constructor creates the buttons, wires their
 * listeners, and only then passes them to init. The overridden getters supply the title text and
 * the two link targets used by PanelCoreMenu.
 */
package com.galmelia.home.client.shoppinglist.menu;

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
import com.galmelia.home.entity.shoppinglist.ShoppingList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeShoppingListMenu extends 
		PanelCoreMenu {

	/**
	 * This field is built in its initializer, so it exists before the constructor body runs. Its
	 * click is handled by overriding jButtonActionPerformed, whereas the choice buttons get an
	 * added ActionListener.
	 */
	PanelCoreButtonTitleMenu shoppingLists = 
			new PanelCoreButtonTitleMenu(
					MessageFactory.getMessageService().getBundleStructure("my.shopping.lists"),
					ImageGalmeliaHomeEnum.SHOPPING_LIST) {
						@Override
						public void jButtonActionPerformed(ActionEvent e) {
							PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowShoppingList);
						}
					};

	PanelCoreButtonChoiceMenu addShoppingLists =
			new PanelCoreButtonChoiceMenu(
					MessageFactory.getMessageService().getBundleStructure("add"),
					ImageGalmeliaCoreEnum.ADD_2);
	
	/**
	 * The remaining buttons stay null until the constructor assigns them.
	 */
	PanelCoreButtonChoiceMenu setShoppingLists;

	PanelCoreButtonTitleMenu itemShoppingLists;

	PanelCoreButtonChoiceMenu addItems;
	
	PanelCoreButtonChoiceMenu setItemShoppingLists;
	
	PanelCoreButtonTitleMenu tickets;
	
	PanelCoreButtonChoiceMenu setTickets;
	
	
	public PanelHomeShoppingListMenu() {

		addShoppingLists.getjButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// setField receives null before the panel is added, so the shared shopping-list
				// panel is given no list before it is displayed. With the two calls swapped, the
				// panel would appear first and only then have its field changed.
				PanelHomeFactory.getInstance().getPanelHomeShoppingList().setField((ShoppingList) null);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeShoppingList);
			};  
		});
		
		setShoppingLists = 
				new PanelCoreButtonChoiceMenu(
						MessageFactory.getMessageService().getBundleStructure("set"),
						ImageGalmeliaCoreEnum.SET);

		// Set leads to the same follow panel as the group's title button.
		setShoppingLists.getjButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowShoppingList);
			};  
		});
		
		itemShoppingLists = 
				new PanelCoreButtonTitleMenu(
						MessageFactory.getMessageService().getBundleStructure("items"),
						ImageGalmeliaHomeEnum.ITEM) {
							@Override
							public void jButtonActionPerformed(ActionEvent e) {
								PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowItem);
							}
						};
		
		addItems =
				new PanelCoreButtonChoiceMenu(
						MessageFactory.getMessageService().getBundleStructure("add"),
						ImageGalmeliaCoreEnum.ADD_2);
		
		addItems.getjButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the shopping-list add button, this one opens the item panel without
				// calling setField on it first.
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeItem);
			};  
		});
		
		setItemShoppingLists = 
				new PanelCoreButtonChoiceMenu(
						MessageFactory.getMessageService().getBundleStructure("set"),
						ImageGalmeliaCoreEnum.SET);
		
		setItemShoppingLists.getjButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowItem);
			};  
		});

		tickets =
				new PanelCoreButtonTitleMenu(
						MessageFactory.getMessageService().getBundleStructure("tickets"),
						ImageGalmeliaHomeEnum.TICKET) {
							@Override
							public void jButtonActionPerformed(ActionEvent e) {
								PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTicket);
							}
						};

		// The ticket group has only a set button, so this menu offers no way to add a ticket.
		setTickets = 
				new PanelCoreButtonChoiceMenu(
						MessageFactory.getMessageService().getBundleStructure("set"),
						ImageGalmeliaCoreEnum.SET);
		
		setTickets.getjButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTicket);
			};  
		});


		// init receives null as its first argument and one layout per group, and each addButton
		// call attaches the choice buttons to their title button. This call must stay last in the
		// constructor, because any button still unassigned here would be passed as null.
		init(null, new PanelCoreGridBagLayout[]{
				new PanelCoreGridBagLayout()
				.addCmpBorder(new Component[]{shoppingLists.addButton(new PanelCoreButtonChoiceMenu[]{addShoppingLists,setShoppingLists})}),
				new PanelCoreGridBagLayout()
				.addCmpBorder(new Component[]{itemShoppingLists.addButton(new PanelCoreButtonChoiceMenu[]{addItems,setItemShoppingLists})}),
				new PanelCoreGridBagLayout()
				.addCmpBorder(new Component[]{tickets.addButton(new PanelCoreButtonChoiceMenu[]{setTickets})})
		});
	}

	/**
	 * The title comes from the bundle key my.card rather than a shopping-list key.
	 */
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.card");
	}
	
	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}
	
	@Override
	public PanelHomeEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeFollowContact;
	}
	
	@Override
	public ImageGalmelia getImageGalmeliaSecondLink() {
		return ImageGalmeliaCoreEnum.CONTACT;
	}
	
	/**
	 * Both no-argument hooks are empty because all setup happens once in the constructor.
	 */
	public void init() {		
	}

	public void reset() {		
	}
}
