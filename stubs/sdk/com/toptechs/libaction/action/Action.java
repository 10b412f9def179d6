// Stand-in for LibAction (a local module upstream, not served by any registry): the guarded action.
package com.toptechs.libaction.action;

public interface Action {
    void call();
}
