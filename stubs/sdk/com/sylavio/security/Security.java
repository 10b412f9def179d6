// Stand-in for the sylavio security library (its cipher is not in the tree; not served by any registry):
// hands back the query's own name/value pairs, alternating name and value, without encrypting them.
package com.sylavio.security;

import java.util.ArrayList;
import java.util.List;

public class Security {
    public static Object[] encryptParams(String query) {
        List<Object> out = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                out.add(eq < 0 ? pair : pair.substring(0, eq));
                out.add(eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return out.toArray();
    }
}
