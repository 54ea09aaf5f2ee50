package com.braderen.msa.resources;

/**
 * The name the capture-probe dialog uses for MSAResources; same bundle.
 */
public class MsaResources extends MSAResources
{
}
