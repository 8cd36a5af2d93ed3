/*
 * A concrete date chooser that builds a BorderLayout panel with the text field in the centre and a
 * "..." button to the east, or only the button when the text field is hidden.
 */
package com.dorlavia.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextField;

/** 
 * Composant personnalisé contenant un calendrier.<br>
 * permet la sélection d'une date
 * 
 */
public class JPDateChooser extends JPAbstractDateChooser {
	
	/**
	 * These fields have no initializers, so the values assigned in init() during the superclass
	 * constructor are kept.
	 */
	private JButton jButtonDate;
	private JTextField jTextFieldDate;
		
	/**
	 * Uses the superclass defaults and skips the button-only layout and preferred width set by the
	 * six-argument constructor.
	 */
	public JPDateChooser() {
	}
	
	public JPDateChooser(boolean showTextField) {
		super(showTextField);
	}
	
	public JPDateChooser(boolean showTextField, int weekPosition, int monthPosition, int dayPosition, int yearsPosition, int datePosition) {
		super(showTextField, weekPosition, monthPosition, dayPosition, yearsPosition, datePosition);
		
		this.add(getTextField(),BorderLayout.CENTER);

		if (!showTextField) {
			this.remove(getTextField());
			this.add(getButton(),BorderLayout.CENTER);
		}
		
		getButton().setText("...");
		this.setPreferredSize(new Dimension(120, this.getPreferredSize().height));
	}


	

	protected void init() {
		
		initComponents();
	}
	
	public void setIcon(Icon icon) {
		if (icon == null){
			getButton().setText("...");
		}else{
			getButton().setText("");
			getButton().setIcon(icon);
			// BorderLayout EAST uses only the preferred width, so the button becomes as wide as
			// the panel is tall and its height stretches.
			getButton().setPreferredSize(new Dimension(getPreferredSize().height, 0));
		}
	}
	

	protected JTextField getTextField() {
		return jTextFieldDate;
	}
	
	protected JButton getButton() {
		return jButtonDate;
	}
	
    private void initComponents() {
        jTextFieldDate = new JTextField();
        jButtonDate = new JButton();

        setLayout(new BorderLayout());

        add(jTextFieldDate, BorderLayout.CENTER);

        jButtonDate.setText("...");
        add(jButtonDate, BorderLayout.EAST);

    }
}
