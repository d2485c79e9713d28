/*
 * Holds a profile's work and education details as strings that Gson maps from the keys profession,
 * education, specialization, income and company; Data reaches it through its profession key.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profession {

    /**
     * This field has the same name as the class and its key, so getProfession on a Profession
     * returns this inner string, not a nested object.
     */
    @SerializedName("profession")
    @Expose
    private String profession;
    @SerializedName("education")
    @Expose
    private String education;
    @SerializedName("specialization")
    @Expose
    private String specialization;
    /**
     * Income is text, so ranges or currency marks pass through unparsed.
     */
    @SerializedName("income")
    @Expose
    private String income;
    @SerializedName("company")
    @Expose
    private String company;

    public String getCompany() {
        return company;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getProfession() {
        return profession;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }
}
