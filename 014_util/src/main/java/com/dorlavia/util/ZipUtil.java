package com.dorlavia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    private static final Logger LOG = Logger.getLogger(ZipUtil.class.getName());
    private static final int BUFFER_SIZE = 10 * 1024;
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
        final String targetPath = targetDir.getCanonicalPath() + File.separator;
        final ZipFile zipFile = new ZipFile(srcFile);
        try {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Entry outside of the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    LOG.info("UNZIP    -- " + file);
                    final InputStream is = zipFile.getInputStream(entry);
                    try {
                        final OutputStream os = new FileOutputStream(file);
                        try {
                            final byte[] b = new byte[BUFFER_SIZE];
                            int n = is.read(b);
                            while (n >= 0) {
                                os.write(b, 0, n);
                                n = is.read(b);
                            }
                        } finally {
                            os.close();
                        }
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
