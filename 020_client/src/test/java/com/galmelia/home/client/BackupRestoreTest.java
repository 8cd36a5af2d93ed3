package com.galmelia.home.client;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.util.message.MessageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The restore at the start of a backup kept, then the backup and the restore of the data
 * through their screen (alone in its JVM: after a restore, the program closes itself after 30 s).
 */
public class BackupRestoreTest extends HomeClientBase {

    /**
     * Keeps a backup as a restore does before the start (hides the start of the base): the
     * settings of an activated program.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        // Written before startProgram, so the start finds and restores this backup.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(home, ".galmelia-home.restore.galmelia")))) {
            // A folder entry and then its user.properties holding "activated=true".
            zip.putNextEntry(new ZipEntry(".galmelia-home/"));
            zip.putNextEntry(new ZipEntry(".galmelia-home/user.properties"));
            zip.write("activated=true".getBytes(StandardCharsets.UTF_8));
        }
        HomeClientBase.startProgram();
    }

    @Test
    public void startRestoresTheBackupKeptThenABackupIsWrittenAndKept() throws Throwable {
        // restored: the program is activated, the sign-in is shown instead of the registration
        assertFalse(new File(home, ".galmelia-home.restore.galmelia").exists());
        assertTrue(current() instanceof PanelCoreAuthenticator);

        signIn();
        open(PanelHomeEnum.PanelHomeBackupRestore);
        File backup = new File(home, "backup.galmelia");
        press("export.base");
        approveFile(backup);
        List<String> names = new ArrayList<String>();
        try (ZipFile zipFile = new ZipFile(backup)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                names.add(entry.getName());
            }
        }
        // A backup must hold both the home folder and the server's database file.
        assertTrue(names.toString(), names.contains(".galmelia-home/") && names.contains(".galmelia-server/galmelia.h2.db"));

        press("import.base");
        approveFile(backup);
        File kept = new File(home, ".galmelia-home.restore.galmelia");
        // Import keeps the chosen backup under the restore name, byte for byte in length, for the
        // next start.
        assertEquals(backup.length(), kept.length());
        assertTrue(messages().contains(MessageFactory.getMessageService().getBundleMessage("confirm.close")));
        AbstractButton export = find(current(), AbstractButton.class, b -> text("export.base").equals(b.getText()));
        // After an import, export is disabled until the program closes.
        assertFalse(export.isEnabled());
    }
}
