/*
 * Launches an application according to system properties. On Windows, when the running JRE's
 * version is lower than the required one, it runs the JRE's bin\jucheck.exe through CMD.EXE and
 * blocks until that process exits. Otherwise it loads the starting class by name and creates one
 * instance of it.
 */
package com.dorlavia.util;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class Jre {
	private static Jre theJre;
	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static Jre getInstance() {
		if (theJre == null) {
			theJre = new Jre();
		}
		return theJre;
	}

	public void launch(String versionToCompare, String startingClass) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, InterruptedException {
		// os.name is lowercased so that "windows" matches. Both versions go through getVersion, so
		// they are compared as plain doubles.
		if (contains(System.getProperty("os.name").toLowerCase(),"windows") && getVersion(System.getProperty("java.version")) < getVersion(versionToCompare)) {
			String[] commands= {"CMD.EXE", "/C", 
				System.getProperty("java.home") + File.separator +
				"bin" + File.separator +
				"jucheck.exe",
			};
			Process p = Runtime.getRuntime().exec(commands);
			p.waitFor();
		} else {
			// Uses the no-argument constructor, so the starting class must declare an accessible
			// one.
			Class.forName(startingClass).newInstance();
		}
	}

	/**
	 * Turns a version string into a number. For example, "1.8.0_201" loses its "1." prefix,
	 * leaving major "8" and rest "0_201". Dots and underscores are stripped from the rest, giving
	 * "0201", so the result is 8.0201. Likewise "11.0.2" gives 11.02.
	 */
	private double getVersion(String version) {
		double v = 0d;
		if (version != null) {
			if (version.startsWith("1.")) {
				version = version.substring(2);
			}
			int dot = version.indexOf('.');
			String major = dot < 0 ? version : version.substring(0, dot);
			version = dot < 0 ? "" : version.substring(dot + 1);
			version = replaceAll(version, "\\.", "");
			version = replaceAll(version, "_", "");


			// A null or unparseable version leaves v at 0.
			try {
				v = Double.parseDouble(major + "." + version);
			} catch (NumberFormatException nfe) {



			}
		}
		return v;
	}


	public boolean contains(String string, CharSequence s) {
		return string.indexOf(s.toString()) > -1;
	}

	public String replaceAll(String string, String regex, String replacement) {
		return Pattern.compile(regex).matcher(string).replaceAll(replacement);
	}

	/**
	 * Reads the required version and the starting class from system properties. Any checked
	 * exception from launch is printed, not rethrown.
	 */
	public static void main(String[] args) {
		try {
			String jreMinimumRequiredVersion = System.getProperty("jre.minimum.required.version");
			String startingCLass = System.getProperty("starting.class");

			getInstance().launch(jreMinimumRequiredVersion, startingCLass);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
