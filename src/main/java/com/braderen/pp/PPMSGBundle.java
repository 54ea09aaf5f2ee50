/*
 * Returns capture-probe messages by key from a bundle loaded once, for the default locale, at
 * class initialization.
 */
package com.braderen.pp;

import java.util.ResourceBundle;

/**
 * Capture-probe messages (PPMSGBundle.properties beside this class).
 */
public class PPMSGBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.pp.PPMSGBundle");

    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
