/*
 * Binds a Personal object onto a profile layout whose views are split between
 * PersonalSummaryBinding, which receives most of them through its constructor, and nine views held
 * here. mapBindings places slots 11 to 62 through the resource-id table in sViewsWithIds and the
 * remaining slots through binding tags. setPersonal or invalidateAll set a dirty bit and request a
 * rebind. executeBindings then takes and clears the bits, capitalizes the contact name and birth
 * place, shows hobbies as given, and hides the manglik, contact name, family value, family income
 * and hobbies rows whose value is empty.
 */
package app.biodata.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.AppUtils;

import com.basic.filterDataModels.Personal;
import com.basic.widgets.ClickableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.maheshwari.biodata.R;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import me.relex.circleindicator.CircleIndicator;

public class PersonalBiodataBinding extends PersonalSummaryBinding {

    /**
     * Maps layout resource ids to array slots 11 through 62, e.g. R.id.call to slot 57. Changing a
     * slot number here requires changing the matching cast in the constructor, or the cast fails
     * or the wrong view is bound.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_actions, 11);
        sViewsWithIds.put(R.id.app_bar_layout, 12);
        sViewsWithIds.put(R.id.collapsing_toolbar, 13);
        sViewsWithIds.put(R.id.top_image_frame, 14);
        sViewsWithIds.put(R.id.viewpager_image_gallery, 15);
        sViewsWithIds.put(R.id.indicator, 16);
        sViewsWithIds.put(R.id.toolbar1, 17);
        sViewsWithIds.put(R.id.viewimages, 18);
        sViewsWithIds.put(R.id.viewbiodata, 19);
        sViewsWithIds.put(R.id.etName, 20);
        sViewsWithIds.put(R.id.etUserId, 21);
        sViewsWithIds.put(R.id.etLastLogin, 22);
        sViewsWithIds.put(R.id.visited_earlier, 23);
        sViewsWithIds.put(R.id.dateOfBirth, 24);
        sViewsWithIds.put(R.id.birthTime, 25);
        sViewsWithIds.put(R.id.height, 26);
        sViewsWithIds.put(R.id.education, 27);
        sViewsWithIds.put(R.id.professsion_type, 28);
        sViewsWithIds.put(R.id.company, 29);
        sViewsWithIds.put(R.id.currentCity, 30);
        sViewsWithIds.put(R.id.home_city, 31);
        sViewsWithIds.put(R.id.home_state, 32);
        sViewsWithIds.put(R.id.community, 33);
        sViewsWithIds.put(R.id.father, 34);
        sViewsWithIds.put(R.id.mother, 35);
        sViewsWithIds.put(R.id.brother, 36);
        sViewsWithIds.put(R.id.sister, 37);
        sViewsWithIds.put(R.id.address, 38);
        sViewsWithIds.put(R.id.familyBusiness, 39);
        sViewsWithIds.put(R.id.uncle, 40);
        sViewsWithIds.put(R.id.mamaji, 41);
        sViewsWithIds.put(R.id.income, 42);
        sViewsWithIds.put(R.id.family_income, 43);
        sViewsWithIds.put(R.id.maritalStatus, 44);
        sViewsWithIds.put(R.id.aboutMe, 45);
        sViewsWithIds.put(R.id.manglik, 46);
        sViewsWithIds.put(R.id.weight, 47);
        sViewsWithIds.put(R.id.bloodGroup, 48);
        sViewsWithIds.put(R.id.complexion, 49);
        sViewsWithIds.put(R.id.bodyType, 50);
        sViewsWithIds.put(R.id.expectation, 51);
        sViewsWithIds.put(R.id.familyType, 52);
        sViewsWithIds.put(R.id.family_value, 53);
        sViewsWithIds.put(R.id.isHandicaped, 54);
        sViewsWithIds.put(R.id.extraInfo, 55);
        sViewsWithIds.put(R.id.contact, 56);
        sViewsWithIds.put(R.id.call, 57);
        sViewsWithIds.put(R.id.whatsapp, 58);
        sViewsWithIds.put(R.id.rfaLayout, 59);
        sViewsWithIds.put(R.id.rfaBtn, 60);
        sViewsWithIds.put(R.id.close, 61);
        sViewsWithIds.put(R.id.banner_container, 62);
    }

    /**
     * Slots 0 to 8 fill these nine fields. They are the root and content layouts, the birth place
     * text, the rows whose visibility follows emptiness, and the hobbies text.
     */
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    private final TextView birthPlaceView;
    private final LinearLayout familyIncomeLayout;
    private final LinearLayout hobbiesLayout;
    private final TextView hobbiesView;
    private final LinearLayout manglikLayout;
    private final LinearLayout familyValueLayout;
    private final LinearLayout contactNameLayout;
    /**
     * Bit 0x1 means setPersonal ran and 0x2 means invalidateAll ran. The initial -1 has every bit
     * set, so work is reported as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Requests 63 slots, indices 0 to 62, enough for the highest slot, 62, used in sViewsWithIds.
     */
    public PersonalBiodataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 63, null, sViewsWithIds));
    }
    /**
     * Only position tells the superclass arguments apart, so this argument order must follow the
     * PersonalSummaryBinding constructor's parameters exactly. Slots 9 and 10 reach the superclass
     * without a resource-id entry.
     */
    private PersonalBiodataBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[45]
                , (TextView) bindings[38]
                , (AppBarLayout) bindings[12]
                , (LinearLayout) bindings[62]
                , (TextView) bindings[25]
                , (TextView) bindings[48]
                , (TextView) bindings[50]
                , (TextView) bindings[36]
                , (LinearLayout) bindings[57]
                , (ImageView) bindings[61]
                , (CollapsingToolbarLayout) bindings[13]
                , (TextView) bindings[33]
                , (TextView) bindings[29]
                , (TextView) bindings[49]
                , (TextView) bindings[56]
                , (TextView) bindings[9]
                , (TextView) bindings[30]
                , (TextView) bindings[24]
                , (TextView) bindings[27]
                , (TextView) bindings[22]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[51]
                , (TextView) bindings[55]
                , (TextView) bindings[39]
                , (TextView) bindings[43]
                , (TextView) bindings[52]
                , (TextView) bindings[53]
                , (TextView) bindings[34]
                , (TextView) bindings[26]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[42]
                , (CircleIndicator) bindings[16]
                , (TextView) bindings[54]
                , (TextView) bindings[41]
                , (TextView) bindings[46]
                , (TextView) bindings[44]
                , (View) bindings[11]
                , (TextView) bindings[35]
                , (TextView) bindings[28]
                , (LinearLayout) bindings[10]
                , (RapidFloatingActionButton) bindings[60]
                , (RapidFloatingActionLayout) bindings[59]
                , (TextView) bindings[37]
                , (Toolbar) bindings[17]
                , (FrameLayout) bindings[14]
                , (TextView) bindings[40]
                , (Button) bindings[19]
                , (Button) bindings[18]
                , (ClickableViewPager) bindings[15]
                , (TextView) bindings[23]
                , (TextView) bindings[47]
                , (LinearLayout) bindings[58]
        );
        // contactName and menuContainer are superclass fields, and their tags are cleared here
        // like those of the local views.
        this.contactName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.birthPlaceView = (TextView) bindings[2];
        this.birthPlaceView.setTag(null);
        this.familyIncomeLayout = (LinearLayout) bindings[3];
        this.familyIncomeLayout.setTag(null);
        this.hobbiesLayout = (LinearLayout) bindings[4];
        this.hobbiesLayout.setTag(null);
        this.hobbiesView = (TextView) bindings[5];
        this.hobbiesView.setTag(null);
        this.manglikLayout = (LinearLayout) bindings[6];
        this.manglikLayout.setTag(null);
        this.familyValueLayout = (LinearLayout) bindings[7];
        this.familyValueLayout.setTag(null);
        this.contactNameLayout = (LinearLayout) bindings[8];
        this.contactNameLayout.setTag(null);
        this.menuContainer.setTag(null);
        setRootTag(root);
        // Forces the first pass with personal still null, so the first rendering reflects empty
        // values until setPersonal supplies data.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setPersonal during this pass leaves a
        // fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // this.personal is a superclass field. Reading it once keeps the whole pass on one object
        // if setPersonal runs meanwhile.
        Personal personal = this.personal;
        String contactNameText = null;
        String birthPlaceText = null;
        String hobbies = null;
        // The visibility ints start at 0, which equals View.VISIBLE, and are overwritten in the
        // dirty branch before they are used.
        int manglikVisibility = 0;
        int contactNameVisibility = 0;
        int familyValueVisibility = 0;
        int familyIncomeVisibility = 0;
        int hobbiesVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            String manglik = null;
            String contactName = null;
            String familyValue = null;
            String familyIncome = null;
            String birthPlace = null;
            // With personal null, all six reads stay null. The two capitalized texts then come
            // from capitalizeFirst(null), and hobbies shows no text.
            if(personal != null) {
                // read personal.manglik
                manglik = personal.getManglik();
                // read personal.contactName
                contactName = personal.getContactName();
                // read personal.familyValue
                familyValue = personal.getFamilyValue();
                // read personal.familyIncome
                familyIncome = personal.getFamilyIncome();
                // read personal.hobbies
                hobbies = personal.getHobbies();
                // read personal.birthPlace
                birthPlace = personal.getBirthPlace();
            }
            // Five fields get an emptiness flag that decides their row's visibility. Birth place
            // has none, so this binding never hides its view and only changes its text.
            boolean manglikEmpty = AppUtils.isNullOrEmpty(manglik);
            boolean contactNameEmpty = AppUtils.isNullOrEmpty(contactName);
            // The contact name is displayed through capitalizeFirst, but its row's visibility is
            // judged on the raw contactName value.
            contactNameText = AppUtils.capitalizeFirst(contactName);
            boolean familyValueEmpty = AppUtils.isNullOrEmpty(familyValue);
            boolean familyIncomeEmpty = AppUtils.isNullOrEmpty(familyIncome);
            boolean hobbiesEmpty = AppUtils.isNullOrEmpty(hobbies);
            birthPlaceText = AppUtils.capitalizeFirst(birthPlace);
            // Each test sets one bit of a pair in the local dirtyFlags copy, e.g. an empty manglik
            // sets 0x80 and a non-empty one 0x40. These bits stay local to this call, and the
            // visibilities below are taken from the booleans directly.
            if((dirtyFlags & 0x3L) != 0) {
                if(manglikEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(contactNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(familyValueEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(familyIncomeEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hobbiesEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // empty values hide their rows
            manglikVisibility = ((manglikEmpty)) ? (View.GONE) : (View.VISIBLE);
            // GONE, not INVISIBLE, so a hidden row takes no space and the rows below move up. An
            // empty familyIncome makes familyIncomeLayout GONE, while any non-empty value keeps it
            // VISIBLE.
            contactNameVisibility = ((contactNameEmpty)) ? (View.GONE) : (View.VISIBLE);
            familyValueVisibility = ((familyValueEmpty)) ? (View.GONE) : (View.VISIBLE);
            familyIncomeVisibility = ((familyIncomeEmpty)) ? (View.GONE) : (View.VISIBLE);
            hobbiesVisibility = ((hobbiesEmpty)) ? (View.GONE) : (View.VISIBLE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Texts and row visibilities are applied in the same pass, so a row becomes visible
            // together with the text that fills it.
            TextViewBindingAdapter.setText(this.contactName, contactNameText);
            TextViewBindingAdapter.setText(this.birthPlaceView, birthPlaceText);
            this.familyIncomeLayout.setVisibility(familyIncomeVisibility);
            this.hobbiesLayout.setVisibility(hobbiesVisibility);
            // Hobbies are set without capitalizeFirst, unlike the contact name and birth place.
            TextViewBindingAdapter.setText(this.hobbiesView, hobbies);
            this.manglikLayout.setVisibility(manglikVisibility);
            this.familyValueLayout.setVisibility(familyValueVisibility);
            this.contactNameLayout.setVisibility(contactNameVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void setPersonal(@Nullable Personal personal) {
        this.personal = personal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id notified for the personal variable
        if (2 == variableId) {
            setPersonal((Personal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
