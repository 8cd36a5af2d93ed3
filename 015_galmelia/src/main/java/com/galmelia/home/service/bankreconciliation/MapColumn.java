package com.galmelia.home.service.bankreconciliation;

import java.io.Serializable;

/**
 * Element with column title and its column number.
 */
public class MapColumn implements Serializable {
    
    private String entitled;
    private int number;

    public MapColumn(String entitled, int number) {
        this.entitled = entitled;
        this.number = number;
    }

    /**
     * @return the entitled
     */
    public String getEntitled() {
        return entitled;
    }

    /**
     * @param entitled the entitled to set
     */
    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    /**
     * @return the number
     */
    public int getNumber() {
        return number;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(int number) {
        this.number = number;
    }
    
}
