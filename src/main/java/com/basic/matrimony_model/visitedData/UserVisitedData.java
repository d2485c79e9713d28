/*
 * Top-level wrapper for a visited-profiles response; Gson places the "data" object here, and it
 * stays null when that key is absent.
 */
package com.basic.matrimony_model.visitedData;

import com.google.gson.annotations.SerializedName;

public class UserVisitedData {
    @SerializedName("data")
    private VisitedListData data;

    public VisitedListData getData() {
        return data;
    }

    public void setData(VisitedListData data) {
        this.data = data;
    }
}
