/*
 * Pulls e-mail addresses out of text or lists. parseMails splits on whitespace, then commas, trims
 * and lower-cases each piece and keeps pattern matches; getValidMails lower-cases and filters a
 * list the same way without trimming.
 */
package com.dorlavia.mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class MailUtil {

    private static Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);

    public static List<String> parseMails(String mails) {
        List<String> mailFound = new ArrayList<String>();

        Scanner scanner = new Scanner(mails);
        // Each single whitespace character splits, so consecutive spaces produce empty tokens that
        // are skipped below.
        scanner.useDelimiter("\\s");

        while (scanner.hasNext()) {
            String mailTmp = scanner.next();
            if (mailTmp != null && !(mailTmp = mailTmp.trim()).isEmpty()) {
                Scanner commaScanner = new Scanner(mailTmp);
                commaScanner.useDelimiter(",");

                while (commaScanner.hasNext()) {
                    String mail = commaScanner.next();
                    if (!(mail = mail.trim().toLowerCase()).isEmpty() && isValidMail(mail)) {
                        mailFound.add(mail);
                    }
                }
            }

        }
        return mailFound;
    }

    public static List<String> getValidMails(List<String> mailsToValidate) {
        List<String> validMails = new ArrayList<String>();

        for (String mailToValidate : mailsToValidate) {
            // A null entry throws here, and padded entries are not trimmed.
            mailToValidate = mailToValidate.toLowerCase();
            if (isValidMail(mailToValidate)) {
                validMails.add(mailToValidate);
            }
        }
        return validMails;
    }

    public static boolean isValidMail(String mailToValidate) {
        return pattern.matcher(mailToValidate).matches();
    }
}
