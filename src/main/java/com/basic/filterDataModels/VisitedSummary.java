/*
 * Holds two counts from JSON, contacted_count and visited_count, which Gson binds and stores as
 * Strings. Callers must parse them and handle null or non-numeric values.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitedSummary {
    /**
     * Field names and accessor names match the JSON keys exactly, underscores included.
     */
    @SerializedName("contacted_count")
    @Expose
    private String contacted_count;
    @SerializedName("visited_count")
    @Expose
    private String visited_count;

    public String getContacted_count() {
        return contacted_count;
    }

    public String getVisited_count() {
        return visited_count;
    }

    public void setContacted_count(String contacted_count) {
        this.contacted_count = contacted_count;
    }

    public void setVisited_count(String visited_count) {
        this.visited_count = visited_count;
    }
}
