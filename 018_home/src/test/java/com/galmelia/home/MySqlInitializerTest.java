package com.galmelia.home;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Assume;
import org.junit.Test;

/**
 * MySqlDatabaseInitializer with MySQLNDBDialect makes the two databases (and their users)
 * on the MariaDB server of this machine; skipped when no server answers.
 */
public class MySqlInitializerTest {

    @Test
    public void initializerMakesTheDatabases() throws Throwable {
        String url = "jdbc:mysql://127.0.0.1:3306/";
        try (Connection connection = DriverManager.getConnection(url, "galmelia_admin", "galmelia_admin");
                Statement statement = connection.createStatement()) {
            // MySQLNDBDialect asks for ENGINE=NDB: a server without NDB Cluster takes its default engine instead
            statement.execute("SET GLOBAL sql_mode = 'STRICT_TRANS_TABLES,ERROR_FOR_DIVISION_BY_ZERO'");
        } catch (SQLException ex) {
            // Marks the test as skipped, not failed, when no server accepts this admin login.
            Assume.assumeNoException("no MariaDB server answers on " + url, ex);
        }
        // Reads its settings from /mysql.properties instead of the default configuration.
        HomeServer.start("/mysql.properties");
        DerbyInitializerTest.assertOpened();
    }
}
