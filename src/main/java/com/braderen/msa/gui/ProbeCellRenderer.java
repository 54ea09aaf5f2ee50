package com.braderen.msa.gui;

/**
 * The probe matrix cell renderer under the name ProbeTablePanel uses; the logic is in
 * PlusMinusCellRenderer.
 */
public class ProbeCellRenderer extends PlusMinusCellRenderer {

    public ProbeCellRenderer(ProbeTablePanel thePanel) {
        // The parent renderer does nothing with the dialog, so null is passed.
        super(null);
    }
}
