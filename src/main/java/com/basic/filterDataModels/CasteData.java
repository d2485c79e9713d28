/*
 * Gson model for one value and caption pair, read from the JSON keys value and caption; it has no
 * logic beyond getters and setters.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CasteData {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("caption")
    @Expose
    private String caption;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
