/*
 * Applies a staged update from the download directory to the local install, with all file access
 * going through the shared ServiceUtil. install() unpacks one downloaded JRE archive through
 * prepareJre, moves each file named in the downloaded digest into place, keeps a copy of the
 * current digest, and moves in the new digest and config file. It then removes the other JRE
 * directories through cleanOtherJreDirectory and deletes the download directory.
 */
package com.dorlavia.updater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;

public class InstallService {

    private final ServiceUtil serviceUtil;

    public InstallService(ServiceUtil updaterUtil) {
        serviceUtil = updaterUtil;
    }

    public void install() throws IOException {
        serviceUtil.getLogger().info("INSTALL");
        // If nothing has been downloaded, install does nothing.
        if (serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY).exists()) {
            File currentJreDirectory = null;
            File jresDirectory = serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.JRE_DIRECTORY);
            if (jresDirectory.exists()) {
                // only the first downloaded jre archive is prepared
                File[] jreZippedFiles = jresDirectory.listFiles();
                // Which archive comes first depends on the order listFiles returns, and File does
                // not define that order.
                if (jreZippedFiles.length > 0) {
                    File jreZipped = jreZippedFiles[0];
                    serviceUtil.getLogger().info("prepare jre " + jreZipped);
                    currentJreDirectory = prepareJre(jreZipped);
                }
            }
            File downloadDigestFile = serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.DIGEST_FILE);
            if (downloadDigestFile.exists()) {
                Properties downloadDigestProperties = serviceUtil.getLocalProperties(downloadDigestFile);
                ArrayList keys = new ArrayList(downloadDigestProperties.keySet());
                // deepest paths first
                Collections.sort(keys, new Comparator<Object>() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        // Compares o2 with o1, so keys with more slashes sort earlier: "a/b/c" (2)
                        // comes before "a/b" (1).
                        return new Integer(serviceUtil.count((String) o2, "/")).compareTo(serviceUtil.count((String) o1, "/"));
                    }
                });
                for (Object key : keys) {
                    String filePath = (String) key;
                    File fileToMove = serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + filePath);
                    // Digest entries with no downloaded file are skipped, so those local files
                    // stay as they are.
                    if (fileToMove.exists()) {
                        File toFile = serviceUtil.getLocalFile(filePath);
                        serviceUtil.getLogger().info("replace " + toFile);
                        serviceUtil.moveTo(fileToMove, toFile);
                    }
                }
                File digestFile = serviceUtil.getLocalFile(ServiceUtil.DIGEST_FILE);
                if (digestFile.exists()) {
                    File digestOldFile = serviceUtil.getLocalFile(ServiceUtil.DIGEST_OLD_FILE);
                    serviceUtil.getLogger().info("replace " + digestOldFile);
                    // This copy must come before the move below, which overwrites the current
                    // digest.
                    serviceUtil.copyFile(digestFile, digestOldFile);
                }
                serviceUtil.getLogger().info("replace " + digestFile);
                serviceUtil.moveTo(downloadDigestFile, digestFile);
                // Both variables are reused for the config file, which is moved without an
                // existence check.
                downloadDigestFile = serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.CONFIG_FILE);
                digestFile = serviceUtil.getLocalFile(ServiceUtil.CONFIG_FILE);
                serviceUtil.getLogger().info("replace " + digestFile);
                serviceUtil.moveTo(downloadDigestFile, digestFile);
            }
            // Runs only when a JRE was unpacked, so existing JREs are kept when no archive was
            // downloaded.
            if (currentJreDirectory != null) {
                cleanOtherJreDirectory(currentJreDirectory);
            }
            serviceUtil.deleteDirectory(serviceUtil.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY), true);
        }
    }

    private File prepareJre(File jreZipped) throws IOException {
        String localJreName = jreZipped.getName();
        // Drops the last four characters, the length of ".zip": "jre8.zip" unpacks into
        // JRE_DIRECTORY + "jre8". A name shorter than four characters makes substring throw.
        File targetDirectory = serviceUtil.getLocalFile(ServiceUtil.JRE_DIRECTORY + localJreName.substring(0, localJreName.length() - ".zip".length()));
        targetDirectory.mkdirs();
        serviceUtil.getLogger().info("unZip " + localJreName);
        serviceUtil.unZip(jreZipped, targetDirectory);
        // The archive is deleted only after unZip returns without an exception.
        jreZipped.delete();

        return targetDirectory;
    }

    private void cleanOtherJreDirectory(File currentJreDirectory) {
        // Each entry next to the new JRE under its parent directory is deleted.
        for (File file : currentJreDirectory.getParentFile().listFiles()) {
            if (!file.equals(currentJreDirectory)) {
                serviceUtil.getLogger().info("clean jre " + file);
                file.delete();
            }
        }
    }
}
