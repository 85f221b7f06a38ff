/*
 * Gson model whose "Collection_preset" JSON array becomes a list of collection items; the list
 * stays null when that key is absent.
 */
package com.vallavo.lightroom.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CollectionData_preset {

    @SerializedName("Collection_preset")
    private List<CollectionItem_preset> collection = null;

    public List<CollectionItem_preset> getCollection() {
        return collection;
    }

    public void setCollection(List<CollectionItem_preset> collection) {
        this.collection = collection;
    }

}
