/*
 * Pairs any number of selection buttons, placed in a panel along the north edge, with a row of
 * sample components in the center. The color of this panel is not stored separately: setting it
 * paints every sample's background, and reading it returns the first sample's background. An owner
 * such as NimbusPanel reads the selection buttons to group them and to tell which panel is active.
 */
package com.dorlavia.swing.laf.nimbus.chooser;

import com.dorlavia.swing.PFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MultiChooserPanel extends JPanel {

	protected JPanel content;
	/**
	 * The list is handed out directly by getSelectionButtons, so callers see buttons added later
	 * through setAbstractButton.
	 */
	protected ArrayList<AbstractButton> selectionButtons = new ArrayList<AbstractButton>();

	public MultiChooserPanel() {
		initComponents();
		init();
	}
	
	/**
	 * Called from the constructor after initComponents, so a subclass override runs before its own
	 * field initializers have run.
	 */
	protected void init() {
		setOpaque(false);
	}

	public List<AbstractButton> getSelectionButtons() {
		return selectionButtons;
	}

	/**
	 * The container is rebuilt on each call and placed at BorderLayout.CENTER, replacing any
	 * earlier one.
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
	 * Each button is shown in the north panel and also recorded in selectionButtons, so an owner
	 * can register it in a button group.
	 */
	public void setAbstractButton(AbstractButton... abstractButtons) {
		for (AbstractButton abstractButton : abstractButtons) {
			jPanelRadioButton.add(abstractButton);

			selectionButtons.add(abstractButton);

			jPanelRadioButton.setOpaque(false);
		}

	}

	/**
	 * Every current sample gets the same background; content must already exist, so setContent has
	 * to be called first.
	 */
	public void setSelectedColor(Color color, ButtonModel selection) {
		for (Component component : content.getComponents()) {
			component.setBackground(color);
		}
	}

	/**
	 * The color is derived from the first sample, so an empty or missing content gives null; for
	 * example, a panel built by createButtonChooserPanel returns RGB 169, 176, 190 until changed.
	 */
	public Color getSelectedColor(ButtonModel selection) {
		if (content != null) {
			int count = content.getComponentCount();
			if (count > 0) {
				return content.getComponent(0).getBackground();
			}
		}
		return null;
	}

	/**
	 * Creates a panel whose one radio button carries the given name and whose enabled and disabled
	 * sample buttons start in RGB 169, 176, 190.
	 */
	public static MultiChooserPanel createButtonChooserPanel(String name) {
		JButton buttonEnabled = new JButton("activé");

		JButton buttonDisabled = new JButton("désactivé");
		buttonDisabled.setEnabled(false);

		MultiChooserPanel chooserPanel = new MultiChooserPanel();
		chooserPanel.setContent(buttonEnabled, buttonDisabled);
		JRadioButton button = new JRadioButton(name);
		chooserPanel.setAbstractButton(button);
		chooserPanel.setSelectedColor(new Color(169, 176, 190), button.getModel());

		return chooserPanel;
	}

	public Component[] getContentComponents() {
		return content.getComponents();
	}
	private JPanel jPanelRadioButton;

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
		jPanelRadioButton = new JPanel();

		setLayout(new BorderLayout());

		add(jPanelRadioButton, BorderLayout.NORTH);
	}
	// </editor-fold>
}
