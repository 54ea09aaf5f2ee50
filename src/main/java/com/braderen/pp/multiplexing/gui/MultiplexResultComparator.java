package com.braderen.pp.multiplexing.gui;

import com.braderen.common.probe.data.Probe;
import com.braderen.pp.multiplexing.data.MultiplexResult;

import java.util.Comparator;
import java.util.List;

/**
 * Orders multiplex sets best first: more probes, then a higher average rating, then a higher
 * (less negative) cross dimer dG. Sets holding the same probes compare equal.
 */
public class MultiplexResultComparator
implements Comparator
{

	public int compare(Object theFirst, Object theSecond){
		MultiplexResult aFirst = (MultiplexResult)theFirst;
		MultiplexResult aSecond = (MultiplexResult)theSecond;
		if(aFirst.getProbeCount() != aSecond.getProbeCount())
			return aSecond.getProbeCount() - aFirst.getProbeCount();
		if(aFirst.getAverageRating() != aSecond.getAverageRating())
			return Float.compare(aSecond.getAverageRating(), aFirst.getAverageRating());
		if(aFirst.getDeltaG() != aSecond.getDeltaG())
			return Float.compare(aSecond.getDeltaG(), aFirst.getDeltaG());
		// The last tie-break compares the probes' bases in list order. The space between probes
		// keeps "AB","C" apart from "A","BC".
		return bases(aFirst.getProbes()).compareTo(bases(aSecond.getProbes()));
	}

	private static String bases(List theProbes){
		StringBuilder aBases = new StringBuilder();
		for(int i = 0; i < theProbes.size(); i++)
			aBases.append(((Probe)theProbes.get(i)).getBases()).append(' ');
		return aBases.toString();
	}
}
