/*
 * Makes Swing components blink by swapping each registered component's background between its
 * original color and a chosen blink color every 1000 ms. startBlink records the component, its
 * blink color and its background at that moment in a shared list, then starts one shared
 * javax.swing.Timer. Each tick of the timer calls actionPerformed, which flips every entry in that
 * list. stopBlink restores the original color, drops the entry, and stops the timer once the list
 * is empty. A static instance is available through getInstance, but the constructor is also
 * public.
 */
package com.dorlavia.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

public class BlinkComponentFactory implements ActionListener
{
	/**
	 * Timer delay in milliseconds; the constructor assigns the same value again before creating
	 * the timer.
	 */
	private int tpsTimerBlink = 1000;
	private Timer timerBlink;

	private List<Blink> listBlink;

	/**
	 * One registered component, with the two colors the timer alternates between.
	 */
	private class Blink 
	{
		private Component component;
		private Color blinkColor;
		private Color normalColor;

		public Color getBlinkColor() 
		{
			return blinkColor;
		}

		public void setBlinkColor(Color blinkColor) 
		{
			this.blinkColor = blinkColor;
		}

		public Component getComponent() 
		{
			return component;
		}

		public void setComponent(Component component) 
		{
			this.component = component;
		}

		public Color getNormalColor() 
		{
			return normalColor;
		}

		public void setNormalColor(Color normalColor) 
		{
			this.normalColor = normalColor;
		}
	}

	/**
	 * Eagerly created shared instance returned by getInstance; separate instances made through the
	 * public constructor have their own list and timer.
	 */
	private static BlinkComponentFactory blinkComponentFactory = new BlinkComponentFactory();

	public static BlinkComponentFactory getInstance()
	{
		return blinkComponentFactory;
	}

	public BlinkComponentFactory() {
		super();

		tpsTimerBlink = 1000;

		timerBlink = new Timer(tpsTimerBlink, this);

		listBlink = new ArrayList<Blink>();
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Runs on the Swing event thread, because javax.swing.Timer delivers its action events
		// there.
		if (listBlink != null)
		{
			for (Blink blink : listBlink)
			{
				// A background equal to the normal color becomes the blink color; any other
				// background, whether the blink color or one set elsewhere, is put back to the
				// normal color.
				if (	blink.getComponent() != null
						&& blink.getComponent().getBackground().equals(blink.getNormalColor()))
				{
					blink.getComponent().setBackground(blink.getBlinkColor());
				}
				else
				{
					blink.getComponent().setBackground(blink.getNormalColor());
				}				
			}
		}
	}

	public void startBlink(Component component, Color blinkColor) 
	{
		if (component != null && blinkColor != null)
		{
			Blink blink = new Blink();
			blink.setComponent(component);
			blink.setBlinkColor(blinkColor);
			// The normal color is whatever the background is at this call, so the color restored
			// later is the color the component had before blinking.
			blink.setNormalColor(component.getBackground());

			if (listBlink != null)
			{
				// A component already in the list is not added again, so a second call keeps the
				// colors from the first registration and cannot change the blink color.
				boolean contains = false;

				for (Blink b : listBlink)
				{
					if (b != null && b.getComponent() != null && b.getComponent().equals(component))
					{
						contains = true;
					}
				}
				if (!contains)
				{
					listBlink.add(blink);
				}
			}

			if (timerBlink != null )
			{
				// Starting is skipped when the timer already runs, so every blinking component
				// shares one tick.
				if (!timerBlink.isRunning() )
				{
					timerBlink.start();
				}
			}
		}
	}

	public void stopBlink(Component component) 
	{
		if (listBlink != null)
		{
			Iterator<Blink> iterator = listBlink.iterator();

			while (iterator.hasNext()) {
				Blink blink = iterator.next();

				// Every entry for the component is removed and restored; a null argument matches
				// nothing and changes nothing.
				if (blink.getComponent() != null && blink.getComponent().equals(component))
				{
					blink.getComponent().setBackground(blink.getNormalColor());

					iterator.remove();
				}
			}  
		}

		// The timer only stops when no component is left blinking.
		if (listBlink != null && listBlink.isEmpty())
		{
			if (timerBlink != null )
			{
				if (timerBlink.isRunning())
				{
					timerBlink.stop();
				}
			}
		}
	}
}
