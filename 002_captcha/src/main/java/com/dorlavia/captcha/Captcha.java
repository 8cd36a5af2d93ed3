package com.dorlavia.captcha;

import java.io.Serializable;

/**
 * <p>Capcha</p>
 */
public class Captcha implements Serializable {
    
    private static final long serialVersionUID = -5591217225796995683L;
    
    private byte[] image;
    private String result;
    private Long id;
    
    public Captcha() {}
    
    /**
     * Constructor
     * 
     * @param image
     * @param result
     */
    public Captcha(byte[] image, String result) {
        super();
        this.image = image;
        this.result = result;
    }

    /**
     * @return the image
     */
    public byte[] getImage() {
        return image;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

   
    /**
     * @param image the image to set
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }
    
}
