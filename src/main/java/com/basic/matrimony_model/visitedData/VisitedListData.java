/*
 * Carries the body of a visited-profiles response: the list of visit records under "visited_list"
 * and a VisitedSummary under "visited_summary".
 */
package com.basic.matrimony_model.visitedData;

import com.basic.filterDataModels.VisitedSummary;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitedListData {
    /**
     * Null, not empty, when the key is missing, and Gson gives an empty list for []; callers must
     * handle both before iterating.
     */
    @SerializedName("visited_list")
    private List<VisitedListItem> visitedList;

    @SerializedName("visited_summary")
    private VisitedSummary visitedSummary;

    public List<VisitedListItem> getVisitedList() {
        return visitedList;
    }

    public VisitedSummary getVisitedSummary() {
        return visitedSummary;
    }

    public void setVisitedList(List<VisitedListItem> visitedList) {
        this.visitedList = visitedList;
    }

    public void setVisitedSummary(VisitedSummary visitedSummary) {
        this.visitedSummary = visitedSummary;
    }
}
