/*
 * Maps one visit record between two users from JSON: the sender and receiver, the record ID, when
 * it was created and contacted, and archived and contacted flags. Every field is a String as
 * received, so times and flags need parsing by the caller, and any missing key leaves its field
 * null.
 */
package com.basic.matrimony_model.visitedData;

import com.google.gson.annotations.SerializedName;

public class VisitedListItem {
    /**
     * Times are plain text with no format enforced here; parse before comparing or sorting.
     */
    @SerializedName("contacted_time")
    private String contactedTime;

    @SerializedName("created_time")
    private String createdTime;

    /**
     * The JSON key is upper-case "ID"; Gson matches names exactly, so a lower-case "id" would
     * leave this null.
     */
    @SerializedName("ID")
    private String ID;

    /**
     * Flags arrive as text rather than booleans, so a check must compare against the exact string
     * the service sends instead of using Boolean logic.
     */
    @SerializedName("is_archived")
    private String isArchived;

    @SerializedName("is_contacted")
    private String isContacted;

    /**
     * Sender and receiver are kept as text identifiers; which one is the current user is not
     * decided here.
     */
    @SerializedName("receiver")
    private String receiver;

    @SerializedName("sender")
    private String sender;

    public String getContactedTime() {
        return contactedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getID() {
        return ID;
    }

    public String getIsArchived() {
        return isArchived;
    }

    public String getIsContacted() {
        return isContacted;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setContactedTime(String contactedTime) {
        this.contactedTime = contactedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsArchived(String isArchived) {
        this.isArchived = isArchived;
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
