/*
 * Abstract panel that puts a period chooser at the top and a validate button below it. A click on
 * the button is forwarded to actionPerformed_, which each subclass supplies, and getDate and
 * setDate read and write the chooser's date.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class PanelHomeCashSettle extends JPanel {
	private PanelCoreChoicePeriod choicePeriod;
	private JButton jButton;

	public PanelHomeCashSettle(String title) {
		choicePeriod = new PanelCoreChoicePeriod(title);
		// Hidden at construction, and nothing in this class shows it again.
		choicePeriod.getjLabelError().setVisible(false);
		this.jButton = new JButton(MessageFactory.getMessageService().getBundleStructure("valid"));
		setLayout(new BorderLayout());
		add(choicePeriod, BorderLayout.NORTH);
		add(jButton, BorderLayout.CENTER);
		jButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				actionPerformed_(e);
			}
		});
	}

	public abstract void actionPerformed_(ActionEvent e);

	public Date getDate() {
		return choicePeriod.getDate();
	}

	public void setDate(Date date) {
		choicePeriod.setDate(date);
	}
}
