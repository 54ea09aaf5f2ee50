/*
 * Holds three static repositories, one per oligo kind, each mapping a sequence number to the
 * oligos chosen for it. Callers fetch a repository through its getter and read entries with typed
 * lookups that all delegate to the shared generic get.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The oligos chosen for each sequence, one repository per oligo kind, keyed by the sequence
 * number, which the alignment export reads. No job of this module fills them.
 */
public class DataManager
{
  private static final TaqManRepository itsTaqManRepository = new TaqManRepository();
  private static final BeaconRepository itsBeaconRepository = new BeaconRepository();
  private static final ProbeRepository itsProbeRepository = new ProbeRepository();

  public static TaqManRepository getTaqManRepository()
  {
    return itsTaqManRepository;
  }

  public static BeaconRepository getBeaconRepository()
  {
    return itsBeaconRepository;
  }

  public static ProbeRepository getProbeRepository()
  {
    return itsProbeRepository;
  }

  public static class Repository<T>
  {
    /**
     * Keyed by the boxed sequence number. A number with no entry yields null, not an empty value.
     */
    private final Map<Integer, T> itsEntries = new HashMap<Integer, T>();

    /**
     * Package-private, so code outside the package reads through the typed getters; synchronized
     * on the repository instance.
     */
    synchronized T get(int seqNo)
    {
      return itsEntries.get(Integer.valueOf(seqNo));
    }
  }

  public static class TaqManRepository extends Repository<TaqMan>
  {
    public TaqMan getTaqMan(int seqNo)
    {
      return get(seqNo);
    }
  }

  public static class BeaconRepository extends Repository<Beacon>
  {
    public Beacon getBeacon(int seqNo)
    {
      return get(seqNo);
    }
  }

  public static class ProbeRepository extends Repository<List<Probe>>
  {
    /**
     * Null when the sequence has no stored list, so callers check for null before iterating.
     */
    public List<Probe> getProbes(int seqNo)
    {
      return get(seqNo);
    }
  }
}
