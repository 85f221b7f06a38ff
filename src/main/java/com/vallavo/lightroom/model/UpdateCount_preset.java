package com.vallavo.lightroom.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the download-count update. A non-empty message means the new count was stored. Count is a string, as the callers store and parse it.
 */
public class UpdateCount_preset {

    @SerializedName("Message")
    private String message;
    @SerializedName("Count")
    private String count;

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

}
