package com.dorlavia.captcha;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;

/**
 * Service to insert captcha in the client side
 */
public interface CaptchaService {
    
    /**
     * Generate captcha
     * @return A Captcha instance
     * @throws java.io.IOException
     */
    Captcha generateCaptcha() throws IOException;
    
    /**
     * Set dimension of the generated image
     * @param dimension
     */
    void setDimension(Dimension dimension);
    
    /**
     * Set the font to used during drawing.
     * 
     * Default value defined by implementation
     * 
     * @param font
     */
    void setFont(Font font);
   
    
    /**
     * Set font color on background
     * @param fontColor
     */
    void setFontColor(Color fontColor);
    

    /**
     * Set the first color of the background
     * @param firstBackgroundColor
     */
    void setFirstBackgroundColor(Color firstBackgroundColor);
    
   
    /**
     * Set the second color of the background
     * @param secondBackgroundColor
     */
    void setSecondBackgroundColor(Color secondBackgroundColor);
            
    
}
