/*
 * Holds the conclusion part of a kundli match response as Gson-mapped fields: report text under
 * "report" and a Boolean under "status", each left null when its key is missing.
 */
package com.basic.matrimony_model.kundli;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Conclusion {
    @Expose
    @SerializedName("report")
    private String report;
    @Expose
    @SerializedName("status")
    private Boolean status;

    public String getReport() {
        return report;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
