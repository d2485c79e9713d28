/*
 * Gson model for one record with creation time, ID, receiver, sender and status, all kept as
 * strings exactly as the JSON gives them. It has the same fields and keys as InterestReceived.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterestSent {

    @SerializedName("created_time")
    @Expose
    private String createdTime;
    /**
     * The field is named iD, but it is filled from the JSON key ID.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("receiver")
    @Expose
    private String receiver;
    @SerializedName("sender")
    @Expose
    private String sender;
    @SerializedName("status")
    @Expose
    private String status;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
