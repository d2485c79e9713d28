/*
 * Maps one user profile object from JSON with Gson. It has flat string fields for name, contact,
 * birth and location details, and three nested objects read from the additional_info, family and
 * profession keys into AdditionalInfo, Family and Profession. Each field takes its JSON key from
 * @SerializedName, so fields such as marital_status and last_login can be renamed without touching
 * the JSON. The class does no validation or conversion, and getters hand back whatever Gson or a
 * setter stored, null included.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Values such as active are strings, so callers compare them as text rather than testing a
     * boolean.
     */
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("marital_status")
    @Expose
    private String marital_status;
    @SerializedName("candidate_city")
    @Expose
    private String candidateCity;
    @SerializedName("native_city")
    @Expose
    private String nativeCity;
    @SerializedName("last_login")
    @Expose
    private String last_login;
    @SerializedName("full_name")
    @Expose
    private String fullName;


    @SerializedName("maternal_surname")
    @Expose
    private String maternalSurname;
    /**
     * Date of birth and birth time are kept as two separate, unparsed strings.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("birth_time")
    @Expose
    private String birthTime;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("height")
    @Expose
    private String height;
    /**
     * image_list must be a JSON string or primitive for Gson to fill this String field; a JSON
     * array under that key would not map to it.
     */
    @SerializedName("image_list")
    @Expose
    private String imageList;
    @SerializedName("reference_id")
    @Expose
    private String referenceId;
    /**
     * Gson builds a nested object only when its key is present. If additional_info, family or
     * profession is missing or null, the matching getter returns null, so callers check before
     * reading inner fields.
     */
    @SerializedName("additional_info")
    @Expose
    private AdditionalInfo additionalInfo;
    @SerializedName("family")
    @Expose
    private Family family;
    @SerializedName("profession")
    @Expose
    private Profession profession;

    public String getActive() {
        return active;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getCandidateCity() {
        return candidateCity;
    }

    public String getDob() {
        return dob;
    }

    public Family getFamily() {
        return family;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getImageList() {
        return imageList;
    }

    /**
     * The getter keeps the underscore of its field, so it pairs with setMarital_status rather than
     * a camel-case name.
     */
    public String getMarital_status() {
        return marital_status;
    }

    public String getMaternalSurname() {
        return maternalSurname;
    }

    public String getNativeCity() {
        return nativeCity;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Profession getProfession() {
        return profession;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getState() {
        return state;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public void setCandidateCity(String candidateCity) {
        this.candidateCity = candidateCity;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setMaternalSurname(String maternalSurname) {
        this.maternalSurname = maternalSurname;
    }

    public void setNativeCity(String nativeCity) {
        this.nativeCity = nativeCity;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }
}
