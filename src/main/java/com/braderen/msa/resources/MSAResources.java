package com.braderen.msa.resources;

import java.util.ResourceBundle;

/**
 * The limits-and-files bundle that com.braderen.msa.alignment2.Bundles loads as limitsBundle:
 * the ClustalW folder and binary names, the alignment folder and the help names.
 */
public class MSAResources
{
    /**
     * Loaded once at class initialization; a missing bundle makes every use fail.
     */
    public static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.msa.MSA_Limits_And_Files_Bundle");
}
