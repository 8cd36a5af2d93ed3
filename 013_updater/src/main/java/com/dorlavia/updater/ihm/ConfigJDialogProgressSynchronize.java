/*
 * Holds the layout values that JDialogProgressSynchronize reads once, in its constructor:
 * background image, overall size, progress bar size, the vertical positions of the bar and the
 * message, and the message text. The setters change only this holder, so any change must be made
 * before the dialog is built to have an effect.
 */
package com.dorlavia.updater.ihm;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ConfigJDialogProgressSynchronize {

	private ImageIcon imageBackground;
	/**
	 * Size of the whole dialog; it is also the background label's size, the width the bar is
	 * centred in and the width the message label spans.
	 */
	private Dimension dimension;
	private Dimension dimensionJProgress;
	/**
	 * Y offsets are pixels from the dialog's top edge, because the layered pane places its
	 * children at absolute positions.
	 */
	private int locationYJProgress;
	private int locationYMessage;
	private String message;
	
	/**
	 * The argument order differs from the field order: message comes before locationYMessage.
	 */
	public ConfigJDialogProgressSynchronize(ImageIcon imageBackground, Dimension dimension, Dimension dimensionJProgress, int locationYJProgress, String message, int locationYMessage) {
		this.imageBackground = imageBackground;
		this.dimension = dimension;
		this.dimensionJProgress = dimensionJProgress;
		this.locationYJProgress = locationYJProgress;
		this.message = message;
		this.locationYMessage = locationYMessage;
	}

	public int getLocationYMessage() {
		return locationYMessage;
	}

	public void setLocationYMessage(int locationYMessage) {
		this.locationYMessage = locationYMessage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Dimension getDimensionJProgress() {
		return dimensionJProgress;
	}

	public void setDimensionJProgress(Dimension dimensionJProgress) {
		this.dimensionJProgress = dimensionJProgress;
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public ImageIcon getImageBackground() {
		return imageBackground;
	}

	public void setImageBackground(ImageIcon imageBackground) {
		this.imageBackground = imageBackground;
	}

	public int getLocationYJProgress() {
		return locationYJProgress;
	}

	public void setLocationYJProgress(int locationYJProgress) {
		this.locationYJProgress = locationYJProgress;
	}
}
