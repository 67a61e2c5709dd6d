/*
 * An immutable record of one skin: its name, preview image URL and skin file URL, built by
 * ApiController from JSON and read by the adapter.
 */
package beldeno.pvp.skins.minecraft.models;

public class Skin {
    private final String mName;
    private final String mPreviewUrl;
    private final String mSkinUrl;


    public Skin(String mName, String mPreviewUrl,String mSkinUrl) {
        this.mName = mName;
        this.mPreviewUrl = mPreviewUrl;
        this.mSkinUrl = mSkinUrl;
    }

    public String getName() {
        return mName;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getSkinUrl() {
        return mSkinUrl;
    }
}
