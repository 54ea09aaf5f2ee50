package com.braderen.oligoproject.general.db;

/**
 * Base of the providers of the program's data access objects, which reach the database through
 * DbAccess.
 */
public class DataManager {
}
