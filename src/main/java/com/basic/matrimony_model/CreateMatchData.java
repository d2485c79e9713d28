/*
 * Carries two parallel sets of birth details for Gson to convert to or from JSON, one under keys
 * prefixed m_ and one under keys prefixed f_. Each set has month, year, day, hour, minute,
 * latitude, longitude and time zone. The fields are plain strings bound to their keys by
 * @SerializedName. Gson works on the fields directly, so accessor names such as getFDay play no
 * part in the JSON mapping. Nothing here checks that values are present, numeric or in range.
 */
package com.basic.matrimony_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateMatchData {

    /**
     * The m_ group spans the eight fields down to mTzone. For example, after setMDay("5"),
     * setMMonth("3") and setMYear("1990"), Gson writes "m_day":"5", "m_month":"3" and
     * "m_year":"1990".
     */
    @SerializedName("m_month")
    @Expose
    private String mMonth;

    @SerializedName("m_year")
    @Expose
    private String mYear;

    @SerializedName("m_day")
    @Expose
    private String mDay;

    @SerializedName("m_hour")
    @Expose
    private String mHour;

    @SerializedName("m_min")
    @Expose
    private String mMin;

    /**
     * Latitude and longitude are kept as text exactly as set, so the string sent carries whatever
     * precision and format the caller chose.
     */
    @SerializedName("m_lat")
    @Expose
    private String mLat;

    @SerializedName("m_lon")
    @Expose
    private String mLon;

    @SerializedName("m_tzone")
    @Expose
    private String mTzone;

    /**
     * The f_ group mirrors the m_ group key for key, and only the prefix tells the two apart in
     * the JSON.
     */
    @SerializedName("f_month")
    @Expose
    private String fMonth;

    @SerializedName("f_year")
    @Expose
    private String fYear;

    @SerializedName("f_day")
    @Expose
    private String fDay;

    @SerializedName("f_hour")
    @Expose
    private String fHour;

    @SerializedName("f_min")
    @Expose
    private String fMin;

    @SerializedName("f_lat")
    @Expose
    private String fLat;

    @SerializedName("f_lon")
    @Expose
    private String fLon;

    @SerializedName("f_tzone")
    @Expose
    private String fTzone;

    public String getFDay() {
        return fDay;
    }

    public String getFHour() {
        return fHour;
    }

    public String getFLat() {
        return fLat;
    }

    public String getFLon() {
        return fLon;
    }

    public String getFMin() {
        return fMin;
    }

    public String getFMonth() {
        return fMonth;
    }

    public String getFTzone() {
        return fTzone;
    }

    public String getFYear() {
        return fYear;
    }

    public String getMDay() {
        return mDay;
    }

    public String getMHour() {
        return mHour;
    }

    public String getMLat() {
        return mLat;
    }

    public String getMLon() {
        return mLon;
    }

    public String getMMin() {
        return mMin;
    }

    public String getMMonth() {
        return mMonth;
    }

    public String getMTzone() {
        return mTzone;
    }

    public String getMYear() {
        return mYear;
    }

    public void setFDay(String fDay) {
        this.fDay = fDay;
    }

    public void setFHour(String fHour) {
        this.fHour = fHour;
    }

    public void setFLat(String fLat) {
        this.fLat = fLat;
    }

    public void setFLon(String fLon) {
        this.fLon = fLon;
    }

    public void setFMin(String fMin) {
        this.fMin = fMin;
    }

    public void setFMonth(String fMonth) {
        this.fMonth = fMonth;
    }

    public void setFTzone(String fTzone) {
        this.fTzone = fTzone;
    }

    public void setFYear(String fYear) {
        this.fYear = fYear;
    }

    public void setMDay(String mDay) {
        this.mDay = mDay;
    }

    public void setMHour(String mHour) {
        this.mHour = mHour;
    }

    public void setMLat(String mLat) {
        this.mLat = mLat;
    }

    public void setMLon(String mLon) {
        this.mLon = mLon;
    }

    public void setMMin(String mMin) {
        this.mMin = mMin;
    }

    public void setMMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public void setMTzone(String mTzone) {
        this.mTzone = mTzone;
    }

    public void setMYear(String mYear) {
        this.mYear = mYear;
    }

}
