// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): key/value parameters of an ad report.
package com.sellevo.dr.util;

import java.util.LinkedHashMap;

public class DRParams extends LinkedHashMap<String, Object> {
}
