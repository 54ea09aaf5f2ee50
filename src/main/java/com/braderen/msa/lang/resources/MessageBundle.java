package com.braderen.msa.lang.resources;

/**
 * The name the probe table uses for the label bundle; same texts.
 */
public class MessageBundle extends com.braderen.msa.resources.messages.MessageBundle
{
}
