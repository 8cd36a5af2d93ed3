/*
 * Contract for database setup: prepare takes credentials and a base URL; databases are then
 * created or dropped, and users dropped.
 */
package com.galmelia.core.init;

import java.sql.SQLException;

public interface DatabaseInitializer {

	public void prepare(String userName, String password, String url);
	
	public void createDatabase(String bddName, String login, String password) throws SQLException;
	
	public void dropDatabase(String bddName) throws SQLException;

	public void dropUser(String nameUser) throws SQLException; 

}
