/*
 * Tests Config, StreamUtil, I18nBundle and Jre against property files written at class setup into
 * the test classes' classpath folder. The two tests per area cover the normal path and then the
 * edge cases: missing keys and files, malformed values, stream handling and bad argument counts.
 * The Jre tests start the class named by the starting.class system property and flag success
 * through the static started field. They set JVM-wide system properties, and those properties stay
 * set for any test that runs after them.
 */
package com.dorlavia.util;

import static org.junit.Assert.*;

import com.dorlavia.util.i18n.I18nBundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** Config, StreamUtil, I18nBundle and Jre. */
public class UtilTest {

    /** Set by {@link Started}, the class Jre starts. */
    static volatile boolean started;

    /**
     * Its constructor only raises the flag, so creating an instance is the one thing the Jre test
     * can observe.
     */
    public static class Started {
        public Started() {
            started = true;
        }
    }

    /** Writes the test's resources into the classpath folder of the test classes. */
    @BeforeClass
    public static void writeResources() throws Exception {
        // The classpath folder of the compiled test classes, so "/l9.properties" resolves as a
        // classpath resource; this needs the test classes to be in a folder rather than a jar.
        File root = new File(UtilTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Written in ISO-8859-1, the encoding Properties.load(InputStream) reads. "name" has a
        // trailing space that the test expects get to drop, and "empty" has an empty value.
        Files.write(new File(root, "l9.properties").toPath(),
                "name = Galmelia \nflag=true\ncount=42\nlist=a,b,c\ncolor=1,2,3,4\nbadColor=1,2\nurl=http://127.0.0.1/x\nbadUrl=http://a b\nempty=\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(root, "message.properties").toPath(),
                "hello=Hello NAME, you are AGE\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void configStreamUtilAndI18n() throws Exception {
        Config config = new Config();
        config.registerConfigFile("/l9.properties");
        assertEquals("Galmelia", config.get("name"));
        assertTrue(config.getBoolean("flag"));
        assertEquals(Integer.valueOf(42), config.getInteger("count"));

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("k", 7);
        // Round trip: serialize, then read back, and the map must compare equal.
        byte[] bytes = StreamUtil.convertToByte(map);
        assertEquals(map, StreamUtil.<HashMap<String, Integer>>convertToObject(new ByteArrayInputStream(bytes)));

        // Arguments after the bundle name are token/value pairs, each token replaced in the
        // message.
        assertEquals("Hello Ann, you are 30", I18nBundle.getAndReplaceString("hello", "message", "NAME", "Ann", "AGE", "30"));
        assertEquals("Hello NAME, you are AGE", I18nBundle.getMessage("hello"));
    }

    @Test
    public void configRules() throws Exception {
        Config config = new Config();
        // A missing file is logged and skipped; later registrations still load.
        config.registerConfigFile("/missing.properties"); // logged, no exception
        config.registerConfigFile("/l9.properties");
        assertEquals("", config.getString("unknown"));
        assertFalse(config.hasKey("unknown"));
        assertTrue(config.hasKey("empty"));
        assertArrayEquals(new String[] { "a", "b", "c" }, config.getArray("list"));
        assertEquals(0, config.getArray("empty").length);
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, config.getColor("color"));
        // Two parts instead of four gives the fallback 255, 0, 0, 0.
        assertArrayEquals(new int[] { 255, 0, 0, 0 }, config.getColor("badColor"));
        assertEquals("127.0.0.1", config.getURL("url").getHost());
        try {
            config.getURL("badUrl");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            config.getInteger("name");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertSame(Config.getDefaultInstance(), Config.getDefaultInstance());
    }

    @Test
    public void streamAndI18nRules() throws Exception {
        // A one-element array, because the anonymous class can only capture an effectively final
        // variable yet must record that close was called.
        final boolean[] closed = { false };
        InputStream in = new ByteArrayInputStream("a\r\nb".getBytes(StandardCharsets.ISO_8859_1)) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
            }
        };
        // "\r\n" comes back as "\n", each line gets a trailing "\n", and the stream is closed
        // afterwards.
        assertEquals("a\nb\n", StreamUtil.convertStreamToString(in));
        assertTrue(closed[0]);

        // the stream is gzipped: a plain serialized object is refused
        try {
            // These four bytes are the standard Java serialization header, which is not gzip data.
            StreamUtil.convertToObject(new ByteArrayInputStream(new byte[] { (byte) 0xac, (byte) 0xed, 0, 5 }));
            fail();
        } catch (IOException expected) {
        }

        assertEquals("", I18nBundle.getMessage("unknown"));
        assertEquals("", I18nBundle.getError("hello")); // no "error" bundle
        try {
            // A token without its value breaks the pair rule and throws.
            I18nBundle.getAndReplaceString("hello", "message", "NAME");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void jreStartsTheStartingClass() throws Exception {
        // Set before Jre.main, which is started with no arguments; both properties stay set for
        // the rest of the JVM run.
        System.setProperty("jre.minimum.required.version", "1.6.0_10");
        System.setProperty("starting.class", Started.class.getName());
        Jre.main(new String[0]);
        assertTrue(started);
    }

    @Test
    public void jreRules() throws Exception {
        try {
            // An unknown class name surfaces from launch as ClassNotFoundException, while main
            // prints the same failure instead.
            Jre.getInstance().launch("1.6", "no.such.Start");
            fail();
        } catch (ClassNotFoundException expected) {
        }
        System.setProperty("starting.class", "no.such.Start");
        Jre.main(new String[0]); // printed, not thrown
    }
}
