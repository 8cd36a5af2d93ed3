/*
 * Offers two buttons: one exports the base to a .galmelia file and the other imports such a file,
 * each through a Swing file chooser and ToolsClient. Export proposes a dated default file name.
 * Import filters the chooser to .galmelia files. When the restore call returns without an
 * exception, import disables both buttons, blocks the message panel's buttons and starts a
 * 30-second timer whose tick ends the JVM. An I/O failure is shown as an error message and leaves
 * the panel usable.
 */
package com.galmelia.home.client.scoreboard.configuration.backuprestore;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.dorlavia.swing.PFlowLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

public class PanelHomeBackupRestore extends AbstractPanel implements
		ActionListener {

	private JPanel jPanelTop;
	private JPanel jPanelCenter;
	private PanelCoreButtonTitleMenu jButtonBackup;
	private PanelCoreButtonTitleMenu jButtonRestore;
	/**
	 * Fires actionPerformed on this panel. It is created in the constructor but started only after
	 * a restore completes, and its first tick exits, so the timer's repeating never comes into
	 * play.
	 */
	private Timer timerClosefaccor;

	public PanelHomeBackupRestore() {
		init();
		timerClosefaccor = new Timer(30000, this);
	}

	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeConfigurationMenu;
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"backup.and.restore");
	}

	protected void resetError() {

	}

	/**
	 * There is nothing to reload, so the loading state is set and cleared at once.
	 */
	public void reset() {
		super.setLoad(true);
		super.setLoad(false);
	}

	public void init() {
		setOpaque(false);
		jButtonBackup = new PanelCoreButtonTitleMenu(
				MessageFactory.getMessageService().getBundleStructure(
						"export.base"), ImageGalmeliaHomeEnum.EXPORT) {

			@Override
			public void jButtonActionPerformed(ActionEvent e) {
				save();
			}
		};
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setDimensionButtonTitleMenu(jButtonBackup);

		jButtonRestore = new PanelCoreButtonTitleMenu(
				MessageFactory.getMessageService().getBundleStructure(
						"import.base"), ImageGalmeliaHomeEnum.IMPORT_) {

			@Override
			public void jButtonActionPerformed(ActionEvent e) {
				restore();
			}
		};
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setDimensionButtonTitleMenu(jButtonRestore);

		jPanelTop = new JPanel(new BorderLayout());
		jPanelCenter = new JPanel(new PFlowLayout(1, 1));
		jPanelTop.setOpaque(false);
		jPanelCenter.setOpaque(false);
		setLayout(new BorderLayout());
		add(jPanelTop, BorderLayout.NORTH);
		add(jPanelCenter, BorderLayout.CENTER);
		jPanelCenter.add(jButtonBackup);
		jPanelCenter.add(jButtonRestore);
	}

	private void save() {
		final JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(MessageFactory.getMessageService()
				.getBundleStructure("save.as"));
		// The suggested name is backup-, then the date from formatDateDash, then the .galmelia
		// suffix. No filter is set on this chooser, so the user may type any name.
		chooser.setSelectedFile(new File("backup-" + ToolsClient.getInstance()
				.formatDateDash(new Date()) + ".galmelia"));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				ToolsClient.getInstance().saveAs(chooser.getSelectedFile());
			} catch (FileNotFoundException ex) {
				// FileNotFoundException is a subclass of IOException, so it has to be caught
				// first. Both exceptions lead to the same error.export message.
				MessageFactory.getMessageService().showMessageErrorException(
						"error.export", PanelHomeBackupRestore.class,
						new ErrorException(ex));
			} catch (IOException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.export", PanelHomeBackupRestore.class,
						new ErrorException(ex));
			}
		}
	}

	private void restore() {
		final JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(MessageFactory.getMessageService()
				.getBundleStructure("restore"));
		chooser.setApproveButtonText(MessageFactory.getMessageService()
				.getBundleStructure("restore"));
		chooser.setFileFilter(getFileFilter());
		chooser.setCurrentDirectory(new File((System
				.getProperty("user.home"))));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				ToolsClient.getInstance().restore(chooser.getSelectedFile());
				// Success is reported through showStaticErrorMessage with the importation.finish
				// key, and then the user is asked to confirm closing. The yes/no answer is not
				// read here, so the lockout and timer below follow whatever the user answers.
				MessageFactory.getMessageService().showStaticErrorMessage(
						"importation.finish");
				MessageFactory.getMessageService().showMessageYesNo(
						"confirm.close", PanelCoreEnum.FrameCoreSwing,
						0);
				// block button
				jButtonBackup.setEnabled(false);
				jButtonRestore.setEnabled(false);
				// timer closes the application after 30 seconds
				timerClosefaccor.start();
				PanelCoreFactory.getInstance().getPanelMessage()
						.blockAllButtonExceptLock();
			} catch (FileNotFoundException ex) {
				// On an import error none of the lockout steps run: the buttons stay enabled and
				// the timer is not started.
				MessageFactory.getMessageService().showMessageErrorException(
						"error.import", PanelHomeBackupRestore.class,
						new ErrorException(ex));
			} catch (IOException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.import", PanelHomeBackupRestore.class,
						new ErrorException(ex));
			}
		}
	}

	private FileFilter getFileFilter() {
		FileFilter filter = new FileFilter() {

			public boolean accept(File file) {
				if (file != null && file.getAbsolutePath() != null) {
					String fileName = file.getAbsoluteFile().getName();
					// directory included
					if (!fileName.contains(".")) {
						return true;
					}
					// The extension runs from the last dot and is compared ignoring case. For
					// example, Old.Backup.GALMELIA gives .GALMELIA and is accepted, while
					// data.galmelia.zip gives .zip and is rejected.
					String fileType = fileName.substring(
							fileName.lastIndexOf("."), fileName.length());
					if (fileType.equalsIgnoreCase(".galmelia")) {
						return true;
					}
				}
				return false;
			}

			@Override
			public String getDescription() {
				return ".galmelia";
			}

		};
		return filter;
	}

	/**
	 * The close timer is the listener source set up in this class. When it fires, this ends the
	 * JVM with status 0 without any further prompt.
	 */
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}

}
