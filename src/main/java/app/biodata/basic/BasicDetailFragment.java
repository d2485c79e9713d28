/*
 * Edits a candidate's basic, personal and family profile in one scrolling form and posts it to the
 * server. When the view is created, the form loads the state list from bundled JSON, binds views
 * and spinner adapters, and then fills them from the stored user record. That record also sets the
 * shared ApiConstants.isRefreshing flag, which decides whether the family sections are shown and
 * checked. Spinner and radio choices update their fields as they change, but text fields are read
 * only by collectInput on save; validateForm then checks those fields in a fixed order and
 * submitToServer sends them. After a successful save the stored record is updated and the flow
 * moves to a confirmation dialog, the photo step or the splash screen, depending on how the
 * fragment was opened and whether the contact number is verified.
 */
package app.biodata.basic;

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
import android.view.inputmethod.InputMethodManager;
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

import app.matrimony.ApiConstants;
import app.ui.BaseFragment;
import app.screens.SettingsFragment;
import app.screens.SplashFragment;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import app.util.RequestManager;

import app.picker.SpinnerDatePickerDialog;
import app.picker.SpinnerTimePickerDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.LoginUser;
import com.basic.filterDataModels.Personal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemSelected switch, keyed by spinner id, serves every spinner, and onDateSet receives the
 * date dialog's result. Clicks on the submit, date and time fields arrive in the overridden
 * onClick.
 */
