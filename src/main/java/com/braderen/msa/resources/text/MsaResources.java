package com.braderen.msa.resources.text;

import com.braderen.msa.resources.MSAResources;

/**
 * The name the capture-probe search uses for MSAResources; same bundle.
 */
public class MsaResources extends MSAResources
{
}
