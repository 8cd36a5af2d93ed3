/*
 * Line-oriented text helpers reached through one shared instance. They read a file or classpath
 * resource line by line and hand each line to a ParseListener, rewrite one file into another
 * through that listener, join a file into one string, and pick an unused numbered file name. They
 * also split a CSV line on its most frequent separator and join words with semicolons. Only the
 * two-file parseFile uses the listener's return value; the other reading methods ignore it.
 */
package com.galmelia.core.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ParserTools {
  public interface ParseListener {
    public String parseLine(String line);
  }

  /**
   * Created eagerly; the class has no other fields, so every caller shares one stateless instance.
   */
  private static ParserTools refactorUtil = new ParserTools();

  public static ParserTools getInstance() {
    return refactorUtil;
  }

  public File incrementFile(File inputFile) {
    String path = inputFile.getPath();
    String ext = "";
    // Everything after the last dot in the path is kept as the extension. Names path-0.ext,
    // path-1.ext and so on are tried, and the first that does not exist is returned. For
    // report.txt with only report-0.txt present, the result is report-1.txt.
    int lastPoint = path.lastIndexOf(".");
    if (lastPoint != -1) {
      ext = path.substring(lastPoint, path.length());
      path = path.substring(0, lastPoint);
    }
    File file = null;
    for (int i = 0; i < Integer.MAX_VALUE; i++) {
      file = new File(path + "-" + i + ext);
      if (file.exists() == false) {
        break;
      }
    }
    return file;
  }

  /**
   * A null return from the listener drops that line from the output. Any other value is written,
   * followed by the platform line separator. Both files use the platform default charset.
   */
  public void parseFile(File inputFile, File outputFile, ParseListener parseListener)
      throws IOException {
    FileReader fileReader = new FileReader(inputFile);
    BufferedReader bufferedReader = new BufferedReader(fileReader);
    String line = "";
    FileWriter fileWriter = new FileWriter(outputFile);
    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
    while ((line = bufferedReader.readLine()) != null) {
      String resultLine = parseListener.parseLine(line);
      if (resultLine != null) {
        bufferedWriter.write(resultLine);
        bufferedWriter.newLine();
      }
    }
    bufferedWriter.close();
    bufferedReader.close();
  }

  /**
   * The listener's return value is ignored here, so the listener must collect any results itself.
   */
  public void parseFile(File inputFile, ParseListener parseListener) throws IOException {
    FileReader fileReader = new FileReader(inputFile);
    BufferedReader bufferedReader = new BufferedReader(fileReader);
    String line = "";
    while ((line = bufferedReader.readLine()) != null) {
      parseListener.parseLine(line);
    }
    bufferedReader.close();
  }

  public String parseFileToString(File inputFile) throws IOException {
    FileReader fileReader = new FileReader(inputFile);
    BufferedReader bufferedReader = new BufferedReader(fileReader);
    String line = "";
    String totalLine = "";
    // Line terminators are lost while joining, so the lines a and b become ab.
    while ((line = bufferedReader.readLine()) != null) {
      totalLine = totalLine + line;
    }
    bufferedReader.close();
    return totalLine;
  }

  /**
   * Delegates to the charset overload with UTF-8.
   */
  public void parseResource(String resourceName, ParseListener parseListener) throws IOException {
    parseResource(resourceName, parseListener, Charset.forName("utf-8"));
  }

  public void parseResource(String resourceName, ParseListener parseListener, Charset charset)
      throws IOException {
    // The resource name is resolved relative to this class's package unless it starts with a
    // slash.
    InputStreamReader streamReader = new InputStreamReader(
        ParserTools.class.getResourceAsStream(resourceName), charset);
    BufferedReader bufferedReader = new BufferedReader(streamReader);
    String line = "";
    while ((line = bufferedReader.readLine()) != null) {
      parseListener.parseLine(line);
    }
    bufferedReader.close();
  }

  /**
   * Counts tabs, semicolons and commas in the line. It then returns the first of tab, semicolon,
   * comma whose count equals the value from ToolsCommon.max, so the earlier one wins a tie. For
   * a;b,c;d the counts are 0, 2 and 1, which gives a semicolon. The semicolon default is reached
   * only if no count matches.
   */
  private String determineSeparator(String lign) {
    String separator1 = "\t";
    String separator2 = ";";
    String separator3 = ",";
    int nb1 = 0;
    int nb2 = 0;
    int nb3 = 0;
    String separator = ";";
    if (lign != null) {
      for (char lignChar : lign.toCharArray()) {
        if (lignChar == '\t') {
          nb1++;
        }
        if (lignChar == ';') {
          nb2++;
        }
        if (lignChar == ',') {
          nb3++;
        }
      }
    }
    int max = ToolsCommon.getInstance().max(nb1, nb2, nb3);
    if (nb1 == max) {
      return separator1;
    }
    if (nb2 == max) {
      return separator2;
    }
    if (nb3 == max) {
      return separator3;
    }
    return separator;
  }

  /**
   * Trims each word and ends every word, the last included, with a semicolon, so the words " a"
   * and "b " become a;b; in one string.
   */
  public String stringToCsv(String[] words) {
    StringBuilder outputLine = new StringBuilder();
    for (String word : words) {
      word = word.trim();
      outputLine.append(word);
      outputLine.append(";");
    }
    return outputLine.toString();
  }

  public String[] csvToString(String lign) {
    if (lign == null) {
      return null;
    }
    // split treats the separator as a regular expression, but tab, semicolon and comma have no
    // special meaning there and split literally. Trailing empty fields are dropped, so a;b; gives
    // two elements.
    return lign.split(determineSeparator(lign));
  }
}
