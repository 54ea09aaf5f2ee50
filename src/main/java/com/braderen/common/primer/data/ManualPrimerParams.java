package com.braderen.common.primer.data;

/**
 * Limits for primers the user entered by hand.
 */
public class ManualPrimerParams
extends PrimerParameters
{
}
