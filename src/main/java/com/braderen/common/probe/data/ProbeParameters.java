package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.OligoParameters;

/**
 * Limits of a probe search.
 */
public class ProbeParameters
extends OligoParameters
{
}
