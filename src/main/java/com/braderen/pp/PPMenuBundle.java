package com.braderen.pp;

import java.util.ResourceBundle;

/**
 * Capture-probe labels and titles (PPMenuBundle.properties beside this class).
 */
public class PPMenuBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.pp.PPMenuBundle");

    public static String getValue(String aKey)
    {
        // An unknown key throws MissingResourceException rather than returning null.
        return itsBundle.getString(aKey);
    }
}
