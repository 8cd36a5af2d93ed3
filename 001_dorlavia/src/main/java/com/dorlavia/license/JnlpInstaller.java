/*
 * Runs as a JNLP extension installer. The static install entry calls Config.init and then either
 * runs the install flow or deletes a given path and shows an optional message. The install flow
 * reads the expected license version and optional notification URLs from an installer.properties
 * resource. It compares that version with one kept in a persistence-service entry under the
 * codebase and shows the license only when they differ. Acceptance stores the new version and
 * reports success, and refusal reports failure.
 */
package com.dorlavia.license;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jnlp.BasicService;
import javax.jnlp.ExtensionInstallerService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JOptionPane;

public class JnlpInstaller
{
	private static final Logger LOG = Logger.getLogger(JnlpInstaller.class.getName());
	
	JnlpInstaller()
	{
	}

	/**
	 * If any JNLP service lookup fails, the UnavailableServiceException ends the method after
	 * logging, and neither installSucceeded nor installFailed is called.
	 */
	private void install(String installerProperty, String installerClientTmp)
	{
		try
		{
			
			URL url = null;
			URL codeBase = null;
			try
			{
				BasicService basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
				codeBase = basicService.getCodeBase();
				url = new URL(codeBase.toExternalForm() + installerClientTmp);
			}
			catch (MalformedURLException ex)
			{
				LOG.log(Level.CONFIG, null, ex);
			}
			String version = "1.0.0";
			String suceededUrl = null;
			String failedUrl = null;
			InputStream inputStream = null;
			try
			{
				inputStream = JnlpInstaller.class.getResourceAsStream(installerProperty);
				if (inputStream == null)
				{
					// Without the leading slash, getResourceAsStream resolves the name relative to
					// this class's package instead of the classpath root.
					if (installerProperty.startsWith("/"))
					{
						inputStream = JnlpInstaller.class.getResourceAsStream(installerProperty.substring(1, installerProperty.length()));
					}
				}
				if (inputStream != null)
				{
					Properties properties = new Properties();
					properties.load(inputStream);
					String versionTmp = properties.getProperty("license.version");
					if (versionTmp != null)
					{
						version = versionTmp;
					}
					String urlActivated = properties.getProperty("url.activated");
					// Notification URLs are built only when url.activated parses as true and the
					// codebase is known; otherwise both stay null and checkURL does nothing.
					if (urlActivated != null && Boolean.parseBoolean(urlActivated) && codeBase != null)
					{
						String succeededUrlTmp = properties.getProperty("url.succeeded");
						if (succeededUrlTmp != null)
						{
							suceededUrl = codeBase.toExternalForm() + succeededUrlTmp;
							
						}
						String failedUrlTmp = properties.getProperty("url.failed");
						if (failedUrlTmp != null)
						{
							failedUrl = codeBase.toExternalForm() + failedUrlTmp;
						}
					}
				}
			}
			catch (IOException ex)
			{
				LOG.log(Level.CONFIG, null, ex);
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
			
			PersistenceService persistenceService = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
			FileContents contents = null;
			try
			{
				contents = persistenceService.get(url);
			}
			catch (IOException ex)
			{
				LOG.log(Level.CONFIG, null, ex);
			}
			// A missing entry is created with a 100-byte limit and fetched again; if that also
			// fails, contents stays null and the version check below cannot match.
			if (contents == null)
			{
				try
				{
					persistenceService.create(url, 100L);
					persistenceService.setTag(url, 2);
					contents = persistenceService.get(url);
				}
				catch (IOException ex)
				{
					LOG.log(Level.CONFIG, null, ex);
				}
			}
			String currentVersion = null;
			Properties galmeliaProperties = new Properties();
			if (contents != null)
			{
				inputStream = null;
				try
				{
					inputStream = contents.getInputStream();
					if (inputStream != null)
					{
						galmeliaProperties.load(inputStream);
						currentVersion = galmeliaProperties.getProperty("license.version");
					}
				}
				catch (IOException ex)
				{
					LOG.log(Level.CONFIG, null, ex);
				}
				finally
				{
					try
					{
						if (inputStream != null)
						{
							inputStream.close();
						}
					}
					catch (IOException ex)
					{
						LOG.log(Level.CONFIG, null, ex);
					}
				}
			}
			ExtensionInstallerService installerService = (ExtensionInstallerService) ServiceManager.lookup("javax.jnlp.ExtensionInstallerService");
			// currentVersion is null for a new or unreadable entry, which never equals version, so
			// the license is shown on a first install.
			if (version.equals(currentVersion))
			{
				installerService.installSucceeded(false);
			}
			else
			{
				installerService.hideProgressBar();
				LicenseOptionPane license = new LicenseOptionPane();
				if (license.isAccepted())
				{
					if (contents != null)
					{
						OutputStream outputStream = null;
						try
						{
							// Writes back every property read from the entry with license.version
							// replaced, so a later run with the same version skips the dialog.
							galmeliaProperties.setProperty("license.version", version);
							outputStream = contents.getOutputStream(true);
							if (outputStream != null)
							{
								galmeliaProperties.store(outputStream, "");
							}
						}
						catch (IOException ex)
						{
							LOG.log(Level.CONFIG, null, ex);
						}
						finally
						{
							try
							{
								if (outputStream != null)
								{
									outputStream.close();
								}
							}
							catch (IOException ex)
							{
								LOG.log(Level.CONFIG, null, ex);
							}
						}
					}
					checkURL(suceededUrl);
					installerService.installSucceeded(false);
				}
				else
				{
					checkURL(failedUrl);
					installerService.installFailed();
				}
			}
		}
		catch (UnavailableServiceException ex)
		{
			LOG.log(Level.CONFIG, null, ex);
		}
	}
	
	/**
	 * Requests the URL by fetching its content and discards the result; any Throwable is logged,
	 * so a failed notification never keeps the caller from reporting the install result.
	 */
	private void checkURL(String urlString)
	{
		if (urlString != null)
		{
			try
			{
				URL url = new URL(urlString);
				URLConnection connection;
				connection = url.openConnection();
				connection.getContent();
			}
			catch (Throwable ex)
			{
				Logger.getLogger(JnlpInstaller.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	
	/**
	 * Deletes depth first, removing children before their parent, because File.delete does not
	 * remove a non-empty directory; a null listFiles result skips the loop.
	 */
	private void deleteDirectory(File path) throws IOException
	{
		if (path != null)
		{
			if (path.isDirectory())
			{
				File[] children = path.listFiles();
				for (int i = 0; children != null && i < children.length; i++)
				{
					deleteDirectory(children[i]);
				}
				path.delete();
			}
			else
			{
				path.delete();
			}
		}
	}

	private void uninstall(String pathToDelete)
	{
		// The message is read before deleting; Config.get returns an empty string for a missing
		// key, so the dialog appears only when the bundle defines message.uninstall.
		String  msg = Config.getInstance().get("message.uninstall");
		File filePathToDelete = new File(pathToDelete);
		if(filePathToDelete.exists())
		{
			try
			{
				deleteDirectory(filePathToDelete);
			}
			catch (IOException ex)
			{
				Logger.getLogger(JnlpInstaller.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		if(msg != null && !msg.isEmpty())
		{
			JOptionPane.showMessageDialog(null, msg); 
		}
	}
	
	/**
	 * Only args[0] equal to install runs the install flow; empty args or any other value
	 * uninstall. A null directory becomes /, giving /license and /installer.properties; directory
	 * /conf/ with name app gives /conf/license, /conf/installer.properties and
	 * app-installer.properties.
	 */
	public static void install(String[] args, String applicationName, String licensePathDirectory, String pathToDelete)
	{
		if(licensePathDirectory == null)
		{
			licensePathDirectory = "/";
		}
		String bundlePath = licensePathDirectory + "license";
		if (args.length > 0 && args[0].equals("install"))
		{
			String licensePath = bundlePath;
			String installerProperty = licensePathDirectory + "installer.properties";
			String installerClientTmp = applicationName + "-installer.properties";
			Config.init(bundlePath, licensePath);
			new JnlpInstaller().install(installerProperty, installerClientTmp);
		}
		else
		{
			Config.init(bundlePath);
			new JnlpInstaller().uninstall(pathToDelete);
		}
		
	}
}
