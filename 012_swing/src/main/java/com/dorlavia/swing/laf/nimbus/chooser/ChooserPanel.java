/*
 * Shows a radio button on the west and a row of sample components in the center, on a transparent
 * panel. A chosen color is painted onto every sample's background and stored so it can be read
 * back. setContent creates the sample container, so it must run before setSelectedColor or
 * getContentComponents; otherwise content is still null.
 */
package com.dorlavia.swing.laf.nimbus.chooser;

import com.dorlavia.swing.PFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class ChooserPanel extends JPanel {

	private JPanel content;
	private Color color;
	private JRadioButton jRadioButtonSelection;


	public ChooserPanel() {
		initComponents();
		setOpaque(false);
	}

	public AbstractButton getSelectionButton() {
		return jRadioButtonSelection;
	}

	/**
	 * Each call builds a new container and adds it at BorderLayout.CENTER, which replaces whatever
	 * an earlier call placed there.
	 */
	public void setContent(Component... components) {
		content = new JPanel(new PFlowLayout(1, 1));
		for (Component c : components) {
			content.add(c);
		}
		content.setOpaque(false);

		add(content, BorderLayout.CENTER);
	}

	/**
	 * Only the components present at the time of the call are recolored; samples added later keep
	 * their own background.
	 */
	public void setSelectedColor(Color color) {
		for (Component c : content.getComponents()) {
			c.setBackground(color);
		}
		this.color = color;
	}

	public Color getSelectedColor() {
		return color;
	}

	/**
	 * Builds a preview with one enabled and one disabled button, so both states show the chosen
	 * color, starting from RGB 169, 176, 190.
	 */
	public static ChooserPanel createButtonChooserPanel() {
		JButton buttonEnabled = new JButton("activé");

		JButton buttonDisabled = new JButton("désactivé");
		buttonDisabled.setEnabled(false);

		ChooserPanel chooserPanel = new ChooserPanel();
		chooserPanel.setContent(buttonEnabled, buttonDisabled);
		chooserPanel.setSelectedColor(new Color(169, 176, 190));

		return chooserPanel;
	}

	public Component[] getContentComponents() {
		return content.getComponents();
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
		jRadioButtonSelection = new JRadioButton();

		setLayout(new BorderLayout());

		add(jRadioButtonSelection, BorderLayout.WEST);
	}
	// </editor-fold>
}
