/*
 * Keeps one process-wide settings object that init builds. It loads a resource bundle for message
 * lookup, falling back first to the path without its leading slash and then to the default bundle,
 * and it remembers the base name of the license text file. getInstance returns null until init has
 * run, and each init call replaces the previous object. getLicense reads the locale-specific
 * license text on first use and caches it.
 */
package com.dorlavia.license;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config
{
	private static final Logger LOG = Logger.getLogger(LicenseFrame.class.getName());
	
	private static final String defaultBundlePath = "com/dorlavia/license/license";

	private static Config CONFIG = null;
	
	private ResourceBundle bundle;
	
	private String license;
	
	private String licenseFileName;
	
	public static Config getInstance()
	{
		return CONFIG;
	}
	
	public static void init(String bundlePath, String licenseFileName)
	{
		Config config = new Config();
		config.prepareBundle(bundlePath);
		config.licenseFileName = licenseFileName;
		CONFIG = config;
	}

	public static void init(String bundlePath)
	{
		init(bundlePath, bundlePath);
	}
	
	/**
	 * A missing key yields an empty string instead of an exception, so callers can test isEmpty to
	 * skip optional messages.
	 */
	public String get(String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch(MissingResourceException mre)
		{
			return "";
		}
	}

	/**
	 * The result is cached even when it is an empty string from a missing file or a read error, so
	 * the lookup is not retried.
	 */
	public String getLicense()
	{
		if(license == null)
		{
			license = getLicense(licenseFileName);
		}
		return license;
	}
	
	/**
	 * If the default bundle is also missing, its MissingResourceException is not caught and leaves
	 * init before CONFIG is assigned.
	 */
	private void prepareBundle(String bundlePath)
	{
		try
		{
			bundle = ResourceBundle.getBundle(bundlePath);
		}
		catch (MissingResourceException mre)
		{
			LOG.config("no bundle found for : " + bundlePath);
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
					LOG.config("no bundle found for : " + bundlePath);
					bundle = ResourceBundle.getBundle(defaultBundlePath);
				}
			}
			else
			{
				bundle = ResourceBundle.getBundle(defaultBundlePath);
			}
		}
	}
	 /**
	  * Tries the most specific name first: with locale fr_FR and base /license it asks for
	  * /license_fr_FR.txt, then /license_fr.txt, then /license.txt.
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
						 LOG.config("no licence found for : " + licenseFileName);
						 return "";
					 }
				 }
			 }
			 return convertStreamToString(inputStream);
		 }
		 catch (Exception exception)
		 {
			 LOG.log(Level.CONFIG, "", exception);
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
					 LOG.log(Level.CONFIG, null, ex);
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
		LOG.config("try to load : " + fullPath);
		// Class.getResourceAsStream treats a leading slash as a path from the classpath root and
		// otherwise resolves the name against LicenseFrame's package.
		return LicenseFrame.class.getResourceAsStream(fullPath + ".txt");
	}
	
	private String convertStreamToString(InputStream is) throws IOException
	{
		if (is != null)
		{
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Every line, the last one included, is followed by the platform separator, so
				// mixed line endings come out uniform and the text always ends with a separator.
				sb.append(line).append(System.getProperty("line.separator"));
			}
			return sb.toString();
		}
		else
		{
			return "";
		}
	}
}
