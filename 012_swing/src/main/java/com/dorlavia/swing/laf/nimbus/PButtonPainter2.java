package com.dorlavia.swing.laf.nimbus;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Peintre nommé dans les défauts Nimbus des boutons par
 * {@link NimbusUtil#usePButtonPainter()} : le fond de {@link PButtonPainter},
 * plus le cadre du bouton par défaut et l'anneau de focus de Nimbus.
 * 
 */
public class PButtonPainter2 extends PButtonPainter {

	public PButtonPainter2(PaintContext ctx, int state) {
		super(ctx, state);
	}

	@Override
	protected void doPaint(Graphics2D g, JComponent c, int width, int height, Object[] extendedCacheKeys) {
		super.doPaint(g, c, width, height, extendedCacheKeys);
		if (state >= BACKGROUND_DEFAULT && state <= BACKGROUND_PRESSED_DEFAULT_FOCUSED) {
			g.setColor(shade(c.getBackground(), -6 * ratio));
			g.setStroke(new BasicStroke(2f));
			g.drawRoundRect(2, 2, width - 5, height - 5, 6, 6);
		}
		switch (state) {
		case BACKGROUND_DEFAULT_FOCUSED:
		case BACKGROUND_MOUSEOVER_DEFAULT_FOCUSED:
		case BACKGROUND_PRESSED_DEFAULT_FOCUSED:
		case BACKGROUND_FOCUSED:
		case BACKGROUND_MOUSEOVER_FOCUSED:
		case BACKGROUND_PRESSED_FOCUSED:
			g.setColor(UIManager.getColor("nimbusFocus"));
			g.setStroke(new BasicStroke(1f));
			g.drawRoundRect(0, 0, width - 1, height - 1, 10, 10);
			break;
		default:
			break;
		}
	}
}
