package com.braderen.oligoproject.app;

/** The name the capture-probe part uses for the program's shared state: the same as AppContext. */
public class AppConfig extends AppContext
{
}
