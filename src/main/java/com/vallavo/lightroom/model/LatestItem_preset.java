/*
 * Gson wrapper that maps the "LatestItem" JSON array to a list of Library_preset; its accessors
 * share the names used by LibraryData_preset.
 */
package com.vallavo.lightroom.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LatestItem_preset {

    @SerializedName("LatestItem")
    private List<Library_preset> libraryPresetData = null;

    public List<Library_preset> getLibraryData() {
        return libraryPresetData;
    }

    public void setLibraryData(List<Library_preset> libraryPresetData) {
        this.libraryPresetData = libraryPresetData;
    }

}
