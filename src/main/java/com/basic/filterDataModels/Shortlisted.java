/*
 * Holds one JSON record of four Strings (created_time, ID, receiver and sender), which Gson binds
 * through @SerializedName and includes under @Expose-only settings. Nothing is parsed or
 * validated, and absent keys leave fields null.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shortlisted {

    @SerializedName("created_time")
    @Expose
    private String createdTime;
    /**
     * Key "ID" binds to the field iD, which is reached through getID and setID. The key string,
     * not the field name, decides the JSON match.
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
