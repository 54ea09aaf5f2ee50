package com.braderen.oligoproject;

import java.util.ResourceBundle;

/**
 * Message and dialog-title texts (MSGBundle.properties beside this class).
 */
public class MSGBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.oligoproject.MSGBundle");

    /**
     * Throws MissingResourceException when the key is not in the bundle.
     */
    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
