/*
 * Loads the message, label, and limits-and-files resource bundles once, at class initialization,
 * into static fields shared by the alignment code.
 */
package com.braderen.msa.alignment2;

import java.util.ResourceBundle;

public class Bundles 
{
     public static ResourceBundle msgBundle   = ResourceBundle.getBundle("com.braderen.msa.MSA_Msg_Bundle");
     public static ResourceBundle labelBundle = ResourceBundle.getBundle("com.braderen.msa.MSA_Label_Bundle");
     public static ResourceBundle limitsBundle = ResourceBundle.getBundle("com.braderen.msa.MSA_Limits_And_Files_Bundle");
}
