package com.dorlavia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

public class FileUtil {
    private static final Logger LOG = Logger.getLogger(FileUtil.class.getName());
    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * Return the digest of a file as an hexadecimal String.
     */
    public static String generateDigest(final File file, final String algorithm) throws IOException, NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        final InputStream is = new FileInputStream(file);
        try {
            final byte[] b = new byte[BUFFER_SIZE];
            int n = is.read(b);
            while (n >= 0) {
                messageDigest.update(b, 0, n);
                n = is.read(b);
            }
        } finally {
            is.close();
        }
        final StringBuilder sb = new StringBuilder();
        for (final byte d : messageDigest.digest()) {
            sb.append(String.format("%02x", d & 0xff));
        }
        return sb.toString();
    }

    /**
     * Copy srcFile to destFile, the parent directories of destFile are made.
     * Return false when destFile exists and overwrite is false.
     */
    public static boolean copyFile(final File srcFile, final File destFile, final boolean overwrite) throws IOException {
        if (destFile.exists() && !overwrite) {
            LOG.info("NOT OVERWRITTEN -- " + destFile);
            return false;
        }
        if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    /**
     * Move srcFile to destFile (rename, or copy then delete when the rename is
     * not possible). Return false when destFile exists and overwrite is false.
     */
    public static boolean moveTo(final File srcFile, final File destFile, final boolean overwrite) throws IOException {
        if (destFile.exists()) {
            if (!overwrite) {
                LOG.info("NOT OVERWRITTEN -- " + destFile);
                return false;
            }
            destFile.delete();
        }
        if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        if (srcFile.renameTo(destFile)) {
            return true;
        }
        return copyFile(srcFile, destFile, overwrite) && srcFile.delete();
    }

    /**
     * Delete the content of a directory, and the directory itself when
     * deleteRoot is true.
     */
    public static boolean deleteDirectory(final File path, final boolean deleteRoot) throws IOException {
        boolean deleted = true;
        final File[] files = path.listFiles();
        if (files != null) {
            for (final File file : files) {
                if (file.isDirectory()) {
                    deleted &= deleteDirectory(file, true);
                } else {
                    deleted &= file.delete();
                }
            }
        }
        if (deleteRoot) {
            deleted &= path.delete();
        }
        return deleted;
    }
}
