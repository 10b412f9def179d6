// Stand-in for PictureSelector 2.x (not served by any registry): the options of the current pick, shared with its screens.
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    private static PictureSelectionConfig instance = new PictureSelectionConfig();
    public String mimeType = "image/*";
    public int maxSelectNum = 9;
    public boolean isCompress;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
