/*
 * Models one entry of a result list. Gson fills each field from its annotated key: nested objects
 * for the relation records (blocked, ignored, interests, shortlisted, visits) and lists for user,
 * personal and photo data. A candidate can also pass through an Android Parcel, but only the two
 * photo lists are written and read back, in the same order, so every other field is null after a
 * round trip. Equality and hashing go by the userId of the first personal entry, so two separately
 * fetched copies that carry the same first userId count as equal.
 */
package com.basic.filterDataModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Candidate implements Parcelable {

    @SerializedName("blocked")
    @Expose
    private Blocked blocked;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("ignored")
    @Expose
    private Ignored ignored;
    @SerializedName("interest_received")
    @Expose
    private InterestReceived interestReceived;
    @SerializedName("interest_sent")
    @Expose
    private InterestSent interestSent;
    @SerializedName("last_active")
    @Expose
    private String lastActive;
    /**
     * The JSON key is "user", but its value is a list, and getLoginUser returns that list as
     * given, which may be null or empty.
     */
    @SerializedName("user")
    @Expose
    private List<LoginUser> loginUser;
    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("personal")
    @Expose
    private List<Personal> personal;
    @SerializedName("shortlisted")
    @Expose
    private Shortlisted shortlisted;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("visited")
    @Expose
    private Visited visited;
    /**
     * The server spells this key "visited_summery", and Gson matches it exactly as written.
     */
    @SerializedName("visited_summery")
    @Expose
    private VisitedSummary visitedSummary;
    @SerializedName("visitors")
    @Expose
    private Visitors visitors;
    @SerializedName("biodata")
    @Expose
    private List<BiodataPhoto> biodataPhotoList;

    @SerializedName("profile_images")
    @Expose
    private List<ProfilePhoto> profilePhotoList;

    /**
     * Reads back the biodata list first and the profile list second, in the order writeToParcel
     * wrote them; swapping the two reads would fill each list from the other's data. All other
     * fields stay null, so an unparcelled candidate has personal null and equals only itself.
     */
    public Candidate(Parcel in) {
        biodataPhotoList=in.createTypedArrayList(BiodataPhoto.CREATOR);
        profilePhotoList=in.createTypedArrayList(ProfilePhoto.CREATOR);

    }

    /**
     * Lets Android rebuild candidates from a Parcel through the Parcel constructor; newArray only
     * sizes the array, and its slots start null.
     */
    public static final Creator<Candidate> CREATOR = new Creator<Candidate>() {
        @Override
        public Candidate createFromParcel(Parcel in) {
            return new Candidate(in);
        }

        @Override
        public Candidate[] newArray(int size) {
            return new Candidate[size];
        }
    };

    public List<BiodataPhoto> getBiodataPhotoList() {
        return biodataPhotoList;
    }

    public void setBiodataPhotoList(List<BiodataPhoto> biodataPhotoList) {
        this.biodataPhotoList = biodataPhotoList;
    }

    /**
     * Gives Gson a no-argument constructor before it sets fields straight from the JSON, and lets
     * other code build a candidate through the setters.
     */
    public Candidate() {
    }


    public Blocked getBlocked() {
        return blocked;
    }

    public void setBlocked(Blocked blocked) {
        this.blocked = blocked;
    }

    public Ignored getIgnored() {
        return ignored;
    }

    public void setIgnored(Ignored ignored) {
        this.ignored = ignored;
    }

    public InterestReceived getInterestReceived() {
        return interestReceived;
    }

    public void setInterestReceived(InterestReceived interestReceived) {
        this.interestReceived = interestReceived;
    }

    public InterestSent getInterestSent() {
        return interestSent;
    }

    public void setInterestSent(InterestSent interestSent) {
        this.interestSent = interestSent;
    }

    @SerializedName("is_archived")
    public String getLastActive() {
        return lastActive;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public List<LoginUser> getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(List<LoginUser> loginUser) {
        this.loginUser = loginUser;
    }

    public List<Personal> getPersonal() {
        return personal;
    }

    public void setPersonal(List<Personal> personal) {
        this.personal = personal;
    }

    public List<ProfilePhoto> getProfilePhotoList() {
        return profilePhotoList;
    }

    public void setProfilePhotoList(List<ProfilePhoto> profilePhotoList) {
        this.profilePhotoList = profilePhotoList;
    }

    public Shortlisted getShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(Shortlisted shortlisted) {
        this.shortlisted = shortlisted;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Visited getVisited() {
        return visited;
    }

    public void setVisited(Visited visited) {
        this.visited = visited;
    }

    public VisitedSummary getVisitedSummary() {
        return visitedSummary;
    }

    public void setVisitedSummary(VisitedSummary visitedSummary) {
        this.visitedSummary = visitedSummary;
    }

    public Visitors getVisitors() {
        return visitors;
    }

    public void setVisitors(Visitors visitors) {
        this.visitors = visitors;
    }


    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as typed lists to match createTypedArrayList in the Parcel constructor
        parcel.writeTypedList(biodataPhotoList);
        parcel.writeTypedList(profilePhotoList);

    }

    /**
     * Identity is the userId of the first personal entry, compared by character content. A null
     * or empty list or null first entry makes the object equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate other = (Candidate) obj;
        if(this.personal==null || this.personal.isEmpty() || this.personal.get(0)==null||other.personal==null || other.personal.isEmpty() || other.personal.get(0)==null)
        {
            return false;
        }
        else {
            // For example, two candidates whose first personal entries both carry userId "42" are
            // equal even when their photo lists or status differ.
            return this.personal.get(0).getUserId().contentEquals(other.personal.get(0).getUserId());
        }
    }

    /** Follows equals: the first personal entry's userId, else identity. */
    @Override
    public int hashCode() {
        if (personal == null || personal.isEmpty() || personal.get(0) == null) {
            // Uses the identity hash, which matches equals for a candidate with no usable first
            // entry, since such a candidate equals only itself.
            return super.hashCode();
        }
        // Candidates that are equal share this first userId, so they get the same hash;
        // String.valueOf turns a null userId into the text "null" rather than throwing.
        return String.valueOf(personal.get(0).getUserId()).hashCode();
    }
}
