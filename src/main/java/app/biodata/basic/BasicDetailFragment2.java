/*
 * Edits a candidate's basic, family and contact profile on one scrolling form and posts it to the
 * server. onCreateView builds the weight list and reads the register flag, then bindViews wires
 * views, adapters and listeners, and populateForm fills them from the stored user data. Spinners,
 * radio groups and pickers write each choice into string and int fields as it changes, while
 * collectFormData copies the typed text into those fields and then into the shared Personal object
 * when the user saves. validateForm checks the fields in a fixed order. sendDataToServer posts
 * Personal and, on success, stores it and picks the next screen from the register, blocked and
 * verified-number state.
 */
package app.biodata.basic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.BaseFragment;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import app.screens.SettingsFragment;
import app.screens.SplashFragment;
import app.matrimony.ApiConstants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.LoginUser;
import com.basic.filterDataModels.Personal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for every spinner, the date picker and the click targets registered in
 * bindViews. Chosen values wait in the fields below until collectFormData copies them into
 * personal.
 */
public class BasicDetailFragment2 extends BaseFragment implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = "BasicDetailFragment2";


    /**
     * State labels loaded in initViews; the state spinner keeps the chosen position, not the
     * label.
     */
    private ArrayList<String> stateNames;
    private ArrayList<String> weightOptions;

    private EditText dobField;
    private EditText timeField;


    private RadioButton yesRadio;
    private RadioButton noRadio;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText nativeField;
    private EditText currentCityField;
    private EditText educationField;

    private EditText aboutMeField;
    private EditText expectationField;

    private EditText contactPersonField;
    private EditText contactField;
    private EditText companyField;
    private EditText extraInfoField;

    private EditText fatherField;
    private EditText motherField;
    private EditText brotherField;
    private EditText sisterField;
    private EditText familyBusinessField;
    private EditText uncleField;
    private EditText mamajiField;
    private EditText birthPlaceField;
    private EditText addressField;

    private EditText gotraField;
    private EditText hobbiesField;

    private Spinner stateSpinner;
    private Spinner heightSpinner;
    private Spinner professionSpinner;
    private Spinner maritalStatusSpinner;
    private Spinner bloodGroupSpinner;
    private Spinner weightSpinner;
    private Spinner complexionSpinner;
    private Spinner bodyTypeSpinner;
    private Spinner professionCategorySpinner;
    private SearchableSpinner communitySpinner;
    private Spinner familyValueSpinner;
    private Spinner incomeSpinner;
    private Spinner familyIncomeSpinner;
    private Spinner familyTypeSpinner;
    private Spinner manglikSpinner;
    /**
     * candidate is the stored user data and personal is its first Personal entry, edited in place
     * and written back into the stored data after a successful save.
     */
    private Candidate candidate;
    private Personal personal;

    /**
     * "1" for male and "0" for female; it stays null until a radio button or stored data sets it,
     * and validateForm rejects it while empty.
     */
    private String gender;
    private String fatherValue = "";
    private String motherValue = "";
    private String familyBusinessValue = "";
    private String uncleValue = "";
    private String mamajiValue = "";
    private String brotherValue = "";
    private String sisterValue = "";
    private String addressValue = "";
    /**
     * Most spinner-backed fields hold the selected position as text, with "" for position 0, so
     * "3" means the fourth item; height, weight and community hold values instead, as
     * onItemSelected shows.
     */
    private String bloodGroupValue = "";
    private String weightValue = "";
    private String complexionValue = "";
    private String bodyTypeValue = "";
    private String professionCategoryValue = "";
    private String communityValue = "";
    /**
     * Date parts are kept as plain numbers with a 1-based month; a birthYear of 0 means no date
     * has been loaded or picked.
     */
    private int birthDay;
    private int birthMonth;
    private int birthYear;
    /**
     * Hour on the 24-hour clock and minute; both start at 0, so an unset time is sent as "0:0".
     */
    private int birthHour;
    private int birthMinute;
    private String firstName = "";
    private String nativeCity = "";
    private String lastName = "";
    private String height = "";
    private String heightDisplay = "";
    private String profession = "";
    private String education = "";
    private String aboutMe = "";
    private String companyValue = "";
    private String contactPerson = "";
    private String contactNumberValue = "";
    private String familyType = "";
    private String expectationValue = "";
    private String nativeState;
    private String birthPlace = "";
    private String currentCity = "";
    private String maritalStatus = "";
    private String income ="";
    private String familyIncome = "";
    private String familyValue ="";
    private String hobbiesValue = "";
    private String manglikValue = "";
    private String gotraValue = "";
    /**
     * "1" or "0"; bindViews resets it to "0" and populateForm then replaces it with the stored
     * value.
     */
    private String isHandicapped = "";
    private String extraDetailValue = "";
    private String birthTimeDisplay = "";
    private Context context;
    private EditText firstNameField;
    private EditText lastNameField;
    /**
     * True when the "is_register" argument is set; it changes the title, the menu and which screen
     * follows a save.
     */
    private boolean isRegister;
    /**
     * Read from the "is_blocked" argument, only in onStart; after a save it sends the user back to
     * the splash screen.
     */
    private boolean isBlocked;


    /**
     * Static, so it outlives this fragment instance. It holds the last number reported as
     * verified, or the stored number when login data marks it verified, and is compared with the
     * entered number to set the verified flag and choose what follows a save.
     */
    private static String verifiedContactNumber;

    /**
     * Copies every text field, trimmed, into its string field and then writes all form state into
     * personal. Spinner and radio values are not read here, because their listeners have already
     * stored them. It must run before validateForm, which checks these fields, and before
     * sendDataToServer, which sends personal.
     */
    private void collectFormData() {
        firstName = firstNameField.getText().toString().trim();
        lastName = lastNameField.getText().toString().trim();
        nativeCity = nativeField.getText().toString().trim();

        birthPlace = birthPlaceField.getText().toString().trim();
        currentCity = currentCityField.getText().toString().trim();
        education = educationField.getText().toString().trim();
        expectationValue = expectationField.getText().toString().trim();
        aboutMe = aboutMeField.getText().toString().trim();
        contactNumberValue = contactField.getText().toString().trim();
        contactPerson = contactPersonField.getText().toString().trim();
        companyValue = companyField.getText().toString().trim();
        extraDetailValue = extraInfoField.getText().toString().trim();
        birthTimeDisplay = timeField.getText().toString().trim();

        fatherValue = fatherField.getText().toString().trim();
        motherValue = motherField.getText().toString().trim();
        brotherValue = brotherField.getText().toString().trim();
        sisterValue = sisterField.getText().toString().trim();
        familyBusinessValue = familyBusinessField.getText().toString().trim();
        addressValue = addressField.getText().toString().trim();
        uncleValue = uncleField.getText().toString().trim();
        mamajiValue = mamajiField.getText().toString().trim();
        hobbiesValue = hobbiesField.getText().toString().trim();
        gotraValue = gotraField.getText().toString().trim();

        // These cover the case where populateForm returned early because there was no stored data
        // or no Personal entry, so a fresh record is started.
        if(candidate == null){
            candidate = new Candidate();
        }

        if(personal == null) {
            personal = new Personal();
        }

        // The verified flag is saved at once, before validation, so even a form that fails
        // validation updates it. Text equal to verifiedContactNumber gives "1"; any other text, or
        // a null verified number, gives "0".
        LoginUser user = FilterDataStore.getLoginUser();
        user.setIsContactVerified(contactNumberValue.equals(verifiedContactNumber) ? "1" : "0");
        FilterDataStore.saveLoginUser(user);

        personal.setFirstName(firstName);
        personal.setLastName(lastName);
        personal.setNativeCity(nativeCity);
        personal.setBirthPlace(birthPlace);
        personal.setCurrentCity(currentCity);
        personal.setEducation(education);
        personal.setProfession(profession);
        personal.setIncome(income);
        personal.setFamilyIncome(familyIncome);
        personal.setHeight(height);
        personal.setHeightDisplay(heightDisplay);
        personal.setExtraDetail(extraDetailValue);
        personal.setGender(gender);
        personal.setNativeState(nativeState);
        // The parts are joined without padding, so 7 March 1995 becomes "1995-3-7" and an unset
        // date becomes "0-0-0". populateForm splits on "-" and parses each part back.
        personal.setDob(birthYear + "-" + birthMonth + "-" + birthDay);
        // Time uses the same unpadded form, so 9:05 becomes "9:5", which populateForm splits on
        // ":".
        personal.setBirthTime(birthHour + ":" + birthMinute);
        personal.setMarrital_status(maritalStatus);
        personal.setIsHandicaped(isHandicapped);
        personal.setAboutMe(aboutMe);
        personal.setExpectations(expectationValue);
        personal.setFamilyType(familyType);
        personal.setCompanyName(companyValue);
        personal.setContactName(contactPerson);
        personal.setContactNumber(contactNumberValue);
        personal.setExtraDetail(extraDetailValue);
        personal.setFather(fatherValue);
        personal.setMother(motherValue);
        personal.setBrother(brotherValue);
        personal.setSister(sisterValue);
        personal.setFamilyBusiness(familyBusinessValue);
        personal.setUncle(uncleValue);
        personal.setMamaji(mamajiValue);
        personal.setBloodGroup(bloodGroupValue);
        personal.setComplexion(complexionValue);
        personal.setBodyType(bodyTypeValue);
        personal.setWeight(weightValue);
        personal.setAddress(addressValue);
        personal.setProfession_category(professionCategoryValue);
        personal.setCommunity(communityValue);
        personal.setFamilyValue(familyValue);
        personal.setGotra(gotraValue);
        personal.setManglik(manglikValue);
        personal.setHobbies(hobbiesValue);
        // The user id comes from the first login user in stored data, so that list needs at least
        // one entry.
        personal.setUserId(FilterDataStore.getUserData().getLoginUser().get(0).getID());
    }

    /**
     * Adds view's left and top to position, then climbs one parent at a time until it reaches
     * parent, which gives view's offset inside parent. Example: a spinner 40 px down a section
     * that sits 300 px down the scroll content adds 40, then 300, then the content's own top of 0,
     * so y is 340. Every ancestor up to parent must be a ViewGroup, and parent must be one of
     * them.
     */
    private void accumulateOffset(ViewGroup parent, ViewParent child, View view, Point position) {
        ViewGroup group = (ViewGroup) child;
        position.x += view.getLeft();
        position.y += view.getTop();

        if (group.equals(parent)) {
            return;
        }
        accumulateOffset(parent, group.getParent(), group, position);
    }

    /**
     * stateNames and weightOptions must already be set, because the adapters below are built from
     * them. Listeners are attached here, before populateForm sets any selection.
     */
    private void bindViews(View view) {
        firstNameField = view.findViewById(R.id.etFirstName);
        lastNameField = view.findViewById(R.id.etLastName);
        nativeField = view.findViewById(R.id.etNative);
        currentCityField = view.findViewById(R.id.etCurrentCity);
        birthPlaceField = view.findViewById(R.id.etBirthPlace);
        educationField = view.findViewById(R.id.etEducation);
        aboutMeField = view.findViewById(R.id.etAboutMe);
        expectationField = view.findViewById(R.id.etExpectation);
        contactPersonField = view.findViewById(R.id.etContactName);
        contactField = view.findViewById(R.id.etContact);
        companyField = view.findViewById(R.id.etCompanyName);
        extraInfoField = view.findViewById(R.id.etExtraInfo);
        fatherField = view.findViewById(R.id.etFather);
        motherField = view.findViewById(R.id.etMother);
        brotherField = view.findViewById(R.id.etBrother);
        sisterField = view.findViewById(R.id.etSister);
        familyBusinessField = view.findViewById(R.id.etFamilyBusiness);
        uncleField = view.findViewById(R.id.etUncle);
        mamajiField = view.findViewById(R.id.etMamaji);
        // The Mamaji field and the profession category spinner are hidden, but they are still
        // bound, filled from stored data and sent.
        mamajiField.setVisibility(View.GONE);

        addressField = view.findViewById(R.id.etAddress);

        gotraField = view.findViewById(R.id.etGotra);
        hobbiesField = view.findViewById(R.id.etHobbies);

        // Submit, date and time clicks all go to onClick in this class, which tells them apart by
        // view id.
        view.findViewById(R.id.submit).setOnClickListener(this);

        maleRadio = view.findViewById(R.id.rbMale);
        femaleRadio = view.findViewById(R.id.rbFemale);
        yesRadio = view.findViewById(R.id.rbYes);
        noRadio = view.findViewById(R.id.rbNo);

        stateSpinner = view.findViewById(R.id.spState);
        heightSpinner = view.findViewById(R.id.spHeight);
        professionSpinner = view.findViewById(R.id.spProfession);
        maritalStatusSpinner = view.findViewById(R.id.spMarritalStatus);
        familyTypeSpinner = view.findViewById(R.id.spFamilyType);

        bloodGroupSpinner = view.findViewById(R.id.spBloodGroup);
        weightSpinner = view.findViewById(R.id.spWeight);
        complexionSpinner = view.findViewById(R.id.spComplexion);
        bodyTypeSpinner = view.findViewById(R.id.spBodyType);
        professionCategorySpinner = view.findViewById(R.id.spProfessionCategory);
        professionCategorySpinner.setVisibility(View.GONE);
        communitySpinner = view.findViewById(R.id.spCommunity);
        familyValueSpinner = view.findViewById(R.id.spFamilyValue);
        incomeSpinner = view.findViewById(R.id.spIncome);
        familyIncomeSpinner = view.findViewById(R.id.spFamilyIncome);
        manglikSpinner = view.findViewById(R.id.spManglik);

        dobField = view.findViewById(R.id.etDOB);
        dobField.setOnClickListener(this);
        timeField = view.findViewById(R.id.etTime);
        timeField.setOnClickListener(this);

        RadioGroup genderGroup = view.findViewById(R.id.rgGender);
        RadioGroup handicapedGroup = view.findViewById(R.id.rgHandicaped);

        contactField.addTextChangedListener(new ContactTextWatcher(contactField, view));
        // Touching an empty contact field puts the +91 prefix in first. Returning false lets the
        // touch go on to normal focus and cursor handling.
        contactField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isNullOrEmpty(contactField.getText().toString())) {
                    contactField.setText("+91");
                }
                return false;
            }
        });

        // Any checked id other than the male button, including the female one, sets "0".
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale) {
                    gender = "1";
                } else {
                    gender = "0";
                }
            }
        });

        isHandicapped = "0";

        handicapedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbYes) {
                    isHandicapped = "1";
                } else {
                    isHandicapped = "0";
                }
            }
        });

        // Each adapter shows its list and reports selections to onItemSelected in this class,
        // which turns the position into a field value. The listeners are set here, so selections
        // that populateForm sets later are reported through the same mapping.
        ArrayAdapter<String> spinnerArrayAdapterState = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, stateNames);
        stateSpinner.setAdapter(spinnerArrayAdapterState);
        stateSpinner.setOnItemSelectedListener(this);

        // Labels come from heightOptions, but onItemSelected reads heightCmValues at the same
        // position, so the two arrays must line up.
        ArrayAdapter<String> spinnerArrayAdapterHeight = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.heightOptions);
        heightSpinner.setAdapter(spinnerArrayAdapterHeight);
        heightSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterFamilyType = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.familyClassOptions);
        familyTypeSpinner.setAdapter(spinnerArrayAdapterFamilyType);
        familyTypeSpinner.setOnItemSelectedListener(this);


        ArrayAdapter<String> spinnerArrayAdapterProfession = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.occupationOptions);
        professionSpinner.setAdapter(spinnerArrayAdapterProfession);
        professionSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterMaritalStatus = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.maritalStatusOptions);
        maritalStatusSpinner.setAdapter(spinnerArrayAdapterMaritalStatus);
        maritalStatusSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterBloodGroup = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.bloodGroupOptions);
        bloodGroupSpinner.setAdapter(spinnerArrayAdapterBloodGroup);
        bloodGroupSpinner.setOnItemSelectedListener(this);

        // The weight spinner uses weightOptions, built in onCreateView. Unlike the others, it
        // stores the item text rather than the position.
        ArrayAdapter<String> spinnerArrayAdapterWeight = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, weightOptions);
        weightSpinner.setAdapter(spinnerArrayAdapterWeight);
        weightSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterComplexion = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.complexionOptions);
        complexionSpinner.setAdapter(spinnerArrayAdapterComplexion);
        complexionSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterBodyType = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.bodyTypeOptions);
        bodyTypeSpinner.setAdapter(spinnerArrayAdapterBodyType);
        bodyTypeSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterProfessionCategory = new ArrayAdapter<>(getAppContext(), R.layout.single_spinner_item, ApiConstants.occupationGroupOptions);
        professionCategorySpinner.setAdapter(spinnerArrayAdapterProfessionCategory);
        professionCategorySpinner.setOnItemSelectedListener(this);

        // Labels come from casteCaptions, and onItemSelected takes the id at the same index from
        // casteIds. The two lists must stay parallel.
        ArrayAdapter<String> spinnerArrayAdapterCaste =
            new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.casteCaptions);
        communitySpinner.setAdapter(spinnerArrayAdapterCaste);
        communitySpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterFamilyValue =
            new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.mindsetOptions);
        familyValueSpinner.setAdapter(spinnerArrayAdapterFamilyValue);
        familyValueSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterManglikValue =
            new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.manglikOptions);
        manglikSpinner.setAdapter(spinnerArrayAdapterManglikValue);
        manglikSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapterIncomeValue =
            new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.incomeOptions);
        incomeSpinner.setAdapter(spinnerArrayAdapterIncomeValue);
        incomeSpinner.setOnItemSelectedListener(this);

        // Income and family income share incomeOptions but have separate adapters and separate
        // fields.
        ArrayAdapter<String> spinnerArrayAdapterFamilyIncomeValue =
            new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.incomeOptions);
        familyIncomeSpinner.setAdapter(spinnerArrayAdapterFamilyIncomeValue);
        familyIncomeSpinner.setOnItemSelectedListener(this);

    }

    /**
     * Order matters here. stateNames feeds the state adapter in bindViews, bindViews must create
     * views and listeners before populateForm uses them, and populateForm sets
     * ApiConstants.isRefreshing before the check below reads it.
     */
    private void initViews(View view) {
        stateNames = AppUtils.getStates(getActivity());

        bindViews(view);
        populateForm(view);

        // When refreshing, which means no Personal entry or no stored first name, the additional
        // and family sections are hidden. This matches validateForm, which stops before checking
        // them.
        if(ApiConstants.isRefreshing){
            view.findViewById(R.id.additional_detail).setVisibility(View.GONE);
            view.findViewById(R.id.family_detail).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the time formatted by AppUtils and keeps the raw 24-hour values for collectFormData.
     * birthTimeDisplay only needs to be non-empty for validateForm, and collectFormData later
     * replaces it with the field text.
     */
    private void onTimeSet(TimePicker timePicker, int hour, int minute) {
        timeField.setText(AppUtils.formatTime(hour, minute));
        this.birthHour = hour;
        this.birthMinute = minute;
        birthTimeDisplay = "" + birthHour + ":" + minute;
    }

    /**
     * Request 1234 returns isVerified and phoneNumber. Only a verified result updates
     * verifiedContactNumber. During registration the flow moves on to the photo step unless the
     * user asked to change the number.
     */
    @Override
    protected void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Other request codes, or a missing result Intent, get only the base handling.
        if(requestCode == 1234 && data != null){
            boolean isVerified = data.getBooleanExtra("isVerified", false);
            String phoneNumber = data.getStringExtra("phoneNumber");
            if(isVerified){
                verifiedContactNumber = phoneNumber;
            }

            // When "change_no" is true, the user stays on this form to edit the number. Otherwise
            // registration moves on whether or not the number was verified.
            if(isRegister && !data.getBooleanExtra("change_no", false)){
                openRegisterFragment();
            }
        }
    }

    /**
     * Moves registration on to the photo step and passes is_register, so that screen knows it is
     * part of the same flow.
     */
    private void openRegisterFragment(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_register",true);
        Fragment fragment = new PhotoBiodataEditFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, PhotoBiodataEditFragment.TAG, false);
    }

    /**
     * Scrolls the form so that view's top edge reaches the top of the scroll view; only the
     * vertical offset is used.
     */
    private void scrollToView(final View view) {
        ScrollView scrollview = getView().findViewById(R.id.scrollview);
        Point childOffset = new Point();
        accumulateOffset(scrollview, view.getParent(), view, childOffset);
        scrollview.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Shows a progress dialog and posts personal as form fields. personal must already be filled
     * by collectFormData and checked by validateForm, and getParams reads it when Volley builds
     * the body. The success, failure, parse-error and network-error paths all dismiss the dialog.
     */
    private void sendDataToServer(){
        FirebaseCrashlytics.getInstance().log("sendDataToServer");
        ActivityHelper.showProgressDialog(context, "Updating Candidate details");

        Request<String> request = new StringRequest(Request.Method.POST, ApiConstants.addUpdateBasicInfoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ActivityHelper.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a body whose "status" is "200" counts as success. Any other status, a
                    // body that is not JSON, or a network error shows the restart message and
                    // leaves stored data as it was.
                    if(jsonObject.optString("status").contentEquals("200")){
                        // Read again, so what was stored since the form loaded (the
                        // contact-verified flag collectFormData saved) is kept. set(0, ...) needs
                        // an existing element, so an empty list gets a placeholder first.
                        candidate = FilterDataStore.getUserData();
                        if(candidate.getPersonal().size() == 0) {
                            candidate.getPersonal().add(new Personal());
                        }
                        candidate.getPersonal().set(0, personal);
                        FilterDataStore.saveUserData(candidate);
                        // Left before the answer came: the save is kept, there is no screen to
                        // update.
                        if (getActivity() == null) {
                            return;
                        }

                        ((HomeActivity) getActivity()).registerNotificationToken();
                        // By the time the toast shows, the data is already stored locally; the
                        // "old_user" preference below marks that a save has succeeded on this
                        // device.
                        AppUtils.showStyledToast(getActivity(), "Data Saved Successfully...", true);
                        PrefsStore.getInstance().putBoolean("old_user", true);

                        // During registration, a saved number that equals the verified one goes
                        // straight to the photo step; any other number opens the confirm dialog
                        // with id 1.
                        if(isRegister){
                            if(!AppUtils.isNullOrEmpty(verifiedContactNumber) && verifiedContactNumber.equals(personal.getContactNumber())){
                                openRegisterFragment();
                            }else{
                                showConfirmDialog(getFragmentManager(), BasicDetailFragment2.this, "", "", 1);
                            }
                        }else{

                            // Outside registration, a blocked user goes back to the splash screen.
                            // Other users stay on this form and see the dialog only when the saved
                            // number is not the verified one.
                            if(isBlocked){
                                replaceFragment(new SplashFragment(), SplashFragment.TAG, false);
                            }else{
                                if(AppUtils.isNullOrEmpty(verifiedContactNumber) || !verifiedContactNumber.equals(personal.getContactNumber())){
                                    showConfirmDialog(getFragmentManager(), BasicDetailFragment2.this, "", "", 1);
                                }
                            }
                        }


                    } else {
                        AppUtils.showStyledToast(getActivity(), getString(R.string.restart_app), true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showStyledToast(getActivity(), getString(R.string.restart_app), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showStyledToast(getActivity(), getString(R.string.restart_app), true);
                ActivityHelper.dismissProgressDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored user token is sent in a "token" header on every attempt.
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            // The map is the POST form body. Values built with "" + turn a null field into the
            // text "null".
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();

                params.put("fname", personal.getFirstName());
                params.put("lname", personal.getLastName());
                params.put("gender", personal.getGender());
                params.put("city_native", personal.getNativeCity());
                params.put("education", "" + personal.getEducation());
                params.put("occupation", personal.getProfession());
                params.put("community", "" + personal.getCommunity());
                params.put("disability", ""+ personal.getIsHandicaped());
                params.put("income", ""+ personal.getIncome());
                params.put("family_type", "" + AppUtils.trimOrEmpty(personal.getFamilyType()));
                params.put("about_me", ""+ personal.getAboutMe());
                params.put("expectation", ""+ personal.getExpectations());
                params.put("company_name", ""+ personal.getCompanyName());
                params.put("contact_number", ""+ personal.getContactNumber());
                params.put("contact_person", ""+ personal.getContactName());
                params.put("more_detail", ""+ personal.getExtraDetail());
                params.put("state", personal.getNativeState());
                params.put("city_living", personal.getCurrentCity());
                params.put("height", personal.getHeight());
                params.put("height_display", personal.getHeightDisplay());
                params.put("marrital_status", ""+personal.getMarrital_status());
                params.put("dob", ""+personal.getDob());
                params.put("father", ""+personal.getFather());
                params.put("mother", ""+personal.getMother());
                params.put("brother", ""+personal.getBrother());
                params.put("sister", ""+personal.getSister());
                params.put("family_business", ""+personal.getFamilyBusiness());
                params.put("address", ""+personal.getAddress());
                params.put("uncles", ""+personal.getUncle());
                params.put("mamaji", ""+personal.getMamaji());
                params.put("birth_time", ""+personal.getBirthTime());
                params.put("birth_place", ""+personal.getBirthPlace());
                params.put("complexion", "" + AppUtils.trimOrEmpty(personal.getComplexion()));
                params.put("blood_group", "" + AppUtils.trimOrEmpty(personal.getBloodGroup()));
                params.put("weight", "" + AppUtils.trimOrEmpty(personal.getWeight()));
                params.put("body_type", "" + AppUtils.trimOrEmpty(personal.getBodyType()));
                params.put("professional_category", "" + AppUtils.trimOrEmpty(personal.getProfession_category()));
                params.put("manglik", ""+ personal.getManglik());
                params.put("family_value", ""+ personal.getFamilyValue());
                params.put("hobbies", ""+ personal.getHobbies());
                params.put("family_income", ""+ personal.getFamilyIncome());
                params.put("gotra", ""+personal.getGotra());
                // The user id is read from stored data again at send time, the same way
                // collectFormData reads it.
                params.put("user_id", FilterDataStore.getUserData().getLoginUser().get(0).getID());

                return params;
            }
        };

        // Volley waits 18 s, retries up to 3 times, and adds timeout times the multiplier on each
        // retry. A multiplier of 1 doubles the wait, giving 18 s, 36 s, 72 s and then 144 s.
        request.setRetryPolicy(new DefaultRetryPolicy(18000, 3, 1f));

        // The shared RequestManager queue sends the request asynchronously, and the listeners
        // above run on completion.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Loads the stored candidate, fills the form from its first Personal entry and sets
     * ApiConstants.isRefreshing for initViews and validateForm. With no stored data it returns at
     * once, leaving defaults and isRefreshing as they were. With an empty Personal list it sets
     * isRefreshing to true and returns.
     */
    private void populateForm(View view){
        FirebaseCrashlytics.getInstance().log("setData");
        if(FilterDataStore.getUserData() == null) {
            return;
        }else{
            candidate = FilterDataStore.getUserData();
        }

        if(candidate.getPersonal().size() == 0){
            ApiConstants.isRefreshing = true;
            return;
        }else{
            personal = candidate.getPersonal().get(0);
            // A Personal entry with no first name is treated like a missing one, so the extra
            // sections are hidden and skipped.
            ApiConstants.isRefreshing = AppUtils.isNullOrEmpty(personal.getFirstName());
        }

        firstNameField.setText(AppUtils.trimOrEmpty(personal.getFirstName()));
        lastNameField.setText(AppUtils.trimOrEmpty(personal.getLastName()));
        nativeField.setText(AppUtils.trimOrEmpty(personal.getNativeCity()));

        if (!AppUtils.isNullOrEmpty(personal.getDob())){
            //dd-MM-yyyy
            dobField.setText(DateUtils.convertDate(personal.getDob(), "yyyy-MM-dd", "dd-MM-yyyy"));
            // Stored dob is year-month-day, so "1995-03-07" gives day 7, month 3 and year 1995,
            // the same numbers onDateSet would keep.
            String[] dobParts = personal.getDob().split("-");
            birthDay = Integer.parseInt(dobParts[2]);
            birthMonth = Integer.parseInt(dobParts[1]);
            birthYear = Integer.parseInt(dobParts[0]);
        }

        if (!AppUtils.isNullOrEmpty(personal.getBirthTime())) {
            // For example, "14:30" gives hour 14 and minute 30, so the time field and the picker
            // start there.
            String[] hhmm = personal.getBirthTime().split(":");
            birthHour = Integer.parseInt(hhmm[0]);
            birthMinute = Integer.parseInt(hhmm[1]);
            timeField.setText(AppUtils.formatTime(birthHour, birthMinute));
        }

        // Stored codes are copied into the fields that collectFormData sends, so they keep their
        // values even if the user never touches a spinner.
        gender = AppUtils.trimOrEmpty(personal.getGender());
        nativeState = personal.getNativeState();
        height = personal.getHeight();
        heightDisplay = personal.getHeightDisplay();
        familyType = personal.getFamilyType();
        profession = personal.getProfession();
        isHandicapped = AppUtils.trimOrEmpty(personal.getIsHandicaped());
        maritalStatus = personal.getMarrital_status();
        bloodGroupValue = personal.getBloodGroup();
        bodyTypeValue = personal.getBodyType();
        weightValue = personal.getWeight();
        complexionValue = personal.getComplexion();
        professionCategoryValue = personal.getProfession_category();
        communityValue = personal.getCommunity();
        income = personal.getIncome();
        familyIncome = personal.getFamilyIncome();
        manglikValue = personal.getManglik();
        familyValue = personal.getFamilyValue();

        // A gender that is neither "0" nor "1" leaves both buttons as the layout sets them.
        if (gender.equalsIgnoreCase("0")) {
            femaleRadio.setChecked(true);
            maleRadio.setChecked(false);
        }else if(gender.equalsIgnoreCase("1")){
            femaleRadio.setChecked(false);
            maleRadio.setChecked(true);
        }

        // Only "1" checks Yes. Any other value leaves the buttons as laid out, while isHandicapped
        // keeps the stored text.
        if(isHandicapped.equalsIgnoreCase("1")){
            yesRadio.setChecked(true);
            noRadio.setChecked(false);
        }
        // Fields that store positions are turned back into positions with parseNonNegativeInt, so
        // state "5" selects the sixth item.
        stateSpinner.setSelection(ActivityHelper.parseNonNegativeInt(nativeState));
        // Height is stored as a heightCmValues entry, so its position is looked up in that array
        // rather than parsed.
        heightSpinner.setSelection((ActivityHelper.indexOfSubstringTrimmed(height, ApiConstants.heightCmValues)));
        professionSpinner.setSelection(ActivityHelper.parseNonNegativeInt(profession));
        maritalStatusSpinner.setSelection(ActivityHelper.parseNonNegativeInt(maritalStatus));
        familyTypeSpinner.setSelection(ActivityHelper.parseNonNegativeInt(familyType));
        bloodGroupSpinner.setSelection(ActivityHelper.parseNonNegativeInt(bloodGroupValue));
        bodyTypeSpinner.setSelection(ActivityHelper.parseNonNegativeInt(bodyTypeValue));
        complexionSpinner.setSelection(ActivityHelper.parseNonNegativeInt(complexionValue));
        professionCategorySpinner.setSelection(ActivityHelper.parseNonNegativeInt(professionCategoryValue));
        // Community is stored as an id, so its position is its index in casteIds.
        communitySpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(communityValue, ApiConstants.casteIds));
        familyValueSpinner.setSelection(ActivityHelper.parseNonNegativeInt(familyValue));
        incomeSpinner.setSelection(ActivityHelper.parseNonNegativeInt(income));
        familyIncomeSpinner.setSelection(ActivityHelper.parseNonNegativeInt(familyIncome));
        manglikSpinner.setSelection(ActivityHelper.parseNonNegativeInt(manglikValue));
        // Weight is stored as text, so "65" is found at index 36, because "--SELECT--" is at 0 and
        // "30" at 1. A value that is not in the list leaves the placeholder selected.
        if (ActivityHelper.indexOfIgnoreCaseInList(weightValue, weightOptions) != -1) {
            weightSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(weightValue, weightOptions));
        }

        birthPlaceField.setText(AppUtils.trimOrEmpty(personal.getBirthPlace()));
        currentCityField.setText(AppUtils.trimOrEmpty(personal.getCurrentCity()));
        educationField.setText(AppUtils.trimOrEmpty(personal.getEducation()));
        extraInfoField.setText(AppUtils.trimOrEmpty(personal.getExtraDetail()));
        companyField.setText(AppUtils.trimOrEmpty(personal.getCompanyName()));
        expectationField.setText(AppUtils.trimOrEmpty(personal.getExpectations()));
        aboutMeField.setText(AppUtils.trimOrEmpty(personal.getAboutMe()));
        fatherField.setText(AppUtils.trimOrEmpty(personal.getFather()));
        motherField.setText(AppUtils.trimOrEmpty(personal.getMother()));
        brotherField.setText(AppUtils.trimOrEmpty(personal.getBrother()));
        sisterField.setText(AppUtils.trimOrEmpty(personal.getSister()));
        familyBusinessField.setText(AppUtils.trimOrEmpty(personal.getFamilyBusiness()));
        addressField.setText(AppUtils.trimOrEmpty(personal.getAddress()));
        uncleField.setText(AppUtils.trimOrEmpty(personal.getUncle()));
        mamajiField.setText(AppUtils.trimOrEmpty(personal.getMamaji()));
        contactPersonField.setText(AppUtils.trimOrEmpty(personal.getContactName()));
        gotraField.setText(AppUtils.trimOrEmpty(personal.getGotra()));
        hobbiesField.setText(AppUtils.trimOrEmpty(personal.getHobbies()));

        // Setting the text runs ContactTextWatcher, so a stored number without "+" is shown with
        // +91 in front. An empty stored number leaves the field blank until it is touched.
        if (!AppUtils.isNullOrEmpty(personal.getContactNumber())) {
            contactField.setText(AppUtils.trimOrEmpty(personal.getContactNumber()));
            // A number already marked as verified does not need to be verified again
            if (FilterDataStore.getLoginUser().getIsContactVerified() != null && FilterDataStore.getLoginUser().getIsContactVerified().equals("1")) {
                verifiedContactNumber = personal.getContactNumber();
            }
        }

        // A registering user whose birth time, name and education are already stored does not see
        // the basic section again.
        if (isRegister && !AppUtils.isNullOrEmpty(personal.getBirthTime()) && !AppUtils.isNullOrEmpty(personal.getName()) && !AppUtils.isNullOrEmpty(personal.getEducation())) {
            view.findViewById(R.id.basic_container).setVisibility(View.GONE);
            view.findViewById(R.id.basic_title).setVisibility(View.GONE);
        }
    }

    /**
     * Marks a spinner as missing a choice. The selected item view, which must be a TextView, gets
     * an error icon, red text and errorMessage in place of its label, and then the form scrolls to
     * the spinner. Only that view changes; the selection itself stays the same.
     */
    private void showSpinnerError(Spinner spinner, String errorMessage){
        TextView errorText = (TextView)spinner.getSelectedView();
        errorText.setError(errorMessage);
        errorText.setTextColor(Color.RED);//just to highlight that this is an error
        errorText.setText(errorMessage);//changes the selected item text to this

        scrollToView(spinner);
    }

    /**
     * Checks the fields collectFormData filled, in a fixed order, and stops at the first problem
     * with an error on the field or a toast, returning false. Spinner fields are "" when position
     * 0 is selected, so an empty value means nothing was chosen.
     */
    private boolean validateForm() {
        if (AppUtils.isNullOrEmpty(firstName)) {
            firstNameField.setError("Enter First Name");firstNameField.requestFocus();
            return false;
        } else if (AppUtils.isInvalidName(firstName) || firstName.trim().contains(" ")) {
            firstNameField.setError("Incorrect First Name.");firstNameField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(lastName)) {
            lastNameField.setError("Enter Surname");lastNameField.requestFocus();
            return false;
        } else if (AppUtils.isInvalidName(lastName) || lastName.trim().contains(" ")) {
            lastNameField.setError("Incorrect Surname");
            lastNameField.requestFocus();return false;
        } else if (AppUtils.isNullOrEmpty(gender)) {
            Toast.makeText(context, "Select Gender", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (AppUtils.isNullOrEmpty(dobField.getText().toString())) {
            dobField.setError("Select Date of Birth");
            Toast.makeText(context, "Select Date of Birth", Toast.LENGTH_LONG).show();
            return false;
        }else if (AppUtils.isNullOrEmpty(birthTimeDisplay)) {
            Toast.makeText(context, "Select Birth Time", Toast.LENGTH_LONG).show();
            return false;
        } else if (AppUtils.isNullOrEmpty(birthPlace) || birthPlace.length() < 3) {
            birthPlaceField.setError("Enter Birth Place name");
            birthPlaceField.requestFocus();return false;
        }  else if (AppUtils.isNullOrEmpty(height)) {
            AppUtils.showStyledToast(getActivity(), "Select Height", true);
            return false;
        }else if (AppUtils.isNullOrEmpty(communityValue)) {
            AppUtils.showStyledToast(getActivity(), "Select Caste/Community", true);
            return false;
        }else if (AppUtils.isNullOrEmpty(nativeCity) || nativeCity.length() < 3) {
            nativeField.setError("Enter Home/ Native Place Name");
            nativeField.requestFocus();return false;
        } else if (AppUtils.isNullOrEmpty(nativeState)) {
            AppUtils.showStyledToast(getActivity(), "Select State", true);
            return false;
        }else if (AppUtils.isNullOrEmpty(profession)) {
            AppUtils.showStyledToast(getActivity(), "Select Profession", true);
            return false;
        }
        else if (AppUtils.isNullOrEmpty(currentCity) || currentCity.length() < 3) {
            currentCityField.setError("Enter Currently living city of Candidate");
            currentCityField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(education)) {
                      educationField.setError("Enter Education Detail");
            educationField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(contactPerson)) {
            contactPersonField.setError("Enter Contact Person Name");
            contactPersonField.requestFocus();
            return false;
        } else if (AppUtils.containsDigit(contactPerson)) {
            contactPersonField.setError("Incorrect Name, Enter only Contact Person Name without any number");
            contactPersonField.requestFocus();
            return false;
        } else if (AppUtils.isInvalidName(contactPerson)) {
            contactPersonField.setError("Incorrect Name, Enter Contact Person Name in English only");
            contactPersonField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(contactNumberValue) || !AppUtils.isValidPhone(contactNumberValue)) {
            contactField.setError("Incorrect Mobile Number.");
            contactField.requestFocus();
            return false;
        }

        else if(ApiConstants.isRefreshing){
            return true;
        }else if (AppUtils.isNullOrEmpty(fatherValue)) {
            fatherField.setError("Enter Father Detail");
            fatherField.requestFocus();
            return false;
        } else if (fatherValue.length() < 3) {
            fatherField.setError("Incorrect detail");
            fatherField.requestFocus();
            return false;
        }   else if (AppUtils.isNullOrEmpty(motherValue)) {
            motherField.setError("Enter Mother Detail");
            motherField.requestFocus();
            return false;
        } else if (motherValue.length() < 3) {
            motherField.setError("Incorrect detail");
            motherField.requestFocus();
            return false;
        }  else if (AppUtils.isNullOrEmpty(addressValue)) {
            addressField.setError("Enter Permanent Address Detail");
            addressField.requestFocus();
            return false;
        }
        else if (AppUtils.isNullOrEmpty(brotherValue)) {
            brotherField.setError("Enter detail about Brother's");
            brotherField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(sisterValue)) {
            sisterField.setError("Enter detail about Sister's");
            sisterField.requestFocus();
            return false;
        } else if (AppUtils.isNullOrEmpty(manglikValue)) {
            // Spinner failures show a toast, put the error on the spinner itself and scroll to it.
            AppUtils.showStyledToast(getActivity(), "Select Manglik Category", true);
            showSpinnerError(manglikSpinner, "--Select--");
            return false;
        } else if (AppUtils.isNullOrEmpty(familyType)) {
            AppUtils.showStyledToast(getActivity(), "Select Family Status", true);
            showSpinnerError(familyTypeSpinner, "--Select--");
            return false;
        } else if (AppUtils.isNullOrEmpty(income)) {
            AppUtils.showStyledToast(getActivity(), "Select Candidate Income", true);
            showSpinnerError(incomeSpinner, "--Select--");
            return false;
        } else if (AppUtils.isNullOrEmpty(familyIncome)) {
            AppUtils.showStyledToast(getActivity(), "Select Family Income", true);
            showSpinnerError(familyIncomeSpinner, "--Select--");
            return false;
        }else if(AppUtils.isNullOrEmpty(weightValue)){
            AppUtils.showStyledToast(getActivity(), "Select Weight", true);
            showSpinnerError(weightSpinner, "--Select--");
            return false;
        }else if(AppUtils.isNullOrEmpty(bloodGroupValue)){
            AppUtils.showStyledToast(getActivity(), "Select Blood Group", true);
            showSpinnerError(bloodGroupSpinner, "--Select--");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calendar is lenient, so an out-of-range stored date rolls over before the picker opens. For
     * example, year 2000, month 2, day 30 becomes 1 March 2000. With no stored year, the picker
     * starts on today's date 25 years back, and the year stays 0.
     */
    public void showDatePicker(View v) {

        final Calendar c = Calendar.getInstance();

        Log.i("test", "" + birthDay);
        if (birthYear != 0) {
            // birthMonth is 1-based, Calendar months are 0-based
            c.set(birthYear, birthMonth - 1, birthDay);
            birthYear = c.get(Calendar.YEAR);
            birthMonth = c.get(Calendar.MONTH) + 1;
            birthDay = c.get(Calendar.DAY_OF_MONTH);

        } else {
            c.add(Calendar.YEAR, -25);
        }


        // The month is passed 0-based, as Calendar gives it, and the chosen date comes back
        // through onDateSet because this class is the listener.
        new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void showTimePicker(View v) {
        // In-range values read back through Calendar unchanged, and unset values open the picker
        // at 0:00. The false argument shows a 12-hour clock, while onTimeSet still receives
        // 24-hour values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, birthHour);
        c.set(Calendar.MINUTE, birthMinute);
        this.birthHour = c.get(Calendar.HOUR_OF_DAY);
        this.birthMinute = c.get(Calendar.MINUTE);


        new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, (view, hour, minute) -> onTimeSet(view, hour, minute), birthHour, birthMinute ,false).show();
    }

    @Override
    public void onClick(View v) {
        // Submit runs collectFormData before validateForm because validation reads the fields it
        // fills, and it sends only a valid form.
        switch (v.getId()) {
            case R.id.etDOB:
                showDatePicker(v);
                break;
            case R.id.etTime:
                showTimePicker(v);
                break;
            case R.id.submit:
                collectFormData();
                if (validateForm()) {
                    sendDataToServer();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_basic_user_detail, container, false);
        FirebaseCrashlytics.getInstance().log("onCreateView");

        // weightOptions is "--SELECT--" followed by "30" to "139", 111 entries in all. It must
        // exist before initViews, since bindViews and populateForm read it, as they read
        // isRegister.
        context = getActivity();
        if (getArguments() != null) {
            isRegister = getArguments().getBoolean("is_register");
        }
        weightOptions = new ArrayList<>();
        weightOptions.add("--SELECT--");
        for (int i = 30; i < 140; i++) {weightOptions.add("" + i);}


        initViews(view);

        // The title is shown only during registration.
        if(!isRegister){
            view.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The field shows the picked date unpadded as day-month-year, such as "7-3-1995", while
        // populateForm shows a stored date padded, as "07-03-1995". Clearing the error removes any
        // error left by validateForm.
        dobField.setText(day + "-" + (month + 1) + "-" + year);
        birthYear = year;
        birthMonth = month + 1;
        birthDay = day;
        dobField.setError(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Every spinner except marital status maps position 0 to "", which validateForm treats as
        // not chosen.
        switch (parent.getId()) {

            case R.id.spManglik:
                if (position != 0) {
                    // For example, choosing the item at position 2 stores "2".
                    manglikValue = "" + position;
                } else {
                    manglikValue = "";
                }
                break;
            case R.id.spState:
                if (position != 0) {
                    nativeState = "" + position;
                } else {
                    nativeState = "";
                }
                break;

            case R.id.spHeight:
                if (position != 0) {
                    // Height stores the heightCmValues entry at the position rather than the
                    // position itself, and both height fields get the same value.
                    height = "" + ApiConstants.heightCmValues[position];
                    heightDisplay = "" + ApiConstants.heightCmValues[position];
                } else {
                    height = "";
                    heightDisplay = "";
                }
                break;

            case R.id.spFamilyType:
                if (position != 0) {
                    familyType = "" + position;
                } else {
                    familyType = "";
                }
                break;

            case R.id.spProfession:
                if (position != 0) {
                    profession = "" + position;
                } else {
                    profession = "";
                }

                break;

            case R.id.spMarritalStatus:
                // Marital status keeps the position even at 0, so "0" is stored and sent rather
                // than "".
                maritalStatus = "" + position;
                break;
            case R.id.spBloodGroup:
                if (position != 0) {
                    bloodGroupValue = "" + position;
                } else {
                    bloodGroupValue = "";
                }
                break;
            case R.id.spWeight:
                if (position != 0) {
                    // Weight stores the label itself, so position 36 gives "65".
                    weightValue = weightOptions.get(position);
                } else {
                    weightValue = "";
                }
                break;
            case R.id.spComplexion:
                if (position != 0) {
                    complexionValue = "" + position;
                } else {
                    complexionValue = "";
                }
                break;
            case R.id.spBodyType:
                if (position != 0) {
                    bodyTypeValue = "" + position;
                } else {
                    bodyTypeValue = "";
                }
                break;
            case R.id.spProfessionCategory:
                if (position != 0) {
                    professionCategoryValue = "" + position;
                } else {
                    professionCategoryValue = "";
                }
                break;
            case R.id.spFamilyValue:
                if (position != 0) {
                    familyValue = "" + position;
                } else {
                    familyValue = "";
                }
                break;
            case R.id.spCommunity:
                if (position != 0) {
                    // Community stores the id from casteIds at the same position, the reverse of
                    // the lookup in populateForm.
                    communityValue = ApiConstants.casteIds.get(position);
                } else {
                    communityValue = "";
                }
                break;
            case R.id.spIncome:
                if (position != 0) {
                    income = "" + position;
                } else {
                    income = "";
                }
                break;
            case R.id.spFamilyIncome:
                if (position != 0) {
                    familyIncome = "" + position;
                } else {
                    familyIncome = "";
                }
                break;

        }
    }

    /**
     * With no selection, each field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Home refreshes the home screen, settings opens on the back stack, and save runs the same
     * collect, validate and send steps as the submit button. It returns true for every item, so
     * items not listed here are also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                refreshHome();
                break;

            case R.id.menu_setting:
                replaceFragment(new SettingsFragment(), SettingsFragment.TAG, true);
                break;

            case R.id.menu_save:
                collectFormData();
                if (validateForm()) {
                    sendDataToServer();
                }
                break;

        }
        return true;
    }

    /**
     * Save is always made visible, and settings only during registration; otherwise settings keeps
     * the visibility set in the menu resource.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(isRegister){
            menu.findItem(R.id.menu_setting).setVisible(true);
        }
        menu.findItem(R.id.menu_save).setVisible(true);
    }

    /**
     * Arguments are read again on each start, and this is the only place isBlocked is set. With no
     * arguments, the action bar is left as it is. Registering or blocked users get an action bar
     * with no up button and a fixed title; others have it hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();

        if(bundle != null) {
            isRegister = bundle.getBoolean("is_register");
            isBlocked = bundle.getBoolean("is_blocked");

            if(isRegister || isBlocked){
                showActionBar();
                setHomeAsUpEnabled(false);
                ((HomeActivity)getActivity()).setToolbarTitle("Basic Details");
            }else{
                hideActionBar();
            }
        }
    }


    /**
     * Keeps a "+" country prefix on the contact field and clears its error on each edit.
     * watchedView is the contact field, and rootView is the fragment root used to find it again.
     */
    private class ContactTextWatcher implements TextWatcher {

        private View watchedView;
        private View rootView;

        /**
         * Finds the contact field again through the root view and clears any error validateForm
         * put on it.
         */
        private void clearContactError(View view) {
            ((EditText) view.findViewById(R.id.etContact)).setError(null);
        }

        /**
         * Created in bindViews with the contact field and the inflated fragment root.
         */
        private ContactTextWatcher(View watchedView, View rootView) {
            this.watchedView = watchedView;
            this.rootView = rootView;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Calling setText inside afterTextChanged runs this method again, and the nesting ends
            // once the text is non-empty and contains "+". Deleting everything gives "+91", and a
            // field holding "98" without a plus becomes "+9198".
            if (watchedView.getId() == R.id.etContact) {
                clearContactError(rootView);

                if (AppUtils.isNullOrEmpty(contactField.getText().toString())) {
                    contactField.setText("+91");
                }
                if(!contactField.getText().toString().contains("+")){
                    contactField.setText("+91"+contactField.getText().toString());
                }


            }
        }

        /**
         * Both hooks only log an empty message; all the work happens in afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("", "");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("", "");
        }
    }

}
