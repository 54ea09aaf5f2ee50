/*
 * Holds two empty table models, one for capture probe rows and one for the primer rows that
 * amplify them. Their column headers are the texts MenuBundle returns for the listed keys.
 */
package com.braderen.pp.captureprobe.manager;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * The table models of the capture probe evaluation: the capture probe of the selected
 * sequence, and the primer pair that amplifies it.
 */
public class CaptureProbeManager
{

	private static final String[] PROBE_COLUMNS = {
		"EXPORT_OLIGOTYPE", "EXPORT_RATING", "EXPORT_PROBE_SEQ", "EXPORT_POS", "EXPORT_LENGTH", "EXPORT_TM",
		"EXPORT_GC_PER", "EXPORT_HP_DG_INT", "EXPORT_DIMER_DG_INT", "EXPORT_RUN_LEN"
	};

	/**
	 * The primer columns repeat the ten probe columns in the same order, then add three pair-only
	 * columns (clamp, product Ta, cross dimer dG), so the first ten header keys match in both
	 * models.
	 */
	private static final String[] PRIMER_COLUMNS = {
		"EXPORT_OLIGOTYPE", "EXPORT_RATING", "EXPORT_PROBE_SEQ", "EXPORT_POS", "EXPORT_LENGTH", "EXPORT_TM",
		"EXPORT_GC_PER", "EXPORT_HP_DG_INT", "EXPORT_DIMER_DG_INT", "EXPORT_RUN_LEN", "EXPORT_GC_CLAMP",
		"EXPORT_PROD_TA", "EXPORT_CROSS_DIMER_DG"
	};

	/**
	 * Both models are built once per manager when its fields are initialized and handed out by the
	 * getters, so every caller shares and fills these same instances.
	 */
	private PDefaultTableModel itsCaptureProbeTableModel = model(PROBE_COLUMNS);
	private PDefaultTableModel itsAmpPrimerTableModel = model(PRIMER_COLUMNS);

	public CaptureProbeManager(TopFrame theFrame){
	}

	/**
	 * Looks each key up in turn, so the key order becomes the column order; the model starts with
	 * no rows.
	 */
	private static PDefaultTableModel model(String[] theKeys){
		Vector aHeader = new Vector();
		for(int i = 0; i < theKeys.length; i++)
			aHeader.add(MenuBundle.getValue(theKeys[i]));
		return new PDefaultTableModel(new Vector(), aHeader);
	}

	public PDefaultTableModel getCaptureProbeTableModel(){
		return itsCaptureProbeTableModel;
	}

	public PDefaultTableModel getAmpPrimerTableModel(){
		return itsAmpPrimerTableModel;
	}
}
