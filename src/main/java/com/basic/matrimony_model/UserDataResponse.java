package com.basic.matrimony_model;

import com.basic.filterDataModels.Candidate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse {


    /**
     * The "message" key is stored in a field named success, so getSuccess returns the message
     * text, not a flag.
     */
    @Expose
    @SerializedName("message")
    private String success;

    /**
     * The "data" object is parsed into Candidate and is null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    private Candidate candidate;

    public Candidate getCandidate() {
        return candidate;
    }

    public String getSuccess() {
        return success;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public void setSuccess(String success) {
        this.success = success;
    }


}
