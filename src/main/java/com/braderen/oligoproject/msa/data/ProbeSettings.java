package com.braderen.oligoproject.msa.data;

/**
 * The settings a result view of an alignment's oligo design was made with: the result type says
 * which analysis produced it (2 minimal, 3 taxa, 4 species, 5 cross species, 6 taxa-minimal).
 */
public class ProbeSettings {

    private int itsResultType;

    /**
     * The type is kept as given, and values outside the listed ones are not rejected.
     */
    public ProbeSettings(int theResultType) {
        itsResultType = theResultType;
    }

    public int getResultType() {
        return itsResultType;
    }
}
