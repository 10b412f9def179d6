/*
 * Serializable description of an available update, carried into UpdateActivity as the "version"
 * extra. The update code compares forceUpdate against "y" and "n". The no-argument constructor
 * leaves versionCode at 0.
 */
package com.melvedor.update;

import java.io.Serializable;
import java.util.List;

public class VersionInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String forceUpdate;
    /**
     * Release note lines; only the setter fills them, and the readers shown treat null as empty.
     */
    private List<String> features;

    public VersionInfo(int versionCode, String versionName, String downloadUrl, String forceUpdate) {

        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.forceUpdate = forceUpdate;
    }

    public VersionInfo() {
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public List<String> getFeatures() {
        return features;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
