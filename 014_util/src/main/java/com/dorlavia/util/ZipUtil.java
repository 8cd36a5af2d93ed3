/*
 * Unpacks a zip archive into a directory through one shared object from getInstance. unZip2
 * resolves each entry under the target, rejects any entry that lands outside it, then creates
 * folders or copies file contents; the archive and each entry stream are closed in finally blocks.
 */
package com.dorlavia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    private static final Logger LOG = Logger.getLogger(ZipUtil.class.getName());
    private static ZipUtil theZipUtil;

    public static ZipUtil getInstance() {
        if (theZipUtil == null) {
            theZipUtil = new ZipUtil();
        }
        return theZipUtil;
    }

    /**
     * Extract every entry of srcFile under targetDir, keeping the entries'
     * folders.
     */
    public void unZip2(final File srcFile, final File targetDir) throws IOException {
        // The added separator keeps the prefix test exact: with target /out, an entry resolving to
        // /out2/a fails the test.
        final String targetPath = targetDir.getCanonicalPath() + File.separator;
        final ZipFile zipFile = new ZipFile(srcFile);
        try {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final File file = new File(targetDir, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" ends up beside the target
                // and stops extraction with an IOException; files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Entry outside of the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created even when the archive has no directory entry for
                    // them.
                    file.getParentFile().mkdirs();
                    LOG.info("UNZIP    -- " + file);
                    final InputStream is = zipFile.getInputStream(entry);
                    try {
                        // REPLACE_EXISTING overwrites a file already at that path.
                        Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        is.close();
                    }
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
