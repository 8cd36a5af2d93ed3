/*
 * Paints a Nimbus button background from the component's own background colour. The gradient runs
 * vertically, its two end shades depend on the button state, it is filled as a rounded rectangle,
 * and it is outlined in a darker shade. The shared static ratio scales every shade, and the
 * background colour is part of the cache key, so a colour change causes a repaint.
 */
package com.dorlavia.swing.laf.nimbus;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.nimbus.AbstractRegionPainter;

/**
 * Peintre Nimbus des boutons dans la couleur de fond du bouton : dégradé clair
 * en haut et sombre en bas, coins arrondis.
 * 
 */
public class PButtonPainter extends AbstractRegionPainter {

	/** Part d'éclaircissement (haut) et d'assombrissement (bas) du dégradé */
	public static float ratio = 0.1f;

	/** états des peintres de bouton de Nimbus */
	protected static final int BACKGROUND_DEFAULT = 1;
	protected static final int BACKGROUND_DEFAULT_FOCUSED = 2;
	protected static final int BACKGROUND_MOUSEOVER_DEFAULT = 3;
	protected static final int BACKGROUND_MOUSEOVER_DEFAULT_FOCUSED = 4;
	protected static final int BACKGROUND_PRESSED_DEFAULT = 5;
	protected static final int BACKGROUND_PRESSED_DEFAULT_FOCUSED = 6;
	protected static final int BACKGROUND_DISABLED = 7;
	protected static final int BACKGROUND_FOCUSED = 9;
	protected static final int BACKGROUND_MOUSEOVER = 10;
	protected static final int BACKGROUND_MOUSEOVER_FOCUSED = 11;
	protected static final int BACKGROUND_PRESSED = 12;
	protected static final int BACKGROUND_PRESSED_FOCUSED = 13;

	/**
	 * Corner arc width and height, in pixels, for both the fill and the outline.
	 */
	private static final int ARC = 8;

	protected final int state;
	private final PaintContext ctx;

	public PButtonPainter(PaintContext ctx, int state) {
		this.ctx = ctx;
		this.state = state;
	}

	@Override
	protected PaintContext getPaintContext() {
		return ctx;
	}

	@Override
	protected Object[] getExtendedCacheKeys(JComponent c) {
		return new Object[] { c.getBackground() };
	}

	@Override
	protected void doPaint(Graphics2D g, JComponent c, int width, int height, Object[] extendedCacheKeys) {
		Color color = c.getBackground();
		// With ratio 0.1, the default is a top 10% lighter and a bottom 10% darker. Hover moves
		// these to 20% lighter and unchanged, pressed swaps them, and disabled keeps the shades
		// but lowers the alpha to 128.
		float top = ratio;
		float bottom = -ratio;
		switch (state) {
		case BACKGROUND_MOUSEOVER_DEFAULT:
		case BACKGROUND_MOUSEOVER_DEFAULT_FOCUSED:
		case BACKGROUND_MOUSEOVER:
		case BACKGROUND_MOUSEOVER_FOCUSED:
			top += ratio;
			bottom += ratio;
			break;
		case BACKGROUND_PRESSED_DEFAULT:
		case BACKGROUND_PRESSED_DEFAULT_FOCUSED:
		case BACKGROUND_PRESSED:
		case BACKGROUND_PRESSED_FOCUSED:
			top = -ratio;
			bottom = ratio;
			break;
		case BACKGROUND_DISABLED:
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
			break;
		default:
			break;
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setPaint(new GradientPaint(0, 0, shade(color, top), 0, height, shade(color, bottom)));
		// The fill is inset by one pixel, and the outline uses width - 3 because drawRoundRect
		// covers one pixel more than its width.
		g.fillRoundRect(1, 1, width - 2, height - 2, ARC, ARC);
		g.setColor(shade(color, -4 * ratio));
		g.drawRoundRect(1, 1, width - 3, height - 3, ARC, ARC);
	}

	/**
	 * Eclaircit (part positive) ou assombrit (part négative) une couleur.
	 */
	protected static Color shade(Color color, float part) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		if (part > 0) {
			// With part 0.1 and r 200, r becomes 200 + 55 × 0.1 = 205.5, which the compound
			// assignment truncates to 205.
			r += (255 - r) * part;
			g += (255 - g) * part;
			b += (255 - b) * part;
		} else {
			// With part -0.4, as used for the outline, and r 200, r becomes 120.
			r += r * part;
			g += g * part;
			b += b * part;
		}
		// Alpha is kept, so a disabled colour stays half transparent. clamp only matters when a
		// part lies outside -1 to 1.
		return new Color(clamp(r), clamp(g), clamp(b), color.getAlpha());
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
