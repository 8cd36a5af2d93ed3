/*
 * Rewrites Nimbus button painters by walking every entry of the current look-and-feel defaults
 * and, for each key that starts with "Button" and contains "Painter", changing the value's
 * class-name field by reflection to PButtonPainter2. Any reflection failure is logged at SEVERE
 * level and the loop goes on to the next entry.
 */
package com.dorlavia.swing.laf.nimbus;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

public class NimbusUtil {

	/**
	 * Replaces the lazy Nimbus button painters with PButtonPainter2.
	 * 
	 */
	public static void usePButtonPainter() {
		// The defaults are read as a raw collection, so each element is cast to Map.Entry before
		// its key and value are used.
		Collection c = UIManager.getLookAndFeelDefaults().entrySet();
		for (Object o : c) {
			Map.Entry e = (Map.Entry) o;
			if (e.getKey().toString().startsWith("Button") && e.getKey().toString().contains("Painter")) {
				Object value = e.getValue();
				if (value != null) {
					// Only values whose runtime class name contains "LazyPainter" are changed;
					// null values and painters of any other class are left as they are.
					if (value.getClass().getName().contains("LazyPainter") ) {
						try {
							Field f = value.getClass().getDeclaredField("which");
							f.setAccessible(true);
							f = value.getClass().getDeclaredField("className");
							f.setAccessible(true);
							// The private field is written on the existing value object, so the
							// defaults entry keeps the same object with only its stored class name
							// changed.
							f.set(value, PButtonPainter2.class.getName());
						} catch (IllegalArgumentException ex) {
							Logger.getLogger(NimbusUtil.class.getName()).log(Level.SEVERE, null, ex);
						} catch (IllegalAccessException ex) {
							Logger.getLogger(NimbusUtil.class.getName()).log(Level.SEVERE, null, ex);
						} catch (NoSuchFieldException ex) {
							Logger.getLogger(NimbusUtil.class.getName()).log(Level.SEVERE, null, ex);
						} catch (SecurityException ex) {
							Logger.getLogger(NimbusUtil.class.getName()).log(Level.SEVERE, null, ex);
						}
					}
				}
			}
		}
	}

}
