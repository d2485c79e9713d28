/*
 * Gathers one kundli match result as Gson reads it from JSON: eight MatchType entries under their
 * own keys, a Total with the overall points, and a Conclusion with the report. The getters and
 * setters only pass references through, so any entry missing from the JSON stays null and callers
 * must check it before reading its fields.
 */
package com.basic.matrimony_model.kundli;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * All eight MatchType fields share one shape but are not held in a collection, so code that
     * walks every entry must name each field, and a new key needs its own field, getter and
     * setter.
     */
    @Expose
    @SerializedName("bhakut")
    private MatchType bhakut;
    @Expose
    @SerializedName("conclusion")
    private Conclusion conclusion;
    @Expose
    @SerializedName("gan")
    private MatchType gan;
    @Expose
    @SerializedName("maitri")
    private MatchType maitri;
    @Expose
    @SerializedName("nadi")
    private MatchType nadi;
    @Expose
    @SerializedName("tara")
    private MatchType tara;
    /**
     * A Total, not a MatchType, because it also carries minimum_required and has no per-side
     * attributes.
     */
    @Expose
    @SerializedName("total")
    private Total total;
    @Expose
    @SerializedName("varna")
    private MatchType varna;
    @Expose
    @SerializedName("vashya")
    private MatchType vashya;
    @Expose
    @SerializedName("yoni")
    private MatchType yoni;

    public MatchType getBhakut() {
        return bhakut;
    }

    public Conclusion getConclusion() {
        return conclusion;
    }

    public MatchType getGan() {
        return gan;
    }

    public MatchType getMaitri() {
        return maitri;
    }

    public MatchType getNadi() {
        return nadi;
    }

    public MatchType getTara() {
        return tara;
    }

    public Total getTotal() {
        return total;
    }

    public MatchType getVarna() {
        return varna;
    }

    public MatchType getVashya() {
        return vashya;
    }

    public MatchType getYoni() {
        return yoni;
    }

    public void setBhakut(MatchType bhakut) {
        this.bhakut = bhakut;
    }

    public void setConclusion(Conclusion conclusion) {
        this.conclusion = conclusion;
    }

    public void setGan(MatchType gan) {
        this.gan = gan;
    }

    public void setMaitri(MatchType maitri) {
        this.maitri = maitri;
    }

    public void setNadi(MatchType nadi) {
        this.nadi = nadi;
    }

    public void setTara(MatchType tara) {
        this.tara = tara;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public void setVarna(MatchType varna) {
        this.varna = varna;
    }

    public void setVashya(MatchType vashya) {
        this.vashya = vashya;
    }

    public void setYoni(MatchType yoni) {
        this.yoni = yoni;
    }
}
