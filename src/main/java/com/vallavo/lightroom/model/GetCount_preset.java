package com.vallavo.lightroom.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the count read for one preset title. A non-empty message means the title was found. Count is a string, as the callers store and parse it.
 */
public class GetCount_preset {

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
