/*
 * Finds and lists recordings. getWavDir returns the "wav" folder under the app's files directory
 * and creates it on every call. getWavFiles lists its .wav entries, newest modification time
 * first.
 */
package com.beldevel.eduWp.common.util.audio;

import com.beldevel.eduWp.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder of voice recordings under the app's files.
 */
public class FileUtil {

    public static File getWavDir() {
        File dir = new File(AppContext.context.getFilesDir(), "wav");
        dir.mkdirs();
        return dir;
    }

    /** The recorded WAV files, newest first. */
    public static List<File> getWavFiles() {
        File[] files = getWavDir().listFiles((dir, name) -> name.endsWith(".wav"));
        // listFiles returns null on an I/O error; that becomes an empty list. The copy into an
        // ArrayList gives callers a list they can resize.
        List<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }
}
