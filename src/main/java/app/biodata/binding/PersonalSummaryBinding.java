/*
 * Holds references to the views of a second profile layout as public final fields, plus the bound
 * Personal model in the field personal. A concrete subclass passes every view to the constructor
 * by position and implements setPersonal to store the model and update the views. Unlike
 * PersonalDetailBinding, the model field here is named personal, not mPersonal. familyIncome,
 * familyValue and manglik are public fields here, whereas in PersonalDetailBindingImpl they are
 * private to the implementing class.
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
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding of fragment_basic_user_detail_view_other. Each view field is named for the view it is
 * given: familyIncome, manglik and familyValue are the extra rows of this layout, and menuContainer
 * holds the action row. viewBiodata and viewImages are plain Button. It has no
 * send-message, show-contact, report, contact limit or match fields. Code written against
 * PersonalDetailBinding's fields cannot use this one unchanged.
 */
public abstract class PersonalSummaryBinding extends ViewDataBinding {
  /**
   * Fields are final and set only in the constructor; a screen using this binding reads them
   * directly and can never replace them.
   */
  public final TextView aboutMe;

  public final TextView address;

  public final AppBarLayout appBarLayout;

  public final LinearLayout bannerContainer;

  public final TextView birthTime;

  public final TextView bloodGroup;

  public final TextView bodyType;

  public final TextView brother;

  /**
   * callContainer and whatsapp are LinearLayout containers rather than Button, as in
   * PersonalDetailBinding.
   */
  public final LinearLayout callContainer;

  public final ImageView closeImage;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView community;

  public final TextView company;

  public final TextView complexion;

  public final TextView contact;

  /**
   * contactName is present, but unlike PersonalDetailBinding there is no contactTime or
   * contactDetailContainer field here.
   */
  public final TextView contactName;

  public final TextView currentCity;

  public final TextView dateOfBirth;

  public final TextView education;

  public final TextView etLastLogin;

  public final TextView etName;

  public final TextView etUserId;

  public final TextView expectation;

  public final TextView extraInfo;

  public final TextView familyBusiness;

  /**
   * familyIncome, familyValue and manglik are the row text views; this class declares no container
   * fields for hiding their rows.
   */
  public final TextView familyIncome;

  public final TextView familyType;

  public final TextView familyValue;

  public final TextView father;

  public final TextView height;

  public final TextView homeCity;

  public final TextView homeState;

  public final TextView income;

  public final CircleIndicator indicator;

  public final TextView isHandicaped;

  public final TextView mamaji;

  public final TextView manglik;

  public final TextView maritalStatus;

  /**
   * menuActions is declared as plain View, so widget methods need a cast.
   */
  public final View menuActions;

  public final TextView mother;

  public final TextView professionType;

  public final LinearLayout menuContainer;

  public final RapidFloatingActionButton rfaBtn;

  public final RapidFloatingActionLayout rfaLayout;

  public final TextView sister;

  public final Toolbar toolbar1;

  public final FrameLayout topImageFrame;

  public final TextView uncle;

  /**
   * viewBiodata and viewImages are plain Button here, so code that calls MaterialButton methods on
   * PersonalDetailBinding's versions will not compile against these.
   */
  public final Button viewBiodata;

  public final Button viewImages;

  public final ClickableViewPager viewPagerImageGallery;

  public final TextView visitedEarlier;

  public final TextView weight;

  public final LinearLayout whatsapp;

  /**
   * Model last passed to setPersonal; it is protected and has no getter here, so only subclasses
   * and this package can read it.
   */
  protected Personal personal;

  /**
   * Views are passed by position and assigned to the field of the same name. Here indicator comes
   * between income and isHandicaped, unlike PersonalDetailBinding, so arguments copied from that
   * constructor would land in the wrong places. Most parameters are TextView, so a misordering compiles
   * without error.
   */
  protected PersonalSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutMe, TextView address, AppBarLayout appBarLayout,
      LinearLayout bannerContainer, TextView birthTime, TextView bloodGroup,
      TextView bodyType, TextView brother, LinearLayout callContainer,
      ImageView closeImage, CollapsingToolbarLayout collapsingToolbar, TextView community,
      TextView company, TextView complexion, TextView contact,
      TextView contactName, TextView currentCity,
      TextView dateOfBirth, TextView education, TextView etLastLogin,
      TextView etName, TextView etUserId, TextView expectation,
      TextView extraInfo, TextView familyBusiness, TextView familyIncome,
      TextView familyType, TextView familyValue, TextView father,
      TextView height, TextView homeCity, TextView homeState,
      TextView income, CircleIndicator indicator, TextView isHandicaped,
      TextView mamaji, TextView manglik, TextView maritalStatus,
      View menuActions, TextView mother, TextView professionType,
      LinearLayout menuContainer, RapidFloatingActionButton rfaBtn,
      RapidFloatingActionLayout rfaLayout, TextView sister, Toolbar toolbar1,
      FrameLayout topImageFrame, TextView uncle, Button viewBiodata, Button viewImages,
      ClickableViewPager viewPagerImageGallery, TextView visitedEarlier,
      TextView weight, LinearLayout whatsapp) {
    // The base constructor runs first and takes the root view and binding component before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // A field left unassigned here fails to compile because every field is final, which catches a
    // missing view but not two swapped ones.
    this.aboutMe = aboutMe;
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.bannerContainer = bannerContainer;
    this.birthTime = birthTime;
    this.bloodGroup = bloodGroup;
    this.bodyType = bodyType;
    this.brother = brother;
    this.callContainer = callContainer;
    this.closeImage = closeImage;
    this.collapsingToolbar = collapsingToolbar;
    this.community = community;
    this.company = company;
    this.complexion = complexion;
    this.contact = contact;
    this.contactName = contactName;
    this.currentCity = currentCity;
    this.dateOfBirth = dateOfBirth;
    this.education = education;
    this.etLastLogin = etLastLogin;
    this.etName = etName;
    this.etUserId = etUserId;
    this.expectation = expectation;
    this.extraInfo = extraInfo;
    this.familyBusiness = familyBusiness;
    this.familyIncome = familyIncome;
    this.familyType = familyType;
    this.familyValue = familyValue;
    this.father = father;
    this.height = height;
    this.homeCity = homeCity;
    this.homeState = homeState;
    this.income = income;
    this.indicator = indicator;
    this.isHandicaped = isHandicaped;
    this.mamaji = mamaji;
    this.manglik = manglik;
    this.maritalStatus = maritalStatus;
    this.menuActions = menuActions;
    this.mother = mother;
    this.professionType = professionType;
    this.menuContainer = menuContainer;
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
   * This class never reads personal itself; the subclass's setPersonal decides how and when the
   * views change.
   */
  public abstract void setPersonal(Personal personal);
}
