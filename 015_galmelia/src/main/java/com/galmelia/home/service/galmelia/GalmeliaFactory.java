package com.galmelia.home.service.galmelia;

import com.galmelia.core.service.galmelia.GalmeliaService;

public class GalmeliaFactory
{
    private static GalmeliaService theGalmeliaService = new GalmeliaServiceImpl();

    public static GalmeliaService getGalmeliaService()
    {
        return theGalmeliaService;
    }
}
