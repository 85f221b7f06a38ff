package com.vallavo.lightroom.model;

import java.util.List;

import json.JsonName;

/**
 * One collection entry. Premium and Product_id are kept as strings, and "Item" holds the entry's
 * presets.
 */
public class CollectionItem_preset {

    @JsonName("Title")
    private String title;
    @JsonName("Short_Desc")
    private String shortDesc;
    @JsonName("Cover_Image")
    private String coverImage;
    @JsonName("Premium")
    private String premium;
    @JsonName("Product_id")
    private String productId;
    @JsonName("Item")
    private List<Library_preset> libraries = null;

    public String getCoverImage() {
        return coverImage;
    }

    public List<Library_preset> getLibraries() {
        return libraries;
    }

    public String getPremium() {
        return this.premium;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getShortDesc() {
        return this.shortDesc;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setLibraries(List<Library_preset> libraries) {
        this.libraries = libraries;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
