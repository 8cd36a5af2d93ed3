/*
 * Edits the colors of a stacked list of MultiChooserPanels with one shared JColorChooser. Each
 * panel's selection buttons join one ButtonGroup, and each button model is mapped to its panel.
 * Clicking a button loads that panel's color into the chooser, and any change in the chooser is
 * written back to the panel of the selected button. The first panel added is selected at once, so
 * the chooser starts with its color.
 */
package com.dorlavia.swing.laf.nimbus.chooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;

public class NimbusPanel extends JPanel {

	/**
	 * Keeps at most one selection button selected across all added panels.
	 */
	private ButtonGroup group = new ButtonGroup();
	/**
	 * Maps a selection button's model to the panel that owns the button; filled by
	 * addChooserPanel.
	 */
	private HashMap<ButtonModel, MultiChooserPanel> map = new HashMap<ButtonModel, MultiChooserPanel>();
	/**
	 * Only buttons registered in addChooserPanel get this listener, and each is mapped there
	 * first, so the lookup finds a panel.
	 */
	private ActionListener actionListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent ae) {
			setColor(map.get(group.getSelection()).getSelectedColor(group.getSelection()));
		}
	};

	public NimbusPanel() {
		// initComponents runs first because the later init steps use the slider, chooser and
		// button panel it creates.
		initComponents();
		initAlpha();
		initColorListener();
		initButtonsActions(jPanelButtons);
		
		// Moves the list 16 pixels per arrow or wheel step.
		jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);
	}

	/**
	 * Empty hook that lets a subclass add its own controls to the button area under the chooser.
	 */
	protected void initButtonsActions(JPanel panelButtons) {

	}

	protected void initColorListener() {
		ColorSelectionModel selectionModel = jColorChooser.getSelectionModel();
		ChangeListener cl = new ChangeListener() {

			/**
			 * {@inheritDoc}
			 *
			 * @param changeEvent
			 */
			@Override
			public void stateChanged(final ChangeEvent changeEvent) {
				// Runs on every chooser change, including changes made by setColor, so loading a
				// panel's color writes the same color back to it.
				Color color = jColorChooser.getColor();

				ButtonModel selection = group.getSelection();
				MultiChooserPanel multiChooserPanel = map.get(selection);
				
				// the selection may have no chooser panel registered
				if (multiChooserPanel != null) {
					multiChooserPanel.setSelectedColor(color, selection);
				}
			}
		};
		selectionModel.addChangeListener(cl);
	}

	/**
	 * The minimum is lowered to -500 before the value is set to 0 and the maximum raised to 500,
	 * giving a range of -500 to 500 centred on 0; the slider stays hidden.
	 */
	protected void initAlpha() {

		jSliderAlpha.setMinimum(-500);
		jSliderAlpha.setValue(0);
		jSliderAlpha.setMaximum(500);

		jSliderAlpha.setVisible(false);
	}

	/**
	 * A ColorUIResource is replaced by a plain Color so that Swing does not treat the color later
	 * put on the samples as a look-and-feel default. The int constructor drops alpha; for example,
	 * a half-transparent resource color becomes fully opaque.
	 */
	public void setColor(Color color) {
		if (color instanceof ColorUIResource) {
			color = new Color(color.getRGB());
		}

		jColorChooser.setColor(color);
	}

	/**
	 * Each button of the panel is added to the group, mapped to the panel and given the action
	 * listener. While this is the only panel in the list, each of its buttons is selected in turn
	 * and the chooser loads the panel's color, so the last button ends up selected.
	 */
	public void addChooserPanel(MultiChooserPanel chooserPanel) {
		jPanelContent.add(chooserPanel);

		for (AbstractButton abstractButton : chooserPanel.getSelectionButtons()) {
			group.add(abstractButton);

			ButtonModel model = abstractButton.getModel();
			map.put(model, chooserPanel);
			if (jPanelContent.getComponentCount() == 1) {
				group.setSelected(model, true);
				setColor(chooserPanel.getSelectedColor(model));
			}
			abstractButton.addActionListener(actionListener);
		}
	}

	/**
	 * Only the visible panels are removed; the group and the map keep their entries. The next
	 * panel added counts as the first again and is selected.
	 */
	public void removeChooserPanels() {
		jPanelContent.removeAll();
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		// The null check covers calls made before initComponents has created the child panels.
		super.setOpaque(isOpaque);
		if (jPanelButtons != null) {
			jPanelButtons.setOpaque(isOpaque);
			jPanelCenter.setOpaque(isOpaque);
			jPanelChoice.setOpaque(isOpaque);
			jPanelContent.setOpaque(isOpaque);
			jScrollPane1.setOpaque(isOpaque);
			jScrollPane1.getViewport().setOpaque(isOpaque);
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	protected JPanel jPanelContent;
	protected JSlider jSliderAlpha;
	private JColorChooser jColorChooser;
	private JLabel jLabel2;
	private JPanel jPanelButtons;
	private JPanel jPanelCenter;
	private JPanel jPanelChoice;
	private JPanel jPanelWest;
	private JScrollPane jScrollPane1;

	/**
	 * The center holds the panels stacked vertically in a scroll pane; the west side holds the
	 * color chooser with the hidden slider and the button area below it.
	 */
	private void initComponents() {
		jLabel2 = new JLabel();
		jPanelCenter = new JPanel();
		jScrollPane1 = new JScrollPane();
		jPanelContent = new JPanel();
		jPanelWest = new JPanel();
		jPanelChoice = new JPanel();
		jSliderAlpha = new JSlider();
		jPanelButtons = new JPanel();
		jColorChooser = new JColorChooser();

		jLabel2.setText("jLabel2");

		setLayout(new BorderLayout());

		jPanelCenter.setLayout(new BorderLayout());

		jPanelContent.setBorder(BorderFactory.createEtchedBorder());
		jPanelContent.setLayout(new BoxLayout(jPanelContent, BoxLayout.PAGE_AXIS));
		jScrollPane1.setViewportView(jPanelContent);

		jPanelCenter.add(jScrollPane1, BorderLayout.CENTER);

		add(jPanelCenter, BorderLayout.CENTER);

		jPanelWest.setLayout(new BorderLayout());

		jPanelChoice.setLayout(new BorderLayout());
		jPanelChoice.add(jSliderAlpha, BorderLayout.NORTH);
		jPanelChoice.add(jPanelButtons, BorderLayout.CENTER);
		jPanelWest.add(jPanelChoice, BorderLayout.SOUTH);
		jPanelWest.add(jColorChooser, BorderLayout.CENTER);

		add(jPanelWest, BorderLayout.WEST);
	}
	// </editor-fold>
}
