/*
 * Holds optional profile details that Gson reads from, or writes to, a JSON object with keys such
 * as blood_group, email_id and parents_mobile. Each private field is bound to its key by
 * @SerializedName, so the Java name can change without changing the JSON. @Expose keeps a field in
 * play when Gson is built with excludeFieldsWithoutExposeAnnotation. The getters and setters only
 * read and replace the fields, and Data reaches this object through its additional_info key.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalInfo {

    /**
     * A key missing from the JSON leaves its field null, so any getter here can return null.
     */
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("expectation")
    @Expose
    private String expectation;
    @SerializedName("extra_info")
    @Expose
    private String extraInfo;
    @SerializedName("hobbies")
    @Expose
    private String hobbies;
    @SerializedName("horoscope")
    @Expose
    private String horoscope;
    @SerializedName("parents_address")
    @Expose
    private String parentsAddress;
    @SerializedName("parents_mobile")
    @Expose
    private String parentsMobile;
    /**
     * Weight is stored as text, like every field here, so any unit handling or numeric parsing is
     * left to the caller.
     */
    @SerializedName("weight")
    @Expose
    private String weight;

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getExpectation() {
        return expectation;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public String getParentsAddress() {
        return parentsAddress;
    }

    public void setParentsAddress(String parentsAddress) {
        this.parentsAddress = parentsAddress;
    }

    public String getParentsMobile() {
        return parentsMobile;
    }

    public void setParentsMobile(String parentsMobile) {
        this.parentsMobile = parentsMobile;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
