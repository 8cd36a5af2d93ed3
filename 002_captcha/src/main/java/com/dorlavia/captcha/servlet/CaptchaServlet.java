package com.dorlavia.captcha.servlet;

import com.dorlavia.captcha.Captcha;
import com.dorlavia.captcha.CaptchaFactory;
import com.dorlavia.captcha.CaptchaService;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Servlet to wich image can be displayed</p>
 * 
 */
public class CaptchaServlet extends HttpServlet {

    /** Captcha Service is used to get captcha **/
    private CaptchaService captchaService;
    
    /** The key used to persist on session **/
    public static final String CAPTCHA_KEY = "CAPTCHA_KEY";
    
    /** LOG **/
    private static final Logger LOG = Logger.getLogger(CaptchaService.class.getName());  
    
    
    /**
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig) 
     */
    @Override
    public void init(ServletConfig config) throws ServletException {

        captchaService = getCaptchaService(config);
        
        try {
            //Scould be constistent with server, if the JVM runs with --headless
            Class.forName("java.awt.Color");
            
            //Set the first color
            Color firstColor = getColor("First", config);
            if(firstColor != null) {
                captchaService.setFirstBackgroundColor(firstColor);
            }
            
            //Set the second color
            Color secondColor = getColor("Second", config);
            if(secondColor != null) {
                captchaService.setSecondBackgroundColor(secondColor);
            }

            //Set the font color
            Color fontColor = getColor("Font", config);
            if(fontColor != null) {
                captchaService.setFontColor(fontColor);
            }

            //Set the dimension
            Dimension dimension = getDimension(config);
            if(dimension != null) {
                captchaService.setDimension(dimension);
            }

            

        } catch (ClassNotFoundException cnfe) {
            LOG.info("java.awt.Color is not supported");
        }

        super.init(config);
    }

    /**
     * Get the captcha service to use
     * @param config
     * @return
     */
    private CaptchaService getCaptchaService(ServletConfig config) {
        try {
            //Get service from configuration
            String implementationClass = config.getInitParameter("implementation");
            if(implementationClass != null) {
                return (CaptchaService) Class.forName(implementationClass).newInstance();
            }  
        } catch (InstantiationException ex) {
            LOG.log(Level.INFO,"invalid implementation : " + config.getInitParameter("implementation") + ", use default");
        } catch (IllegalAccessException ex) {
            LOG.log(Level.INFO,"invalid implementation : " + config.getInitParameter("implementation") + ", use default");
        } catch (ClassNotFoundException ex) {
            LOG.log(Level.INFO,"invalid implementation : " + config.getInitParameter("implementation") + ", use default");
        }
        
        //If specific processing goes wrong, use defauklt service
        return CaptchaFactory.getCalculCaptchaService();
    }
    
    /**
     * Read a color from the init parameter "rgb" + endWith ("r,g,b")
     * @param endWith
     * @param config
     */
    private Color getColor(String endWith, ServletConfig config) {
        try {
            String rgbString = config.getInitParameter("rgb"+endWith);
            if(rgbString == null) {
                return null;
            }
            String[] rgb = rgbString.split(",");
            if(rgb == null || rgb.length != 3) {
                return null;
            }
            
            int rFirst = Integer.parseInt(rgb[0]);
            int gFirst = Integer.parseInt(rgb[1]);
            int bFirst = Integer.parseInt(rgb[2]);
            
            return new Color(rFirst, gFirst, bFirst);
            
        } catch (NumberFormatException nfe) {
            LOG.log(Level.INFO,"invalid color : " + config.getInitParameter("rgb"+endWith) + ", use default");    
        }  
        return null;
    }
    
    /**
     * Read the dimension to draw from the init parameter "dimension" ("width,height")
     * @param config
     */
    private Dimension getDimension(ServletConfig config) {
        try {
            String dimensionString = config.getInitParameter("dimension");
            if(dimensionString == null) {
                return null;
            }
            
            String[] dimension = dimensionString.split(",");
            if(dimension == null || dimension.length != 2) {
                return null;
            }

            int width = Integer.parseInt(dimension[0]);
            int height = Integer.parseInt(dimension[1]);

            return new Dimension(width, height);
            
        } catch (NumberFormatException nfe) {
            LOG.log(Level.INFO,"invalid dimension : " + config.getInitParameter("dimension") + ", use default");    
        }
        
        return null;
    }
    
    /**
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse) 
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        //Write byte array on OutputStrem corresponding to the generated captcha

        Captcha captcha = captchaService.generateCaptcha();
        
        if(captcha != null) {
            req.getSession().setAttribute(CAPTCHA_KEY, captcha.getResult());
            resp.getOutputStream().write(captcha.getImage());
        } else {
            LOG.info("generated null captcha...");    
        }    
    }
}
