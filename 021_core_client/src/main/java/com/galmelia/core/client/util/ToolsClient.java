package com.galmelia.core.client.util;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.dorlavia.util.Config;
import com.dorlavia.util.FileUtil;
import com.dorlavia.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Formats of the values shown by the screens, and the backup of the data folders of the user (the
 * folders galmelia.home.dir and galmelia.server.dir under user.home).
 */
public class ToolsClient {

    private static final Logger LOG = Logger.getLogger(ToolsClient.class.getName());
    /**
     * One instance, made by the first call of getInstance.
     */
    private static ToolsClient theToolsClient;

    public static ToolsClient getInstance() {
        if (theToolsClient == null) {
            theToolsClient = new ToolsClient();
        }
        return theToolsClient;
    }

    public String formatString(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    /**
     * @return the date as dd/MM/yyyy, "" for null
     */
    public String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /**
     * @return the date as yyyy-MM-dd (for file names), "" for null
     */
    public String formatDateDash(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * @return the amount with two decimals and the currency symbol of the user, "" for null
     */
    public String formatDoubleAmount(Double amount) {
        if (amount == null) {
            return "";
        }
        // 1234.5 gives "1,234.50" then the symbol with English symbols; -0.254 gives "-0.25".
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance()).format(amount) + " "
                + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol();
    }

    /**
     * @return the rate with at most two decimals and %, "" for null
     */
    public String formatPourcent(Double rate) {
        if (rate == null) {
            return "";
        }
        return new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance()).format(rate) + " %";
    }

    /**
     * @return the postal code on five digits, "" for null or 0
     */
    public String formatPostalCode(Integer postalCode) {
        if (postalCode == null || postalCode.intValue() == 0) {
            return "";
        }
        // 1000 gives "01000".
        return String.format("%05d", postalCode);
    }

    /**
     * @return the IBAN of the account: the country, its check digits (ISO 13616, modulo 97), then the BBAN
     */
    public String formatIban(String country, String bban) {
        int remainder = 0;
        // The country and "00" go after the BBAN; a letter counts as two digits (A is 10, Z is
        // 35), so the remainder is shifted by 100 for it.
        for (char c : (bban + country + "00").toCharArray()) {
            int value = Character.getNumericValue(c);
            remainder = (remainder * (value > 9 ? 100 : 10) + value) % 97;
        }
        // The remainder is 0 to 96, so the check digits are 02 to 98, always two digits.
        return country + String.format("%02d", 98 - remainder) + bban;
    }

    /**
     * Shows the amount in the button; nothing when the button is null (a button the edition does
     * not show, as the treasury's)
     */
    public void setAmountWithCurrencyToJButton(JButton jButton, Double amount) {
        if (jButton != null) {
            jButton.setText(formatDoubleAmount(amount));
        }
    }

    public void initJPTable(JTable table) {
        table.setRowHeight(25);
        table.setFillsViewportHeight(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Saves the data folders of the user in the file (a zip).
     */
    public void saveAs(File file) throws IOException {
        backup(file);
    }

    /**
     * Writes every file of the data folders in the zip file, named from user.home.
     */
    public void backup(File file) throws IOException {
        File userHome = new File(System.getProperty("user.home"));
        // Entries are named from user.home, so that unZip2 into user.home puts them back in place.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
        try {
            for (File folder : getDataFolders()) {
                zip(zipOutputStream, folder, getRelativePath(userHome, folder));
            }
        } finally {
            zipOutputStream.close();
        }
        LOG.info("backup written: " + file);
    }

    /**
     * Keeps the backup file to restore at the next start (the data folders are in use).
     */
    public void restore(File file) throws IOException {
        // Opening the file as a zip refuses any other file before it is kept.
        new ZipFile(file).close();
        // Only copied here: the data folders are replaced by restoreBackup at the next start.
        FileUtil.copyFile(file, getRestoreFile(), true);
        LOG.info("backup to restore at the next start: " + file);
    }

    /**
     * Restores the backup kept by restore, before the data folders are opened: each data folder
     * the backup holds is emptied and read back from it.
     */
    public void restoreBackup() throws IOException {
        File restoreFile = getRestoreFile();
        // Nothing to restore: the data folders are left as they are.
        if (!restoreFile.exists()) {
            return;
        }
        File userHome = new File(System.getProperty("user.home"));
        List<String> names = new ArrayList<String>();
        ZipFile zipFile = new ZipFile(restoreFile);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        } finally {
            zipFile.close();
        }
        List<String> paths = new ArrayList<String>();
        for (File folder : getDataFolders()) {
            paths.add(getRelativePath(userHome, folder) + "/");
        }
        for (String name : names) {
            boolean inside = false;
            for (String path : paths) {
                inside |= name.startsWith(path);
            }
            // Every entry must lie under a data folder and have no ".." part; the slashes around
            // the name also catch ".." at its start or end.
            if (!inside || ("/" + name.replace('\\', '/') + "/").contains("/../")) {
                // A refused backup is deleted, so that it is not tried again at each start.
                restoreFile.delete();
                throw new IOException("backup not restored, entry outside the data folders: " + name);
            }
        }
        // Only a data folder the backup has an entry for is emptied; the others keep their files.
        for (File folder : getDataFolders()) {
            String path = getRelativePath(userHome, folder) + "/";
            for (String name : names) {
                if (name.startsWith(path)) {
                    FileUtil.deleteDirectory(folder, false);
                    break;
                }
            }
        }
        ZipUtil.getInstance().unZip2(restoreFile, userHome);
        // Deleted once restored, so a second call does nothing.
        restoreFile.delete();
        LOG.info("backup restored: " + restoreFile);
    }

    private File getRestoreFile() {
        return new File(System.getProperty("user.home"), Config.getDefaultInstance().get("galmelia.home.dir") + ".restore.galmelia");
    }

    private List<File> getDataFolders() throws IOException {
        List<File> folders = new ArrayList<File>();
        String userHome = System.getProperty("user.home");
        File homeDir = new File(userHome, Config.getDefaultInstance().get("galmelia.home.dir"));
        folders.add(homeDir);
        if (Config.getDefaultInstance().hasKey("galmelia.server.dir")) {
            File serverDir = new File(userHome, Config.getDefaultInstance().get("galmelia.server.dir"));
            // The server folder is kept apart only when outside the home folder, so no file is
            // zipped or emptied twice; the separator keeps a folder named as a prefix of the home
            // folder outside it.
            if (!(serverDir.getCanonicalPath() + File.separator).startsWith(homeDir.getCanonicalPath() + File.separator)) {
                folders.add(serverDir);
            }
        }
        return folders;
    }

    private String getRelativePath(File root, File file) throws IOException {
        // The file must be under root; +1 skips the separator after root, and the separators
        // become "/" as zip entries need.
        return file.getCanonicalPath().substring(root.getCanonicalPath().length() + 1).replace(File.separatorChar, '/');
    }

    private void zip(ZipOutputStream zipOutputStream, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own entry, so that an empty folder is restored too.
            zipOutputStream.putNextEntry(new ZipEntry(name + "/"));
            zipOutputStream.closeEntry();
            File[] files = file.listFiles();
            // listFiles gives null for a folder that cannot be read; it is then skipped.
            if (files != null) {
                for (File child : files) {
                    zip(zipOutputStream, child, name + "/" + child.getName());
                }
            }
        } else if (file.exists()) {
            zipOutputStream.putNextEntry(new ZipEntry(name));
            Files.copy(file.toPath(), zipOutputStream);
            zipOutputStream.closeEntry();
        }
    }
}
