/*
 * Gson wrapper that maps the "LibraryData" JSON array to a list of Library_preset; it has the same
 * shape as LatestItem_preset except for the key.
 */
package com.vallavo.lightroom.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LibraryData_preset {

    @SerializedName("LibraryData")
    private List<Library_preset> libraryPresetData = null;

    public List<Library_preset> getLibraryData() {
        return libraryPresetData;
    }

    public void setLibraryData(List<Library_preset> libraryPresetData) {
        this.libraryPresetData = libraryPresetData;
    }

}
