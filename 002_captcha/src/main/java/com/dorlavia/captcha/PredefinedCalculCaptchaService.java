/*
 * Serves captchas from ready-made image files instead of drawing them. The constructor passes the
 * classpath directory to setPath, which reads every file in it into the captchas list and takes
 * each answer from the file name. generateCaptcha then picks one entry at random with a
 * SecureRandom. The list is built only by setPath, so generateCaptcha returns null until a scan of
 * an existing file-system directory has registered at least one file. The style setters have no
 * effect, because the images are stored as they are.
 */
package com.dorlavia.captcha;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Generate predifned captcha from all images hosted
 * in the provided location path</p>
 * 
 * <p>Use a file name with a suffix "-" to get the solution </p>
 * 
 * <p>for exemple : 2-auglerie.png get the solution "2" with an image named auglerie.png</p>
 *
 */
public class PredefinedCalculCaptchaService implements CaptchaService {

    /** list of all captcha **/
    private ArrayList<Captcha> captchas;
    
    /** Default path from defined captcha */
    private final static String DEFAULT_PATH = "/defined-captcha";
        
    /** LOG **/
    private static final Logger LOG = Logger.getLogger(PredefinedCalculCaptchaService.class.getName()); 
    
    /** Random **/
    private Random rand = new SecureRandom();
    
    /**
     * Default Constructor
     */
    public PredefinedCalculCaptchaService() {
        // Loading happens here, so a missing directory leaves the list null and every
        // generateCaptcha call returns null.
        setPath(DEFAULT_PATH);
    }  
    
    /**
     * @see com.dorlavia.captcha.CaptchaService#generateCaptcha()
     */
    @Override
    public Captcha generateCaptcha() throws IOException {
        // The null check covers both a resource that was never found and a path that was not a
        // directory.
        if (captchas != null && captchas.size() > 0) {
            Captcha captcha = captchas.get(rand.nextInt(captchas.size()));
            // A new Captcha is returned so the caller can set an id on it without touching the
            // stored entry; the image byte array itself is shared.
            return new Captcha(captcha.getImage(), captcha.getResult());
        }
        
        return null;
    }
    
    /**
     * Scan location to host captcha
     * @param path A resource path
     */
    public void setPath(String path) {  
        try {
            // The path is resolved against the classpath; a leading slash makes it absolute rather
            // than relative to this package.
            URL url = PredefinedCalculCaptchaService.class.getResource(path);
            
            if(url != null) {
                // File(URI) accepts only file URIs, so a resource inside a jar throws
                // IllegalArgumentException, which is logged below.
                File parent = new File(url.toURI());
                if(parent.isDirectory()) {
                    File[] children = parent.listFiles();
                    // Each successful directory scan replaces the previous list. A path that
                    // exists but is not a directory leaves the old list in place.
                    captchas = new ArrayList<Captcha>(children.length);
                    for(File file : children) {
                        String fullName = file.getName();
                        String name = fullName;
                        
                        // The extension is removed only when a dot exists and is not the last
                        // character, so "a." stays "a.".
                        int indexOfExtension = name.lastIndexOf(".");
                        if(indexOfExtension != -1) {
                            if(indexOfExtension < name.length() -1) {
                                name = name.substring(0, indexOfExtension);
                            }
                        }   

                        // The answer is the text before the last dash: "2-auglerie.png" becomes
                        // "2-auglerie" and then "2", while "12-a-b.png" gives "12-a". A name with
                        // no dash keeps its whole base name as the answer.
                        int indexOfSeparator = name.lastIndexOf("-");
                        if(indexOfSeparator != -1) {
                            if(indexOfSeparator < name.length() -1) {
                                name = name.substring(0, indexOfSeparator);
                            }    
                        }      
                        
                        // A file that fails to read is logged and skipped, so one bad file does
                        // not stop the rest of the scan.
                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            byte[] bytes = getBytesFromInputStream(inputStream);
                            Captcha captcha = new Captcha(bytes, name);
                            LOG.config("register captcha : "+ fullName);
                            captchas.add(captcha);    
                        } catch (IOException ex) {
                            LOG.log(Level.SEVERE, null, ex);
                        } finally {
                            if(inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ex) {
                                    LOG.log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }
                }                
            } else {
                LOG.info(path + " not found");
            }
        } catch (URISyntaxException ex) {
            LOG.log(Level.SEVERE,  null, ex);
        } catch (IllegalArgumentException ex) {
            // This catches the jar case from the File constructor, not only a path that is not a
            // directory.
            LOG.log(Level.SEVERE,  path + " is not a directory on the file system", ex);
        }
  
    }

    /**
     * Returns a byte array from an inputStream
     * @param is
     * @return
     * @throws IOException
     */
    public static byte[] getBytesFromInputStream(InputStream is) throws IOException
    {
        // The buffer size comes from available(), so the method relies on the stream reporting its
        // full remaining length. A value of 0 yields an empty array.
        long length = is.available();

        if (length > Integer.MAX_VALUE) {
            // File is too large
            throw new IOException("File is too large");
        }

        byte[] bytes = new byte[(int) length];
            
        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop advances offset until the buffer is
        // full or read returns -1 at end of stream.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            // The stream ended before the size reported by available() was reached.
            throw new IOException("Could not completely read file ");
        }
            
        return bytes;
    }

//--><><><><><><><><><><><><><><><><><><><><><><><><><><><>
//--<> Getters and setters
//--<><><><><><><><><><><><><><><><><><><><><><><><><><><>    
    
    /**
     * @see com.dorlavia.captcha.CaptchaService#setDimension(Dimension)
     */
    @Override
    public void setDimension(Dimension dimension) {
        // All five style setters end in the same empty method, so settings applied by the
        // servlet's init are accepted and ignored.
        throwNotSupported();
    }

    /**
     * @see com.dorlavia.captcha.CaptchaService#setFont(Font)
     */
    @Override
    public void setFont(Font font) {
        throwNotSupported();
    }

    /**
     * @see com.dorlavia.captcha.CaptchaService#setFontColor(Color)
     */
    @Override
    public void setFontColor(Color defaultFontColor) {
        throwNotSupported();
    }

    /**
     * @see com.dorlavia.captcha.CaptchaService#setFirstBackgroundColor(Color)
     */
    @Override
    public void setFirstBackgroundColor(Color firstBackgroundColor) {
        throwNotSupported();
    }

    /**
     * @see com.dorlavia.captcha.CaptchaService#setSecondBackgroundColor(Color)
     */
    @Override
    public void setSecondBackgroundColor(Color secondBackgroundColor) {
        throwNotSupported();
    }
    
    /**
     * Called by unsupported setters; currently silently ignores the call.
     */
    private void throwNotSupported() {
    }    
}
