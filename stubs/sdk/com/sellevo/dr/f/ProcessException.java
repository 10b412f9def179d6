// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): the process is not an app process.
package com.sellevo.dr.f;

public class ProcessException extends Exception {
    public ProcessException(String msg) {
        super(msg);
    }
}
