/*
 * Holds one GalmeliaServiceImpl, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.galmelia.home.service.galmelia;


public class GalmeliaFactory
{
    private static GalmeliaServiceImpl theGalmeliaService = new GalmeliaServiceImpl();

    public static GalmeliaServiceImpl getGalmeliaService()
    {
        return theGalmeliaService;
    }
}
