/*
 * Models a response envelope with a numeric status, a message and a data list of Privacy entries.
 * Each entry gives a user_id, an id and three visibility settings, for bio, family and contact
 * details. Gson fills the envelope and builds one Privacy object for each element of the data
 * array.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyPolicy {

    /**
     * status is an Integer, so a response without it leaves null here, and unboxing that into an
     * int would throw a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Stays null, not an empty list, when the JSON has no data key, so callers test for null
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Privacy> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    public List<Privacy> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(List<Privacy> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public class Privacy {

        /**
         * The visibility flags are strings, not booleans, so callers compare whatever values
         * arrive as text.
         */
        @SerializedName("isBioVisible")
        @Expose
        private String isBioVisible;
        @SerializedName("isFamilyVisible")
        @Expose
        private String isFamilyVisible;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("isContactVisible")
        @Expose
        private String isContactVisible;
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        public String getIsBioVisible() {
            return isBioVisible;
        }

        public String getIsContactVisible() {
            return isContactVisible;
        }

        public String getIsFamilyVisible() {
            return isFamilyVisible;
        }

        public String getUserId() {
            return userId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsBioVisible(String isBioVisible) {
            this.isBioVisible = isBioVisible;
        }

        public void setIsContactVisible(String isContactVisible) {
            this.isContactVisible = isContactVisible;
        }

        public void setIsFamilyVisible(String isFamilyVisible) {
            this.isFamilyVisible = isFamilyVisible;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
