/*
 * Looks up TaqMan labels by key in a bundle loaded once at class load; an unknown key throws
 * MissingResourceException.
 */
package com.braderen.oligoproject.taqman;

import java.util.ResourceBundle;

/**
 * TaqMan labels (TaqManBundle.properties beside this class).
 */
public class TaqManBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.oligoproject.taqman.TaqManBundle");

    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
