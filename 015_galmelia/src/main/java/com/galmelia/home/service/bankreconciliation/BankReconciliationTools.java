package com.galmelia.home.service.bankreconciliation;

import com.galmelia.core.tools.ParserTools;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.dorlavia.util.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tools for process of bank reconciliation.
 */
public class BankReconciliationTools {

    /**
     * @return the instance of the bank reconciliation tools.
     */
    public static BankReconciliationTools getInstance() {
        return theBankReconciliationTools;
    }
    private static BankReconciliationTools theBankReconciliationTools = new BankReconciliationTools();
    private int nbRow = 0;
    private List<MapColumn> entitleds;
    private List<ElementBankReconciliation> elementBankReconciliations;
    private int firstRow = -1;
    private int nbGoodCols = 0;
    private int nbDouble = 0;
    private int nbDate = 0;
    private int nbString = 0;
    private int firstColumnDate = -1;
    private int firstColumnEntitled = -1;
    private int firstColumnDebit = -1;
    private int firstColumnCredit = -1;
    private boolean firstColumnDebitIsMultiSign = false;
    private int sign = 0;
    private HashMap<Integer, String[]> validRows = null;
    private HashMap<Integer, String[]> noValidRows = null;
    private String stringFileTmp = "";
    private Element element = null;
    private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * @param number Column number, starting at 0.
     * @return tha letter matching to the number in params.
     */
    public String columnLetter(int number) {
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        if (number > -1 && number < letters.length) {
            return letters[number];
        }
        return "";
    }

    /**
     * Reset the tools before treatment.
     */
    private void reset() {
        validRows = new LinkedHashMap<Integer, String[]>();
        noValidRows = new LinkedHashMap<Integer, String[]>();
        nbGoodCols = 0;
        nbRow = 0;
        nbDouble = 0;
        nbDate = 0;
        nbString = 0;
        firstRow = -1;
        firstColumnDate = -1;
        firstColumnEntitled = -1;
        firstColumnDebit = -1;
        firstColumnCredit = -1;
        firstColumnDebitIsMultiSign = false;
        sign = 0;
        entitleds = new ArrayList<MapColumn>();
        elementBankReconciliations = new ArrayList<ElementBankReconciliation>();
    }

