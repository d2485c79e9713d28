/*
 * Maps the overall score of a kundli match from JSON: the minimum required, the points received
 * and the total possible, each as a String. Comparing received points with the minimum needs both
 * to be parsed first, since string order gives "9" > "18".
 */
package com.basic.matrimony_model.kundli;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Total {
    @Expose
    @SerializedName("minimum_required")
    private String minimumRequired;
    @Expose
    @SerializedName("received_points")
    private String receivedPoints;
    @Expose
    @SerializedName("total_points")
    private String totalPoints;

    public String getMinimumRequired() {
        return minimumRequired;
    }

    public String getReceivedPoints() {
        return receivedPoints;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setMinimumRequired(String minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    public void setReceivedPoints(String receivedPoints) {
        this.receivedPoints = receivedPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
