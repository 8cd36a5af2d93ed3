package com.dorlavia.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogManager;

/**
 * LogManager that loads the formatters named in the logging configuration
 * (&lt;handler class&gt;.formatter) through the thread's context class loader.
 * The JDK's LogManager looks for them in the system class loader only, which
 * does not see the application's classes (e.g. DorlaviaFormatter) when the
 * application is started by a JNLP client.
 */
public class ClassLoaderLogManager extends LogManager {

	public ClassLoaderLogManager() {
		super();
	}

	@Override
	public void readConfiguration(InputStream ins) throws IOException, SecurityException {
		super.readConfiguration(ins);

		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		for (Handler handler : getLogger("").getHandlers()) {
			String formatterName = getProperty(handler.getClass().getName() + ".formatter");
			if (formatterName != null) {
				try {
					Class<?> formatterClass = Class.forName(formatterName.trim(), true, classLoader);
					if (!formatterClass.isInstance(handler.getFormatter())) {
						handler.setFormatter((Formatter) formatterClass.getDeclaredConstructor().newInstance());
					}
				} catch (ReflectiveOperationException ex) {
					// no logger can be used while the logging is configured
					System.err.println("Can't load formatter " + formatterName + " of " + handler + ": " + ex);
				}
			}
		}
	}
}
