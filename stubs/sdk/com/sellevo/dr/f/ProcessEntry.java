// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): a running process read from /proc/<pid>: its pid and its name from cmdline.
package com.sellevo.dr.f;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class ProcessEntry {
    public final int pid;
    public final String name;

    public ProcessEntry(int pid) throws IOException {
        this.pid = pid;
        this.name = read(pid, "cmdline").split("\u0000")[0].trim();
    }

    static String read(int pid, String file) throws IOException {
        try (Scanner scanner = new Scanner(new File("/proc/" + pid + "/" + file)).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
