/*
 * Declares separate prepare and populate steps for Galmelia and client databases.
 */
package com.galmelia.core.init;

public interface PopulateDatabase {
	
	public void prepareDatabaseGalmelia( );
	
	public void prepareDatabaseClient( );
	
	public void populateDatabaseGalmelia( );
	
	public void populateDatabaseClient( );
	
}
