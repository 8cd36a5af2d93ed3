package com.galmelia.core.tools;

import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.def.FrequencyType;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tools shared by the client and the server: dates, amounts, images and user folders.
 */
public class ToolsCommon {

    private static final Logger LOG = Logger.getLogger(ToolsCommon.class.getName());

    /**
     * Created eagerly and holds no state, so the one instance can be shared by all callers.
     */
    private static ToolsCommon toolsCommon = new ToolsCommon();

    public static ToolsCommon getInstance() {
        return toolsCommon;
    }

    // Amounts

    /**
     * Round a value half up to a number of decimals (0 when a parameter is missing).
     */
    public Double round(Double what, Integer howmuch) {
        // A missing parameter gives 0.0, never null.
        if (what == null || howmuch == null) {
            return 0.0;
        }
        // BigDecimal.valueOf throws NumberFormatException on NaN and infinities, so they are
        // returned as they came.
        if (what.isNaN() || what.isInfinite()) {
            return what;
        }
        // valueOf works from the double's shortest decimal text, so round(2.675, 2) gives 2.68,
        // where new BigDecimal(2.675) would give 2.67. A negative count rounds to tens:
        // round(1234.5, -2) gives 1200.0.
        return BigDecimal.valueOf(what).setScale(howmuch, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Text of a number for a text field, without useless decimals ("" for none).
     */
    public String convertToString(Number number) {
        if (number == null) {
            return "";
        }
        if (number instanceof Double || number instanceof Float) {
            double value = number.doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(value);
            }
            // 2.50 gives "2.5", and 100.0 gives "100" rather than "1E+2". A Float goes through
            // double, so 0.1f gives "0.10000000149011612".
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        }
        return number.toString();
    }

    /**
     * Number typed in a text field; a comma is read as the decimal separator and spaces are
     * ignored. A missing or wrong number gives 0.
     */
    @SuppressWarnings("unchecked")
    public <N extends Number> N convertToNumber(String text, Class<N> type) {
        BigDecimal value = BigDecimal.ZERO;
        if (text != null) {
            // Spaces, including the no-break spaces used between thousands, are removed, so "1
            // 234,5" reads 1234.5. "1.234,5" becomes "1.234.5", which is not a number and reads 0.
            String number = text.replaceAll("[\\s\\u00a0\\u202f]", "").replace(',', '.');
            if (!number.isEmpty()) {
                try {
                    value = new BigDecimal(number);
                } catch (NumberFormatException ex) {
                    // The bad text is only logged, and the value stays 0.
                    LOG.log(Level.FINE, "not a number : {0}", text);
                }
            }
        }
        if (Integer.class.equals(type)) {
            // intValue drops the decimals toward zero: "2,9" gives 2 and "-2,9" gives -2.
            return (N) Integer.valueOf(value.intValue());
        }
        if (Double.class.equals(type)) {
            return (N) Double.valueOf(value.doubleValue());
        }
        // Thrown even when the text is a valid number.
        throw new IllegalArgumentException("type not supported : " + type);
    }

    public int max(int... values) {
        // With no values, the result is Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    // Dates

    /**
     * Number of days from date1 to date2 (negative when date2 is before), counted on the calendar
     * whatever the hours.
     */
    public int diffInDays(Date date1, Date date2) {
        // Counted on local dates in the default zone: 23:00 to 01:00 the next day gives 1, and
        // 00:00 to 23:59 the same day gives 0. A null date throws NullPointerException.
        ZoneId zone = ZoneId.systemDefault();
        return (int) ChronoUnit.DAYS.between(date1.toInstant().atZone(zone).toLocalDate(),
                date2.toInstant().atZone(zone).toLocalDate());
    }

    /**
     * The day of the date at 00:00:00.000.
     */
    public Date formatTimeDateMin(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day of the date at 23:59:59.999.
     */
    public Date formatTimeDateMax(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The last millisecond of the day, so a before/after comparison against it takes in the
        // whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public int getYear(Date date) {
        if (date == null) {
            // A null date gives year 0.
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Date of the repetition number i of a date (the date itself for i = 0 or without
     * repetition). Months are added from the date, so that the 31st gives the last day of the
     * shorter months.
     */
    public Date getDate(FrequencyType frequencyType, Date date, int i) {
        // A null date is returned as is, so the result can be null.
        if (date == null || frequencyType == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (frequencyType) {
            case DAILY:
                calendar.add(Calendar.DAY_OF_MONTH, i);
                break;
            case WEEKLY:
                calendar.add(Calendar.DAY_OF_MONTH, 7 * i);
                break;
            case FORTNIGHTLY:
                calendar.add(Calendar.DAY_OF_MONTH, 14 * i);
                break;
            case MONTHLY:
                // i months are added in one step from the original date. From 31 January, i = 1
                // gives 28 or 29 February and i = 2 gives 31 March, where two one-month steps
                // would give 28 March.
                calendar.add(Calendar.MONTH, i);
                break;
            case BIMONTHLY:
                calendar.add(Calendar.MONTH, 2 * i);
                break;
            case QUARTERLY:
                calendar.add(Calendar.MONTH, 3 * i);
                break;
            case BIANNUAL:
                calendar.add(Calendar.MONTH, 6 * i);
                break;
            case ANNUAL:
                calendar.add(Calendar.YEAR, i);
                break;
            // Any other frequency leaves the date unchanged.
            default:
                break;
        }
        return calendar.getTime();
    }

    /**
     * Number of repetitions of a date until a date of end (included), the date itself not
     * counted.
     */
    public int getNbRepetition(FrequencyType frequencyType, Date date, Date dateRepetition) {
        int nb = 0;
        if (date == null || dateRepetition == null || frequencyType == null
                || frequencyType.equals(FrequencyType.EMPTY) || frequencyType.equals(FrequencyType.NO_REPETITON)) {
            return nb;
        }
        // The end is taken at 23:59:59.999, so a repetition on the end day counts whatever its
        // hour.
        Date dateEnd = formatTimeDateMax(dateRepetition);
        // Each repetition is computed afresh from the start date. Monthly from 15 January to 15
        // April gives 3. An end before the first repetition gives 0.
        while (!getDate(frequencyType, date, nb + 1).after(dateEnd)) {
            nb++;
        }
        return nb;
    }

    /**
     * The nb dates of a repetition beginning at the date.
     */
    public List<Date> getListDate(Date date, FrequencyType frequencyType, int nb) {
        List<Date> dates = new ArrayList<Date>();
        // i starts at 0, so the first date is the start date itself. Monthly with nb = 3 gives the
        // date and the next two months. nb of 0 or less gives an empty list.
        for (int i = 0; i < nb; i++) {
            dates.add(getDate(frequencyType, date, i));
        }
        return dates;
    }

    /**
     * Other duration types leave the date unchanged. A negative duration moves the date back.
     */
    public Date addDuration(Date date, DurationType durationType, int duration) {
        if (date == null || durationType == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (durationType) {
            case MONTH:
                calendar.add(Calendar.MONTH, duration);
                break;
            case YEAR:
                calendar.add(Calendar.YEAR, duration);
                break;
            default:
                break;
        }
        return calendar.getTime();
    }

    /**
     * Copy of a period, so that a search keeps its own dates.
     */
    public Period createNewPeriod(Period period) {
        if (period == null) {
            return null;
        }
        // Date is mutable, so the new period gets new Date objects. A search that changes them
        // leaves the source period as it was.
        return new Period(copy(period.getDateBeginning()), copy(period.getDateEnd()));
    }

    private Date copy(Date date) {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime());
    }

    // Images

    /**
     * PNG bytes of an icon (null without icon).
     */
    public byte[] getBytes(Icon icon) throws IOException {
        // BufferedImage refuses a width or height of 0, so an empty icon gives null instead of an
        // exception.
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            return null;
        }
        // ARGB keeps the transparency of the icon in the PNG.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        icon.paintIcon(null, graphics, 0, 0);
        graphics.dispose();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ImageIO.write(image, "png", outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Icon of image bytes (null without bytes).
     */
    public ImageIcon getIcon(byte[] bytes) {
        // An empty array is treated like null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return new ImageIcon(bytes);
    }

    // User folders

    /**
     * Create the folder in the home of the user.
     *
     * @return true when the folder has been created, false when it already existed
     */
    public boolean createUserDir(String dirName) {
        File dir = getUserDir(dirName);
        // Anything already at that path, even a plain file, gives false without creating a folder.
        // isUserDirExists still answers false for a file.
        if (dir.exists()) {
            return false;
        }
        // mkdirs also creates missing parent folders. It returns false when the folder could not
        // be created.
        boolean created = dir.mkdirs();
        LOG.log(Level.INFO, "user folder {0} created : {1}", new Object[]{dir, created});
        return created;
    }

    public boolean isUserDirExists(String dirName) {
        return getUserDir(dirName).isDirectory();
    }

    private File getUserDir(String dirName) {
        // dirName is appended to user.home as given, so a name holding separators gives nested
        // folders.
        return new File(System.getProperty("user.home") + File.separator + dirName);
    }
}
