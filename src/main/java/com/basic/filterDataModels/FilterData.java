/*
 * Wraps a list response read by Gson: a message string plus the "data" array, with each element
 * parsed into a Candidate. getData returns the stored list object itself, so callers see any
 * change made to it.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterData {
    /**
     * data stays null when the response has no "data" key.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Candidate> data = null;

    public List<Candidate> getData() {
        return data;
    }

    public void setData(List<Candidate> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
