package com.dorlavia.captcha;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * <p>Default implementation of captcha service</p>
 * <p>generate images from a predefined word list; the result is the drawn word</p>
 */
public class DefaultCaptchaService implements CaptchaService {

    /** Random **/
    protected Random drawRandom = new SecureRandom();
    
    /** Font for drawing **/
    protected Font font = new Font("Georgia", Font.BOLD, 20);
    
    /** Font color for drawing **/
    protected Color fontColor = new Color(255,153,0);
    
    /** Fist background color for drawing **/
    protected Color firstBackgroundColor = Color.blue;
    
    /** Second background color for drawing **/
    protected Color secondBackgroundColor = Color.black;
    
    /** Drawing dimension **/
    protected Dimension dimension = new Dimension(100,30);
    
    /**
     * Default constructor
     */
    public DefaultCaptchaService() {
    }
    
    /**
     * @see CaptchaService#generateCaptcha()
     */
    @Override
    public Captcha generateCaptcha() throws IOException {

        int width = getDimension().width;
        int height = getDimension().height; 
               
        TemporaryCaptcha captcha = getTemporaryCaptcha();    
        char[] data = captcha.messageToDraw.toCharArray();
        
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        g2d.setFont(getFont());

        if(isActivateAntialiazing()) {
	        //Ajout de l'antialiasing
	        RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	        g2d.setRenderingHints(rh);
       }
        
        //Dessine le background
        GradientPaint gp = new GradientPaint( width, 0.0f, getFirstBackgroundColor(),width/2, height, getSecondBackgroundColor(), true);
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);
        
        //Section draw String message for captcha
        g2d.setColor(getFontColor());
        
        int xGap = width/(data.length + 1);
        int yGap = height / 2;

        int x = -8;
        int y = 0;
        
        for (int i = 0; i < data.length; i++) {
            x += (Math.abs(drawRandom.nextInt()) % xGap) + 8;
            y = (Math.abs(drawRandom.nextInt()) % yGap);
            g2d.drawChars(data, i, 1, x , yGap + y);
        }

        //Section for draw end String message
        if(captcha.endString != null) {
            char[] endChars = captcha.endString.toCharArray();
            xGap = 8;
            x = width - (endChars.length+1)* (xGap * 2);
            y = (int) (height / 1.3);
            for (int i = 0; i < endChars.length; i++) {
                x += xGap;
                g2d.drawChars(endChars, i, 1, x , y);
            }
        }

        g2d.dispose();            

        //Convert Image to byte[]
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(bufferedImage, "png", baos);

        byte[] bytesOut = baos.toByteArray();
        baos.close();

        return new Captcha(bytesOut, captcha.result);
    }
    
    /** Words to draw **/
    private final String[] data = new String[]{"linux","freebsd", "ubuntu", "jee"};

    /**
     * Get a temporary captcha
     * @return
     */
    protected TemporaryCaptcha getTemporaryCaptcha() {
        String dataValue = data[(Math.abs(drawRandom.nextInt()) % data.length)]; 
        return new TemporaryCaptcha(dataValue, dataValue);
    }
    
    /**
     * Activate antialiazing
     * By default, the method return false for performance
     * @return boolean
     */
    protected boolean isActivateAntialiazing() {
        return false;
    }
    
//--><><><><><><><><><><><><><><><><><><><><><><><><><><><>
//--<> Inner class
//--<><><><><><><><><><><><><><><><><><><><><><><><><><><>
    
    protected class TemporaryCaptcha {
        
        /** The message to draw   **/
        String messageToDraw;
        
        /** The result corresponding to the message drawing **/
        String result;
        
        /** Complementary string drawing **/
        String endString;
        
        /**
         * Constructor 
         * 
         * @param messageToDraw
         * @param result
         */
        protected TemporaryCaptcha(String messageToDraw, String result) {
            super();
            this.messageToDraw = messageToDraw;
            this.result = result;
        }

        /**
         * Constructor
         * 
         * @param messageToDraw
         * @param result
         * @param endString
         */
        public TemporaryCaptcha(String messageToDraw, String result,
                String endString) {
            this(messageToDraw, result);
            this.endString = endString;
        }
        
    }
    
    
//--><><><><><><><><><><><><><><><><><><><><><><><><><><><>
//--<> Getters and setters
//--<><><><><><><><><><><><><><><><><><><><><><><><><><><>
    
    /**
     * @return the font
     */
    protected Font getFont() {
        return font;
    }
    

    /**
     * @return the dimension
     */
    protected Dimension getDimension() {
        return dimension;
    }
    
    /**
     * @param dimension the dimension to set
     */
    @Override
    public void setDimension(Dimension dimension) {
        this.dimension = dimension;
    }

    /**
     * @param font the font to set
     */
    @Override
    public void setFont(Font font) {
        this.font = font;
    }
    
    /**
     * @return the fontColor
     */
    public Color getFontColor() {
        return fontColor;
    }
    
    /**
     * @param fontColor the fontColor to set
     */
    @Override
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }
    
    /**
     * @return the firstBackgroundColor
     */
    public Color getFirstBackgroundColor() {
        return firstBackgroundColor;
    }
    
    /**
     * @param firstBackgroundColor the firstBackgroundColor to set
     */
    @Override
    public void setFirstBackgroundColor(Color firstBackgroundColor) {
        this.firstBackgroundColor = firstBackgroundColor;
    }
    
    /**
     * @return the secondBackgroundColor
     */
    public Color getSecondBackgroundColor() {
        return secondBackgroundColor;
    }
    
    /**
     * @param secondBackgroundColor the secondBackgroundColor to set
     */
    @Override
    public void setSecondBackgroundColor(Color secondBackgroundColor) {
        this.secondBackgroundColor = secondBackgroundColor;
    }  
 
}
