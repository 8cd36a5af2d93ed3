package com.dorlavia.captcha;

/**
 * <p>Factory</p>
 * 
 * <p>Pool captcha service</p>
 */
public class CaptchaFactory {
    
    /** DefaultCaptchaService pool  **/
    private static CaptchaService defaultCaptchaService;
    
    /** CalculatCaptchaService pool  **/
    private static CaptchaService calculateCaptchaService;
    
    /** PredefinedCalculCaptchaService pool  **/
    private static PredefinedCalculCaptchaService predefinedCalculCaptchaService;
    
    /**
     * Get a calculate captcha service
     * @return
     */
    public static synchronized CaptchaService getCalculCaptchaService() {
        if (calculateCaptchaService == null) {
            calculateCaptchaService = new CalculCaptchaService();
        }  
        return calculateCaptchaService;
    }
    
    /**
     * Get a default captcha service
     * @return
     */
    public static synchronized CaptchaService getDefaultCaptchaService() {
        if (defaultCaptchaService == null) {
            defaultCaptchaService = new DefaultCaptchaService();
        }  
        return defaultCaptchaService;
    }
    
    /**
     * Get a predefined captcha service
     * @return
     */
    public static synchronized PredefinedCalculCaptchaService getPredefinedCalculCaptchaService() {
        if (predefinedCalculCaptchaService == null) {
            predefinedCalculCaptchaService = new PredefinedCalculCaptchaService();
        }  
        return predefinedCalculCaptchaService;
    }    

}
