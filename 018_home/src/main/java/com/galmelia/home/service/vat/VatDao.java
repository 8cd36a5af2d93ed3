package com.galmelia.home.service.vat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.vat.Vat;

import java.util.List;

/**
 * The Interface VatDao.
 */
public interface VatDao {

    /**
     * Gets the.
     * 
     * @param rate
     *            the rate
     * @return the vat
     * @throws ErrorException
     *             the error exception
     */
    Vat get(double rate) throws ErrorException;

    /**
     * Gets the list rate.
     * 
     * @return the list rate
     * @throws ErrorException
     *             the error exception
     */
    List<String> getListRate() throws ErrorException;

}
