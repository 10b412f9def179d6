// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): callback of the install report.
package com.sellevo.dr.pkg;

public class InstallCallback {
}
