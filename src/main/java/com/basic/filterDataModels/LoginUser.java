/*
 * Holds one account record from a candidate's "user" list, as Gson maps it from JSON. Each
 * annotated field takes its value from the named key, and the match is case-sensitive, so "Mobile"
 * and "Password" fill only from keys spelled with those capitals. Flags such as is_active and
 * is_verified stay strings exactly as sent; nothing here turns them into booleans.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUser {
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_contact_verified")
    @Expose
    private String isContactVerified;
    @SerializedName("is_verified")
    @Expose
    private String isVerified;
    @SerializedName("last_active")
    @Expose
    private String lastActive;
    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("notification_token")
    @Expose
    private String notificationToken;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * Filled from the is_ad_free key and stored unchanged, so getShowAds returns whatever string
     * the server sent for that flag.
     */
    @SerializedName("is_ad_free")
    @Expose
    private String showAds;
    @SerializedName("token")
    @Expose
    private String token;
    private String verifiedContact;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsContactVerified() {
        return isContactVerified;
    }

    public void setIsContactVerified(String isContactVerified) {
        this.isContactVerified = isContactVerified;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getLastActive() {
        return lastActive;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShowAds() {
        return showAds;
    }

    public void setShowAds(String showAds) {
        this.showAds = showAds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVerifiedContact() {
        return verifiedContact;
    }

    public void setVerifiedContact(String verifiedContact) {
        this.verifiedContact = verifiedContact;
    }

}
