/*
 * Rebuilds or reuses two application databases, depending on a version marker file kept under the
 * user's home directory. initialize reads connection settings from Config, then compares the
 * stored "bdd.version" with the configured one. On a mismatch, or when the drop flag is set, it
 * loads a DatabaseInitializer by class name, drops both databases and logins, recreates them, and
 * has the subclass's PopulateDatabase fill them. Otherwise it only asks PopulateDatabase to
 * prepare them. When no SQLException occurred, it writes the current version back to the marker
 * file.
 */
package com.galmelia.core.init;

import com.galmelia.core.init.internal.MySqlDatabaseInitializer;
import com.dorlavia.util.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Initializer {

	protected static final Logger LOG;

	static {
		LOG = Logger.getLogger(Initializer.class.getName());
	}

	public void initialize() {

		// Admin credentials and base URL, handed later to DatabaseInitializer.prepare for its root
		// connections.
		final String user = Config.getDefaultInstance().get("bdd.user.login");
		final String password = Config.getDefaultInstance().get("bdd.user.pass");
		final String prePath = Config.getDefaultInstance().get("bdd.url");
		final String prefix =  Config.getDefaultInstance().get("bdd.prefix");
		// The prefix goes on database names and logins but not on passwords; prefix "t_" with name
		// "charte" gives "t_charte".
		final String bddNameCharte = prefix +  Config.getDefaultInstance().get("galmelia.bdd.name");
		final String loginBddCharte = prefix +  Config.getDefaultInstance().get("galmelia.bdd.user.login");
		final String passwordBddCharte = Config.getDefaultInstance().get("galmelia.bdd.user.pass");
		final String bddNameClient = prefix +  Config.getDefaultInstance().get("client.bdd.name");
		final String loginBddClient = prefix +  Config.getDefaultInstance().get("client.bdd.user.login");
		final String passwordBddClient = Config.getDefaultInstance().get("client.bdd.user.pass");

		final boolean dropIfVersionBdd = Config.getDefaultInstance().getBoolean("bdd.drop.database.first");
		final String versionBddCurrent = Config.getDefaultInstance().get("bdd.version");

		// Marker file location: user.home, then the server directory from Config, then
		// "galmelia.bdd".
		final String pathHomeServer = System.getProperty("user.home") + File.separator + Config.getDefaultInstance().get("galmelia.server.dir");
		final String pathToBdd = pathHomeServer + File.separator + "galmelia.bdd";
		InputStream inputStream = null;
		String versionBdd = null;
		try {
			Properties propertiesBdd = new Properties();
			File fileBdd = new File( pathToBdd );
			// If the file is missing or cannot be read, versionBdd stays null, so the version
			// check below forces a rebuild.
			if ( fileBdd.exists() )
			{
				inputStream = new FileInputStream(fileBdd);
				if ( inputStream != null ) {
					propertiesBdd.load(inputStream);
					versionBdd = propertiesBdd.getProperty( "bdd.version" );
				}
			}
		} catch (IOException ex) {
			LOG.log( Level.SEVERE, null, ex );
		} finally {
			try {
				if ( inputStream != null ) {
					inputStream.close( );
				}
			} catch ( IOException ex) {
				Logger.getLogger( Initializer.class.getName( ) ).log( Level.SEVERE, null, ex );
			}
		}
			
		boolean bddReady = true;
		
		// A rebuild happens when the drop flag is true or the stored version differs; for example,
		// stored "3" and configured "4" gives a rebuild, and so does a missing file.
		if ( dropIfVersionBdd || !versionBddCurrent.equals( versionBdd ) ) {

	        try {  
	            // The driver class named in Config is loaded so DriverManager can find it; a
	            // failure is only logged.
	            Class.forName( Config.getDefaultInstance().get("bdd.driver") ); 
	        } catch (ClassNotFoundException ex) {  
	            Logger.getLogger(MySqlDatabaseInitializer.class.getName()).log(Level.SEVERE, null, ex);  
	        }
			
		    DatabaseInitializer initializerBdd = null;
			// CONFIGURE DATABASE INITIALIZER
			try {
				// The class must implement DatabaseInitializer and be creatable through
				// newInstance. On any failure initializerBdd stays null: drop and create are
				// skipped, but population still runs.
				String className = Config.getDefaultInstance().getString("bdd.initializer");
				if (className != null && !className.isEmpty())
				{
					final Class<?> cls = Class.forName(className);
					if ( cls != null ) {
						final Object o = cls.newInstance();
						if( o instanceof DatabaseInitializer )
			    		 {
							initializerBdd = (DatabaseInitializer)o;
			    		 }
			    		 else
			    		 {
			    			 LOG.log(Level.INFO, className + "Is not " + DatabaseInitializer.class.getName() + " implementation");
			    		 }
					} else {
						LOG.log(Level.INFO, "No " + DatabaseInitializer.class.getName() + " found ('bdd.initializer' not set)");
					}
				}
			} catch ( final ClassNotFoundException e ) {
				LOG.log(Level.INFO, e.getMessage(), e);
			} catch ( final InstantiationException e ) {
				LOG.log(Level.INFO, e.getMessage(), e);
			} catch ( final IllegalAccessException e ) {
				LOG.log(Level.INFO, e.getMessage(), e);
			}
		
        	if ( initializerBdd != null )
			{
            	LOG.log(Level.INFO, "Initialize bdd with : " + initializerBdd.getClass( ).getName( ) );
            	initializerBdd.prepare( user, password, prePath );
			
				// Each drop has its own try, so one failure, such as an absent database, is logged
				// at INFO and does not stop the other three drops.
				try {
					initializerBdd.dropDatabase( bddNameCharte );
				} catch ( final SQLException se ) {
					LOG.log( Level.INFO, "exception : " + se );
				}
			
				try {
					initializerBdd.dropUser( loginBddCharte );
				} catch ( final SQLException se ) {
					LOG.log( Level.INFO, "SQLException : " + se );
				}
				
				try {
					initializerBdd.dropDatabase( bddNameClient );
				} catch ( final SQLException se ) {
					LOG.log( Level.INFO, "SQLException : " + se );
				}
			
				try {
					initializerBdd.dropUser( loginBddClient );
				} catch ( final SQLException se ) {
					LOG.log( Level.INFO, "SQLException : " + se );
				}
			}
			
			try {
				if ( initializerBdd != null )
				{
					// Both databases must exist before the populate calls below write into them.
					initializerBdd.createDatabase( bddNameCharte, loginBddCharte, passwordBddCharte );
					initializerBdd.createDatabase( bddNameClient, loginBddClient, passwordBddClient );
				}
	            if ( getPopulateDatabase() != null ) {
	            	getPopulateDatabase().populateDatabaseGalmelia();
	            	getPopulateDatabase().populateDatabaseClient();
	            }
			} catch ( SQLException ex ) {
				// A failed rebuild leaves the marker file as it was, so the next run tries the
				// rebuild again.
				bddReady = false;
				Logger.getLogger( Initializer.class.getName( ) ).log( Level.SEVERE, null, ex );
			}
		} else {
            // Versions match, so nothing is dropped or created and the existing data is only
            // prepared.
            if ( getPopulateDatabase() != null ) {
            	getPopulateDatabase().prepareDatabaseGalmelia();
            	getPopulateDatabase().prepareDatabaseClient();
            }
		}
		
		// Overwrites the marker with just the configured version; this also runs after an
		// unchanged start.
		if ( bddReady ) {
			OutputStream outputStreamBdd = null;
			try {
				Properties propertiesBdd = new Properties( );
				propertiesBdd.setProperty( "bdd.version", versionBddCurrent );
				File fileBdd = new File( pathToBdd );
				outputStreamBdd = new FileOutputStream( fileBdd );
				if ( outputStreamBdd != null ) {
					propertiesBdd.store( outputStreamBdd, "" );
				}
			} catch (IOException ex) {
				LOG.log( Level.SEVERE, null, ex );
			} finally {
				try {
					if ( outputStreamBdd != null ) {
						outputStreamBdd.close( );
					}
				} catch ( IOException ex) {
					Logger.getLogger( Initializer.class.getName( ) ).log( Level.SEVERE, null, ex );
				}
			}
		}
		
	}
	
	/**
	 * May return null, in which case population and preparation are skipped; it is called up to
	 * three times per run.
	 */
	public abstract PopulateDatabase getPopulateDatabase( );
	
}
