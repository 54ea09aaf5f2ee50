package com.braderen.oligoproject.msa.data;

/**
 * The name 002's font dialog gives the colour code store; ColorCodeStore does the work.
 */
public class MSAColorCodeStore extends ColorCodeStore {

    public static MSAColorCode get() {
        return load();
    }
}
