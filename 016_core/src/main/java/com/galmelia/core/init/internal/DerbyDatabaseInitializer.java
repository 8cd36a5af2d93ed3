/*
 * Implements the initializer for Derby over JDBC. prepare keeps only the base URL and ignores the
 * user name and password. createDatabase opens one connection with create=true so Derby creates
 * the database, then closes it at once. Both drop operations do nothing.
 */
package com.galmelia.core.init.internal;

import com.galmelia.core.init.DatabaseInitializer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DerbyDatabaseInitializer implements DatabaseInitializer {

	protected static final Logger LOG;

	static {
		LOG = Logger.getLogger(DerbyDatabaseInitializer.class.getName());
	}

	private String url;
	
	@Override
	public void prepare(String userName, String password, String url) {
		this.url = url;
	}
	
	@Override
	public void createDatabase(String nameBdd, String login, String password) throws SQLException {
		Connection connection = null;
		try {
			// The name is appended directly, so prepare must run first: base "jdbc:derby:" and
			// name "app" give "jdbc:derby:app;create=true". The login and password are unused.
			connection = getRootConnection(this.url + nameBdd +";create=true");
		} catch ( SQLException ex ) {
			// The failure is logged and rethrown so the caller still sees it.
			LOG.log( Level.SEVERE, "create database failed : " + nameBdd, ex );
			throw ex;
		} finally {
			if ( connection != null ) {
				connection.close();
			}
		}
	}

	@Override
	public void dropDatabase(String nameBdd) throws SQLException {
		// Ne pas supprimer physiquement la base
	}

	@Override
	public void dropUser(String nameUser) throws SQLException {
		// Ne pas supprimer les utilisateurs
	}
	
	private Connection getRootConnection(String url) throws SQLException {
		return DriverManager.getConnection(url);
	}

}
