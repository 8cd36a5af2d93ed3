/*
 * DatabaseInitializer for H2, where each database is opened by appending its name to the base URL
 * given to prepare. createDatabase adds an admin-level user to that database. dropDatabase deletes
 * the matching .h2.db file when it exists; otherwise it connects and drops every table in the
 * PUBLIC schema. prepare must run first, since every connection uses the stored URL and
 * credentials.
 */
package com.galmelia.core.init.internal;

import com.galmelia.core.init.DatabaseInitializer;
import com.dorlavia.util.Config;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class H2DatabaseInitializer implements DatabaseInitializer {

	protected static final Logger LOG;

	static {
		LOG = Logger.getLogger(H2DatabaseInitializer.class.getName());
	}

	/**
	 * Set only by prepare and used by getRootConnection.
	 */
	private String userName;
	private String password;
	private String url;
	
	@Override
	public void prepare(String userName, String password, String url) {
		this.userName = userName;
		this.password = password;
		this.url = url;
	}
	
	@Override
	public void createDatabase(String nameBdd, String login, String password) throws SQLException {
		Connection connection = null;
		try {
			// The URL is the base plus the database name, so the base must end where a name can
			// follow.
			connection = getRootConnection(this.url + nameBdd);
            Statement instruction = connection.createStatement( );
            LOG.info( "creating user : " + login );
	        // Single quotes in the password are doubled to stay inside the literal; a null
	        // password becomes the text "null" through String.valueOf.
	        String createUser = "CREATE USER IF NOT EXISTS "+ quoteIdentifier(login) + " PASSWORD '"+String.valueOf(password).replace("'", "''")+"' ADMIN";
	        instruction.execute( createUser );
		} catch ( SQLException ex ) {
			LOG.log( Level.SEVERE, "create user failed : " + login, ex );
			throw ex;
		} finally {
			if ( connection != null ) {
				connection.close();
			}
		}
	}

	@Override
	public void dropDatabase(String nameBdd) throws SQLException {

		try {
			// Looks for the database file under user.home and the server directory; if that file
			// exists it is deleted and the method returns without connecting.
			File theFile = new File( System.getProperty( "user.home" ) + File.separator + Config.getDefaultInstance().get("galmelia.server.dir") + File.separator + nameBdd + ".h2.db" );
			if ( theFile.exists( ) ) {
			    theFile.delete( );
			    return;
			}
		} catch (Exception ex) {
			LOG.log( Level.SEVERE, "drop file database : " + nameBdd, ex );
		}
		
		Connection connection = null;
		try {

			connection = getRootConnection(this.url + nameBdd);
			Statement instruction = connection.createStatement( );
			
			String stateTables = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC'";
			if ( instruction.execute(stateTables) ) {
				final ResultSet resultsTables = instruction.getResultSet();
				// Names are collected before dropping, because running another statement on the
				// same Statement closes its open ResultSet.
				final ArrayList<String> names = new ArrayList<String>( );
	            while ( resultsTables.next( ) ) {
	            	names.add( resultsTables.getString(  "TABLE_NAME" ) );
	            }
	            
	            for ( String name : names ) {
	            	LOG.info( "drop table " + name + " of database : " + nameBdd );
                	instruction.execute( "DROP TABLE IF EXISTS " + name );
	            }
			}
		} catch ( SQLException ex ) {
			LOG.log( Level.SEVERE, "drop tables failed : " + nameBdd, ex );
			throw ex;
		} finally {
			if ( connection != null ) {
				connection.close();
			}
		}
	}

	@Override
	public void dropUser(String nameUser) throws SQLException {
		
	}
	
	private Connection getRootConnection(String url) throws SQLException {
		return DriverManager.getConnection(url, this.userName, this.password);
	}

	private static String quoteIdentifier(String name) {
		// Plain names are returned unchanged, and so is null. Any other name is upper-cased, its
		// double quotes are doubled, and it is wrapped in double quotes; "my-user" becomes
		// "MY-USER" in quotes.
		if ( name == null || name.matches("[A-Za-z_][A-Za-z0-9_]*") ) {
			return name;
		}
		return "\"" + name.toUpperCase(Locale.ENGLISH).replace("\"", "\"\"") + "\"";
	}

}
