// Stand-in for LibAction (a local module upstream, not served by any registry): runs an action once its Valids pass.
package com.toptechs.libaction.action;

import java.util.LinkedList;
import java.util.Queue;

public class SingleCall {
    private static final SingleCall INSTANCE = new SingleCall();
    private Action action;
    private final Queue<Valid> valids = new LinkedList<>();

    public static SingleCall getInstance() {
        return INSTANCE;
    }

    /** Starts a new call, dropping any pending one. */
    public SingleCall addAction(Action action) {
        valids.clear();
        this.action = action;
        return this;
    }

    public SingleCall addValid(Valid valid) {
        valids.add(valid);
        return this;
    }

    public void doCall() {
        if (action == null) return;
        while (!valids.isEmpty()) {
            Valid valid = valids.peek();
            if (!valid.check()) {
                valid.doValid();
                return;
            }
            valids.remove();
        }
        Action pending = action;
        action = null;
        pending.call();
    }
}
