/*
 * Wraps a response whose message key is kept as text and whose data key Gson maps into a
 * Candidate; any other keys, such as a status, are ignored on reading.
 */
package com.basic.matrimony_model;

import com.basic.filterDataModels.Candidate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse {


    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private Candidate candidate;

    public Candidate getCandidate() {
        return candidate;
    }

    public String getMessage() {
        return message;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
