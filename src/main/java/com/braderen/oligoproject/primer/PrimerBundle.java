/*
 * Loads the primer bundle once, when the class is initialised, and looks up labels by key; a
 * missing key throws MissingResourceException.
 */
package com.braderen.oligoproject.primer;

import java.util.ResourceBundle;

/**
 * Primer labels (PrimerBundle.properties beside this class).
 */
public class PrimerBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.oligoproject.primer.PrimerBundle");

    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
