// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): answer of a task list request.
package com.sellevo.dr.http;

public interface DRCallback {
    void callback(String json);
}
