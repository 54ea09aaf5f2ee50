package com.braderen.oligoproject;

import java.util.ResourceBundle;

/**
 * Menu, button, column and label texts (MenuBundle.properties beside this class).
 */
public class MenuBundle
{
    /**
     * Read once when the class is first used; every lookup after that uses the same bundle.
     */
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.oligoproject.MenuBundle");

    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
