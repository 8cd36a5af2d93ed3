/*
 * Builds an undecorated, non-modal splash dialog that stacks a background image, a progress bar
 * and a centred message in a JLayeredPane, all sized and placed from a
 * ConfigJDialogProgressSynchronize. The constructor does all the building. Callers then take the
 * bar through getjProgressBar to drive it, and they show and dispose the dialog themselves.
 */
package com.dorlavia.updater.ihm;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;

public class JDialogProgressSynchronize extends JDialog{

	private JLayeredPane jLayeredPane;
	private JLabel jLabelImage;
	private JLabel jLabelMessage;
	private JProgressBar jProgressBar;
	
	public JDialogProgressSynchronize(JFrame frame, ConfigJDialogProgressSynchronize configJDialogProgressSynchronize) {
		
		this.setUndecorated(true);
		this.setAlwaysOnTop(false);
		this.setModal(false);
		
		// The components are built only when the message, both sizes and the image are all set.
		// Otherwise the dialog stays empty and getjProgressBar returns null.
		if(configJDialogProgressSynchronize!=null && 
			configJDialogProgressSynchronize.getMessage()!=null && 
					configJDialogProgressSynchronize.getDimension()!=null && 
					configJDialogProgressSynchronize.getDimensionJProgress()!=null && 
					configJDialogProgressSynchronize.getImageBackground()!=null){
				
				this.jLayeredPane = new JLayeredPane();
				this.jLabelImage = new JLabel(configJDialogProgressSynchronize.getImageBackground());
				this.jLabelImage.setSize(configJDialogProgressSynchronize.getDimension());
				this.jLabelMessage = new JLabel();
				this.jLabelMessage.setText(configJDialogProgressSynchronize.getMessage());
				
				this.jProgressBar = new JProgressBar();
				// Centres the bar horizontally: a 400 px wide dialog with a 200 px bar gives x =
				// 200 - 100 = 100.
				this.jProgressBar.setLocation((int)(configJDialogProgressSynchronize.getDimension().getWidth()/2 - configJDialogProgressSynchronize.getDimensionJProgress().getWidth()/2),configJDialogProgressSynchronize.getLocationYJProgress());
				this.jProgressBar.setSize(configJDialogProgressSynchronize.getDimensionJProgress());

				// The label is full width and 30 px high, so text centred in it is centred across
				// the dialog.
				this.jLabelMessage.setLocation(0, configJDialogProgressSynchronize.getLocationYMessage());
				this.jLabelMessage.setSize((int)configJDialogProgressSynchronize.getDimension().getWidth(),30);
				this.jLabelMessage.setHorizontalAlignment(JLabel.CENTER);
				this.jLabelMessage.setVerticalAlignment(JLabel.CENTER);
				
				this.setLayout(new BorderLayout());
				// Higher layer numbers paint above lower ones, so the image sits behind the bar
				// and the message is drawn on top.
				this.jLayeredPane.add(jLabelImage, new Integer(0));
				this.jLayeredPane.add(jProgressBar,new Integer(1));
				this.jLayeredPane.add(jLabelMessage,new Integer(2));
				this.jLayeredPane.setPreferredSize(configJDialogProgressSynchronize.getDimension());
				this.add(this.jLayeredPane, BorderLayout.CENTER);
		}
		
		this.setSize(configJDialogProgressSynchronize.getDimension());
		// pack() resizes the dialog to the layered pane's preferred size, which is the configured
		// dimension. The dialog is then centred over the frame.
		this.pack();
		this.setLocationRelativeTo(frame);
		
	}
	
	public JProgressBar getjProgressBar() {
		return jProgressBar;
	}

}
