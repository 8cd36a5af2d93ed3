/*
 * Tests the updater end to end against a real HTTP server: startServer runs Jetty on a free
 * loopback port, serving the shared temporary folder "site" as static files. publish lays out a
 * version 2 release there, with a digest per file, and each test builds a local install folder to
 * update from it. The first test drives the UI path and polls until the files, the version and the
 * progress dialog settle. The second calls UpdaterService directly to cover the up-to-date,
 * corrupt, reuse, cleanup and missing-release cases.
 */
package com.dorlavia.updater;

import static org.junit.Assert.*;

import com.dorlavia.updater.ihm.ConfigJDialogProgressSynchronize;
import com.dorlavia.updater.ihm.JDialogProgressSynchronize;
import com.dorlavia.updater.ihm.UpdaterIhm;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An update made by the test, served over HTTP on 127.0.0.1, downloaded, unzipped and installed. */
public class UpdaterTest {

    /**
     * One temporary folder for the whole class, created before startServer runs; it holds both the
     * served "site" folder and each test's local install folder, so those folder names must not
     * clash.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Server server;
    private static File site;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        site = tmp.newFolder("site");
        // Port 0 lets the system pick a free port; the real port is only known after start(),
        // which is why base is built last.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(site.getAbsolutePath());
        // With file-mapped buffers off, served files are read without being memory-mapped, so the
        // tests can rewrite or delete them while the server runs.
        context.addServlet(DefaultServlet.class, "/").setInitParameter("useFileMappedBuffer", "false");
        server.setHandler(context);
        server.start();
        // Root URL of the site, ending with "/", so base + "home" addresses the folder site/home.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Creates the parent folders first, so nested paths such as "2/lib/util.jar" work; it returns
     * the file so publish can digest it at once.
     */
    private static File write(File dir, String path, String content) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File dir, String path) throws IOException {
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Reads the "version" key from the local install's config file through ServiceUtil; the loop
     * in the first test uses it to see when version 2 has landed.
     */
    private static String version(File local) throws IOException {
        return new ServiceUtil(local.getPath(), base).getLocalProperties(ServiceUtil.CONFIG_FILE).getProperty("version");
    }

    /** Publishes version 2 of the files (path, content pairs) under site/name, with its digests. */
    private static String publish(String name, String... files) throws IOException {
        // Layout under site/name: server.properties announcing version 2, each file under the "2/"
        // folder, and 2/digest.properties keyed by the file's path without the "2/" prefix.
        File root = new File(site, name);
        write(root, "server.properties", "version=2\n");
        Properties digest = new Properties();
        // files alternates path and content, hence the step of 2; for example ("app.jar", "new
        // app", "lib/util.jar", "util 2") writes two files and two digest keys. An odd count fails
        // on files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            digest.put(files[i], ServiceUtil.generateDigest(write(root, "2/" + files[i], files[i + 1])));
        }
        try (FileOutputStream out = new FileOutputStream(new File(root, "2/digest.properties"))) {
            digest.store(out, null);
        }
        return base + name;
    }

    @Test
    public void updateDownloadedAndInstalledWithProgressDialog() throws Exception {
        // Each file differs from the local install, so each one must be downloaded.
        String uri = publish("home", "app.jar", "new app", "lib/util.jar", "util 2");
        // the JRE of the update is a zip
        File zip = new File(site, "home/2/jre/jre17.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("bin/java"));
            out.write("java 17".getBytes(StandardCharsets.UTF_8));
        }
        // Reloads the published digests and adds the zip's digest, so the server lists three
        // files, the count checked in the local digest at the end.
        Properties digest = new Properties();
        digest.load(new java.io.FileInputStream(new File(site, "home/2/digest.properties")));
        digest.put("jre/jre17.zip", ServiceUtil.generateDigest(zip));
        try (FileOutputStream out = new FileOutputStream(new File(site, "home/2/digest.properties"))) {
            digest.store(out, null);
        }

        // The local install is at version 1, with an old app.jar and a jre/jre8 folder that the
        // update must remove.
        File local = tmp.newFolder("home");
        write(local, "server.properties", "version=1\n");
        write(local, "app.jar", "old app");
        new File(local, "jre/jre8").mkdirs();

        ConfigJDialogProgressSynchronize config = new ConfigJDialogProgressSynchronize(
                new ImageIcon(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB)), new Dimension(300, 100),
                new Dimension(200, 20), 60, "Mise à jour", 20);
        // The test polls for the outcome after this call instead of assuming the update is
        // complete when it returns.
        UpdaterIhm.synchronize(new JFrame(), config, local.getPath(), uri);

        // A single 30-second deadline bounds both the install wait and the dialog-close wait.
        long end = System.currentTimeMillis() + 30000;
        // Done only when the tmp folder is gone and the local version reads 2; checking only the
        // version could pass before tmp is cleaned up.
        while (new File(local, "tmp").exists() || !"2".equals(version(local))) {
            assertTrue("update not installed", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
        assertEquals("new app", read(local, "app.jar"));
        assertEquals("util 2", read(local, "lib/util.jar"));
        // The zip is unpacked into a folder named after it, jre/jre17, and then removed along with
        // the old jre8.
        assertEquals("java 17", read(local, "jre/jre17/bin/java"));
        assertFalse(new File(local, "jre/jre8").exists());
        assertFalse(new File(local, "jre/jre17.zip").exists());
        assertEquals(3, new ServiceUtil(local.getPath(), uri).getLocalProperties(ServiceUtil.DIGEST_FILE).size());

        JDialogProgressSynchronize dialog = null;
        // Scans every window in the JVM; if several progress dialogs exist, the last one found is
        // kept.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialogProgressSynchronize) {
                dialog = (JDialogProgressSynchronize) window;
            }
        }
        assertNotNull(dialog);
        while (dialog.isDisplayable()) { // shown 5 seconds at least, then closed
            assertTrue("progress dialog not closed", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    @Test
    public void updateRules() throws Exception {
        // up to date: nothing is downloaded
        String uri = publish("same", "a.txt", "a");
        File local = tmp.newFolder("same");
        write(local, "server.properties", "version=2\n");
        ServiceUtil util = new ServiceUtil(local.getPath(), uri);
        // The local version equals the published one, so download returns false and creates no tmp
        // folder.
        assertFalse(new UpdaterService(util).download());
        assertFalse(new File(local, "tmp").exists());

        // a file whose digest differs is refused
        uri = publish("corrupt", "a.txt", "a");
        // The file is overwritten after its digest was published, so the downloaded bytes no
        // longer match.
        write(site, "corrupt/2/a.txt", "changed");
        local = tmp.newFolder("corrupt");
        try {
            new UpdaterService(new ServiceUtil(local.getPath(), uri)).download();
            fail();
        } catch (IOException expected) {
            assertEquals("a.txt is corrupt, retry later", expected.getMessage());
        }

        // a local file with the same digest is copied, not downloaded (the server lacks it)
        uri = publish("reuse", "lib/new.jar", "same bytes");
        // The server no longer has lib/new.jar, so the only way to get it is the local old.jar,
        // whose digest matches. Matching is by digest, not by name.
        new File(site, "reuse/2/lib/new.jar").delete();
        local = tmp.newFolder("reuse");
        write(local, "digest.properties", "old.jar=" + ServiceUtil.generateDigest(write(local, "old.jar", "same bytes")) + "\n");
        util = new ServiceUtil(local.getPath(), uri);
        assertTrue(new UpdaterService(util).download());
        assertEquals("same bytes", read(local, "tmp/lib/new.jar"));

        // files of the previous version that the new one lacks are deleted
        write(local, "digest.old.properties", "old.jar=x\nkept.jar=y\n");
        write(local, "digest.properties", "kept.jar=y\n");
        new UpdaterService(util).cleanOldVersion();
        assertFalse(new File(local, "old.jar").exists());
        assertFalse(new File(local, "digest.old.properties").exists());

        // no update published
        try {
            // No release is published under "nothing", so the server answers 404 and download
            // reports it as an IOException.
            new UpdaterService(new ServiceUtil(local.getPath(), base + "nothing")).download();
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("HTTP error code = 404"));
        }
    }
}
