/*
 * Starts the home server and checks that the server folder under the user's home holds the version
 * file and both H2 database files, that the seeded logins work and that six French expenditure
 * natures exist. It then adds a theme for a new account and runs the initializer again on the same
 * files, expecting the theme, the nature count and the manager account to be kept. Last, it runs
 * an Initializer whose PopulateDatabase only records calls. Left as written, the version file
 * makes it prepare both databases; after the file is rewritten with another version, it populates
 * both and writes the version back. The steps share the files on disk, so their order matters.
 */
package com.galmelia.home;

import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.init.Initializer;
import com.galmelia.core.init.PopulateDatabase;
import com.galmelia.core.service.user.UserService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.nature.FollowNatureService;
import com.galmelia.home.service.theme.ThemeService;
import com.dorlavia.srmi.SrmiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

import static com.galmelia.home.HomeServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first start makes and seeds the databases under the user's home;
 * a start with the same galmelia.bdd version opens them, another version makes them again.
 */
public class InitializerTest {

    /**
     * Returns the bdd.version property of the given properties file, or null when that key is
     * absent; try-with-resources closes the stream even when load fails.
     */
    private static String version(File file) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties.getProperty("bdd.version");
    }

    @Test
    public void firstStartSecondStartAndVersionCheck() throws Throwable {
        // Must run first: the file checks below expect the folder and the database files that the
        // start leaves behind.
        HomeServer.start();
        File server = new File(System.getProperty("user.home"), ".galmelia-server");
        File versionFile = new File(server, "galmelia.bdd");
        assertEquals("1", version(versionFile));
        assertTrue(new File(server, "galmelia.h2.db").isFile());
        assertTrue(new File(server, "client.h2.db").isFile());

        // seeded: the manager and the anonymous user, the natures, categories and subcategories of init/categories.csv
        SrmiClient manager = HomeServer.login("manager", "CHANGE_ME");
        HomeServer.login("anonymous", "anonymous");
        FollowNatureService natures = service(manager, FollowNatureService.class);
        // A page of 50 rows is large enough to count every expenditure nature; the count is kept
        // so the second start can be compared against it.
        int expenditureNatures = natures.search(new Paginator(0, 50), "", PartType.EXPENDITURE, AccessModeType.EMPTY, null, Locale.FRENCH).size();
        assertEquals(6, expenditureNatures);

        // a second start opens the same databases: the rows are kept, nothing is seeded twice
        SrmiClient user = HomeServer.account("keeper", null);
        Theme theme = new Theme();
        theme.setEntitled("Kept theme");
        Long id = ((Theme) service(user, ThemeService.class).add(theme).getResult()).getId();
        // The same files are opened again here; if they were made again, the lookup of the theme
        // by its id would no longer find the row.
        new SrmiInitializer().init();
        assertEquals("Kept theme", service(HomeServer.login("keeper", HomeServer.PASSWORD), ThemeService.class).get(id).getEntitled());
        assertEquals(expenditureNatures, natures.search(new Paginator(0, 50), "", PartType.EXPENDITURE, AccessModeType.EMPTY, null, Locale.FRENCH).size());
        assertTrue(service(manager, UserService.class).existUser("manager"));

        // the version file decides: same version -> prepared, other version -> made again and populated
        List<String> calls = new ArrayList<>();
        // The override replaces every database step with a recorded word, so the test sees which
        // branch the version check takes without touching the databases.
        Initializer initializer = new Initializer() {
            @Override
            public PopulateDatabase getPopulateDatabase() {
                return new PopulateDatabase() {
                    public void prepareDatabaseGalmelia() { calls.add("prepare"); }
                    public void prepareDatabaseClient() { calls.add("prepare"); }
                    public void populateDatabaseGalmelia() { calls.add("populate"); }
                    public void populateDatabaseClient() { calls.add("populate"); }
                };
            }
        };
        initializer.initialize();
        // One prepare for each of the two databases shows that the stored version matched.
        assertEquals("[prepare, prepare]", calls.toString());
        Properties old = new Properties();
        old.setProperty("bdd.version", "0");
        // Rewriting the file with version "0" forces the mismatch branch on the next initialize.
        try (OutputStream out = new FileOutputStream(versionFile)) {
            old.store(out, "");
        }
        // Cleared so the next assertion sees only the calls of the second run.
        calls.clear();
        initializer.initialize();
        assertEquals("[populate, populate]", calls.toString());
        // After populating, the initializer has stored the current version "1" again.
        assertEquals("1", version(versionFile));
    }
}
