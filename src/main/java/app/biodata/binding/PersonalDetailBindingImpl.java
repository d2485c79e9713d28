/*
 * Connects the inflated profile detail layout to PersonalDetailBinding and keeps eight Personal
 * string properties shown in it. The constructor has mapBindings fill a 74-slot array: slots 18 to
 * 73 are found through viewIdsByIndex, and slots 0 to 17 hold the views the binding writes. It
 * then passes the slots to the base constructor and calls invalidateAll. setPersonal and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits, reads the model, and writes text and row visibility.
 */
package app.biodata.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.AppUtils;

import com.basic.filterDataModels.Personal;

public class PersonalDetailBindingImpl extends PersonalDetailBinding  {

    /**
     * Maps each view id to its slot in the bindings array, from 18 to 73; slots 0 to 17 have no
     * entry here and hold the views whose tags are cleared in the constructor. For example,
     * R.id.professsion_type maps to 35, and bindings[35] is passed as professionType. Adding a
     * view needs a new slot, a larger count in mapBindings and a matching constructor argument.
     */
    private static final SparseIntArray viewIdsByIndex;
    static {
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.menu_actions, 18);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.app_bar_layout, 19);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.collapsing_toolbar, 20);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.top_image_frame, 21);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.viewpager_image_gallery, 22);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.indicator, 23);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.toolbar1, 24);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.viewimages, 25);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.viewbiodata, 26);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.etName, 27);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.etUserId, 28);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.etLastLogin, 29);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.visited_earlier, 30);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.dateOfBirth, 31);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.birthTime, 32);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.height, 33);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.education, 34);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.professsion_type, 35);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.company, 36);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.currentCity, 37);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.home_city, 38);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.home_state, 39);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.community, 40);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.father, 41);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.mother, 42);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.brother, 43);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.sister, 44);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.address, 45);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.familyBusiness, 46);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.uncle, 47);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.mamaji, 48);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.income, 49);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.maritalStatus, 50);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.aboutMe, 51);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.weight, 52);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.bloodGroup, 53);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.complexion, 54);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.bodyType, 55);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.expectation, 56);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.familyType, 57);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.isHandicaped, 58);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.extraInfo, 59);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.match, 60);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.btn_send_in_app_msg, 61);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.btn_show_contact_details, 62);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.contact_limit_warning, 63);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.contact_detail_container, 64);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.contact, 65);
        // R.id.call lands in slot 66, which is passed as callContainer, and R.id.close in slot 72
        // becomes closeImage, so field names need not match id names.
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.call, 66);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.whatsapp, 67);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.report_container, 68);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.report, 69);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.rfaLayout, 70);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.rfaBtn, 71);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.close, 72);
        viewIdsByIndex.put(com.maheshwari.biodata.R.id.banner_container, 73);
    }
    // views
    private final LinearLayout headerContainer;
    /**
     * These views exist only in this subclass, so code holding a PersonalDetailBinding cannot
     * reach them; the binding pass sets their text and visibility. headerContainer and
     * summaryContainer receive no value and only have their tags cleared.
     */
    private final LinearLayout summaryContainer;
    private final TextView gotra;
    /**
     * Each container row is hidden with View.GONE when its value counts as empty, while its
     * TextView still receives the value.
     */
    private final LinearLayout familyValueContainer;
    private final TextView familyValue;
    private final LinearLayout contactNameContainer;
    private final LinearLayout contactTimeContainer;
    /**
     * birthPlace has no container field, so its row is never hidden here; only its text is set,
     * after capitalizeFirst.
     */
    private final TextView birthPlace;
    private final LinearLayout familyIncomeContainer;
    private final TextView familyIncome;
    private final LinearLayout hobbiesContainer;
    private final TextView hobbies;
    private final LinearLayout manglikContainer;
    private final TextView manglik;
    private final LinearLayout gotraContainer;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns an Object array of 74 slots, indices 0 to 73, so the
     * count must be one more than the highest slot in viewIdsByIndex.
     */
    public PersonalDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, null, viewIdsByIndex));
    }
    /**
     * Casts must follow the base constructor's parameter order; for example, the first argument,
     * bindings[51], is aboutMe because R.id.aboutMe maps to 51. The 0 passed as local field count
     * means no observable model fields are tracked.
     */
    private PersonalDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[45]
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[62]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.ImageView) bindings[72]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[65]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[49]
            , (me.relex.circleindicator.CircleIndicator) bindings[23]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.Button) bindings[60]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[69]
            , (android.widget.LinearLayout) bindings[68]
            , (com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton) bindings[71]
            , (com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout) bindings[70]
            , (android.widget.TextView) bindings[44]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[47]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.basic.widgets.ClickableViewPager) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[67]
            );
        // contactName (slot 14) and contactTime (slot 16) come from the low, tagged slots rather
        // than the id map, so, like the private views below, their layout tag is cleared to null
        // once they are captured.
        this.contactName.setTag(null);
        this.contactTime.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.summaryContainer = (android.widget.LinearLayout) bindings[1];
        this.summaryContainer.setTag(null);
        this.gotra = (android.widget.TextView) bindings[10];
        this.gotra.setTag(null);
        this.familyValueContainer = (android.widget.LinearLayout) bindings[11];
        this.familyValueContainer.setTag(null);
        this.familyValue = (android.widget.TextView) bindings[12];
        this.familyValue.setTag(null);
        this.contactNameContainer = (android.widget.LinearLayout) bindings[13];
        this.contactNameContainer.setTag(null);
        this.contactTimeContainer = (android.widget.LinearLayout) bindings[15];
        this.contactTimeContainer.setTag(null);
        this.birthPlace = (android.widget.TextView) bindings[2];
        this.birthPlace.setTag(null);
        this.familyIncomeContainer = (android.widget.LinearLayout) bindings[3];
        this.familyIncomeContainer.setTag(null);
        this.familyIncome = (android.widget.TextView) bindings[4];
        this.familyIncome.setTag(null);
        this.hobbiesContainer = (android.widget.LinearLayout) bindings[5];
        this.hobbiesContainer.setTag(null);
        this.hobbies = (android.widget.TextView) bindings[6];
        this.hobbies.setTag(null);
        this.manglikContainer = (android.widget.LinearLayout) bindings[7];
        this.manglikContainer.setTag(null);
        this.manglik = (android.widget.TextView) bindings[8];
        this.manglik.setTag(null);
        this.gotraContainer = (android.widget.LinearLayout) bindings[9];
        this.gotraContainer.setTag(null);
        // menuContainer, slot 17, is the last of the tagged views and is cleared the same way,
        // although the binding pass never writes to it.
        this.menuContainer.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup from the root returns
        // this instance instead of creating another.
        setRootTag(root);
        // Forces a first pass even if setPersonal is never called; with mPersonal still null,
        // every derived string is null and each row's visibility follows what
        // AppUtils.isNullOrEmpty returns for null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because setPersonal and invalidateAll may change the flags from another thread while
        // bindings are being checked.
        synchronized(this) {
            // Any bit counts as pending, so this returns true from a setPersonal or invalidateAll
            // call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0); changes
        // inside a Personal object do not reach the views until setPersonal or invalidateAll is
        // called again.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id notified for the personal variable
        if (2 == variableId) {
            // The cast throws ClassCastException for a non-Personal value, while null passes the
            // cast and clears the model. Any other id returns false, so the caller knows this
            // binding did not handle it.
            setPersonal((Personal) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any other pending bits; 0x2 alone passes the 0x3
            // checks in executeBindings.
            mDirtyFlags = 2L;
        }
        // requestRebind schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public void setPersonal(Personal personal) {
        // Only the flag update is under the lock; the field is written before the bit is set, so a
        // pass that takes the lock afterwards sees this model or a newer one.
        this.mPersonal = personal;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so an earlier full-rebind request is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 2, the same id setVariable accepts, to callbacks observing this
        // binding object.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a setPersonal arriving during the
        // pass sets a fresh bit and requests another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String personalBirthPlace = null;
        String birthPlaceText = null;
        String contactTimeText = null;
        String contactNameText = null;
        String personalFamilyValue = null;
        String personalFamilyIncome = null;
        String personalHobbies = null;
        String personalGotra = null;
        String personalManglik = null;
        String personalContactTime = null;
        String personalContactName = null;

        int gotraVisibility = 0;
        int hobbiesVisibility = 0;
        int familyValueVisibility = 0;
        int contactTimeVisibility = 0;
        // The model is read once into a local, so every value in this pass comes from the same
        // object even if setPersonal replaces mPersonal meanwhile.
        Personal personal = mPersonal;
        int familyIncomeVisibility = 0;
        int contactNameVisibility = 0;
        int manglikVisibility = 0;

        // Either bit 0x1 or bit 0x2 is enough. For example, a pass after only invalidateAll has flags
        // 0x2, and 0x2 & 0x3 is non-zero, so every view below is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all eight strings stay null, and the helper calls below still
                // run on those nulls.
                if (personal != null) {
                    // read personal.contactTime
                    personalContactTime = personal.getContactTime();
                    // read personal.manglik
                    personalManglik = personal.getManglik();
                    // read personal.contactName
                    personalContactName = personal.getContactName();
                    // read personal.familyValue
                    personalFamilyValue = personal.getFamilyValue();
                    // read personal.familyIncome
                    personalFamilyIncome = personal.getFamilyIncome();
                    // read personal.gotra
                    personalGotra = personal.getGotra();
                    // read personal.hobbies
                    personalHobbies = personal.getHobbies();
                    // read personal.birthPlace
                    personalBirthPlace = personal.getBirthPlace();
                }

                // read AppUtils.isNullOrEmpty(personal.familyIncome)
                boolean familyIncomeEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.hobbies)
                boolean hobbiesEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.gotra)
                boolean gotraEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.contactTime)
                boolean contactTimeEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.familyValue)
                boolean familyValueEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.contactName)
                boolean contactNameEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.manglik)
                boolean manglikEmpty = false;
                // read AppUtils.isNullOrEmpty(personal.contactTime)
                contactTimeEmpty = AppUtils.isNullOrEmpty(personalContactTime);
                // read AppUtils.capitalizeFirst(personal.contactTime)
                contactTimeText = AppUtils.capitalizeFirst(personalContactTime);
                // read AppUtils.isNullOrEmpty(personal.manglik)
                manglikEmpty = AppUtils.isNullOrEmpty(personalManglik);
                // read AppUtils.isNullOrEmpty(personal.contactName)
                contactNameEmpty = AppUtils.isNullOrEmpty(personalContactName);
                // read AppUtils.capitalizeFirst(personal.contactName)
                contactNameText = AppUtils.capitalizeFirst(personalContactName);
                // read AppUtils.isNullOrEmpty(personal.familyValue)
                familyValueEmpty = AppUtils.isNullOrEmpty(personalFamilyValue);
                // read AppUtils.isNullOrEmpty(personal.familyIncome)
                familyIncomeEmpty = AppUtils.isNullOrEmpty(personalFamilyIncome);
                // read AppUtils.isNullOrEmpty(personal.gotra)
                gotraEmpty = AppUtils.isNullOrEmpty(personalGotra);
                // read AppUtils.isNullOrEmpty(personal.hobbies)
                hobbiesEmpty = AppUtils.isNullOrEmpty(personalHobbies);
                // read AppUtils.capitalizeFirst(personal.birthPlace)
                birthPlaceText = AppUtils.capitalizeFirst(personalBirthPlace);

                // mark which branch of each visibility expression was taken
                if ((dirtyFlags & 0x3L) != 0) {
                    // Each property records one bit of a pair, the higher bit when its value is
                    // empty: contactTime uses 0x4 or 0x8, manglik 0x100 or 0x200, and so on, so an
                    // empty manglik adds 0x200. The bits go into the local copy only, since
                    // mDirtyFlags was zeroed above, and the write block below tests only 0x3.
                    dirtyFlags |= contactTimeEmpty ? 0x8L : 0x4L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= manglikEmpty ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= contactNameEmpty ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= familyValueEmpty ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= familyIncomeEmpty ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= gotraEmpty ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= hobbiesEmpty ? 0x8000L : 0x4000L;
                }

                // read AppUtils.isNullOrEmpty(personal.contactTime) ? View.GONE : View.VISIBLE
                contactTimeVisibility = ((contactTimeEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.manglik) ? View.GONE : View.VISIBLE
                manglikVisibility = ((manglikEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.contactName) ? View.GONE : View.VISIBLE
                contactNameVisibility = ((contactNameEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.familyValue) ? View.GONE : View.VISIBLE
                familyValueVisibility = ((familyValueEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.familyIncome) ? View.GONE : View.VISIBLE
                familyIncomeVisibility = ((familyIncomeEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.gotra) ? View.GONE : View.VISIBLE
                gotraVisibility = ((gotraEmpty) ? (View.GONE) : (View.VISIBLE));
                // read AppUtils.isNullOrEmpty(personal.hobbies) ? View.GONE : View.VISIBLE
                hobbiesVisibility = ((hobbiesEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Every view below is written on each pass that has bit 0x1 or 0x2 set, whether or not its
        // value changed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.contactName, contactNameText);
            TextViewBindingAdapter.setText(this.contactTime, contactTimeText);
            // gotra, familyValue, familyIncome, hobbies and manglik get the raw model string,
            // while contactName, contactTime and birthPlace get the capitalizeFirst result
            // computed above.
            TextViewBindingAdapter.setText(this.gotra, personalGotra);
            // A hidden container still has its TextView updated, so the stored text is current if
            // the row is shown later.
            this.familyValueContainer.setVisibility(familyValueVisibility);
            TextViewBindingAdapter.setText(this.familyValue, personalFamilyValue);
            this.contactNameContainer.setVisibility(contactNameVisibility);
            this.contactTimeContainer.setVisibility(contactTimeVisibility);
            TextViewBindingAdapter.setText(this.birthPlace, birthPlaceText);
            this.familyIncomeContainer.setVisibility(familyIncomeVisibility);
            TextViewBindingAdapter.setText(this.familyIncome, personalFamilyIncome);
            this.hobbiesContainer.setVisibility(hobbiesVisibility);
            TextViewBindingAdapter.setText(this.hobbies, personalHobbies);
            this.manglikContainer.setVisibility(manglikVisibility);
            TextViewBindingAdapter.setText(this.manglik, personalManglik);
            // Each setter here touches a different view, so the order of these calls does not
            // change the result.
            this.gotraContainer.setVisibility(gotraVisibility);
        }
    }
}
