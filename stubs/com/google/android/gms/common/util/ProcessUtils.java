// Stand-in for the Google Play services process helper: this process's name from
// /proc/self/cmdline, or null when it cannot be read.
package com.google.android.gms.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessUtils {

    public static String getMyProcessName() {
        // The stub reads the file again on every call and keeps at most 256 bytes, while Play
        // services caches the name once it has read it.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] bytes = new byte[256];
            int length = Math.max(in.read(bytes), 0);
            String name = new String(bytes, 0, length, StandardCharsets.UTF_8);
            int end = name.indexOf('\0');
            name = (end >= 0 ? name.substring(0, end) : name).trim();
            return name.isEmpty() ? null : name;
        } catch (IOException e) {
            return null;
        }
    }
}
