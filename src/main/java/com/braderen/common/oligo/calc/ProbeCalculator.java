package com.braderen.common.oligo.calc;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.probe.data.Probe;

/**
 * Works out a probe's properties from its bases for the reaction conditions.
 */
public class ProbeCalculator
{

	private OligoFactory itsFactory;

	public ProbeCalculator(ReactionConditions theConditions){
		// Every probe this calculator creates has its Tm and dG computed for theConditions given
		// here.
		itsFactory = new OligoFactory(theConditions);
	}

	public Probe createProbe(String theBases){
		return itsFactory.createProbe(theBases);
	}
}
