/*
 * Provides the file, property and HTTP helpers that the updater uses to mirror a remote release
 * into a local install tree. Every local path is resolved against localPath, and every server path
 * against serverPath plus an optional version folder. Downloads go into the tmp staging directory
 * under localPath. Property files map slash-separated relative paths to MD5 digests, so digests
 * built from the local tree can be compared key by key with the ones the server publishes.
 */
package com.dorlavia.updater;

import com.dorlavia.util.FileUtil;
import com.dorlavia.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ServiceUtil {

    public static final String CONFIG_FILE = "server.properties";
    public static final String CONFIG_VERSION_KEY = "version";
    public static final String DIGEST_FILE = "digest.properties";
    public static final String DIGEST_OLD_FILE = "digest.old.properties";
    public static final String JRE_DIRECTORY_NAME = "jre";
    public static final String JRE_DIRECTORY = JRE_DIRECTORY_NAME + File.separator;
    public static final String DOWNLOAD_DIRECTORY_NAME = "tmp";
    public static final String DOWNLOAD_DIRECTORY = DOWNLOAD_DIRECTORY_NAME + File.separator;
    /**
     * The same algorithm is used for local and downloaded files, so the hex strings can be
     * compared with the values in the server digest file.
     */
    private static final String ALGORITHM = "MD5";
    /**
     * Chunk size for copying an HTTP body to disk, 10 KB per read.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private final static Logger LOG = Logger.getLogger(ServiceUtil.class.getName());
    private final String localPath;
    private final String serverPath;

    /**
     * Adds a trailing separator to each base when it is missing, so later plain string
     * concatenation never joins two names without one. Local paths use the platform separator and
     * server paths use "/".
     */
    public ServiceUtil(String localPath, String serverPath) {
        if (!localPath.endsWith(File.separator)) {
            localPath = localPath + File.separator;
        }
        this.localPath = localPath;
        if (!serverPath.endsWith("/")) {
            serverPath += "/";
        }
        this.serverPath = serverPath;
    }

    public Logger getLogger() {
        return LOG;
    }

    public File getLocalFile(String pathName) {
        return new File(localPath + getLocalPathName(pathName));
    }

    /**
     * replaceAll reads backslashes in its replacement string as escapes, so on Windows the
     * separator must be doubled first. For example, "jre/bin/java.exe" becomes "jre\bin\java.exe".
     */
    private String getLocalPathName(String pathName) {
        // \ -> \\
        return pathName.replaceAll("/", escapeSeparator(File.separator));
    }

    /**
     * Counts literal occurrences of rep: \Q..\E quotes it for the regex, and limit -1 keeps
     * trailing empty pieces. For example, count("a/b/", "/") splits into ["a","b",""], so the
     * result is 3 - 1 = 2.
     */
    public int count(String chaine, String rep) {
        return chaine.split("\\Q" + rep + "\\E", -1).length - 1;
    }

    private String escapeSeparator(String separator) {
        if ("\\".equals(separator)) {
            separator = "\\" + separator;
        }
        return separator;
    }

    /**
     * A null version addresses the server root, as used for server.properties. Otherwise the path
     * sits under a version folder: base "base/", version "2" and "digest.properties" give
     * "base/2/digest.properties".
     */
    private String getServerPath(String serverVersion, String pathName) {
        if (serverVersion == null) {
            return serverPath + pathName;
        } else {
            return serverPath + serverVersion + "/" + pathName;
        }

    }

    /**
     * Returns null instead of throwing when the digest algorithm is unavailable. Callers compare
     * with digest.equals(...), which then reports a mismatch.
     */
    public static String generateDigest(File file) throws IOException {
        try {
            return FileUtil.generateDigest(file, ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(ServiceUtil.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Loads a properties file straight from the server; any HTTP or parse failure is passed on as
     * IOException.
     */
    public Properties getServerProperties(HttpClient httpClient, String serverVersion, String filaName) throws IOException {
        InputStream is = null;
        Properties props = new Properties();
        try {
            is = getServerInputStream(httpClient, getServerPath(serverVersion, filaName));
            props.load(is);
            is.close();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return props;
    }

    /**
     * Only spaces are percent-encoded; other characters go into the request as given. A call on a
     * thread whose name contains "AWT" is logged with a stack trace but still runs. Any status
     * other than 200 becomes an IOException carrying the code and reason phrase. The caller owns
     * the returned stream and must close it.
     */
    public InputStream getServerInputStream(HttpClient httpClient, String filePath) throws IOException {
        filePath = filePath.replaceAll(" ", "%20");
        HttpGet getMethod = new HttpGet(filePath);
        if (Thread.currentThread().getName().contains("AWT")) {
            LOG.log(Level.WARNING, "DOWNLOAD -- " + Thread.currentThread(), new IllegalStateException("!!! BAD THREAD !!!"));
        } else {
            if (LOG.isLoggable(Level.INFO)) {
                LOG.info("DOWNLOAD -- " + filePath);
            }
        }
        HttpResponse httpResponse = httpClient.execute(getMethod);
        HttpEntity httpEntity = httpResponse.getEntity();
        if (httpResponse.getStatusLine().getStatusCode() != 200) {
            StringBuilder sb = new StringBuilder();
            sb.append("HTTP error code = ");
            sb.append(httpResponse.getStatusLine().getStatusCode());
            sb.append(" ");
            sb.append(new String(httpResponse.getStatusLine().getReasonPhrase().getBytes(), "UTF-8"));
            throw new IOException(sb.toString());
        }
        return httpEntity.getContent();
    }

    public Properties getLocalProperties(String propertyFile) throws IOException {
        return getLocalProperties(getLocalFile(propertyFile));
    }

    /**
     * A missing file yields an empty Properties rather than an error, so first runs see every key
     * as absent.
     */
    public Properties getLocalProperties(File propertyFile) throws IOException {
        Properties props = new Properties();
        if (propertyFile.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(propertyFile);
                props.load(is);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
        return props;
    }

    /**
     * Overwrites the whole file each call, with no header comment.
     */
    public void writeProperties(Properties prop, File propertyFile) throws IOException {
        FileOutputStream fos = new FileOutputStream(propertyFile);
        try {
            prop.store(fos, null);
            getLogger().info("UPDATE    -- " + propertyFile);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Streams the body into DOWNLOAD_DIRECTORY/localFilePath, creating parent folders first. Reads
     * continue until read returns -1, and both streams are closed in the finally block. The
     * content is not checked here; callers compare its digest.
     */
    public File download(HttpClient httpClient, String serverVersion, String filePath, String localFilePath) throws IOException {
        InputStream is = getServerInputStream(httpClient, getServerPath(serverVersion, filePath));
        File destFile = null;
        destFile = getLocalFile(ServiceUtil.DOWNLOAD_DIRECTORY + localFilePath);
        destFile.getParentFile().mkdirs();
        getLogger().info("WRITE    -- " + destFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            byte[] b = new byte[BUFFER_SIZE];
            int n = is.read(b);
            while (n >= 0) {
                fos.write(b, 0, n);
                n = is.read(b);
            }
            fos.flush();
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return destFile;
    }

    public File download(HttpClient httpClient, String serverVersion, String filePath) throws IOException {
        return download(httpClient, serverVersion, filePath, filePath);
    }

    public void unZip(File srcFile, File targetDir) throws IOException {
        ZipUtil.getInstance().unZip2(srcFile, targetDir);
    }

    public boolean copyFile(File srcFile, File destFile) throws IOException {
        return FileUtil.copyFile(srcFile, destFile, true);
    }

    public boolean moveTo(File srcFile, File destFile) throws IOException {
        return FileUtil.moveTo(srcFile, destFile, true);
    }

    /**
     * Reverse lookup by value. When several keys share the value, the one returned depends on
     * Hashtable iteration order, and the result is null when there is no match.
     */
    public Object getKey(Properties props, Object object) {
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            if (entry.getValue().equals(object)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Matches paths that begin with "jre" and end with ".zip", for example "jre/win.zip".
     */
    public boolean isJreZippedFile(String filePath) {
        return filePath.startsWith(JRE_DIRECTORY_NAME) && filePath.endsWith(".zip");
    }

    /**
     * Expects a path ending in ".zip" and maps it to the local folder of the same name, so
     * "jre/win.zip" becomes localPath + "jre/win".
     */
    public File getLocalUnZippedJre(String filePath) {
        filePath = filePath.substring(0, filePath.length() - ".zip".length());
        return getLocalFile(filePath);
    }

    public boolean deleteDirectory(File path, boolean deleteRoot) throws IOException {
        return FileUtil.deleteDirectory(path, deleteRoot);
    }

    /**
     * Walks the whole local tree from localPath, keyed the same way as the server digest.
     */
    public Properties generateDigest(Properties serverDigest) {
        Properties properties = new Properties();
        generateDigest(properties, serverDigest, getLocalFile(""));
        return properties;
    }

    /**
     * Recurses into every subdirectory but hashes only files whose relative key appears in
     * serverDigest. A read or algorithm failure is logged, and that file gets no entry.
     */
    private void generateDigest(Properties props, Properties serverDigest, File localDirectory) {
        File[] files = localDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                String pathname = file.getAbsolutePath();
                pathname = getPathNameForProperties(pathname);

                if (file.isDirectory()) {
                    generateDigest(props, serverDigest, file);
                } else {
                    if (serverDigest.containsKey(pathname)) {
                        String digest = null;
                        try {
                            getLogger().info("generate digest of " + file);
                            digest = FileUtil.generateDigest(file, ServiceUtil.ALGORITHM);
                        } catch (IOException ex) {
                            getLogger().info(ex.getMessage());
                        } catch (NoSuchAlgorithmException ex) {
                            getLogger().info(ex.getMessage());
                        }
                        if (digest != null) {
                            props.put(pathname, digest);
                        }
                    }
                }
            }
        }
    }

    /**
     * Strips the localPath prefix by length and turns backslashes into "/". The cut only lines up
     * when localPath is in the same absolute form that getAbsolutePath returns.
     */
    private String getPathNameForProperties(String pathName) {
        return pathName.substring(localPath.length(), pathName.length()).replaceAll("\\\\", "/");
    }
}
