package com.braderen.common.general.data;

/**
 * The name the import, alignment and export jobs use for their ProgressModel.
 */
public class ProgressListener extends ProgressModel {
}
