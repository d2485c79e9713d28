/*
 * Carries one JSON record with created_time, ID, receiver and sender, each a String that Gson maps
 * by @SerializedName and includes under @Expose. No parsing or checks are done, and missing keys
 * leave null fields.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visitors {

    @SerializedName("created_time")
    @Expose
    private String createdTime;
    /**
     * JSON key "ID" fills the field iD through getID and setID. Changing the key string breaks the
     * match, but renaming the field does not.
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

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getID() {
        return this.iD;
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

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

}
