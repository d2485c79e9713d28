/*
 * Holds direct references to the views of a profile detail screen as public final fields, together
 * with the Personal model last bound to it. A concrete subclass finds the views, passes them to
 * the constructor in a fixed order and implements setPersonal, which stores the model in mPersonal
 * and schedules a rebind. Screen code reads and writes the views directly through these fields.
 * The subclass's binding pass sets the text and visibility of the rows it derives from Personal.
 */
package app.biodata.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.basic.filterDataModels.Personal;
import com.basic.widgets.ClickableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Every view field is final and is set exactly once by the constructor, so a subclass must supply
 * all of them in that one call; none can be filled in later.
 */
public abstract class PersonalDetailBinding extends ViewDataBinding {
  public final TextView aboutMe;

  public final TextView address;

  public final AppBarLayout appBarLayout;

  public final LinearLayout bannerContainer;

  public final TextView birthTime;

  public final TextView bloodGroup;

  public final TextView bodyType;

  public final TextView brother;

  /**
   * btnSendInAppMsg and btnShowContactDetails are typed Button, while report, viewBiodata and
   * viewImages below are MaterialButton; the subclass casts each slot to the declared type, so a
   * layout view of an incompatible class fails with ClassCastException during construction.
   */
  public final Button btnSendInAppMsg;

  public final Button btnShowContactDetails;

  public final LinearLayout callContainer;

  public final ImageView closeImage;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView community;

  public final TextView company;

  public final TextView complexion;

  public final TextView contact;

  public final LinearLayout contactDetailContainer;

  public final TextView contactLimitWarning;

  /**
   * contactName and contactTime get their text from the subclass's binding pass, which overwrites
   * anything set on them directly each time a pass runs with the model or full-rebind bit set.
   */
  public final TextView contactName;

  public final TextView contactTime;

  public final TextView currentCity;

  public final TextView dateOfBirth;

  public final TextView education;

  public final TextView etLastLogin;

  public final TextView etName;

  public final TextView etUserId;

  public final TextView expectation;

  public final TextView extraInfo;

  public final TextView familyBusiness;

  public final TextView familyType;

  public final TextView father;

  public final TextView height;

  public final TextView homeCity;

  public final TextView homeState;

  public final TextView income;

  public final CircleIndicator indicator;

  public final TextView isHandicaped;

  public final TextView mamaji;

  public final TextView maritalStatus;

  public final Button match;

  /**
   * menuActions is typed as plain View, so callers need a cast for any widget-specific method.
   */
  public final View menuActions;

  public final TextView mother;

  public final TextView professionType;

  public final LinearLayout menuContainer;

  public final MaterialButton report;

  public final LinearLayout reportContainer;

  public final RapidFloatingActionButton rfaBtn;

  public final RapidFloatingActionLayout rfaLayout;

  public final TextView sister;

  public final Toolbar toolbar1;

  public final FrameLayout topImageFrame;

  public final TextView uncle;

  public final MaterialButton viewBiodata;

  public final MaterialButton viewImages;

  public final ClickableViewPager viewPagerImageGallery;

  public final TextView visitedEarlier;

  public final TextView weight;

  public final LinearLayout whatsapp;

  /**
   * Model last passed to setPersonal; the subclass reads it once at the start of each binding
   * pass, and it may be null, in which case every derived value is null.
   */
  protected Personal mPersonal;

  /**
   * Parameters are positional and mostly TextView, so swapping two of them still compiles but
   * binds the wrong view; the subclass passes its bindings slots in exactly this order.
   * _localFieldCount is the number of observable fields the base class tracks, and
   * PersonalDetailBindingImpl passes 0.
   */
  protected PersonalDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutMe, TextView address, AppBarLayout appBarLayout,
      LinearLayout bannerContainer, TextView birthTime, TextView bloodGroup,
      TextView bodyType, TextView brother, Button btnSendInAppMsg,
      Button btnShowContactDetails, LinearLayout callContainer, ImageView closeImage,
      CollapsingToolbarLayout collapsingToolbar, TextView community,
      TextView company, TextView complexion, TextView contact,
      LinearLayout contactDetailContainer, TextView contactLimitWarning,
      TextView contactName, TextView contactTime, TextView currentCity,
      TextView dateOfBirth, TextView education, TextView etLastLogin,
      TextView etName, TextView etUserId, TextView expectation,
      TextView extraInfo, TextView familyBusiness, TextView familyType,
      TextView father, TextView height, TextView homeCity,
      TextView homeState, TextView income, CircleIndicator indicator,
      TextView isHandicaped, TextView mamaji, TextView maritalStatus,
      Button match, View menuActions, TextView mother, TextView professionType,
      LinearLayout menuContainer, MaterialButton report, LinearLayout reportContainer,
      RapidFloatingActionButton rfaBtn, RapidFloatingActionLayout rfaLayout, TextView sister,
      Toolbar toolbar1, FrameLayout topImageFrame, TextView uncle,
      MaterialButton viewBiodata, MaterialButton viewImages, ClickableViewPager viewPagerImageGallery,
      TextView visitedEarlier, TextView weight, LinearLayout whatsapp) {
    // The base constructor must run first; it records the root view and the binding component
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMe = aboutMe;
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.bannerContainer = bannerContainer;
    this.birthTime = birthTime;
    this.bloodGroup = bloodGroup;
    this.bodyType = bodyType;
    this.brother = brother;
    this.btnSendInAppMsg = btnSendInAppMsg;
    this.btnShowContactDetails = btnShowContactDetails;
    this.callContainer = callContainer;
    this.closeImage = closeImage;
    this.collapsingToolbar = collapsingToolbar;
    this.community = community;
    this.company = company;
    this.complexion = complexion;
    this.contact = contact;
    this.contactDetailContainer = contactDetailContainer;
    this.contactLimitWarning = contactLimitWarning;
    this.contactName = contactName;
    this.contactTime = contactTime;
    this.currentCity = currentCity;
    this.dateOfBirth = dateOfBirth;
    this.education = education;
    this.etLastLogin = etLastLogin;
    this.etName = etName;
    this.etUserId = etUserId;
    this.expectation = expectation;
    this.extraInfo = extraInfo;
    this.familyBusiness = familyBusiness;
    this.familyType = familyType;
    this.father = father;
    this.height = height;
    this.homeCity = homeCity;
    this.homeState = homeState;
    this.income = income;
    this.indicator = indicator;
    this.isHandicaped = isHandicaped;
    this.mamaji = mamaji;
    this.maritalStatus = maritalStatus;
    this.match = match;
    this.menuActions = menuActions;
    this.mother = mother;
    this.professionType = professionType;
    this.menuContainer = menuContainer;
    this.report = report;
    this.reportContainer = reportContainer;
    this.rfaBtn = rfaBtn;
    this.rfaLayout = rfaLayout;
    this.sister = sister;
    this.toolbar1 = toolbar1;
    this.topImageFrame = topImageFrame;
    this.uncle = uncle;
    this.viewBiodata = viewBiodata;
    this.viewImages = viewImages;
    this.viewPagerImageGallery = viewPagerImageGallery;
    this.visitedEarlier = visitedEarlier;
    this.weight = weight;
    this.whatsapp = whatsapp;
  }

  /**
   * In PersonalDetailBindingImpl this stores the model, sets dirty bit 0x1, notifies property id 2
   * and requests a rebind, so the views change on the next binding pass, not during this call.
   */
  public abstract void setPersonal(Personal personal);
}
