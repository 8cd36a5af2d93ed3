package com.galmelia.home.service.treasury;

/**
 * The Class TreasuryFactory.
 */
public class TreasuryFactory {
    
    /** The the treasury service. */
    private static TreasuryService theTreasuryService = new TreasuryServiceImpl();
    
    /**
     * Gets the treasury service.
     * 
     * @return the treasury service
     */
    public static TreasuryService getTreasuryService() {
        return theTreasuryService;
    }
}
