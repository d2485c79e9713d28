/*
 * Holds one JSON record of created_time, ID, is_contacted, receiver and sender, all Strings that
 * Gson maps through @SerializedName and keeps under @Expose. Values stay raw, and absent keys
 * leave fields null.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visited {

    @SerializedName("created_time")
    @Expose
    private String createdTime;
    /**
     * Key "ID" maps to the field iD through getID and setID. Changing the key string breaks the
     * match.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    /**
     * is_contacted is held as a String, not a boolean, so callers must compare its text
     * themselves.
     */
    @SerializedName("is_contacted")
    @Expose
    private String isContacted;
    @SerializedName("receiver")
    @Expose
    private String receiver;
    @SerializedName("sender")
    @Expose
    private String sender;

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getID() {
        return this.iD;
    }

    public String getIsContacted() {
        return this.isContacted;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getSender() {
        return this.sender;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public void setIsContacted(String isContacted) {
        this.isContacted = isContacted;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

}
