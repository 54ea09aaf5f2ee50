/*
 * Saves an MSAColorCode to a properties file in the working directory and reads it back. save
 * writes the font size and one RGB number per colour index. load starts from the MSAColorCode
 * defaults and overlays whatever keys the file holds. Both use the same key names, so a colour
 * saved from index i is loaded back into index i.
 */
package com.braderen.oligoproject.msa.data;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the alignment views' font size and colours for the next start, in a properties file in
 * the working directory.
 */
public class ColorCodeStore {

    public static final String FILE_NAME = "msa_colors.properties";

    private static final String FONT_SIZE_KEY = "FONT_SIZE";
    /**
     * Prefix of the colour keys; the colour index is appended, so index 3 is stored under COLOR_3.
     */
    private static final String COLOR_KEY = "COLOR_";

    static File getFile() {
        // The path is built again on each call from the current working directory, so starting the
        // program from another folder reads and writes a different file.
        return new File(System.getProperty("user.dir"), FILE_NAME);
    }

    /**
     * Reads the stored settings; with no file, or a value that cannot be read, the defaults of
     * MSAColorCode stand.
     */
    public static MSAColorCode load() {
        MSAColorCode colorCode = new MSAColorCode();
        File file = getFile();
        if (!file.exists()) {
            return colorCode;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
            if (props.getProperty(FONT_SIZE_KEY) != null) {
                colorCode.setFontSize(Integer.parseInt(props.getProperty(FONT_SIZE_KEY).trim()));
            }
            // Keys at or past getColorCount are never asked for, and a missing key leaves that
            // colour at its default.
            for (int i = 0; i < colorCode.getColorCount(); i++) {
                String value = props.getProperty(COLOR_KEY + i);
                if (value != null) {
                    colorCode.setColor(i, new Color(Integer.parseInt(value.trim())));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A bad value ends reading at that key; settings applied before it stay in the
            // returned object, and the rest keep their defaults.
            System.err.println("Cannot read " + file + ": " + e);
        }
        return colorCode;
    }

    public static void save(MSAColorCode colorCode) {
        Properties props = new Properties();
        props.setProperty(FONT_SIZE_KEY, String.valueOf(colorCode.getFontSize()));
        for (int i = 0; i < colorCode.getColorCount(); i++) {
            // The mask drops the alpha byte, so opaque white is written as 16777215; new
            // Color(int) in load reads it back as opaque.
            props.setProperty(COLOR_KEY + i, String.valueOf(colorCode.getColor(i).getRGB() & 0xFFFFFF));
        }
        File file = getFile();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, "MSA font size and colours");
        } catch (IOException e) {
            System.err.println("Cannot write " + file + ": " + e);
        }
    }
}