    /**
     *
     *
     * Process of conversion QIF file to csv file.
     *
     * @param inputFile Input QIF file.
     * @param ouputFile Output CVS file which will be create.
     * @return The new file created > or null if the input is not a QIF file.
     * @throws IOException
     */
    private File processConvertQifToCsv(File inputFile, File ouputFile) throws IOException {
        if (inputFile == null || !inputFile.isFile() || !inputFile.getAbsolutePath().toLowerCase().endsWith(".qif")) {
            return null;
        }
        FileWriter fileWriter = new FileWriter(ouputFile);
        final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        ParserTools.getInstance().parseFile(inputFile,
                new ParserTools.ParseListener() {
                    @Override
                    public String parseLine(String lineToParse) {
                        if (lineToParse != null) {
                            if (lineToParse.startsWith("^")) {
                                if (element != null) {
                                    if (element.getDescription() != null) {
                                        stringFileTmp = stringFileTmp + element.getDescription() + ";";
                                    }
                                    if (element.getDate() != null) {
                                        stringFileTmp = stringFileTmp + element.getDate() + ";";
                                    }
                                    stringFileTmp = stringFileTmp + element.getAmount() + ";";
                                }
                                try {
                                    bufferedWriter.write(stringFileTmp);
                                    bufferedWriter.newLine();
                                } catch (IOException ex) {
                                    Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                stringFileTmp = "";
                                element = null;
                            }
                            if (lineToParse.startsWith("D")) {
                                if (element == null) {
                                    element = new Element();
                                }
                                element.setDate(lineToParse.replaceFirst("D", ""));
                            }
                            if (lineToParse.startsWith("T")) {
                                if (element == null) {
                                    element = new Element();
                                }
                                Double amount = getDouble(lineToParse.replaceFirst("T", ""));
                                if (amount != null) {
                                    element.setAmount(amount);
                                }
                            }
                            if (lineToParse.startsWith("M")) {
                                if (element == null) {
                                    element = new Element();
                                }
                                element.setDescription(lineToParse.replaceFirst("M", ""));
                            }

                        }
                        return null;
                    }
                });
        bufferedWriter.close();
        return ouputFile;
    }

    /**
     *
     * Process of conversion OFX file to csv file.
     *
     * @param inputFile Input OFX file.
     * @param ouputFile Output CVS file which will be create.
     * @return The new file created > or null if the input is not a usable OFX file.
     * @throws IOException
     */
    private File processConvertOfxToCsv(File inputFile, File ouputFile) throws IOException {
        if (inputFile == null || !inputFile.isFile() || !inputFile.getAbsolutePath().toLowerCase().endsWith(".ofx")) {
            return null;
        }
        String fileString = ParserTools.getInstance().parseFileToString(inputFile);
        List<String> descritions = proccessScannerForDelimiter(fileString, "<NAME>");
        List<String> amounts = proccessScannerForDelimiter(fileString, "<TRNAMT>");
        List<String> dates = proccessScannerForDelimiter(fileString, "<DTPOSTED>");
        if (!(descritions != null && amounts != null && dates != null && descritions.size() == amounts.size() && descritions.size() == dates.size())) {
            return null;
        }
        FileWriter fileWriter = new FileWriter(ouputFile);
        final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        for (int i = 0; i < descritions.size(); i++) {
            Double d = getDouble(amounts.get(i));
            String date = getDateOfx(dates.get(i));
            if (d != null && descritions.get(i) != null && date != null) {
                try {
                    bufferedWriter.write(d + ";" + descritions.get(i) + ";" + date);
                    bufferedWriter.newLine();
                } catch (IOException ex) {
                    Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        bufferedWriter.close();
        return ouputFile;
    }

    /**
     * Convert OFX Date element to dd/mm/yyyy format.
     *
     * @param date String OFX date.
     * @return Date format dd/mm/yyyy.
     */
    private String getDateOfx(String date) {
        if (date != null && date.length() >= 8) {
            final String year = date.substring(0, 4);
            final String month = date.substring(4, 6);
            String day = date.substring(6, 8);
            return day + '/' + month + '/' + year;
        }
        return null;
    }

    /**
     *
     * @param text Text
     * @param delimiter Text Delimiter
     * @return List of text contains in the text between delimiter.
     */
    private List<String> proccessScannerForDelimiter(String text, String delimiter) {
        final List<String> list = new ArrayList<String>();
        Scanner s = new Scanner(text);
        s.useDelimiter(delimiter);
        boolean first = true;
        while (s.hasNext()) {
            String textTmp = s.next();
            if (textTmp.contains("<")) {
                textTmp = textTmp.substring(0, textTmp.indexOf("<"));
            }
            if (!first) {
                list.add(textTmp);
            }
            first = false;
        }
        return list;
    }

    /**
     *
     * Try to converts to csv the file passed in parameter.
     *
     * @param inputFile QIF or OFX file to convert.
     * @return CVS file if conversion success > the original file if conversion
     * fail.
     * @throws IOException
     */
    public File convertToCsv(File inputFile) throws IOException {
        stringFileTmp = "";
        File ouputFile = new File(System.getProperty("user.home") + File.separator + Config.getDefaultInstance().getString("galmelia.home.dir") + File.separator + "fileConvertToQifTmp.csv");
        File f = processConvertQifToCsv(inputFile, ouputFile);
        if (f == null) {
            f = processConvertOfxToCsv(inputFile, ouputFile);
        }
        if (f == null) {
            f = inputFile; // File not convert > return the original file.
        }
        return f;
    }

    /**
     * 
     * Process of the file passed in parameter and return the element bank
     * reconciliations.
     *
     * @param inputFile File to process.
     * @param nbColumnDate Number of Date column.
     * @param nbColumnEntiled Number of Entiled column.
     * @param nbColumnDebit Number of Debit column.
     * @param nbColumnCredit Number of Credit column or same as Debit column.
     * @return the element bank reconciliations.
     * @throws IOException
     */
    public List<ElementBankReconciliation> getElementBankReconciliations(final File inputFile, final int nbColumnDate, final int nbColumnEntiled, final int nbColumnDebit, final int nbColumnCredit) throws IOException {
        reset();
        process(inputFile, nbColumnDate, nbColumnEntiled, nbColumnDebit, nbColumnCredit);
        return elementBankReconciliations;
    }

    /**
     * Process the file passed in parameters for get valid row coming from
     * colmuns type.
     *
     * @param inputFile File to Process.
     * @param columnType Type of column required.
     * @return List of the MapColumn.
     * @throws IOException
     */
    public List<MapColumn> determineRows(File inputFile, ColumnType columnType) throws IOException {
        reset();
        process(inputFile, -1, -1, -1, -1);
        determineEntitleds(inputFile);
        MapColumn colsRemove = null;
        boolean noCols = false;
        if (firstColumnDebitIsMultiSign) {
            firstColumnCredit = firstColumnDebit;
        }
        for (MapColumn mapColumn : entitleds) {
            switch (columnType) {
                case DATE:
                    if (mapColumn.getNumber() == firstColumnDate) {
                        colsRemove = mapColumn;
                    }
                    break;
                case ENTITLED:
                    if (mapColumn.getNumber() == firstColumnEntitled) {
                        colsRemove = mapColumn;
                    }
                    break;
                case DEBIT:
                    if (mapColumn.getNumber() == firstColumnDebit) {
                        colsRemove = mapColumn;
                    }
                    if (firstColumnDebit == -1) {
                        noCols = true;
                    }
                    break;
                case CREDIT:
                    if (mapColumn.getNumber() == firstColumnCredit) {
                        colsRemove = mapColumn;
                    }
                    if (firstColumnCredit == -1) {
                        noCols = true;
                    }
                    break;
            }
        }
        List<MapColumn> list = new ArrayList<MapColumn>();
        if (colsRemove != null) {
            entitleds.remove(colsRemove);
            list.add(colsRemove);
        }
        list.addAll(entitleds);
        if (noCols) {
            list = null;
        }
        return list;
    }

    /**
     * Main process.
     *
     * @param inputFile File to process.
     * @param nbColumnDate Number of Date column.
     * @param nbColumnEntiled Number of Entiled column.
     * @param nbColumnDebit Number of Debit column.
     * @param nbColumnCredit Number of Credit column or same as Debit column.
     * @throws IOException
     */
    private void process(File inputFile, final int nbColumnDate, final int nbColumnEntiled, final int nbColumnDebit, final int nbColumnCredit) throws IOException {
        if (inputFile != null) {
            ParserTools.getInstance().parseFile(inputFile,
                    new ParserTools.ParseListener() {
                        @Override
                        public String parseLine(String lineToParse) {
                            if (lineToParse != null) {
                                nbDouble = 0;
                                nbDate = 0;
                                nbString = 0;
                                determineValidRow(ParserTools.getInstance().csvToString(lineToParse));
                            }
                            return null;
                        }
                    });
            if (validRows != null) {
                for (Map.Entry<Integer, String[]> entry : validRows.entrySet()) {
                    if (entry != null && entry.getKey() != null && entry.getKey() >= firstRow) {
                        addElementBankReconciliation(entry.getValue(), nbColumnDate, nbColumnEntiled, nbColumnDebit, nbColumnCredit);
                        determineFirstElement(entry.getValue());
                    }
                }
                if (elementBankReconciliations != null) {
                    boolean reverseDate = false;
                    for (ElementBankReconciliation elementBankReconciliation : elementBankReconciliations) {
                        if (elementBankReconciliation != null && isInverseDate(elementBankReconciliation.getPotentialDateAction())) {
                            reverseDate = true;
                        }
                    }
                    for (ElementBankReconciliation elementBankReconciliation : elementBankReconciliations) {
                        if (elementBankReconciliation != null) {
                            try {
                                elementBankReconciliation.setDateAction(getDate(elementBankReconciliation.getPotentialDateAction(), reverseDate));
                            } catch (ParseException ex) {
                                Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Try to determine the first valid element to add in the Element Bank
     * reconciliations.
     *
     * @param values Values of the row.
     */
    private void determineFirstElement(String[] values) {
        for (int i = 0; i < values.length; i++) {
            try {
                String string = values[i];
                boolean isString = true;
                if (string.equals("")) {
                    string = "0.";
                }
                if (getDate(string, false) instanceof Date) {
                    isString = false;
                    if (firstColumnDate == -1) {
                        firstColumnDate = i;
                    }
                }
                Double doubleTmp = getDouble(string);
                if (doubleTmp instanceof Double) {
                    isString = false;
                    if (firstColumnDebit == -1) {
                        firstColumnDebit = i;
                    } else if (firstColumnCredit == -1 && firstColumnDebit != i) {
                        firstColumnCredit = i;
                    }
                    if (firstColumnDebit == i) {
                        if (doubleTmp < 0) {
                            if (sign != 0 && sign != -1) {
                                firstColumnDebitIsMultiSign = true;
                            }
                            sign = -1;
                        }
                        if (doubleTmp > 0) {
                            if (sign != 0 && sign != 1) {
                                firstColumnDebitIsMultiSign = true;
                            }
                            sign = 1;
                        }
                    }
                }
                if (isString && firstColumnEntitled == -1) {
                    firstColumnEntitled = i;
                }
            } catch (ParseException ex) {
                Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Add an Element Bank reconciliation in the list of Element Bank
     * reconciliations.
     *
     * @param values Values for entitled, date and amount.
     * @param nbColumnDate Number of Date column.
     * @param nbColumnEntiled Number of Entiled column.
     * @param nbColumnDebit Number of Debit column.
     * @param nbColumnCredit Number of Credit column or same as Debit column.
     */
    private void addElementBankReconciliation(String[] values, final int nbColumnDate, final int nbColumnEntiled, int nbColumnDebit, int nbColumnCredit) {
        if (values != null && nbColumnEntiled != -1 && nbColumnDate != -1) {
            final ElementBankReconciliation elementBankReconciliation = new ElementBankReconciliation();
            if (nbColumnDate < values.length) {
                elementBankReconciliation.setPotentialDateAction(values[nbColumnDate]);
            }
            if (nbColumnEntiled < values.length) {
                elementBankReconciliation.setEntitled(values[nbColumnEntiled]);
            }
            if (nbColumnCredit == nbColumnDebit) {
                if (nbColumnCredit < values.length) {
                    final Double amount = getDouble(values[nbColumnCredit]);
                    if (amount != null) {
                        if (amount < 0) {
                            elementBankReconciliation.setSettled(getPositive(amount));
                        } else {
                            elementBankReconciliation.setCashed(getPositive(amount));
                        }
                    }
                }
            } else {
                if (nbColumnCredit != -1 && nbColumnCredit < values.length) {
                    final Double amountCredit = getDouble(values[nbColumnCredit]);
                    elementBankReconciliation.setCashed(getPositive(amountCredit));
                }
                if (nbColumnDebit != -1 && nbColumnDebit < values.length) {
                    final Double amountDebit = getDouble(values[nbColumnDebit]);
                    elementBankReconciliation.setSettled(getPositive(amountDebit));
                }
            }
            elementBankReconciliations.add(elementBankReconciliation);
        }
    }

    /**
     * @param number Number.
     * @return Return the number in positive value.
     */
    private Double getPositive(Double number) {
        if (number != null) {
            if (number < 0) {
                return number * -1;
            } else {
                return number;
            }
        }
        return 0.;
    }

    /**
     * Determine the valid row to process.
     *
     * @param values Values of the row.
     */
    private void determineValidRow(String[] values) {
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                try {
                    String string = values[i];
                    boolean isString = true;
                    if (getDate(string, false) instanceof Date) {
                        isString = false;
                        nbDate++;
                    }
                    Double doubleTmp = getDouble(string);
                    if (doubleTmp instanceof Double) {
                        isString = false;
                        nbDouble++;
                    }
                    if (isString) {
                        nbString++;
                    }
                } catch (ParseException ex) {
                    Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (nbDate > 0 && nbDouble > 0 && nbString > 0) {
                if (firstRow == -1 || nbDate + nbDouble + nbString > nbGoodCols) {
                    firstRow = nbRow;
                    nbGoodCols = nbDate + nbDouble + nbString;
                }
                validRows.put(nbRow, values);
            } else {
                noValidRows.put(nbRow, values);
            }
        }
        nbRow++;
    }

    /**
     * Determine title entitleds.
     *
     * @param inputFile Input File.
     * @throws IOException
     */
    private void determineEntitleds(File inputFile) throws IOException {
        if (inputFile != null) {
            if (noValidRows != null) {
                for (Map.Entry<Integer, String[]> entry : noValidRows.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        nbDouble = 0;
                        nbDate = 0;
                        nbString = 0;
                        for (int i = 0; i < entry.getValue().length; i++) {
                            try {
                                String string = entry.getValue()[i];
                                boolean isString = true;
                                if (getDate(string, false) instanceof Date) {
                                    isString = false;
                                    nbDate++;
                                }
                                Double doubleTmp = getDouble(string);
                                if (doubleTmp instanceof Double) {
                                    isString = false;
                                    nbDouble++;
                                }
                                if (isString) {
                                    if (!string.trim().equals("")) {
                                        nbString++;
                                    }
                                }
                            } catch (ParseException ex) {
                                Logger.getLogger(BankReconciliationTools.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        if (nbString >= nbGoodCols) {
                            for (int i = 0; i < entry.getValue().length; i++) {
                                entitleds.add(new MapColumn(entry.getValue()[i], i));
                            }
                        }
                    }
                }
            }
            if (entitleds.isEmpty()) {
                for (int i = 0; i < nbGoodCols; i++) {
                    entitleds.add(new MapColumn("", i));
                }
            }
        }
    }

    /**
     *
     * Convert a String to Double.
     *
     * @param value String to convert
     * @return Double result or null if fail after conversion.
     */
    private Double getDouble(String value) {
        try {
            return Double.parseDouble(value.trim().replace(",", "."));
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     *
     * Convert a String to Date if this string correspond to a date pattern.
     *
     * @param value String to convert.
     * @param reverseDate Date synthise if the date is reverse.
     * @return Date result or null if fail after conversion.
     * @throws ParseException
     */
    private Date getDate(String value, boolean reverseDate) throws ParseException {
        if (value == null) {
            return null;
        }
        String potentialDate = value.replace("\"", "").replace("-", "/").replace("\\", "/").trim();
        final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yy");
        final SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM/dd/yyyy");
        final SimpleDateFormat dateFormat4 = new SimpleDateFormat("MM/dd/yy");

        // the two-digit year formats first: they read a four-digit year as it is, while the
        // four-digit ones would read a two-digit year as a year of the first century
        Date d;
        if (!reverseDate) {
            if ((d = isDate(dateFormat2, potentialDate)) != null) {
                return d;
            }
            if ((d = isDate(dateFormat1, potentialDate)) != null) {
                return d;
            }
        } else {
            if ((d = isDate(dateFormat4, potentialDate)) != null) {
                return d;
            }
            if ((d = isDate(dateFormat3, potentialDate)) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     *
     * @param potentialDate Date to process.
     * @return True if this date is reverse. False if not.
     */
    private boolean isInverseDate(String potentialDate) {
        if (potentialDate != null && potentialDate.lastIndexOf("/") != -1) {
            final String startDate = potentialDate.substring(0, potentialDate.lastIndexOf("/"));
            if (startDate.lastIndexOf("/") != -1) {
                final String middle = startDate.substring(startDate.lastIndexOf("/"));
                try {
                    final int month = Integer.parseInt(middle.replaceAll("/", ""));
                    if (month <= 12) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (NumberFormatException exception) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param dateFormat Pattern to match.
     * @param potentialDate Text to parse.
     * @return Date if the potential Date match the pattern of the dateFormat.
     * Else return null.
     */
    private Date isDate(SimpleDateFormat dateFormat, String potentialDate) {
        if (dateFormat != null && potentialDate != null && potentialDate.length() > 0) {
            try {
                return dateFormat.parse(potentialDate);
            } catch (ParseException ex) {
                return null;
            }
        }
        return null;
    }

    private class Element {

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
        private String date;
        private double amount;
        private String description;
    }
}
