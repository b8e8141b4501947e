package com.att.ocnpmgmt.aaf_edge.util;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private static final Logger logger = LoggerFactory.getLogger(Utils.class);

    /**
     * Logs the given path, whether it exists and its canonical path
     * (or the exception message if the canonical path can't be resolved)
     *
     * @param path File path to print debug for
     */
    public static void filepathDebug(String path) {
        File f = new File(path);
        String abs;
        try {
            abs = f.getCanonicalPath();
        } catch (IOException e) {
            abs = "Exception: " + e.getMessage();
            e.printStackTrace();
        }
        logger.info(String.format("%s: Exists: %b | Abs: %s", path, f.exists(), abs));
    }
}
