package com.galmelia.home;

import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.nature.NatureService;
import com.galmelia.home.service.theme.ThemeService;
import com.dorlavia.srmi.SrmiClient;

import org.junit.Test;

import static com.galmelia.home.HomeServer.service;
import static org.junit.Assert.assertEquals;

/**
 * DerbyDatabaseInitializer makes the two databases that Hibernate then opens and
 * ProdPopulateDatabase seeds.
 */
public class DerbyInitializerTest {

    /**
     * The seeded manager logs in and makes an account (Galmelia database), whose user
     * keeps a theme and reads the first seeded nature (client database).
     */
    static void assertOpened() throws Throwable {
        SrmiClient user = HomeServer.account("other", null);
        Theme theme = new Theme();
        theme.setEntitled("Other database");
        Long id = ((Theme) service(user, ThemeService.class).add(theme).getResult()).getId();
        assertEquals("Other database", service(user, ThemeService.class).get(id).getEntitled());
        // Nature 1 is the first seeded nature, an income.
        assertEquals(PartType.INCOME, service(user, NatureService.class).get(1L).getPartType());
    }

    @Test
    public void initializerMakesTheDatabases() throws Throwable {
        // A folder named after nanoTime starts each run with no databases, so the initializer
        // always creates them.
        System.setProperty("derby.system.home", "target/derby-" + System.nanoTime());
        // /derby.properties is registered last, over the shipped settings.
        HomeServer.start("/derby.properties");
        assertOpened();
    }
}
