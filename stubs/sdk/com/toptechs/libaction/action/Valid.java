// Stand-in for LibAction (a local module upstream, not served by any registry): a precondition and the step fulfilling it.
package com.toptechs.libaction.action;

public interface Valid {
    boolean check();

    void doValid();
}
