/*
 * Maps one scored entry of a kundli match from JSON: a description, the attribute for each side,
 * and the points received out of the points possible. Every value is kept as a String exactly as
 * Gson reads it, so any number must be parsed by the caller, and a missing key leaves its field
 * null.
 */
package com.basic.matrimony_model.kundli;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchType {
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Female and male attributes come as separate keys, so swapping them in the JSON swaps them
     * here; nothing checks that they differ.
     */
    @Expose
    @SerializedName("female_koot_attribute")
    private String femaleKootAttribute;
    @Expose
    @SerializedName("male_koot_attribute")
    private String maleKootAttribute;
    /**
     * Points are text, not numbers: a caller doing arithmetic must parse them, e.g.
     * Integer.parseInt("3") gives 3, while null throws and "1.5" throws NumberFormatException, so
     * use a decimal parser if such values can arrive.
     */
    @Expose
    @SerializedName("received_points")
    private String receivedPoints;
    @Expose
    @SerializedName("total_points")
    private String totalPoints;

    public String getDescription() {
        return description;
    }

    public String getFemaleKootAttribute() {
        return femaleKootAttribute;
    }

    public String getMaleKootAttribute() {
        return maleKootAttribute;
    }

    public String getReceivedPoints() {
        return receivedPoints;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFemaleKootAttribute(String femaleKootAttribute) {
        this.femaleKootAttribute = femaleKootAttribute;
    }

    public void setMaleKootAttribute(String maleKootAttribute) {
        this.maleKootAttribute = maleKootAttribute;
    }

    public void setReceivedPoints(String receivedPoints) {
        this.receivedPoints = receivedPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
