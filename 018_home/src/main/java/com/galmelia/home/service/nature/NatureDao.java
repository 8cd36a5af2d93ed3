package com.galmelia.home.service.nature;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.nature.Nature;

public interface NatureDao {

    /**
     * Get the nature's wanted form the database
     *
     * @param nAccountant the accountant number of the wanted nature
     * @return wanted nature
     * @throws ErrorException beacause of SQL error
     */
    public Nature get(int nAccountant) throws ErrorException;
}
