/*
 * Persists lists and the user record as JSON strings in PrefsStore, one key per list, using a new
 * Gson instance on each call. Each save method serializes and stores its object, swallowing any
 * exception; the matching get method reads the same key back. Most list getters substitute an
 * empty FilterData when Gson yields null, but getInterestReceivedData and getSearchData return
 * Gson's result as is. The user record lives under "user_data": getUserData parses it,
 * getFirstPersonal and getUserId read from it, and saveLoginUser rewrites its first login entry.
 */
package app.util;

import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.FilterData;
import com.basic.filterDataModels.LoginUser;
import com.basic.filterDataModels.Personal;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FilterDataStore {

    /**
     * Gson returns null for null or empty input, so a missing key yields a fresh FilterData
     * instead of null.
     */
    public static FilterData getBlockedData(){
        String json=(PrefsStore.getInstance().getString("blocked_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    public static FilterData getIgnoredData(){
        String json=(PrefsStore.getInstance().getString("ignore_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    /**
     * There is no null fallback here, so callers get null when nothing is stored.
     */
    public static FilterData getInterestReceivedData(){
        String json=(PrefsStore.getInstance().getString("interest_received_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        return data;
    }

    public static FilterData getInterestSentData(){
        String json=(PrefsStore.getInstance().getString("interest_sent_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    /**
     * Parses "user_data" up to four times. Returns the first Personal entry, or null when the user
     * data, its Personal list, or that list's contents are missing.
     */
    public static Personal getFirstPersonal(){

        if(getUserData()!=null&&getUserData().getPersonal()!=null&&getUserData().getPersonal().size()!=0){
            return getUserData().getPersonal().get(0);
        }
        return null;
    }

    /**
     * Precondition: "user_data" must parse to a Candidate with at least one login entry, otherwise
     * this call throws.
     */
    public static LoginUser getLoginUser(){
        String json=(PrefsStore.getInstance().getString("user_data"));
        Gson gson = new Gson();
        Candidate data = gson.fromJson(json, Candidate.class);

        return data.getLoginUser().get(0);
    }

    /**
     * Any failure along the way, such as a null Personal, is swallowed and "" is returned.
     */
    public static String getUserId(){
        String id="";
        try {
            id=getFirstPersonal().getUserId();
        }catch (Exception e){

        }

        return id;
    }

    public static FilterData getMessageListData(){
        String json=(PrefsStore.getInstance().getString("message_list_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    public static String getMyName(){
        return "myname";
    }

    /** Starts a spam report's message with the reporting user's id. */
    public static String getReportPrefix(){
        // With user id "42" this yields "User Id: 42 :".
        return "User Id: " + getUserId() + " :";
    }

    /**
     * Like getInterestReceivedData, this returns null when nothing is stored.
     */
    public static FilterData getSearchData(){
        String json=(PrefsStore.getInstance().getString("search_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        return data;
    }

    public static FilterData getShortlistedData(){
        String json=(PrefsStore.getInstance().getString("shortlisted_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    public static Candidate getUserData(){
        String json=(PrefsStore.getInstance().getString("user_data"));
        Gson gson = new Gson();
        Candidate data = gson.fromJson(json, Candidate.class);

        return data;
    }

    public static FilterData getVisitedData(){
        String json=(PrefsStore.getInstance().getString("visited_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    public static FilterData getVisitorsData(){
        String json=(PrefsStore.getInstance().getString("visitors_data"));
        Gson gson = new Gson();
        FilterData data = gson.fromJson(json, FilterData.class);
        if(data==null){
            data=new FilterData();
        }
        return data;
    }

    /**
     * Any serialization or storage exception is swallowed, so a failed save keeps the previous
     * value and the caller is never told.
     */
    public static void saveBlockedData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("blocked_data",json);
        }catch (Exception e){

        }

    }

    public static void saveIgnoredData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("ignore_data",json);
        }catch (Exception e){

        }

    }

    public static void saveInterestReceivedData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("interest_received_data",json);
        }catch (Exception e){

        }

    }

    public static void saveInterestSentData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("interest_sent_data",json);
        }catch (Exception e){

        }

    }

    public static void saveMessageListData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("message_list_data",json);
        }catch (Exception e){

        }

    }

    public static void saveSearchData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("search_data",json);

        }catch (Exception e){

        }
    }

    public static void saveShortlistedData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("shortlisted_data",json);

        }catch (Exception e){

        }
    }

    /**
     * Writes the whole candidate under "user_data", the key that getUserData, getLoginUser and
     * getFirstPersonal read.
     */
    public static void saveUserData(Candidate data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("user_data",json);

        }catch (Exception e){

        }
    }

    public static void saveVisitedData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("visited_data",json);

        }catch (Exception e){

        }
    }

    public static void saveVisitorsData(FilterData data){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PrefsStore.getInstance().putString("visitors_data",json);

        }catch (Exception e){

        }
    }

    /**
     * Loads the stored candidate, makes sure its login list has a slot at index 0, replaces that
     * slot with data and saves the whole candidate back. Precondition: "user_data" must already
     * parse to a Candidate.
     */
    public static void saveLoginUser(LoginUser data){
        Candidate c=getUserData();

        if(c.getLoginUser()==null){
            c.setLoginUser(new ArrayList<>());
        }
        // The placeholder is added only so that set(0, …) has an index to replace, because calling
        // set on an empty list throws IndexOutOfBoundsException.
        if(c.getLoginUser().size()==0){
            c.getLoginUser().add(new LoginUser());
        }

        c.getLoginUser().set(0,data);
        saveUserData(c);
    }

}
