/*
 * Shows the licence text in a modal, read-only, scrolling dialog with accept and cancel buttons,
 * records whether the first button was chosen, and then shows the follow-up message for that
 * choice.
 */
package com.dorlavia.license;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal window showing the licence of {@link Config} to accept or to refuse.
 */
public class LicenseOptionPane
{
	private final boolean accepted;

	public LicenseOptionPane()
	{
		Config config = Config.getInstance();
		JTextArea area = new JTextArea(config.getLicense());
		area.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(area);
		scrollPane.setPreferredSize(new Dimension(640, 480));
		// Button order matters here: index 0 is accept and maps to YES_OPTION below, while
		// options[1] makes cancel the default button.
		Object[] options = new Object[] { config.get("accept"), config.get("cancel") };
		int choice = JOptionPane.showOptionDialog(null, scrollPane, config.get("title"), JOptionPane.YES_NO_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
		// Closing the dialog returns CLOSED_OPTION, so it counts as a refusal.
		accepted = choice == JOptionPane.YES_OPTION;
		showMessage(config, accepted ? "message.accept" : "message.cancel");
	}

	public boolean isAccepted()
	{
		return accepted;
	}

	private void showMessage(Config config, String messageKey)
	{
		String message = config.get(messageKey);
		if (!message.isEmpty())
		{
			JOptionPane.showMessageDialog(null, message, config.get("title"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
