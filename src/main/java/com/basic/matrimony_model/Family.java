/*
 * Holds a profile's family details as plain strings that Gson maps from the JSON keys father,
 * mother, brothers, sisters, grandparents, uncles, mamaji and family_business. Data reads it from
 * its family key, and the accessors only return or replace the stored strings.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Family {

    @SerializedName("father")
    @Expose
    private String father;
    @SerializedName("mother")
    @Expose
    private String mother;
    /**
     * Brothers and sisters are single strings rather than lists or counts, so the text describing
     * several siblings is carried unchanged.
     */
    @SerializedName("brothers")
    @Expose
    private String brothers;
    @SerializedName("sisters")
    @Expose
    private String sisters;
    @SerializedName("grandparents")
    @Expose
    private String grandparents;
    @SerializedName("uncles")
    @Expose
    private String uncles;
    @SerializedName("mamaji")
    @Expose
    private String mamaji;
    @SerializedName("family_business")
    @Expose
    private String familyBusiness;

    public String getBrothers() {
        return brothers;
    }

    public String getFamilyBusiness() {
        return familyBusiness;
    }

    public String getFather() {
        return father;
    }

    public String getGrandparents() {
        return grandparents;
    }

    public String getMamaji() {
        return mamaji;
    }

    public String getMother() {
        return mother;
    }

    public String getSisters() {
        return sisters;
    }

    public String getUncles() {
        return uncles;
    }

    public void setBrothers(String brothers) {
        this.brothers = brothers;
    }

    public void setFamilyBusiness(String familyBusiness) {
        this.familyBusiness = familyBusiness;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public void setGrandparents(String grandparents) {
        this.grandparents = grandparents;
    }

    public void setMamaji(String mamaji) {
        this.mamaji = mamaji;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public void setSisters(String sisters) {
        this.sisters = sisters;
    }

    public void setUncles(String uncles) {
        this.uncles = uncles;
    }

}
