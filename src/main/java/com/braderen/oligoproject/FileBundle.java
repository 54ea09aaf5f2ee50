package com.braderen.oligoproject;

import java.util.ResourceBundle;

/**
 * Folder, data-file and help-page names (FileBundle.properties beside this class); folders lie under user.dir.
 */
public class FileBundle
{
    /**
     * Loaded once when the class is first used; a key not in the bundle makes getString throw
     * MissingResourceException.
     */
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.oligoproject.FileBundle");

    public static String getValue(String aKey)
    {
        return itsBundle.getString(aKey);
    }
}
