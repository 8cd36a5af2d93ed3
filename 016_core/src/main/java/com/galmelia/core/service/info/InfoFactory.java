/*
 * Holds the InfoService set through setInfoService in a static field; getInfoService returns null
 * until it is set.
 */
package com.galmelia.core.service.info;

import com.dorlavia.srmi.SrmiService;

public class InfoFactory {

    private static InfoService INFO_SERVICE;

    @SrmiService
    public static InfoService getInfoService() {
        return INFO_SERVICE;
    }

    public static void setInfoService(InfoService infoService) {
        InfoFactory.INFO_SERVICE = infoService;
    }
}
