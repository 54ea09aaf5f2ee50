package com.braderen.msa.resources.messages;

import java.util.ResourceBundle;

/**
 * The label texts of the MSA module: the bundle that com.braderen.msa.alignment2.Bundles loads as
 * labelBundle.
 */
public class MessageBundle
{
    private static final ResourceBundle itsBundle = ResourceBundle.getBundle("com.braderen.msa.MSA_Label_Bundle");

    public static String getString(String aKey)
    {
        // Throws MissingResourceException for an unknown key; never returns null or a default.
        return itsBundle.getString(aKey);
    }
}
