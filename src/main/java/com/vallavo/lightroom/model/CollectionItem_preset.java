/*
 * Gson model for one preset collection: a title, a short description, a cover image, a premium
 * marker and a product id, plus its "Item" array of Library_preset entries. Every value is stored
 * as JSON delivered it, with plain getters and setters and no checks.
 */
package com.vallavo.lightroom.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CollectionItem_preset {

    @SerializedName("Title")
    private String title;
    @SerializedName("Short_Desc")
    private String shortDesc;
    @SerializedName("Cover_Image")
    private String coverImage;
    /**
     * Kept as a string rather than a boolean, so each caller decides how to interpret the value.
     */
    @SerializedName("Premium")
    private String premium;
    @SerializedName("Product_id")
    private String productId;
    /**
     * Mapped from the JSON key "Item"; null when the key is absent because of the initializer.
     */
    @SerializedName("Item")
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
