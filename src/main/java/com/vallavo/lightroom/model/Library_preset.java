/*
 * Gson model for one preset entry: before and after images, a preset URL, a title, string flags
 * for premium and trending, a count and an image height. Each field is bound to its JSON key by
 * @SerializedName. Renaming a Java field therefore leaves parsing unchanged, but changing an
 * annotation value stops that key from being read.
 */
package com.vallavo.lightroom.model;

import com.google.gson.annotations.SerializedName;

public class Library_preset {

    @SerializedName("BeforeImage")
    private String beforeImage;
    @SerializedName("AfterImage")
    private String afterImage;
    @SerializedName("PresetUrl")
    private String presetUrl;
    @SerializedName("Title")
    private String title;
    @SerializedName("Premium")
    private String premium;
    /**
     * Count and the flags arrive as strings, so any numeric or boolean use needs parsing by the
     * caller.
     */
    @SerializedName("Count")
    private String count;
    @SerializedName("IsTrending")
    private String isTrending;
    /**
     * The JSON key is spelled "ImageHight" and the accessors follow that spelling; the annotation
     * must match the feed exactly as written.
     */
    @SerializedName("ImageHight")
    private String imageHight;

    public String getAfterImage() {
        return afterImage;
    }

    public String getBeforeImage() {
        return beforeImage;
    }

    public String getCount() {
        return count;
    }

    public String getImageHight() {
        return imageHight;
    }

    public String getIsTrending() {
        return isTrending;
    }

    public String getPremium() {
        return premium;
    }

    public String getPresetUrl() {
        return presetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAfterImage(String afterImage) {
        this.afterImage = afterImage;
    }

    public void setBeforeImage(String beforeImage) {
        this.beforeImage = beforeImage;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImageHight(String imageHight) {
        this.imageHight = imageHight;
    }

    public void setIsTrending(String isTrending) {
        this.isTrending = isTrending;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPresetUrl(String presetUrl) {
        this.presetUrl = presetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
