/*
 * DatabaseInitializer for MySQL, run through one root connection per call to the URL stored by
 * prepare. createDatabase builds a schema, a login and its grants in one pass, but only when the
 * schema is absent. The drop methods ignore SQL errors from their statements. Login and database
 * names go into SQL through two quoting helpers, one for string literals and one for identifiers.
 */
package com.galmelia.core.init.internal;

import com.galmelia.core.init.DatabaseInitializer;
import com.dorlavia.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySqlDatabaseInitializer implements DatabaseInitializer {

	protected static final Logger LOG;

	static {
		LOG = Logger.getLogger(MySqlDatabaseInitializer.class.getName());
	}

	/**
	 * Host part of every 'login'@'host' account created, granted or dropped here, read once from
	 * Config when the object is built.
	 */
	private final String serverName = Config.getDefaultInstance().get("bdd.user.path");

	private String userName;
	private String password;
	private String url;
	
	@Override
	public void prepare(String userName, String password, String url) {
		this.userName = userName;
		this.password = password;
		this.url = url;

		try {
			// Loads the MySQL driver class; a failure is only logged, and the first connection
			// then fails.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(MySqlDatabaseInitializer.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	@Override
	public void createDatabase(String bddName, String login, String password) throws SQLException {

		Connection connection = null;
		try {
			// Connects to the base URL as given, with no database name appended.
			connection = getRootConnection();

			Statement instruction = connection.createStatement( );
			
			// Existence check; a row means the schema already exists.
			String stateDatabases = "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME='" + quoteLiteral(bddName) + "'";
			if ( instruction.execute(stateDatabases) ) {
				final java.sql.ResultSet resultsDatabase = instruction.getResultSet();

				// The schema, the login and its grants are created together. An existing schema
				// skips all three, so a login dropped earlier is not recreated here.
				if ( !resultsDatabase.next( ) ) {
					LOG.info( "creating database : " + bddName );
					instruction.execute( "CREATE DATABASE " + quoteIdentifier(bddName) + " DEFAULT CHARACTER SET utf8 COLLATE utf8_bin" );

					String createUser = "CREATE USER '" + quoteLiteral(login) +"'@'" + quoteLiteral(serverName) + "' IDENTIFIED BY '" + quoteLiteral(password) + "'";
					instruction.execute( createUser );

					// Grants data and structure rights limited to this one schema.
					String action = "GRANT SELECT , INSERT , UPDATE , DELETE , CREATE , DROP , INDEX , ALTER";
					String ressource = " ON " + quoteIdentifier(bddName) + " . *";
					String createAccess = action + ressource + " TO '" + quoteLiteral(login) + "'@'" + quoteLiteral(serverName) + "'";
					instruction.execute( createAccess );

				} else {
					LOG.info( "database already exists : " + bddName );
				}
			}
		} catch ( SQLException ex ) {
			LOG.log( Level.SEVERE, "create database failed : " + bddName, ex );
			throw ex;
		} finally {
			if ( connection != null ) {
				connection.close();
			}
		}
	}

	@Override
	public void dropUser( String nameUser ) throws SQLException {

		Connection connection = getRootConnection( );
		Statement newStatement = connection.createStatement( );
		try {
			LOG.fine( "begin drop : " + nameUser );
			String createAccess = "DROP USER '" + quoteLiteral(nameUser) +"'@'" + quoteLiteral(serverName) + "'";
			newStatement.execute( createAccess );
		} catch ( SQLException se ) {
			LOG.fine( "drop :" + nameUser + "failed" );
			return;
		} finally {
			newStatement.close( );
			connection.close( );
		}
	}
	
	@Override
	public void dropDatabase(String name) throws SQLException {

		Connection connection = getRootConnection( );
		Statement newStatement = connection.createStatement( );
		try {
			LOG.fine( "begin drop : " + name );
			newStatement.execute( "DROP DATABASE IF EXISTS " + quoteIdentifier(name) );
		} catch ( SQLException se ) {
			LOG.fine( "drop :" + name + "failed" );
			return;
		} finally {
			newStatement.close( );
			connection.close( );
		}
	}
	
	private Connection getRootConnection() throws SQLException {
		return DriverManager.getConnection(this.url, this.userName, this.password);
	}

	private static String quoteLiteral(String value) {
		// Doubles backslashes and single quotes for use inside '…'; O'Brien becomes O''Brien. A
		// null value throws.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private static String quoteIdentifier(String name) {
		// Wraps the name in backticks and doubles any backtick inside it; my`db becomes `my``db`.
		return "`" + name.replace("`", "``") + "`";
	}

}
