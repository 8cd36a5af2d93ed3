/*
 * Stages a new release in the tmp directory and reports whether one is ready to install. download
 * first runs cleanOldVersion, then compares the server and local version keys. For each file in
 * the server digest it either copies a local file with the same digest or downloads the file and
 * checks its digest. Progress is saved to tmp/digest.properties after every file, so an
 * interrupted run resumes where it stopped. Only at the end is the server config written into tmp,
 * which is what hasNewVersionToInstall reads; close must be called once to release the HTTP
 * connections.
 */
package com.dorlavia.updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class UpdaterService {

    /**
     * Built once in the constructor and shared by every request, so close is the only place its
     * connections are released.
     */
    protected final HttpClient httpClient;
    private final ServiceUtil util;

    /**
     * The client is non-threaded, uses port 80, passes -1 as the maximum number of connections,
     * and sets a 100000 ms connect and read timeout.
     */
    public UpdaterService(ServiceUtil updaterUtil) {
        util = updaterUtil;
        httpClient = getHttpClient(false, 80, -1, false, 100000);
    }

    /**
     * Compares the installed config with the staged copy in tmp, not with the server. The staged
     * copy is written only after every file is staged, so true means a complete set is waiting. It
     * is false when nothing is staged or the versions are equal.
     */
    public boolean hasNewVersionToInstall() throws IOException {
        Properties localProperties = util.getLocalProperties(ServiceUtil.CONFIG_FILE);
        Properties serverProperties = util.getLocalProperties(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.CONFIG_FILE);

        String localVersion = localProperties.getProperty(ServiceUtil.CONFIG_VERSION_KEY);
        String serverVersion = serverProperties.getProperty(ServiceUtil.CONFIG_VERSION_KEY);

        return serverVersion != null && !serverVersion.equals(localVersion);
    }

    /**
     * Deletes every file listed in digest.old.properties but not in digest.properties. If a JRE
     * zip cannot be deleted, its unzipped folder is removed instead. Any other failed delete
     * clears cleanOk, so digest.old.properties is kept and the next call tries again. When either
     * digest file is missing nothing is deleted, and digest.old.properties is removed if present.
     */
    public void cleanOldVersion() throws IOException {
        File digestOldFile = util.getLocalFile(ServiceUtil.DIGEST_OLD_FILE);
        File digestFile = util.getLocalFile(ServiceUtil.DIGEST_FILE);
        boolean cleanOk = true;
        if (digestOldFile.exists() && digestFile.exists()) {
            Properties oldProperty = util.getLocalProperties(digestOldFile);
            Properties newProperty = util.getLocalProperties(digestFile);
            for (Map.Entry<Object, Object> entry : oldProperty.entrySet()) {
                Object key = entry.getKey();
                String pathName = (String) key;
                if (!newProperty.containsKey(key)) {
                    File fileToDelete = util.getLocalFile(pathName);
                    util.getLogger().info("delete " + fileToDelete);
                    if (fileToDelete.exists()) {
                        if (!fileToDelete.delete()) {
                            if (util.isJreZippedFile(pathName)) {
                                util.deleteDirectory(util.getLocalUnZippedJre(pathName), true);
                            } else {
                                System.out.println("can't delete " + fileToDelete);
                                cleanOk = false;
                            }
                        }
                    }
                }
            }
        }
        if (cleanOk) {
            digestOldFile.delete();
        }
    }

    /**
     * Returns true only when a complete release for a different version is staged. A corrupt file
     * after one retry stops the run with an IOException, and the partial progress stays recorded.
     */
    public boolean download() throws IOException {
        cleanOldVersion();
        InputStream is = null;
        try {
            Properties serverProperties = util.getServerProperties(httpClient, null, ServiceUtil.CONFIG_FILE);
            Properties localProperties = util.getLocalProperties(ServiceUtil.CONFIG_FILE);
            File newConfigFile = util.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.CONFIG_FILE);
            String serverVersion = serverProperties.getProperty(ServiceUtil.CONFIG_VERSION_KEY);
            String localVersion = localProperties.getProperty(ServiceUtil.CONFIG_VERSION_KEY);
            // A server config with no version key, or one equal to the local version, stages
            // nothing.
            if (serverVersion != null) {
                if (!serverVersion.equals(localVersion)) {
                    Properties serverDigest = util.getServerProperties(httpClient, serverVersion, ServiceUtil.DIGEST_FILE);
                    Properties localDigest;
                    File localDigestFile = util.getLocalFile(ServiceUtil.DIGEST_FILE);
                    // With no local digest, one is built from the local files that the server
                    // lists and saved, so later runs reuse it.
                    if (localDigestFile.exists()) {
                        localDigest = util.getLocalProperties(localDigestFile);
                    } else {
                        localDigest = util.generateDigest(serverDigest);
                        util.writeProperties(localDigest, localDigestFile);
                    }

                    File currentDigestFile = util.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + ServiceUtil.DIGEST_FILE);
                    Properties currentDigest = util.getLocalProperties(currentDigestFile);
                    // Each key is a slash-separated relative path and each value its expected
                    // digest.
                    for (Map.Entry<Object, Object> entry : serverDigest.entrySet()) {

                        String serverFilePath = (String) entry.getKey();
                        String digest = (String) entry.getValue();

                        // skip files already present in the download directory
                        if (currentDigest.getProperty(serverFilePath) == null || !util.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + serverFilePath).exists()) {
                            // reuse a local file with the same digest instead of downloading it
                            String localFilePath = (String) util.getKey(localDigest, digest);
                            // Two copy attempts are made. If both fail, or the matched local file
                            // is gone, localFilePath becomes null, which forces a download.
                            if (localFilePath != null) {
                                File localFile = util.getLocalFile(localFilePath);
                                if (localFile.exists()) {
                                    boolean success = util.copyFile(localFile, util.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + serverFilePath));
                                    if (!success) {
                                        success = util.copyFile(localFile, util.getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + serverFilePath));
                                        if (!success) {
                                            localFilePath = null;
                                        }
                                    }
                                    if (localFilePath != null) {
                                        util.getLogger().info("already synchronized : " + serverFilePath);
                                    }
                                } else {
                                    localFilePath = null;
                                }
                            }
                            // For a JRE zip this overrides the reuse result. An already unzipped
                            // local JRE counts as present, so nothing is fetched. Without one, the
                            // zip is always downloaded, even if a copy succeeded.
                            if (util.isJreZippedFile(serverFilePath)) {
                                if (util.getLocalUnZippedJre(serverFilePath).exists()) {
                                    localFilePath = serverFilePath;
                                } else {
                                    localFilePath = null;
                                }
                            }

                            if (localFilePath == null) {
                                File downloadFile = util.download(httpClient, serverVersion, serverFilePath);

                                // A mismatch triggers exactly one re-download before giving up.
                                if (!digest.equals(ServiceUtil.generateDigest(downloadFile))) {
                                    downloadFile = util.download(httpClient, serverVersion, serverFilePath);
                                    if (!digest.equals(ServiceUtil.generateDigest(downloadFile))) {
                                        throw new IOException(serverFilePath + " is corrupt, retry later");
                                    }
                                }
                            }
                            // Recorded and saved after every file, so a rerun skips entries that
                            // already exist in tmp.
                            currentDigest.put(serverFilePath, digest);
                            util.writeProperties(currentDigest, currentDigestFile);
                        }
                    }
                    // Written last because its presence in tmp is what marks the staged set as
                    // complete.
                    util.writeProperties(serverProperties, newConfigFile);
                } else {
                    util.getLogger().info("localVersion is up to date");
                }
            } else {
                util.getLogger().info("serverVersion not found");
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return hasNewVersionToInstall();
    }

    /**
     * Hook for subclasses to supply preset parameters; getHttpClient applies its own settings on
     * top.
     */
    protected HttpParams getHttpParams() {
        return new BasicHttpParams();
    }

    /**
     * A timeout of zero or less leaves the library defaults. With isThreaded false, a
     * single-connection manager is used, so each response stream has to be closed before the next
     * request.
     */
    protected HttpClient getHttpClient(boolean isThreaded, int port, final int maxTotalConnections, boolean strictSSL, int timoutPolicy) {
        HttpParams params = getHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);
        if (timoutPolicy > 0) {
            HttpConnectionParams.setConnectionTimeout(params, timoutPolicy);
            HttpConnectionParams.setSoTimeout(params, timoutPolicy);
        }
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        ClientConnectionManager ccm = null;
        if (isThreaded) {
            ccm = new ThreadSafeClientConnManager(params, getSchemeRegistry(strictSSL, port));
        } else {
            ccm = new SingleClientConnManager(params, getSchemeRegistry(strictSSL, port));
        }
        HttpClient client = new DefaultHttpClient(ccm, params);
        return client;
    }

    /**
     * Only the http scheme is registered, and port is its default for URLs that give none.
     */
    protected SchemeRegistry getSchemeRegistry(boolean strictSSL, int port) {
        try {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
            return registry;
        } catch (Exception ex) {
            Logger.getLogger(UpdaterService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Shuts down the connection manager; the client cannot be used afterwards.
     */
    public void close() {
        if (httpClient != null) {
            if (httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
