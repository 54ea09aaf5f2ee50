/*
 * Holds the settings of a capture probe search on top of the shared probe settings. Each editable
 * value starts from its Default getter, and its LR and UR getters return fixed numbers that
 * bracket that default, for example 30, 65 and 90 for the ideal Tm. The setters store any value
 * without checking it against them. CaptureProbeFinder reads the ideal Tm, the tolerance and the
 * sense flag for every window it checks.
 */
package com.braderen.pp.captureprobe.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Limits of a capture probe search: the target Tm give or take its tolerance, how far from the
 * probe centre a mismatch may lie, the dG limit of the cross dimers in a multiplex set (a set
 * passes while every cross dimer dG stays above minus this limit), whether sense or antisense
 * probes are output and whether the probes are designed for allele specific (0) or plain (1)
 * sequences.
 */
public class CaptureProbeParameters
extends ProbeParameters
{

	/**
	 * Field initializers run after the ProbeParameters constructor and call the overridable
	 * Default getters. A subclass that overrides one therefore changes the starting value, even
	 * though the subclass's own fields are not yet set at that point.
	 */
	private float itsIdealTm = getIdealTmDefault();
	/**
	 * With the defaults, CaptureProbeFinder keeps probes whose Tm lies from 60 to 70; a probe at
	 * 67 is 2 off and loses 20 * 2 / 5 = 8 rating points.
	 */
	private float itsTmTolerance = getTmToleranceDefault();
	private int itsMaxBasesFromCenter = getMaxBasesFromCenterDefault();
	private int itsMaxMismatchFromCenter = getMaxMismatchFromCenterDefault();
	/**
	 * With the default 9, a cross dimer dG of -8.5 passes and one of -9.5 fails.
	 */
	private float itsMultiplexDGlimit = getMultiplexDgDefault();
	private float itsMultiplexingMaxTmMismatch = getMultiplexingMaxTmMismatchDefault();
	private boolean itsMultiplex;
	private String itsMultiplexSetName = "";
	/**
	 * When true, CaptureProbeFinder checks each window as written; when false, it checks the
	 * complement and places the probe start at the last base of its site.
	 */
	private boolean itsOutputSenseProbe = true;
	private boolean itsOutputAntiSenseProbe;
	private int itsSequenceType = 1;
	private int itsExpProbeSearchLocation = 2;
	private int itsSNPProbeSearchLocation = 4;

	/**
	 * Default ends of the probe length range: 20 and 25.
	 */
	public int getMinLengthDefault(){
		return 20;
	}

	public int getMaxLengthDefault(){
		return 25;
	}

	public int getMaxLengthUR(){
		return 70;
	}

	public int getMinLengthUR(){
		return 70;
	}

	public float getIdealTm(){
		return itsIdealTm;
	}

	public void setIdealTm(float theTm){
		itsIdealTm = theTm;
	}

	public float getIdealTmLR(){
		return 30f;
	}

	public float getIdealTmUR(){
		return 90f;
	}

	public float getIdealTmDefault(){
		return 65f;
	}

	public float getTmTolerance(){
		return itsTmTolerance;
	}

	public void setTmTolerance(float theTol){
		itsTmTolerance = theTol;
	}

	public float getTmToleranceLR(){
		return 0f;
	}

	public float getTmToleranceUR(){
		return 20f;
	}

	public float getTmToleranceDefault(){
		return 5f;
	}

	public int getMaxBasesFromCenter(){
		return itsMaxBasesFromCenter;
	}

	public void setMaxBasesFromCenter(int theBases){
		itsMaxBasesFromCenter = theBases;
	}

	public int getMaxBasesFromCenterLR(){
		return 0;
	}

	public int getMaxBasesFromCenterUR(){
		return 35;
	}

	public int getMaxBasesFromCenterDefault(){
		return 5;
	}

	public int getMaxMismatchFromCenter(){
		return itsMaxMismatchFromCenter;
	}

	public void setMaxMismatchFromCenter(int theBases){
		itsMaxMismatchFromCenter = theBases;
	}

	public int getMaxMismatchFromCenterLR(){
		return 0;
	}

	public int getMaxMismatchFromCenterUR(){
		return 35;
	}

	public int getMaxMismatchFromCenterDefault(){
		return 5;
	}

	public float getMultiplexDGlimit(){
		return itsMultiplexDGlimit;
	}

	public void setMultiplexDGlimit(float theDg){
		itsMultiplexDGlimit = theDg;
	}

	public float getMultiplexDgLR(){
		return 0f;
	}

	public float getMultiplexDgUR(){
		return 20f;
	}

	public float getMultiplexDgDefault(){
		return 9f;
	}

	public float getMultiplexingMaxTmMismatch(){
		return itsMultiplexingMaxTmMismatch;
	}

	public void setMultiplexingMaxTmMismatch(float theTm){
		itsMultiplexingMaxTmMismatch = theTm;
	}

	public float getMultiplexingMaxTmMismatchLR(){
		return 0f;
	}

	public float getMultiplexingMaxTmMismatchUR(){
		return 20f;
	}

	public float getMultiplexingMaxTmMismatchDefault(){
		return 5f;
	}

	public boolean isMultiplex(){
		return itsMultiplex;
	}

	public void setMultiplex(boolean theMultiplex){
		itsMultiplex = theMultiplex;
	}

	public void setMultiplexSetName(String theName){
		itsMultiplexSetName = theName;
	}

	public boolean isOutputSenseProbe(){
		return itsOutputSenseProbe;
	}

	public void setOutputSenseProbe(boolean theSense){
		itsOutputSenseProbe = theSense;
	}

	public void setOutputAntiSenseProbe(boolean theAntiSense){
		itsOutputAntiSenseProbe = theAntiSense;
	}

	/**
	 * 0 = allele specific (wild and mutant probes), 1 = plain capture probes.
	 */
	public int getSequenceType(){
		return itsSequenceType;
	}

	/**
	 * Changes only this object; the PPPrimerParameters of a search keeps its own sequence type,
	 * which also starts at 1, and must be set separately.
	 */
	public void setSequenceType(int theType){
		itsSequenceType = theType;
	}

	public void setExpProbeSearchLocation(int theLocation){
		itsExpProbeSearchLocation = theLocation;
	}

	public void setSNPProbeSearchLocation(int theLocation){
		itsSNPProbeSearchLocation = theLocation;
	}
}
