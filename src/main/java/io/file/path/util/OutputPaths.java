package io.file.path.util;

import java.io.File;

public final class OutputPaths {

    /**
     * A scratch file of that name in the app's temporary folder.
     */
    public static String of(String displayName) {
        return new File(System.getProperty("java.io.tmpdir"), displayName).getAbsolutePath();
    }
}
