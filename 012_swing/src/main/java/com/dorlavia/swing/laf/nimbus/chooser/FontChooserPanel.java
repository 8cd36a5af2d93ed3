/*
 * Lets the user pick a TrueType font file and previews it on a sample text area, which is wrapped
 * in a panel with a button and handed to setContent. The button opens a file dialog shared by all
 * instances and loads the chosen file as a 12-point font. It applies the font through setFont,
 * which passes it on to the area. setFontFile loads a font the same way without a dialog, and the
 * file field keeps the font file that was last set.
 */
package com.dorlavia.swing.laf.nimbus.chooser;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FontChooserPanel extends MultiChooserPanel {

	private File file;
	private JTextArea area;

	public FontChooserPanel() {
		
		prepapre();
	}

	private void prepapre() {
		JPanel panel = new JPanel();
		final JButton button = new JButton("...");
		
		area = new JTextArea("ABCDEFGHIJKLMNOPQRSTUVWXYZ\nabcdefghijklmnopqrstuvwxyz\n1234567890\n&éèçà@^%*$€");
		
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				FileInputStream fis = null;
				try {
					// A cancelled dialog gives null, so the font and the file stay as they were.
					File selected = chooser.showOpenDialog(button) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
					if (selected != null) {
						fis = new FileInputStream(selected);
						Font font = Font.createFont(Font.TRUETYPE_FONT, fis);
						// Font.createFont returns a 1-point font, so it is scaled to 12 points
						// before use.
						font = font.deriveFont(12f);
						setFont(font);
						// The file is recorded only after the font has loaded, so a failed load
						// keeps the previous file.
						file = selected;
					}
				} catch (FontFormatException ex) {
					Logger.getLogger(MultiChooserPanel.class.getName()).log(Level.INFO, null, ex);
				} catch (IOException ex) {
					Logger.getLogger(MultiChooserPanel.class.getName()).log(Level.INFO, null, ex);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ex) {
							Logger.getLogger(MultiChooserPanel.class.getName()).log(Level.INFO, null, ex);
						}
					}
				}
			}
		});

		panel.add(button);
		panel.add(area);

		setContent(panel);
	}

	/**
	 * Static, so every panel shares one dialog, and its last directory carries over between them.
	 */
	private static final JFileChooser chooser = new JFileChooser();

	public File getFontFile() {
		return file;
	}


	public void setFontFile(File file) {
		this.file = file;
		// A null file clears the stored file but leaves the current font in place.
		if ( file != null) {
			try {
				setFont(Font.createFont(Font.TRUETYPE_FONT, file).deriveFont(12f));
			} catch (FontFormatException ex) {
				Logger.getLogger(FontChooserPanel.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
				Logger.getLogger(FontChooserPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// area is null until prepapre assigns it, so any setFont call made before then only
		// updates the panel.
		if (area != null) {
			area.setFont(font);
		}
	}
	
}
