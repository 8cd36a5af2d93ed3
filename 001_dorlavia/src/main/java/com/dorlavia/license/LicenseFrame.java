/*
 * Shows the license text in a Swing window with accept and cancel buttons and reports the choice
 * to a LicenceListener. The constructor loads the resource bundle with the same fallback order as
 * Config, reads the locale-specific license text, then builds and shows the window. The accept
 * button, the cancel button and closing the window each go through accept or cancel. Those show an
 * optional message, dispose the window and then call the listener with true or false.
 */
package com.dorlavia.license;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseFrame
{
	private static final Logger LOG = Logger.getLogger(LicenseFrame.class.getName());

	private ResourceBundle bundle;

	private JFrame frame = new JFrame();

	private LicenceListener listener;

	public LicenseFrame(String licencePath, LicenceListener listener)
	{
		this(licencePath, licencePath, listener);
	}
	
	/**
	 * Throws IllegalStateException when licencePath or listener is null; the cancel, accept and
	 * title keys are read with no catch, so a bundle lacking them makes the constructor throw
	 * MissingResourceException.
	 */
	public LicenseFrame(String licencePath, String bundlePath, LicenceListener listener)
	{
		if (licencePath != null && listener != null)
		{
			try
			{
				bundle = ResourceBundle.getBundle(bundlePath);
			}
			catch (MissingResourceException mre)
			{
				LOG.info("no bundle found for : " + bundlePath);
				if (bundlePath.startsWith("/"))
				{
					// retry without the leading '/'
					bundlePath = bundlePath.substring(1, bundlePath.length());
					try
					{
						bundle = ResourceBundle.getBundle(bundlePath);
					}
					catch (MissingResourceException mre2)
					{
						LOG.info("no bundle found for : " + bundlePath);
						bundle = ResourceBundle.getBundle("com/dorlavia/license/license");
					}
				}
				else
				{
					bundle = ResourceBundle.getBundle("com/dorlavia/license/license");
				}
			}
			this.listener = listener;
			Action actionCancel = new AbstractAction(bundle.getString("cancel"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					cancel();
				}
			};
			Action actionOk = new AbstractAction(bundle.getString("accept"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					LicenseFrame.this.accept();
				}
			};

			JTextArea area = new JTextArea(getLicense(licencePath));
			area.setEditable(false);
			JPanel bottomPanel = new JPanel();
			bottomPanel.add(new JButton(actionOk));
			bottomPanel.add(new JButton(actionCancel));
			Container frameContent = frame.getContentPane();
			frameContent.setLayout(new BorderLayout());
			frameContent.add(new JScrollPane(area), BorderLayout.CENTER);
			frameContent.add(bottomPanel, BorderLayout.SOUTH);
			// Closing the window does not hide it by itself; the window listener routes the close
			// through cancel, so the listener hears false.
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					cancel();
				}
			});
			frame.setTitle(bundle.getString("title"));
			// pack sizes the frame to its preferred size but not below this minimum; a null
			// argument to setLocationRelativeTo centers the window on screen.
			frame.setMinimumSize(new Dimension(640, 480));
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		}
		else
		{
			throw new IllegalStateException("licencePath or listener can't be null.");
		}
	}

	/**
	 * The message dialog is modal, so the listener runs only after the user dismisses it and the
	 * frame is disposed.
	 */
	private void accept()
	{
		showMessage("message.accept");
		frame.dispose();
		listener.action(true);
	}

	private void cancel()
	{
		showMessage("message.cancel");
		frame.dispose();
		listener.action(false);
	}

	/**
	 * An empty message suppresses the dialog and a missing key is only logged, so both messages
	 * are optional in the bundle.
	 */
	private void showMessage(String messageKey)
	{
		try
		{
			String acceptMessage = bundle.getString(messageKey);
			if (acceptMessage != null && !acceptMessage.isEmpty())
			{
				JOptionPane.showMessageDialog(frame, acceptMessage, bundle.getString("title"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (MissingResourceException mre)
		{
			LOG.info("No message found for " + messageKey);
		}
	}
	
	/**
	 * Uses the same lookup order as Config: full locale, then language, then the bare name, each
	 * with .txt appended; any exception gives an empty string and so an empty text area.
	 */
	private String getLicense(String licenseFileName)
	{
		InputStream inputStream = null;
		try
		{
			inputStream = loadLicence(licenseFileName, Locale.getDefault().toString());
			if (inputStream == null)
			{
				inputStream = loadLicence(licenseFileName, Locale.getDefault().getLanguage());
				if (inputStream == null)
				{
					inputStream = loadLicence(licenseFileName, null);
					if (inputStream == null)
					{
						LOG.info("no licence found for : " + licenseFileName);
						return "";
					}
				}
			}
			return convertStreamToString(inputStream);
		}
		catch (Exception exception)
		{
			LOG.log(Level.SEVERE, "", exception);
			return "";
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException ex)
				{
					Logger.getLogger(LicenseFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}
	
	private InputStream loadLicence(String fullPath, String local)
	{
		if (local != null && !local.isEmpty())
		{
			fullPath = fullPath + "_" + local;
		}
		LOG.info("try to load : " + fullPath);
		return LicenseFrame.class.getResourceAsStream(fullPath + ".txt");
	}
	
	/**
	 * Each line, the last one included, ends with the platform line separator, so mixed line
	 * endings in the file come out uniform.
	 */
	public String convertStreamToString(InputStream is) throws IOException
	{
		if (is != null)
		{
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			while ((line = reader.readLine()) != null)
			{
				sb.append(line).append(System.getProperty("line.separator"));
			}
			return sb.toString();
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Receives true after accept, and false after cancel or after the window is closed.
	 */
	public static interface LicenceListener
	{
		void action(boolean accepted);
	}

}
