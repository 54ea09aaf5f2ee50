package com.braderen.oligoproject.general.manager;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The oligos chosen for each sequence, one repository per oligo kind, keyed by the sequence
 * number. The design job that marks a sequence's oligo as selected (selection status 3) puts the
 * chosen oligo here; the alignment export reads it back.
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
    private final Map<Integer, T> itsEntries = new HashMap<Integer, T>();

    public synchronized void put(int seqNo, T entry)
    {
      itsEntries.put(Integer.valueOf(seqNo), entry);
    }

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
    public List<Probe> getProbes(int seqNo)
    {
      return get(seqNo);
    }
  }
}
