/*
 * Builds the manager menu: a two-column grid of ten buttons, each of which asks the home factory's
 * main panel to add one management screen named by a PanelCoreEnum or PanelHomeEnum constant. The
 * constructor first creates, lays out and wires every button with hard-coded text. It then runs
 * init, which replaces six captions with message-bundle labels, passes those six buttons to the
 * factory's style, and shows the users and profiles buttons only when the configured mode is DEV.
 * The class keeps no state beyond the button references.
 */
package com.galmelia.home.client.manager.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.MainPanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.dorlavia.util.Config;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class PanelHomeManagerMenu extends PanelCoreManagerMenu implements
		MainPanelCoreMenu {
	/**
	 * All ten button fields stay null until initComponents assigns them.
	 */
	private JButton jButtonAccounts;
	private JButton jButtonCategories;
	private JButton jButtonItems;
	private JButton jButtonSubCategories;
	private JButton jButtonTiers;
	private JButton jButtonNatures;
	private JButton jButtonPayments;
	private JButton jButtonPaymentType;
	private JButton jButtonUsers;
	private JButton jButtonProfiles;

	/**
	 * initComponents must run before init, because init dereferences the buttons and would throw
	 * NullPointerException on the still-null fields if the order were reversed.
	 */
	public PanelHomeManagerMenu() {
		initComponents();
		init();
	}

	/**
	 * Only six buttons get bundle captions here, for example jButtonTiers from key "tier" and
	 * jButtonSubCategories from "sub.categories". Payments, the payment-type button, Users and
	 * Profiles keep the text set in initComponents.
	 */
	@Override
	public void init() {
		jButtonAccounts.setText(MessageFactory.getMessageService()
				.getBundleStructure("accounts"));
		jButtonCategories.setText(MessageFactory.getMessageService()
				.getBundleStructure("categories"));
		jButtonSubCategories.setText(MessageFactory.getMessageService()
				.getBundleStructure("sub.categories"));
		jButtonNatures.setText(MessageFactory.getMessageService()
				.getBundleStructure("natures"));
		jButtonItems.setText(MessageFactory.getMessageService()
				.getBundleStructure("items"));
		jButtonTiers.setText(MessageFactory.getMessageService()
				.getBundleStructure("tier"));

		// The same six buttons go to the factory's style object. The Payments, payment-type, Users
		// and Profiles buttons are not in this array, so whatever the style applies does not reach
		// them.
		PanelHomeFactory
				.getInstance()
				.getStyle()
				.initJButtonAction(
						new JButton[] { jButtonAccounts, jButtonCategories,
								jButtonSubCategories, jButtonItems,
								jButtonTiers, jButtonNatures });

		// Profiles and users are only reachable in development mode
		jButtonProfiles
				.setVisible(Config.getDefaultInstance().get("galmelia.mode")
						.equals("DEV"));
		// The mode is read separately from the profiles check; any value other than exactly "DEV"
		// (equals is case-sensitive) hides both buttons.
		jButtonUsers.setVisible(Config.getDefaultInstance().get("galmelia.mode")
				.equals("DEV"));
	}

	/**
	 * Empty because the menu holds no data between visits, so a reset leaves it unchanged.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Creates the ten buttons, gives the panel a transparent background and a preferred 1024x768
	 * size, and places the buttons on a GridBagLayout. Column 1 holds, top to bottom, Tiers (row
	 * 0), Natures (1), Categories (2), Sub category (3) and Articles (4). Column 0 holds Users
	 * (1), Profiles (2), Payments (3) and Offres (4), with Accounts added first using default
	 * constraints.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jButtonAccounts = new javax.swing.JButton();
		jButtonCategories = new javax.swing.JButton();
		jButtonItems = new javax.swing.JButton();
		jButtonSubCategories = new javax.swing.JButton();
		jButtonTiers = new javax.swing.JButton();
		jButtonNatures = new javax.swing.JButton();
		jButtonPayments = new javax.swing.JButton();
		jButtonPaymentType = new javax.swing.JButton();
		jButtonUsers = new javax.swing.JButton();
		jButtonProfiles = new javax.swing.JButton();

		// Transparent so that whatever is painted behind this panel shows through around the
		// buttons.
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(1024, 768));
		setLayout(new java.awt.GridBagLayout());

		jButtonAccounts.setText("Account");
		// The first six buttons set minimum, maximum and preferred size all to 200x40, so
		// GridBagLayout cannot shrink them when space is short. The last four set only a preferred
		// size and may fall back to a smaller minimum.
		jButtonAccounts.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonAccounts.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonAccounts.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonAccounts.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAccountsActionPerformed(evt);
			}
		});
		// Default GridBagConstraints leave gridx and gridy RELATIVE, and as the first component
		// added this button takes the first cell of row 0 instead of a chosen position.
		add(jButtonAccounts, new java.awt.GridBagConstraints());

		jButtonCategories.setText("Category");
		jButtonCategories.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonCategories.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonCategories.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonCategories.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCategoriesActionPerformed(evt);
			}
		});
		// Each later button gets a fresh constraints object, so only gridx and gridy differ from
		// the defaults.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		add(jButtonCategories, gridBagConstraints);

		jButtonItems.setText("Articles");
		jButtonItems.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonItems.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonItems.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonItems.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonItemsActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		add(jButtonItems, gridBagConstraints);

		jButtonSubCategories.setText("Sub category");
		jButtonSubCategories.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonSubCategories.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonSubCategories.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonSubCategories.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSubCategoriesActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		add(jButtonSubCategories, gridBagConstraints);

		jButtonTiers.setText("tier");
		jButtonTiers.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonTiers.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonTiers.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonTiers.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTiersActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		add(jButtonTiers, gridBagConstraints);

		jButtonNatures.setText("Nature");
		jButtonNatures.setMaximumSize(new java.awt.Dimension(200, 40));
		jButtonNatures.setMinimumSize(new java.awt.Dimension(200, 40));
		jButtonNatures.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonNatures.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNaturesActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		add(jButtonNatures, gridBagConstraints);

		jButtonPayments.setText("Payments");
		jButtonPayments.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonPayments.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPaymentsActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		add(jButtonPayments, gridBagConstraints);

		jButtonPaymentType.setText("Offres");
		jButtonPaymentType.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonPaymentType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPaymentTypeActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		add(jButtonPaymentType, gridBagConstraints);

		// Users and Profiles sit in column 0, rows 1 and 2. When init hides them outside DEV mode,
		// GridBagLayout leaves invisible components out of the layout.
		jButtonUsers.setText("Users");
		jButtonUsers.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonUsers.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonUsersActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		add(jButtonUsers, gridBagConstraints);

		jButtonProfiles.setText("Profiles");
		jButtonProfiles.setPreferredSize(new java.awt.Dimension(200, 40));
		jButtonProfiles.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProfilesActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		add(jButtonProfiles, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The event argument is ignored, and every handler below follows this pattern of adding the
	 * screen named by one enum constant. Accounts, Payments, payment type and Users use
	 * PanelCoreEnum constants, while the other six use PanelHomeEnum.
	 */
	private void jButtonAccountsActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonAccountsActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelCoreEnum.PanelCoreFollowAccount);
	}// GEN-LAST:event_jButtonAccountsActionPerformed

	private void jButtonCategoriesActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCategoriesActionPerformed
		PanelHomeFactory.getInstance()
				.getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowCategory);
	}// GEN-LAST:event_jButtonCategoriesActionPerformed

	private void jButtonSubCategoriesActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSubCategoriesActionPerformed
		PanelHomeFactory
				.getInstance()
				.getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowSubCategory);
	}// GEN-LAST:event_jButtonSubCategoriesActionPerformed

	private void jButtonItemsActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonItemsActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowItem);
	}// GEN-LAST:event_jButtonItemsActionPerformed

	private void jButtonTiersActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonTiersActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowTier);
	}// GEN-LAST:event_jButtonTiersActionPerformed

	private void jButtonNaturesActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonNaturesActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowNature);
	}// GEN-LAST:event_jButtonNaturesActionPerformed

	private void jButtonPaymentsActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonPaymentsActionPerformed
		PanelHomeFactory
				.getInstance()
				.getPanel()
				.addPanel(PanelCoreEnum.PanelCoreManagerFollowPayment);
	}// GEN-LAST:event_jButtonPaymentsActionPerformed

	/**
	 * The button captioned "Offres" opens the payment-type screen.
	 */
	private void jButtonPaymentTypeActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonPaymentTypeActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelCoreEnum.PanelCoreManagerFollowPaymentType);
	}// GEN-LAST:event_jButtonPaymentTypeActionPerformed

	private void jButtonUsersActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonUsersActionPerformed
		PanelHomeFactory.getInstance().getPanel()
				.addPanel(PanelCoreEnum.PanelCoreManagerFollowUser);
	}// GEN-LAST:event_jButtonUsersActionPerformed

	/**
	 * Profiles opens a PanelHomeEnum screen, unlike Users, which opens a PanelCoreEnum one.
	 */
	private void jButtonProfilesActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonProfilesActionPerformed
		PanelHomeFactory
				.getInstance()
				.getPanel()
				.addPanel(PanelHomeEnum.PanelHomeManagerFollowProfile);
	}// GEN-LAST:event_jButtonProfilesActionPerformed

}
