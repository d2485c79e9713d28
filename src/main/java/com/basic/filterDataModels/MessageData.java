/*
 * Wraps a message list response: Gson sets the message text, a numeric status and the "data" array
 * read as Message objects.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageData {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boxed, so a response without "status" leaves it null rather than 0; code that unboxes
     * getStatus must check for null first.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<Message> messageList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

}
