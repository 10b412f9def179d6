// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): an app process (named after its package) with its uid from /proc/<pid>/status and whether
// it runs in the foreground (its cgroup is not a background one).
package com.sellevo.dr.f;

import java.io.IOException;

public class ProcessInfo extends ProcessEntry {
    public final boolean foreground;
    public final int uid;

    public ProcessInfo(int pid) throws ProcessException, IOException {
        super(pid);
        if (!name.contains(".") || name.startsWith("/")) {
            throw new ProcessException(name + " is not an app process");
        }
        foreground = !read(pid, "cgroup").contains("bg_non_interactive");
        int id = -1;
        for (String line : read(pid, "status").split("\n")) {
            if (line.startsWith("Uid:")) {
                id = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        uid = id;
    }

    public String getPackageName() {
        return name.split(":")[0];
    }
}
