package com.vallavo.lightroom.model;

import json.JsonName;

/**
 * One preset as read from JSON. Every value, including Count, IsTrending and Premium, is a string,
 * so callers must parse numbers and flags themselves.
 */
public class Library_preset {

    @JsonName("BeforeImage")
    private String beforeImage;
    @JsonName("AfterImage")
    private String afterImage;
    @JsonName("PresetUrl")
    private String presetUrl;
    @JsonName("Title")
    private String title;
    @JsonName("Premium")
    private String premium;
    @JsonName("Count")
    private String count;
    @JsonName("IsTrending")
    private String isTrending;
    /**
     * The annotation value must match the JSON key exactly, including the "Hight" spelling.
     */
    @JsonName("ImageHight")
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