public class BasicDetailFragment extends BaseFragment
    implements AdapterView.OnItemSelectedListener, SpinnerDatePickerDialog.OnDateSetListener {
  public static final String TAG = "BasicDetailFragment";
  /**
   * Static, so the last number known to be verified is shared by every instance of this fragment
   * and outlives a single view. collectInput compares the entered number with it to set the login
   * user's verified flag, and the save response uses it to decide whether confirmation is still
   * needed.
   */
  private static String verifiedContactNumber;
  private Context context;
  /**
   * Read from preferences in onCreateView before the form is filled. Above 10, populateForm locks
   * gender and community once a first name is stored.
   */
  private int visitedCount = 0;
  private EditText firstNameField;
  private EditText lastNameField;
  private EditText dobField;
  private EditText timeField;
  private EditText nativeCityField;
  private EditText birthPlaceField;
  private EditText currentCityField;
  private EditText educationField;
  private EditText companyNameField;
  private EditText aboutMeField;
  private EditText hobbiesField;
  private EditText expectationField;
  private EditText contactNameField;
  private EditText contactField;
  private EditText extraInfoField;

  private EditText addressField;
  private EditText uncleField;
  private EditText fatherField;
  private EditText motherField;
  private EditText brotherField;
  private EditText sisterField;
  private EditText familyBusinessField;
  private EditText mamajiField;
  private EditText gotraField;



  private Spinner stateSpinner;
  private Spinner heightSpinner;
  private Spinner professionSpinner;
  private Spinner maritalStatusSpinner;
  private Spinner familyTypeSpinner;
  private Spinner bloodGroupSpinner;
  private Spinner weightSpinner;
  private Spinner complexionSpinner;
  private Spinner bodyTypeSpinner;
  private Spinner professionCategorySpinner;
  private Spinner communitySpinner;
  private Spinner familyValueSpinner;
  private Spinner incomeSpinner;
  private Spinner familyIncomeSpinner;
  private Spinner manglikSpinner;

  private RadioButton maleRadio;
  private RadioButton femaleRadio;
  private RadioButton yesRadio;
  private RadioButton noRadio;

  /**
   * Both start null and get a value only from populateForm or from a radio or spinner listener.
   * validateForm rejects them while they are empty.
   */
  private String gender;
  private String nativeState;
  /**
   * Set by the spinner callbacks as the user picks, where position 0 stores "" for most spinners.
   * height and heightDisplay are the two halves of one height option split at "cm".
   */
  private String height = "";
  private String heightDisplay = "";
  private String profession = "";
  private String maritalStatus = "";
  /**
   * Holds "yes" or "no" from the radio group. bindViews sets the default "no", and populateForm
   * then replaces it with the stored text.
   */
  private String isHandicapped = "";
  private String bloodGroup = "";
  private String weight = "";
  private String complexion = "";
  private String bodyType = "";
  private String professionCategory = "";
  private String community = "";
  private String familyType = "";
  private String familyValue = "";
  private String income = "";
  private String familyIncome = "";
  private String manglik = "";

  /**
   * personal is the first entry of the stored candidate's personal list when one exists, or one
   * that collectInput creates. The form is filled from it, and it is also what gets sent and
   * saved.
   */
  private Personal personal;
  private Candidate candidate;
  /**
   * Both come from the fragment arguments in onCreate and choose the post-save route and the
   * action bar state.
   */
  private boolean isRegister;
  /**
   * Date of birth parts, with a 1-based month. A birthYear of 0 means no date has been chosen yet.
   */
  private int birthDay;
  private int birthMonth;
  private int birthYear;
  /**
   * 24-hour values from the time picker or from a stored "H:M" text. Both stay 0 until one of
   * those sets them.
   */
  private int birthHour;
  private int birthMinute;
  private boolean isBlocked;
  /**
   * Built in onCreateView before setupForm, because bindViews builds an adapter from it and
   * populateForm searches it.
   */
  private ArrayList<String> weightOptions;

  /**
   * Trimmed copies of the text fields, refreshed only by collectInput. validateForm and the save
   * path read these fields, not the views, so collectInput must run first.
   */
  private String firstName = "";
  private String lastName = "";
  private String nativeCity = "";
  private String birthPlace = "";
  private String currentCity= "";
  private String education= "";
  private String companyName= "";
  private String aboutMe= "";
  private String expectations= "";
  private String contactName= "";
  private String contactNumber= "";
  private String extraDetail= "";
  /**
   * applyTime writes it as "H:M", and collectInput then overwrites it with the time field's
   * display text. validateForm only tests it for emptiness.
   */
  private String birthTime= "";
  private String father = "";
  private String mother = "";
  private String brother = "";
  private String sister = "";
  private String familyBusiness = "";
  private String uncle = "";
  private String mamaji = "";
  private String address = "";
  private String gotra= "";
  private String hobbies= "";
  /**
   * Filled by loadStates; bindViews then inserts "--SELECT--" at 0, so a spinner position indexes
   * this list directly.
   */
  private ArrayList<String> stateList;

  /**
   * Copies the trimmed text of every field, plus the current spinner and radio values, into
   * personal. It creates candidate and personal if the form was never filled from a stored record.
   * Dates and times are built from the numeric fields without zero padding.
   */
  private void collectInput() {

    firstName = firstNameField.getText().toString().trim();
    lastName = lastNameField.getText().toString().trim();
    nativeCity =nativeCityField.getText().toString().trim();
    birthPlace= birthPlaceField.getText().toString().trim();
    currentCity= currentCityField.getText().toString().trim();
    education= educationField.getText().toString().trim();
    expectations= expectationField.getText().toString().trim();
    aboutMe= aboutMeField.getText().toString().trim();
    contactName= contactNameField.getText().toString().trim();
    contactNumber= contactField.getText().toString().trim();
    companyName= companyNameField.getText().toString().trim();
    extraDetail= extraInfoField.getText().toString().trim();
    birthTime= timeField.getText().toString().trim();
    father = fatherField.getText().toString().trim();
    mother = motherField.getText().toString().trim();
    brother = brotherField.getText().toString().trim();
    sister = sisterField.getText().toString().trim();
    familyBusiness = familyBusinessField.getText().toString().trim();
    uncle = uncleField.getText().toString().trim();
    mamaji = mamajiField.getText().toString().trim();
    address = addressField.getText().toString().trim();
    hobbies= hobbiesField.getText().toString().trim();
    gotra= gotraField.getText().toString().trim();
    // candidate is null when no user data was stored at load time, because populateForm returned
    // early. personal is also null when the stored personal list was empty.
    if (candidate == null) {
      candidate = new Candidate();
    }

    if (personal == null) {
      personal = new Personal();
    }

    // The flag is "1" only when the entered number matches verifiedContactNumber exactly, so
    // "+919..." and "919..." differ. It is saved before validateForm runs, so a submit that then
    // fails validation still stores it.
    LoginUser loginUser = FilterDataStore.getLoginUser();
    loginUser.setIsContactVerified(contactNumber.equals(verifiedContactNumber) ? "1" : "0");
    FilterDataStore.saveLoginUser(loginUser);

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
    personal.setExtraDetail(extraDetail);
    personal.setGender(gender);
    personal.setNativeState(nativeState);
    // Unpadded: year Y, month 3 and day 7 give "Y-3-7". With no date chosen, all three parts are 0
    // and the result is "0-0-0".
    personal.setDob(birthYear + "-" + birthMonth + "-" + birthDay);
    // Built from the numeric hour and minute, not from the time field text that birthTime now
    // holds. For example, 9 and 5 give "9:5".
    personal.setBirthTime(birthHour + ":" + birthMinute);
    personal.setMarrital_status(maritalStatus);
    personal.setIsHandicaped(isHandicapped);
    personal.setAboutMe(aboutMe);
    personal.setExpectations(expectations);
    personal.setFamilyType(familyType);
    personal.setCompanyName(companyName);
    personal.setContactName(contactName);
    personal.setContactNumber(contactNumber);
    // The contact timing field is not bound in bindViews, so it is looked up here. getView() must
    // be non-null, so this only works while the view exists.
    EditText contactTime = getView().findViewById(R.id.etContactTiming);
    personal.setContactTime(AppUtils.trimOrEmpty(contactTime.getText().toString()));
    personal.setExtraDetail(extraDetail);

    personal.setFather(father);
    personal.setMother(mother);
    personal.setBrother(brother);
    personal.setSister(sister);
    personal.setFamilyBusiness(familyBusiness);
    personal.setUncle(uncle);
    personal.setMamaji(mamaji);
    personal.setBloodGroup(bloodGroup);
    personal.setComplexion(complexion);
    personal.setBodyType(bodyType);
    personal.setWeight(weight);
    personal.setAddress(address);
    personal.setProfession_category(professionCategory);
    personal.setCommunity(community);
    personal.setFamilyValue(familyValue);
    personal.setGotra(gotra);
    personal.setManglik(manglik);
    personal.setHobbies(hobbies);
    // The user id comes from the first login user of the stored record, so the stored record must
    // hold at least one login user.
    personal.setUserId(FilterDataStore.getUserData().getLoginUser().get(0).getID());
  }

  // Sums the child's offsets up to the given ancestor.
  private void accumulateOffset(ViewGroup view, ViewParent parent, View parentView, Point p) {
    // parentView is the current view and parent is its parent. Adding the view's left and top
    // moves the point into the parent's coordinates. Example: a spinner at top 40, in a layout at
    // top 300 inside the ScrollView, gives y = 40 + 300 = 340. Every ancestor up to the target
    // must be a ViewGroup and the target must be one of them, or the cast fails.
    ViewGroup vp = (ViewGroup) parent;
    p.x += parentView.getLeft();
    p.y += parentView.getTop();
    // The check comes after the addition, so the offset of the child that sits directly in the
    // target is still counted.
    if (vp.equals(view)) {
      return;
    }
    accumulateOffset(view, vp.getParent(), vp, p);
  }

  /**
   * Reads the bundled state and city JSON, whose "data" array may hold several entries for the
   * same state, and keeps each state name once, in first-seen order. optString turns a missing
   * "state" key into "". If parsing fails part way, the states read so far are returned.
   */
  private ArrayList<String> loadStates() {
    stateList = new ArrayList<>();
    try {
      JSONObject json = new JSONObject(ActivityHelper.readStateCityJson(getActivity()));
      JSONArray array = json.getJSONArray("data");
      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        String state = obj.optString("state");
        if (!stateList.contains(state)) {
          stateList.add(state);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return stateList;
  }

  /**
   * Looks up every view, wires the listeners and fills each spinner's adapter. stateList and
   * weightOptions must already be built, and this must run before populateForm, which writes into
   * the views found here.
   */
  private void bindViews(View view) {

    firstNameField = view.findViewById(R.id.etFirstName);
    lastNameField = view.findViewById(R.id.etLastName);
    nativeCityField = view.findViewById(R.id.etNative);
    currentCityField = view.findViewById(R.id.etCurrentCity);
    birthPlaceField = view.findViewById(R.id.etBirthPlace);
    educationField = view.findViewById(R.id.etEducation);
    aboutMeField = view.findViewById(R.id.etAboutMe);
    expectationField = view.findViewById(R.id.etExpectation);
    contactNameField = view.findViewById(R.id.etContactName);
    contactField = view.findViewById(R.id.etContact);
    companyNameField = view.findViewById(R.id.etCompanyName);
    extraInfoField = view.findViewById(R.id.etExtraInfo);
    fatherField = view.findViewById(R.id.etFather);
    motherField = view.findViewById(R.id.etMother);
    brotherField = view.findViewById(R.id.etBrother);
    sisterField = view.findViewById(R.id.etSister);
    familyBusinessField = view.findViewById(R.id.etFamilyBusiness);
    uncleField = view.findViewById(R.id.etUncle);
    mamajiField = view.findViewById(R.id.etMamaji);
    addressField = view.findViewById(R.id.etAddress);
    gotraField = view.findViewById(R.id.etGotra);
    hobbiesField = view.findViewById(R.id.etHobbies);
    // Submit, date and time fields all use the fragment as their click listener, so onClick
    // dispatches on their ids.
    view.findViewById(R.id.submit).setOnClickListener(this);
    maleRadio = view.findViewById(R.id.rbMale);
    femaleRadio = view.findViewById(R.id.rbFemale);
    communitySpinner = view.findViewById(R.id.spCommunity);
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
    // The profession category spinner is hidden but still gets an adapter and a listener, so its
    // stored value can still be selected and sent.
    professionCategorySpinner.setVisibility(View.GONE);
    familyValueSpinner = view.findViewById(R.id.spFamilyValue);
    incomeSpinner = view.findViewById(R.id.spIncome);
    familyIncomeSpinner = view.findViewById(R.id.spFamilyIncome);
    manglikSpinner = view.findViewById(R.id.spManglik);

    dobField = view.findViewById(R.id.etDOB);
    dobField.setOnClickListener(this);

    timeField = view.findViewById(R.id.etTime);
    timeField.setOnClickListener(this);

    RadioGroup genRadioGroup = view.findViewById(R.id.rgGender);
    RadioGroup handicappedGroup = view.findViewById(R.id.rgHandicaped);

    // Keeps a "+" prefix on the number and clears its error on each edit.
    contactField.addTextChangedListener(new ContactTextWatcher(contactField,view));


    // Touching the empty field prefills "+91". Returning false lets the touch still focus the
    // field and place the cursor.
    contactField.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        if (AppUtils.isNullOrEmpty(contactField.getText().toString())) {
          contactField.setText("+91");
        }
        return false;
      }
    });

    // Any id other than the male button counts as female. The setChecked calls in populateForm
    // also come through here.
    genRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rbMale) {
          gender = "Male";
        } else {
          gender = "Female";
        }
      }
    });
    isHandicapped = "no";

    handicappedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rbYes) {
          isHandicapped = "yes";
        } else {
          isHandicapped = "no";
        }
      }
    });

    // Inserted at 0 so that a spinner position equals the list index and position 0 means "no
    // state" in onItemSelected. loadStates must have run first, or stateList is null here.
    stateList.add(0, "--SELECT--");

    ArrayAdapter<String> stateAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, stateList);
    stateSpinner.setAdapter(stateAdapter);
    stateSpinner.setOnItemSelectedListener(this);

    // Each adapter uses single_spinner_item, whose root must be a TextView for ArrayAdapter;
    // showSpinnerError relies on this when it casts the selected view.
    ArrayAdapter<String> heightAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.heightOptions);
    heightSpinner.setAdapter(heightAdapter);
    heightSpinner.setOnItemSelectedListener(this);


    ArrayAdapter<String> familyTypeAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.familyClassOptions);
    familyTypeSpinner.setAdapter(familyTypeAdapter);
    familyTypeSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> professionAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.occupationOptions);
    professionSpinner.setAdapter(professionAdapter);
    professionSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> maritalStatusAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.maritalStatusOptions);
    maritalStatusSpinner.setAdapter(maritalStatusAdapter);
    maritalStatusSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> bloodGroupAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.bloodGroupOptions);
    bloodGroupSpinner.setAdapter(bloodGroupAdapter);
    bloodGroupSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> weightAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, weightOptions);
    weightSpinner.setAdapter(weightAdapter);
    weightSpinner.setOnItemSelectedListener(this);


    ArrayAdapter<String> complexionAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.complexionOptions);
    complexionSpinner.setAdapter(complexionAdapter);
    complexionSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> bodyTypeAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.bodyTypeOptions);
    bodyTypeSpinner.setAdapter(bodyTypeAdapter);
    bodyTypeSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> professionCategoryAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.occupationGroupOptions);
    professionCategorySpinner.setAdapter(professionCategoryAdapter);
    professionCategorySpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> castAdapter = new ArrayAdapter<String>(
        getAppContext(), R.layout.single_spinner_item, ApiConstants.castOptions);
    communitySpinner.setAdapter(castAdapter);
    communitySpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> valueAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.mindsetOptions);
    familyValueSpinner.setAdapter(valueAdapter);
    familyValueSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> manglikAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.manglikOptions);
    manglikSpinner.setAdapter(manglikAdapter);
    manglikSpinner.setOnItemSelectedListener(this);

    ArrayAdapter<String> incomeAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.incomeOptions);
    incomeSpinner.setAdapter(incomeAdapter);
    incomeSpinner.setOnItemSelectedListener(this);

    // Both income spinners share one option array, so their positions index the same entries.
    ArrayAdapter<String> familyIncomeAdapter =
        new ArrayAdapter<String>(getAppContext(), R.layout.single_spinner_item, ApiConstants.incomeOptions);
    familyIncomeSpinner.setAdapter(familyIncomeAdapter);
    familyIncomeSpinner.setOnItemSelectedListener(this);

    showMessageOnView(
        genRadioGroup,
        "Select Gender of Candidate",
        "gender");

    showMessageOnView(
            firstNameField,
            "Step 2: Enter Candidate details here (\u0909\u092e\u094d\u092e\u0940\u0926\u0935\u093e\u0930 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u0935\u093f\u0935\u0930\u0923 \u092d\u0930\u0947\u0902) and then click on *SAVE* button",
            "cand_details");
  }

  /**
   * A non-static inner class, so it can reach the fragment's contactField, showMessageOnView and
   * getString.
   */
  private class ContactTextWatcher implements TextWatcher {

    private View watchedView;

    private ContactTextWatcher(View watchedView, View rootView) {
      this.watchedView = watchedView;
      this.rootView = rootView;
    }

    /**
     * Looks the contact field up again from the root view and removes any error shown on it.
     */
    private void clearContactError(View view) {
      EditText contactField = view.findViewById(R.id.etContact);
      contactField.setError(null);
    }

    private View rootView;
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      Log.d("","");
    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      Log.d("","");
    }

    /**
     * Calling setText inside this callback runs it again, but the second pass finds non-empty text
     * that contains "+", so neither branch acts and the recursion ends after one level. Examples:
     * clearing the field gives "+91", and pasting "98" gives "+9198".
     */
    @Override public void afterTextChanged(Editable editable) {
      if (watchedView.getId() == R.id.etContact) {
        // Clearing on every edit removes a validation error as soon as the user changes the
        // number.
        clearContactError(rootView);
        if (AppUtils.isNullOrEmpty(contactField.getText().toString())) {
          contactField.setText("+91");
          showMessageOnView(contactField,
                  "\u0906\u092a\u0915\u0940 \u092a\u094d\u0930\u094b\u092b\u093c\u093e\u0907\u0932 \u092e\u0947\u0902 \u0907\u0902\u091f\u0930\u0938\u094d\u091f\u0947\u0921 \u0932\u094b\u0917 \u0907\u0938 \u0928\u0902\u092c\u0930 \u092a\u0930 \u0938\u0902\u092a\u0930\u094d\u0915 \u0915\u0930\u0947\u0902\u0917\u0947 \n"+getString(R.string.alert_top) ,
                  "new_alert");
        }
        if (!contactField.getText().toString().contains("+")) {
          contactField.setText("+91" + contactField.getText().toString() );
        }
      }
    }
  }

  /**
   * The order matters. The states must be loaded before binding, binding must come before filling,
   * and the isRefreshing check must come after filling, because populateForm sets the flag.
   */
  private void setupForm(View view) {

    stateList = loadStates();

    bindViews(view);
    populateForm(view);
    // If no user data was stored, populateForm returns without touching the flag, so it keeps
    // whatever value it had.
    if (ApiConstants.isRefreshing) {
      view.findViewById(R.id.additional_detail).setVisibility(View.GONE);
      view.findViewById(R.id.family_detail).setVisibility(View.GONE);
    }
  }

  /**
   * Stores the picked 24-hour time and shows it through formatTime. birthTime keeps the minute
   * unpadded, so 9:05 becomes "9:5".
   */
  private void applyTime(TimePicker view, int hourOfDay, int minute) {
    timeField.setText(AppUtils.formatTime(hourOfDay, minute));
    birthHour = hourOfDay;
    birthMinute = minute;
    birthTime = birthHour + ":" + minute;
  }

  /**
   * Replaces this form with the photo step and passes is_register as true.
   */
  private void openNextStep() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_register", true);
    Fragment fragment = new PhotoBiodataEditFragment();
    fragment.setArguments(bundle);
    replaceFragment(fragment, PhotoBiodataEditFragment.TAG, false);
  }

  /**
   * Scrolls so that the child's top edge sits at the top of the scroll view, using the offset
   * summed by accumulateOffset; only the vertical part is used.
   */
  private void scrollToView(View childView) {
    ScrollView scrollContainer = getView().findViewById(R.id.scrollview);
    Point p = new Point();
    accumulateOffset(scrollContainer, childView.getParent(), childView, p);
    scrollContainer.smoothScrollTo(0, p.y);
  }

  /**
   * Sends personal as form parameters in a POST, with the stored token as a header, while a
   * progress dialog is shown. personal must be filled by collectInput first. The parameters are
   * read from personal when Volley builds the request body, not when this method runs.
   */
  private void submitToServer() {
    // Leaves a breadcrumb in the crash log so a later crash report shows that a save was under
    // way.
    FirebaseCrashlytics.getInstance().log("sendDataToServer");
    ActivityHelper.showProgressDialog(context, "Updating Candidate details");
    Request<String> request =
        new StringRequest(Request.Method.POST, ApiConstants.addUpdateBasicInfoUrl,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                // Dismissed before parsing, so a JSONException leaves no dialog open.
                ActivityHelper.dismissProgressDialog();
                try {
                  JSONObject json = new JSONObject(response);
                  String code = json.optString("status");

                  // The status is compared as text. Any other value is treated as failure,
                  // including "" for a missing key.
                  if (code.contentEquals("200")) {
                    // Read again, so what was stored since the form loaded (the contact-verified
                    // flag collectInput saved) is kept. An empty list gets a placeholder first, so
                    // that set(0) has an index to replace.
                    candidate = FilterDataStore.getUserData();
                    if (candidate.getPersonal().size() == 0) {
                      candidate.getPersonal().add(new Personal());
                    }
                    candidate.getPersonal().set(0, personal);
                    FilterDataStore.saveUserData(candidate);
                    // Left before the answer came: the save is kept, there is no screen to update.
                    if (getActivity() == null) {
                      return;
                    }
                    ((HomeActivity) getActivity()).registerNotificationToken();
                    AppUtils.showStyledToast(getActivity(), "Data Saved Successfully...", true);
                    PrefsStore.getInstance().putBoolean("old_user", true);

                    // During registration, the flow moves to the photo step only when the saved
                    // number equals the verified one; otherwise the confirm dialog is shown with
                    // code 1. When opened as blocked, it returns to the splash screen. In the
                    // other cases it stays on this form and prompts only when the number is
                    // unverified.
                    if (isRegister) {
                      if (AppUtils.isNullOrEmpty(verifiedContactNumber) || !verifiedContactNumber.equals(personal.getContactNumber())) {
                        showConfirmDialog(getFragmentManager(), BasicDetailFragment.this, "", "", 1);
                      } else {
                        openNextStep();
                      }
                    } else if (isBlocked) {
                      replaceFragment(new SplashFragment(), SplashFragment.TAG, false);
                    } else {
                      if (AppUtils.isNullOrEmpty(verifiedContactNumber) || !verifiedContactNumber.equals(personal.getContactNumber())) {
                        showConfirmDialog(getFragmentManager(), BasicDetailFragment.this, "", "", 1);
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
            // Volley calls this once its retries are used up or the server answers with an error
            // status.
            AppUtils.showStyledToast(getActivity(), getString(R.string.restart_app), true);
            ActivityHelper.dismissProgressDialog();
          }
        }) {
          @Override
          public Map<String, String> getHeaders() {
            // The token is read from the stored user data each time the headers are built.
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("token", FilterDataStore.getUserData().getToken());
            return headerMap;
          }

          @Override
          protected Map<String, String> getParams() {
            // A null getter result becomes the text "null" in the entries that prefix the value
            // with "". The entries without that prefix pass the value as it is.
            Map<String, String> params = new HashMap<String, String>();
            params.put("fname", personal.getFirstName());
            params.put("lname", personal.getLastName());
            params.put("gender", personal.getGender());
            params.put("city_native", personal.getNativeCity());
            params.put("education", "" + personal.getEducation());
            params.put("occupation", personal.getProfession());
            params.put("community", "" + personal.getCommunity());
            params.put("disability", "" + personal.getIsHandicaped());
            params.put("income", "" + personal.getIncome());
            params.put("family_type", "" + AppUtils.trimOrEmpty(personal.getFamilyType()));
            params.put("about_me", "" + personal.getAboutMe());
            params.put("expectation", "" + personal.getExpectations());
            params.put("company_name", "" + personal.getCompanyName());
            params.put("contact_number", "" + personal.getContactNumber());
            params.put("contact_person", "" + personal.getContactName());
            params.put("contact_time", "" + personal.getContactTime());
            params.put("more_detail", "" + personal.getExtraDetail());
            params.put("state", personal.getNativeState());

            params.put("city_living", personal.getCurrentCity());
            params.put("height", personal.getHeight());
            params.put("height_display", personal.getHeightDisplay());

            params.put("marrital_status", "" + personal.getMarrital_status());
            params.put("dob", "" + personal.getDob());

            params.put("father", "" + personal.getFather());
            params.put("mother", "" + personal.getMother());
            params.put("brother", "" + personal.getBrother());
            params.put("sister", "" + personal.getSister());
            params.put("family_business", "" + personal.getFamilyBusiness());
            params.put("address", "" + personal.getAddress());
            params.put("uncles", "" + personal.getUncle());
            params.put("mamaji", "" + personal.getMamaji());
            params.put("birth_time", "" + personal.getBirthTime());
            params.put("birth_place", "" + personal.getBirthPlace());

            params.put("complexion", "" + AppUtils.trimOrEmpty(personal.getComplexion()));
            params.put("blood_group", "" + AppUtils.trimOrEmpty(personal.getBloodGroup()));
            params.put("weight", "" + AppUtils.trimOrEmpty(personal.getWeight()));
            params.put("body_type", "" + AppUtils.trimOrEmpty(personal.getBodyType()));
            params.put("professional_category", "" + AppUtils.trimOrEmpty(personal.getProfession_category()));
            params.put("manglik", "" + personal.getManglik());
            params.put("family_value", "" + personal.getFamilyValue());
            params.put("hobbies", "" + personal.getHobbies());
            params.put("family_income", "" + personal.getFamilyIncome());
            params.put("gotra", "" + personal.getGotra());
            // user_id is read again from the stored record, not from personal.
            params.put("user_id", FilterDataStore.getUserData().getLoginUser().get(0).getID());

            return params;
          }
        };

    // The first timeout is 18 s, with up to 3 retries. With a multiplier of 1, Volley doubles the
    // timeout on each retry (18, 36, 72, 144 s), so a slow server can keep the dialog open for
    // about four and a half minutes.
    request.setRetryPolicy(new DefaultRetryPolicy(18000, 3, 1f));

    RequestManager.getInstance(context).addToRequestQueue(request);
  }

  /**
   * Fills the form from the first personal entry of the stored record. It also sets
   * ApiConstants.isRefreshing: true when there is no entry or its first name is empty, false
   * otherwise. With no entry it returns before touching any view, leaving the form blank.
   */
  private void populateForm(View view) {
    FirebaseCrashlytics.getInstance().log("setData");

    if (FilterDataStore.getUserData() == null) {
      return;
    }
    candidate = FilterDataStore.getUserData();

    if (candidate.getPersonal().size() == 0) {
      ApiConstants.isRefreshing = true;
      return;
    } else {
      personal = candidate.getPersonal().get(0);
      if (AppUtils.isNullOrEmpty(personal.getFirstName())) {
        ApiConstants.isRefreshing = true;
      } else {
        ApiConstants.isRefreshing = false;
      }
    }

    firstNameField.setText(AppUtils.trimOrEmpty(personal.getFirstName()));
    lastNameField.setText(AppUtils.trimOrEmpty(personal.getLastName()));
    nativeCityField.setText(AppUtils.trimOrEmpty(personal.getNativeCity()));

    // Stored as "Y-M-D" and shown as dd-MM-yyyy. The parts are parsed as year, month and day, so a
    // stored value needs three numeric parts.
    if (!AppUtils.isNullOrEmpty(personal.getDob())) {
      dobField.setText(DateUtils.convertDate(personal.getDob(), "yyyy-MM-dd", "dd-MM-yyyy"));
      String[] dobArray = personal.getDob().split("-");
      birthDay = Integer.parseInt(dobArray[2]);
      birthMonth = Integer.parseInt(dobArray[1]);
      birthYear = Integer.parseInt(dobArray[0]);
    }

    // Stored as "H:M"; for example, "14:5" gives 14 and 5 and is shown through formatTime.
    if (!AppUtils.isNullOrEmpty(personal.getBirthTime())) {
      String[] timeArray = personal.getBirthTime().split(":");
      birthHour = Integer.parseInt(timeArray[0]);
      birthMinute = Integer.parseInt(timeArray[1]);
      timeField.setText(AppUtils.formatTime(birthHour, birthMinute));
    }

    // trimOrEmpty is applied to gender and isHandicapped before the equalsIgnoreCase calls below.
    // The other fields take the stored values as they are.
    gender = AppUtils.trimOrEmpty(personal.getGender());
    nativeState = personal.getNativeState();
    height = personal.getHeight();
    heightDisplay = personal.getHeightDisplay();
    familyType = personal.getFamilyType();
    profession = personal.getProfession();
    isHandicapped = AppUtils.trimOrEmpty(personal.getIsHandicaped());
    maritalStatus = personal.getMarrital_status();
    bloodGroup = personal.getBloodGroup();
    bodyType = personal.getBodyType();
    weight = personal.getWeight();
    complexion = personal.getComplexion();
    professionCategory = personal.getProfession_category();
    community = personal.getCommunity();
    income = personal.getIncome();
    familyIncome = personal.getFamilyIncome();
    manglik = personal.getManglik();
    familyValue = personal.getFamilyValue();

    // Checking a radio button fires the group listener, which rewrites gender as "Male" or
    // "Female" in that casing. Any other stored value leaves the buttons as the layout has them.
    if (gender.equalsIgnoreCase("Female")) {
      femaleRadio.setChecked(true);
      maleRadio.setChecked(false);
    } else if (gender.equalsIgnoreCase("Male")) {
      femaleRadio.setChecked(false);
      maleRadio.setChecked(true);
    }

    // Only "yes" is applied. Anything else leaves the buttons as laid out, and isHandicapped keeps
    // the stored text.
    if (isHandicapped.equalsIgnoreCase("yes")) {
      yesRadio.setChecked(true);
      noRadio.setChecked(false);
    }

    // Each lookup returns -1 when the stored text is not found, and the spinner then stays at
    // position 0. Spinners report their initial selection through onItemSelected, which maps
    // position 0 to "" for most of them, so an unmatched stored value is replaced by "".
    if (ActivityHelper.indexOfIgnoreCaseInList(nativeState, stateList) != -1) {
      stateSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(nativeState, stateList));
    }
    // Height uses a trimmed substring lookup, because the stored height is only the part of an
    // option before "cm".
    if (ActivityHelper.indexOfSubstringTrimmed(height, ApiConstants.heightOptions) != -1) {
      heightSpinner.setSelection(ActivityHelper.indexOfSubstringTrimmed(height, ApiConstants.heightOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(profession, ApiConstants.occupationOptions) != -1) {
      professionSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(profession, ApiConstants.occupationOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(maritalStatus, ApiConstants.maritalStatusOptions) != -1) {
      maritalStatusSpinner.setSelection(ActivityHelper.indexOfSubstring(maritalStatus, ApiConstants.maritalStatusOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(familyType, ApiConstants.familyClassOptions) != -1) {
      familyTypeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(familyType, ApiConstants.familyClassOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(bloodGroup, ApiConstants.bloodGroupOptions) != -1) {
      bloodGroupSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(bloodGroup, ApiConstants.bloodGroupOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInList(weight, weightOptions) != -1) {
      weightSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(weight, weightOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(bodyType, ApiConstants.bodyTypeOptions) != -1) {
      bodyTypeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(bodyType, ApiConstants.bodyTypeOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(complexion, ApiConstants.complexionOptions) != -1) {
      complexionSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(complexion, ApiConstants.complexionOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(professionCategory, ApiConstants.occupationGroupOptions) != -1) {
      professionCategorySpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(professionCategory, ApiConstants.occupationGroupOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(community, ApiConstants.castOptions) != -1) {
      communitySpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(community, ApiConstants.castOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(familyValue, ApiConstants.mindsetOptions) != -1) {
      familyValueSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(familyValue, ApiConstants.mindsetOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(income, ApiConstants.incomeOptions) != -1) {
      incomeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(income, ApiConstants.incomeOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(familyIncome, ApiConstants.incomeOptions) != -1) {
      familyIncomeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(familyIncome, ApiConstants.incomeOptions));
    }
    if (ActivityHelper.indexOfIgnoreCaseInArray(manglik, ApiConstants.manglikOptions) != -1) {
      manglikSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(manglik, ApiConstants.manglikOptions));
    }

    birthPlaceField.setText(AppUtils.trimOrEmpty(personal.getBirthPlace()));
    currentCityField.setText(AppUtils.trimOrEmpty(personal.getCurrentCity()));
    educationField.setText(AppUtils.trimOrEmpty(personal.getEducation()));
    extraInfoField.setText(AppUtils.trimOrEmpty(personal.getExtraDetail()));
    companyNameField.setText(AppUtils.trimOrEmpty(personal.getCompanyName()));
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
    contactNameField.setText(AppUtils.trimOrEmpty(personal.getContactName()));
    gotraField.setText(AppUtils.trimOrEmpty(personal.getGotra()));
    hobbiesField.setText(AppUtils.trimOrEmpty(personal.getHobbies()));
    EditText contactTime = view.findViewById(R.id.etContactTiming);
    contactTime.setText(AppUtils.trimOrEmpty(personal.getContactTime()));

    // The number counts as verified only when it is stored and the login user's flag is "1".
    // Otherwise the static verifiedContactNumber keeps any earlier value.
    if (!AppUtils.isNullOrEmpty(personal.getContactNumber())) {
      contactField.setText(AppUtils.trimOrEmpty(personal.getContactNumber()));
      if (FilterDataStore.getLoginUser().getIsContactVerified() != null
          && FilterDataStore.getLoginUser().getIsContactVerified().equals("1")) {
        verifiedContactNumber = personal.getContactNumber();
      }
    }

    // During registration, a record that already has a birth time, name and education hides the
    // basic section and its title.
    if (isRegister && !AppUtils.isNullOrEmpty(personal.getBirthTime()) &&
        !AppUtils.isNullOrEmpty(personal.getName()) &&
        !AppUtils.isNullOrEmpty(personal.getEducation())) {
      view.findViewById(R.id.basic_container).setVisibility(View.GONE);
      view.findViewById(R.id.basic_title).setVisibility(View.GONE);
    }

    // After more than 10 visits, gender and community can be changed only while the stored first
    // name is empty.
    if (visitedCount > 10) {
      maleRadio.setEnabled(AppUtils.isNullOrEmpty(personal.getFirstName()));
      femaleRadio.setEnabled(AppUtils.isNullOrEmpty(personal.getFirstName()));
      communitySpinner.setEnabled(AppUtils.isNullOrEmpty(personal.getFirstName()));
    }
  }

  /**
   * Writes the message into the spinner's selected row in red and sets an error on it, then
   * scrolls to the spinner.
   */
  private void showSpinnerError(Spinner spinner, String msg) {
    TextView errorText = (TextView) spinner.getSelectedView();
    errorText.setError(msg);
    errorText.setTextColor(Color.RED);
    errorText.setText(msg);
    scrollToView(spinner);
  }

  /**
   * Checks the values gathered by collectInput and the spinner fields in a fixed order and stops
   * at the first failure, flagging that field or showing a toast. While ApiConstants.isRefreshing
   * is true, every check after the phone number is skipped, matching the sections that setupForm
   * hides.
   */
  private boolean validateForm() {

    if (AppUtils.isNullOrEmpty(firstName)) {
      firstNameField.setError("Enter First Name");
      firstNameField.requestFocus();
      return false;
    }
    // The input is already trimmed, so any remaining space is inside the name; "A B" is rejected
    // as a first name.
    if (AppUtils.isInvalidName(firstName) || firstName.trim().contains( " ")) {
      firstNameField.setError("Incorrect First Name.");
      firstNameField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(lastName)) {
      lastNameField.setError("Enter Surname");
      lastNameField.requestFocus();
      return false;
    }
    if (AppUtils.isInvalidName(lastName) || lastName.trim().contains(" ")) {
      lastNameField.setError("Incorrect Surname");
      lastNameField.requestFocus();
      return false;
    }
    // The gender radio group has no error display, so a toast is shown instead.
    if (AppUtils.isNullOrEmpty(gender)) {
      Toast.makeText(context, "Select Gender",Toast.LENGTH_LONG).show();
      return false;
    }

    // The date is checked through the field text, because the numeric parts are 0 rather than
    // empty when nothing is chosen.
    if (AppUtils.isNullOrEmpty(dobField.getText().toString())) {
      dobField.setError("Select Date of Birth");
      Toast.makeText(context, "Select Date of Birth",Toast.LENGTH_LONG).show();
      return false;
    }

    if (AppUtils.isNullOrEmpty(birthTime)) {
      Toast.makeText(context, "Select Birth Time",Toast.LENGTH_LONG).show();
      return false;
    }
    // Fewer than 3 characters fails: "Ab" is rejected and "Abc" passes. The native and current
    // city checks use the same rule.
    if (AppUtils.isNullOrEmpty(birthPlace) || birthPlace.length() < 3) {
      birthPlaceField.setError("Enter Birth Place name");
      birthPlaceField.requestFocus();
      return false;
    }

    if (AppUtils.isNullOrEmpty(height)) {
      AppUtils.showStyledToast(getActivity(), "Select Height", true);
      return false;
    }
    if (AppUtils.isNullOrEmpty(community)) {
      AppUtils.showStyledToast(getActivity(), "Select Caste/Community", true);
      return false;
    }
    if (AppUtils.isNullOrEmpty(nativeCity) || nativeCity.length() < 3) {
      nativeCityField.setError("Enter Home/ Native Place Name");
      nativeCityField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(nativeState)) {
      AppUtils.showStyledToast(getActivity(), "Select State", true);
      return false;
    }
    if (AppUtils.isNullOrEmpty(profession)) {
      AppUtils.showStyledToast(getActivity(), "Select Profession", true);
      return false;
    }
    if (AppUtils.isNullOrEmpty(currentCity) || currentCity.length() < 3) {
      currentCityField.setError("Enter Currently living city of Candidate");
      currentCityField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(education)) {
      educationField.setError("Enter Education Detail");
      educationField.requestFocus();
      return false;
    }

    if (AppUtils.isNullOrEmpty(contactName)) {
      contactNameField.setError("Enter Contact Person Name");
      contactNameField.requestFocus();
      return false;
    }
    if (AppUtils.containsDigit(contactName)) {
      contactNameField.setError("Incorrect Name, Enter only Contact Person Name without any number");
      contactNameField.requestFocus();
      return false;
    }
    if (AppUtils.isInvalidName(contactName)) {
      contactNameField.setError("Incorrect Name, Enter Contact Person Name in English only");
      contactNameField.requestFocus();
      return false;
    }
    // isValidPhone receives the number with the "+" prefix that the text watcher adds.
    if (AppUtils.isNullOrEmpty(contactNumber) || !AppUtils.isValidPhone(contactNumber)) {
      contactField.setError("Incorrect Mobile Number.");
      contactField.requestFocus();
      return false;
    }

    // Records flagged as refreshing need only the basic fields above.
    if (ApiConstants.isRefreshing) {
      return true;
    }
    if (AppUtils.isNullOrEmpty(father)) {
      fatherField.setError("Enter Father Detail");
      fatherField.requestFocus();
      return false;
    }
    if (father.length()<3) {
      fatherField.setError("Incorrect detail");
      fatherField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(mother)) {
      motherField.setError("Enter Mother Detail");
      motherField.requestFocus();
      return false;
    }
    if (mother.length() < 3) {
      motherField.setError("Incorrect detail");
      motherField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(address)) {
      addressField.setError("Enter Permanent Address Detail");
      addressField.requestFocus();
      return false;
    }

    if (AppUtils.isNullOrEmpty(brother)) {
      brotherField.setError("Enter detail about Brother's");
      brotherField.requestFocus();
      return false;
    }
    if (AppUtils.isNullOrEmpty(sister)) {
      sisterField.setError("Enter detail about Sister's");
      sisterField.requestFocus();
      return false;
    }

    if (AppUtils.isNullOrEmpty(mamaji)) {
      mamajiField.setError("Enter about Maternal/ Mothers relative details");
      mamajiField.requestFocus();
      return false;
    }

    // Each spinner check below shows a toast and also writes "--Select--" in red on the spinner
    // itself.
    if (AppUtils.isNullOrEmpty(manglik)) {
      AppUtils.showStyledToast(getActivity(), "Select Manglik Category", true);
      showSpinnerError(manglikSpinner, "--Select--");
      return false;
    }

    if (AppUtils.isNullOrEmpty(familyType)) {
      AppUtils.showStyledToast(getActivity(), "Select Family Status", true);
      showSpinnerError(familyTypeSpinner, "--Select--");
      return false;
    }
    if (AppUtils.isNullOrEmpty(income)) {
      AppUtils.showStyledToast(getActivity(), "Select Candidate Income", true);
      showSpinnerError(incomeSpinner, "--Select--");
      return false;
    }

    if (AppUtils.isNullOrEmpty(familyIncome)) {
      AppUtils.showStyledToast(getActivity(), "Select Family Income", true);
      showSpinnerError(familyIncomeSpinner, "--Select--");
      return false;
    }
    if (AppUtils.isNullOrEmpty(weight)) {
      AppUtils.showStyledToast(getActivity(), "Select Weight", true);
      showSpinnerError(weightSpinner, "--Select--");
      return false;
    }
    if (AppUtils.isNullOrEmpty(bloodGroup)) {
      AppUtils.showStyledToast(getActivity(), "Select Blood Group", true);
      showSpinnerError(bloodGroupSpinner, "--Select--");
      return false;
    }

    return true;
  }

  public void showDatePicker(View view) {
    Calendar c = Calendar.getInstance();
    Log.i("test", "" + birthDay);
    // A year of 0 means no date has been chosen yet, and the picker then opens on today's date 25
    // years back, leaving the year 0.
    if (birthYear != 0) {
      // birthMonth is 1-based, Calendar months are 0-based
      c.set(birthYear, birthMonth - 1, birthDay);
      // Reading back normalizes an impossible stored day through Calendar's lenient rollover:
      // month 4 with day 31 becomes month 5, day 1.
      birthYear = c.get(Calendar.YEAR);
      birthMonth = c.get(Calendar.MONTH) + 1;
      birthDay = c.get(Calendar.DAY_OF_MONTH);
    } else {
      c.add(Calendar.YEAR, -25);
    }
    // The dialog takes a 0-based month as Calendar returns it. The user's choice arrives in
    // onDateSet.
    new SpinnerDatePickerDialog(getActivity(), R.style.SpinnerDatePickerDialogTheme, this, c.get(Calendar.YEAR),
        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
  }

  /**
   * Starts from the stored hour and minute, or 0:00 if none. Setting them on a Calendar and
   * reading them back folds out-of-range values, so minute 75 at hour 9 becomes 10:15.
   */
  public void showTimePicker(View view) {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, birthHour);
    c.set(Calendar.MINUTE, birthMinute);

    birthHour = c.get(Calendar.HOUR_OF_DAY);
    birthMinute = c.get(Calendar.MINUTE);

    new SpinnerTimePickerDialog(getActivity(), R.style.SpinnerTimePickerDialogTheme,
        (timePicker, hour, minute) -> {
          // The picked time goes to applyTime, which updates the field and the numeric hour and
          // minute.
          applyTime(timePicker, hour, minute);
        }, birthHour, birthMinute, false).show();
  }

  /**
   * Submit runs collectInput before validateForm, because both validation and sending read the
   * fields that collectInput fills.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.etDOB:
        showDatePicker(view);
        break;
      case R.id.etTime:
        showTimePicker(view);
        break;
      case R.id.submit:
          collectInput();
          if (validateForm()) {
            submitToServer();
          }
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, both flags stay false and the action bar is left unchanged.
    Bundle bundle = getArguments();

    if (bundle!=null) {
      isRegister = bundle.getBoolean("is_register");
      isBlocked = bundle.getBoolean("is_blocked");
      // A normal edit hides the action bar. Registration or blocked flows show it with a title and
      // no up button, which requires HomeActivity as the host.
      if (!isRegister && !isBlocked) {
        hideActionBar();
      } else {
        showActionBar();
        setHomeAsUpEnabled(false);
        ((HomeActivity) getActivity()).setToolbarTitle("Basic Details");
      }
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = super.inflateView(inflater, R.layout.fragment_basic_user_detail, container, false);
    FirebaseCrashlytics.getInstance().log("onCreateView");

    // Read here, before setupForm, because populateForm compares it against 10.
    visitedCount = PrefsStore.getInstance().getIntWithDefault(
        "visited_count", 0);

    context = getActivity();

    // The weight options are "--SELECT--" at 0, then "30" through "139", 111 entries in all.
    // Position p > 0 holds 29 + p, so position 1 is "30".
    weightOptions = new ArrayList<>();
    weightOptions.add("--SELECT--");
    for (int i = 30 ; i < 140; i++) {
      weightOptions.add(""+i);
    }
    setupForm(view);

    // Outside registration, the title and alert are hidden. During registration, the shared isPaid
    // flag is reset to false.
    if (!isRegister) {
      view.findViewById(R.id.tvTitle).setVisibility(View.GONE);

      view.findViewById(R.id.tvAlert).setVisibility(View.GONE);
    } else {
      ApiConstants.isPaid = false;
    }
    return view;
  }

  /**
   * Rejects the year unless the age, counted by year alone, is 18 to 45; with current year Y,
   * years Y-45 through Y-18 pass. Day and month play no part. On rejection the earlier date and
   * its text are kept.
   */
  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    int currentYear = DateUtils.getCurrentYear();
    int age = currentYear - year;
    if (year > currentYear || age<18 || age>45) {
      AppUtils.showToast(getActivity(), "Wrong Year Selected." );
      return;
    }
    // Shown unpadded as day-month-year, with the month converted from the picker's 0-based value:
    // day 7 and picker month 2 give "7-3-" followed by the year.
    dobField.setText(day + "-" + (month + 1) + "-" + year);
    birthYear = year;
    birthMonth = month + 1;
    birthDay = day;
    dobField.setError(null);
  }

  /**
   * Maps each spinner's position back to the option at that index and stores it in the matching
   * field. Each adapter must come from the same list or array used here, so that positions line
   * up.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.spState:
        if (position != 0) {
          // stateList has the placeholder at 0, so the position indexes it directly.
          nativeState = stateList.get(position);
        } else {
          nativeState = "";
        }
        return;

      case R.id.spHeight:
        if (position != 0) {
          // Every option after the first must contain "cm" followed by more text, or parts[1] is
          // out of range. An option "Xcm Y" gives height "X" and heightDisplay " Y", with the
          // space kept.
          height = ApiConstants.heightOptions[position].trim();
          String[] parts = height.split("cm");
          height = parts[0];
          heightDisplay = parts[1];
        } else {
          height = "";
          heightDisplay = "";
        }
        return;

      case R.id.spProfession:
        if (position != 0) {
          profession = ApiConstants.occupationOptions[position].trim();
        } else {
          profession = "";
        }
        return;

      case R.id.spMarritalStatus:
        // No position-0 case here: marital status stores the option text at any position, trimmed.
        maritalStatus = ApiConstants.maritalStatusOptions[position].trim();
        return;

      case R.id.spFamilyType:
        if (position != 0) {
          familyType = ApiConstants.familyClassOptions[position].trim();
        } else {
          familyType= "";
        }
        return;

      case R.id.spBloodGroup:
        if (position != 0) {
          bloodGroup = ApiConstants.bloodGroupOptions[position].trim();
        } else {
          bloodGroup = "";
        }
        return;

      case R.id.spWeight:
        if (position != 0) {
          // Position p gives the text of weight 29 + p, as built in onCreateView.
          weight = weightOptions.get(position);
        } else {
          weight= "";
        }
        return;

      case R.id.spComplexion:
        if (position != 0) {
          // From complexion onward the option text is stored without trimming, unlike the spinners
          // above.
          complexion = ApiConstants.complexionOptions[position];
        } else {
          complexion= "";
        }
        return;

      case R.id.spBodyType:
        if (position != 0) {
          bodyType = ApiConstants.bodyTypeOptions[position];
        } else {
          bodyType= "";
        }
        return;

      case R.id.spProfessionCategory:
        if (position != 0) {
          professionCategory = ApiConstants.occupationGroupOptions[position];
        } else {
          professionCategory= "";
        }
        return;

      case R.id.spCommunity:
        if (position != 0) {
          community = ApiConstants.castOptions[position];
        } else {
          community= "";
        }
      return;


      case R.id.spFamilyValue:
        if (position != 0) {
          familyValue = ApiConstants.mindsetOptions[position];
        } else {
          familyValue= "";
        }
        return;

      case R.id.spIncome:
        if (position != 0) {
          income = ApiConstants.incomeOptions[position];
        } else {
          income= "";
        }
        return;

      case R.id.spFamilyIncome:
        if (position != 0) {
          familyIncome = ApiConstants.incomeOptions[position];
        } else {
          familyIncome= "";
        }

      return;

      case R.id.spManglik:
        if (position != 0) {
          manglik = ApiConstants.manglikOptions[position];
        } else {
          manglik = "";
        }
        return;

      default:
        return;
    }

  }

  /**
   * With no change in selection, the fields keep their last values.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for every item, including those not handled here, so each is reported as
    // consumed.
    switch (item.getItemId()) {
      case android.R.id.home:
        super.refreshHome();
        break;
      // Same path as the submit button: collect, validate, then send.
      case R.id.menu_save:
          collectInput();
          if (validateForm()) {
            submitToServer();
          }

        break;
      case R.id.menu_setting:
        replaceFragment(new SettingsFragment(), SettingsFragment.TAG, true);
        break;

      default:
        break;
    }
    return true;
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Settings is only ever made visible here, for the registration or blocked flows; otherwise it
    // keeps the menu's own setting.
    if (isRegister || isBlocked) {
      menu.findItem(R.id.menu_setting).setVisible(true);
    }



    // Save is shown and ads are hidden in every flow.
    menu.findItem(R.id.menu_save).setVisible(true);
    menu.findItem(R.id.menu_ads).setVisible(false);
  }

  @Override protected void onResultOk(int requestCode, Intent data) {
    super.onResultOk(requestCode, data);
    // Only code 1234 with data is handled. A changed number takes precedence over verified. While
    // registering, the next step opens unless the number is to be changed.
    if (requestCode == 1234 &&  data!=null) {
      // Missing extras default to false and null.
      boolean isVerified = data.getBooleanExtra("isVerified",false);
      boolean isChanged = data.getBooleanExtra("change_no",false);
      String phoneNumber = data.getStringExtra("phoneNumber");
      // Focus and the keyboard go to the contact field so the number can be edited. No verified
      // number is recorded in this case.
      if (isChanged)
      {
        contactField.requestFocus();
        InputMethodManager imm = (InputMethodManager)   getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contactField, InputMethodManager.SHOW_IMPLICIT);
      } else if (isVerified) {
        // Stored in the static field, so the next save compares the entered number with it.
        verifiedContactNumber = phoneNumber;
      }
      if (isRegister && !isChanged) {
        openNextStep();
      }
    }
  }
}
