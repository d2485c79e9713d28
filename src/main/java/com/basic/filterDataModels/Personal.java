/*
 * Holds one profile record that Gson fills from JSON, with each field bound to a JSON key through
 * @SerializedName and marked @Expose so it is still included when Gson is set to handle only
 * exposed fields. Every value is kept as a String, even ones that look numeric or flag-like, so
 * callers do their own parsing and comparison. Three fields are lists: biodata photos, profile
 * photos, and a nested list of Personal records under the key "personal". There is no validation
 * and there are no defaults or derived values, so a key absent from the JSON leaves its field
 * null.
 */
package com.basic.filterDataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Personal {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Key "fname" fills firstName and "lname" fills lastName. The separate "name" key further down
     * is stored on its own, and nothing here joins the two forms or checks one against the other.
     */
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("height")
    @Expose
    private String height;
    /**
     * height and height_disp are two independent keys. heightDisplay is not computed from height,
     * so changing one through its setter leaves the other as it was.
     */
    @SerializedName("height_disp")
    @Expose
    private String heightDisplay;
    /**
     * Key city_living maps to currentCity, while city_native further down maps to nativeCity. Keep
     * these pairings straight when adding fields.
     */
    @SerializedName("city_living")
    @Expose
    private String currentCity;
    @SerializedName("community")
    @Expose
    private String community;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("marrital_status")
    @Expose
    private String marrital_status;
    /**
     * Key "disability" lands in isHandicaped as a String, not a boolean, so the text is kept
     * exactly as the JSON sent it and callers must compare it themselves.
     */
    @SerializedName("disability")
    @Expose
    private String isHandicaped;
    /**
     * Key "occu" binds to profession, and professional_category binds to profession_category. The
     * two are separate values with no link between them.
     */
    @SerializedName("occu")
    @Expose
    private String profession;
    @SerializedName("professional_category")
    @Expose
    private String profession_category;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * income and family_income are separate raw Strings. No numeric parsing happens here, so
     * format and units are whatever the JSON supplied.
     */
    @SerializedName("income")
    @Expose
    private String income;
    @SerializedName("hobbies")
    @Expose
    private String hobbies;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("mother")
    @Expose
    private String mother;
    @SerializedName("father")
    @Expose
    private String father;
    @SerializedName("mamaji")
    @Expose
    private String mamaji;
    @SerializedName("brother")
    @Expose
    private String brother;
    @SerializedName("sister")
    @Expose
    private String sister;
    /**
     * The JSON key is the plural "uncles", but the field and its accessors are singular. The value
     * is still a single String, not a list.
     */
    @SerializedName("uncles")
    @Expose
    private String uncle;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Gson builds this List from a JSON array of BiodataPhoto objects. If the key is absent the
     * field stays null rather than empty, so callers should null-check before iterating.
     */
    @SerializedName("biodata")
    @Expose
    private List<BiodataPhoto> biodataPhotoList;
    /**
     * Each element is another Personal parsed by the same rules. A record can therefore contain
     * nested records, and each of those can carry its own "personal" array.
     */
    @SerializedName("personal")
    @Expose
    private List<Personal> personal;
    /**
     * Key profile_images becomes a List of ProfilePhoto. As with biodata, an absent key yields
     * null, not an empty list.
     */
    @SerializedName("profile_images")
    @Expose
    private List<ProfilePhoto> profilePhotoList;
    /**
     * isShowBio, isShowFamily and isShowContact are kept as raw Strings. This class never
     * interprets them, so any decision based on them is made by the caller.
     */
    @SerializedName("isShowBio")
    @Expose
    private String isShowBio;
    /**
     * Key more_detail maps to extraDetail, and the singular key expectation maps to expectations.
     * Both are free text held as received.
     */
    @SerializedName("more_detail")
    @Expose
    private String extraDetail;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("edu")
    @Expose
    private String education;
    @SerializedName("manglik")
    @Expose
    private String manglik;
    @SerializedName("family_value")
    @Expose
    private String familyValue;
    @SerializedName("family_type")
    @Expose
    private String familyType;
    @SerializedName("body_type")
    @Expose
    private String bodyType;
    /**
     * Key "state" fills nativeState, which pairs with nativeCity. The current location has only
     * currentCity and no matching state field.
     */
    @SerializedName("state")
    @Expose
    private String nativeState;
    @SerializedName("family_income")
    @Expose
    private String familyIncome;
    @SerializedName("birth_place")
    @Expose
    private String birthPlace;
    @SerializedName("city_native")
    @Expose
    private String nativeCity;
    @SerializedName("isShowFamily")
    @Expose
    private String isShowFamily;
    @SerializedName("family_business")
    @Expose
    private String familyBusiness;
    @SerializedName("complexion")
    @Expose
    private String complexion;
    @SerializedName("expectation")
    @Expose
    private String expectations;
    @SerializedName("gotra")
    @Expose
    private String gotra;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    /**
     * birth_time, dob and last_active are kept as unparsed Strings, so any format checks or time
     * handling happen outside this class.
     */
    @SerializedName("birth_time")
    @Expose
    private String birthTime;
    @SerializedName("last_active")
    @Expose
    private String lastActive;
    @SerializedName("contact_time")
    @Expose
    private String contactTime;
    @SerializedName("isShowContact")
    @Expose
    private String isShowContact;
    /**
     * contact_number is held as a String, which keeps leading zeros or symbols that a numeric type
     * would drop.
     */
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("contact_name")
    @Expose
    private String contactName;

    public String getAboutMe() {
        return aboutMe;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the list object stored in the field, not a copy. Changes a caller makes to it show
     * up in this Personal.
     */
    public List<BiodataPhoto> getBiodataPhotoList() {
        return biodataPhotoList;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getBrother() {
        return brother;
    }

    public String getCommunity() {
        return community;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getComplexion() {
        return complexion;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactTime() {
        return contactTime;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getDob() {
        return dob;
    }

    public String getEducation() {
        return education;
    }

    public String getExpectations() {
        return expectations;
    }

    public String getExtraDetail() {
        return extraDetail;
    }

    public String getFamilyBusiness() {
        return familyBusiness;
    }

    public String getFamilyIncome() {
        return familyIncome;
    }

    public String getFamilyType() {
        return familyType;
    }

    public String getFamilyValue() {
        return familyValue;
    }

    public String getFather() {
        return father;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGotra() {
        return gotra;
    }

    public String getHeight() {
        return height;
    }

    public String getHeightDisplay() {
        return heightDisplay;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getImage() {
        return image;
    }

    public String getIncome() {
        return income;
    }

    public String getIsHandicaped() {
        return isHandicaped;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMamaji() {
        return mamaji;
    }

    public String getManglik() {
        return manglik;
    }

    public String getMarrital_status() {
        return marrital_status;
    }

    public String getMother() {
        return mother;
    }

    public String getName() {
        return name;
    }

    public String getNativeCity() {
        return nativeCity;
    }

    public String getNativeState() {
        return nativeState;
    }

    /**
     * Returns the nested record list by reference. The result is null when the parsed JSON had no
     * "personal" key.
     */
    public List<Personal> getPersonal() {
        return personal;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfession_category() {
        return profession_category;
    }

    public List<ProfilePhoto> getProfilePhotoList() {
        return profilePhotoList;
    }

    public String getSister() {
        return sister;
    }

    public String getToken() {
        return token;
    }

    public String getUncle() {
        return uncle;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeight() {
        return weight;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's list reference directly. Later changes to that list are visible through
     * getBiodataPhotoList.
     */
    public void setBiodataPhotoList(List<BiodataPhoto> biodataPhotoList) {
        this.biodataPhotoList = biodataPhotoList;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setBrother(String brother) {
        this.brother = brother;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setComplexion(String complexion) {
        this.complexion = complexion;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExpectations(String expectations) {
        this.expectations = expectations;
    }

    public void setExtraDetail(String extraDetail) {
        this.extraDetail = extraDetail;
    }

    public void setFamilyBusiness(String familyBusiness) {
        this.familyBusiness = familyBusiness;
    }

    public void setFamilyIncome(String familyIncome) {
        this.familyIncome = familyIncome;
    }

    public void setFamilyType(String familyType) {
        this.familyType = familyType;
    }

    public void setFamilyValue(String familyValue) {
        this.familyValue = familyValue;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeightDisplay(String heightDisplay) {
        this.heightDisplay = heightDisplay;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIsHandicaped(String isHandicaped) {
        this.isHandicaped = isHandicaped;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMamaji(String mamaji) {
        this.mamaji = mamaji;
    }

    public void setManglik(String manglik) {
        this.manglik = manglik;
    }

    public void setMarrital_status(String marrital_status) {
        this.marrital_status = marrital_status;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeCity(String nativeCity) {
        this.nativeCity = nativeCity;
    }

    public void setNativeState(String nativeState) {
        this.nativeState = nativeState;
    }

    /**
     * Replaces the nested list with the caller's reference. Passing null clears it, and Gson's
     * default serializer then leaves the key out.
     */
    public void setPersonal(List<Personal> personal) {
        this.personal = personal;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfession_category(String profession_category) {
        this.profession_category = profession_category;
    }

    /**
     * Stores the given ProfilePhoto list as is, with no copy and no null check.
     */
    public void setProfilePhotoList(List<ProfilePhoto> profilePhotoList) {
        this.profilePhotoList = profilePhotoList;
    }

    public void setSister(String sister) {
        this.sister = sister;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUncle(String uncle) {
        this.uncle = uncle;
    }

    /**
     * Overwrites user_id for this record only. Nothing here ties it to the records nested in
     * personal.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
