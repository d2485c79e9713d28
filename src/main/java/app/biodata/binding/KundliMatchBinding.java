/*
 * Binds one kundli Data object onto 35 TextViews: for each of eight koots (varna, vashya, tara,
 * yoni, maitri, gan, bhakut, nadi) it shows the male attribute, female attribute, total points and
 * received points, plus three summary lines for the score, the minimum required and the conclusion
 * report. setKundli or invalidateAll set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the Data tree with a
 * null check at each level, and writes every string to its view. No view field is observed, so the
 * screen changes only when a Data is passed through setKundli.
 */
package app.biodata.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.basic.matrimony_model.kundli.Conclusion;
import com.basic.matrimony_model.kundli.Data;
import com.basic.matrimony_model.kundli.MatchType;
import com.basic.matrimony_model.kundli.Total;

public class KundliMatchBinding extends KundliBinding  {

    /**
     * Null, so mapBindings has no resource-id lookups and places views by their binding tags only.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each TextView below comes from the mapped array at a fixed index: 1 to 4 hold varna male,
     * female, total and received, 5 to 8 vashya, 9 to 12 tara, 13 to 16 yoni, 17 to 20 maitri, 21
     * to 24 gan, 25 to 28 bhakut, 29 to 32 nadi, and 33 to 35 the score, minimum points and
     * conclusion lines.
     */
    private final TextView varnaMaleView;
    private final TextView taraFemaleView;
    private final TextView taraTotalView;
    private final TextView taraReceivedView;
    private final TextView yoniMaleView;
    private final TextView yoniFemaleView;
    private final TextView yoniTotalView;
    private final TextView yoniReceivedView;
    private final TextView maitriMaleView;
    private final TextView maitriFemaleView;
    private final TextView maitriTotalView;
    private final TextView varnaFemaleView;
    private final TextView maitriReceivedView;
    private final TextView ganMaleView;
    private final TextView ganFemaleView;
    private final TextView ganTotalView;
    private final TextView ganReceivedView;
    private final TextView bhakutMaleView;
    private final TextView bhakutFemaleView;
    private final TextView bhakutTotalView;
    private final TextView bhakutReceivedView;
    private final TextView nadiMaleView;
    private final TextView varnaTotalView;
    private final TextView nadiFemaleView;
    private final TextView nadiTotalView;
    private final TextView nadiReceivedView;
    private final TextView totalScoreView;
    private final TextView minimumPointsView;
    private final TextView conclusionView;
    private final TextView varnaReceivedView;
    private final TextView vashyaMaleView;
    private final TextView vashyaFemaleView;
    private final TextView vashyaTotalView;
    private final TextView vashyaReceivedView;
    private final TextView taraMaleView;
    /**
     * Bit 0x1 marks a new kundli from setKundli and bit 0x2 marks invalidateAll. Starting at -1
     * (all bits set) means the binding reports pending work even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and returns an array of 37 slots, indices 0 to 36, which the private
     * constructor unpacks by position.
     */
    public KundliMatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root FrameLayout and slot 36 the inner LinearLayout, both handed to
     * KundliBinding. Passing 0 local fields means no observable is registered, which is why
     * onFieldChange has nothing to react to.
     */
    private KundliMatchBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[36]
        );
        // Each setTag(null) clears the tag mapBindings used to find the view, leaving the view
        // with no tag once it is held in a field.
        this.frameContainer.setTag(null);
        this.varnaMaleView = (TextView) bindings[1];
        this.varnaMaleView.setTag(null);
        this.taraFemaleView = (TextView) bindings[10];
        this.taraFemaleView.setTag(null);
        this.taraTotalView = (TextView) bindings[11];
        this.taraTotalView.setTag(null);
        this.taraReceivedView = (TextView) bindings[12];
        this.taraReceivedView.setTag(null);
        this.yoniMaleView = (TextView) bindings[13];
        this.yoniMaleView.setTag(null);
        this.yoniFemaleView = (TextView) bindings[14];
        this.yoniFemaleView.setTag(null);
        this.yoniTotalView = (TextView) bindings[15];
        this.yoniTotalView.setTag(null);
        this.yoniReceivedView = (TextView) bindings[16];
        this.yoniReceivedView.setTag(null);
        this.maitriMaleView = (TextView) bindings[17];
        this.maitriMaleView.setTag(null);
        this.maitriFemaleView = (TextView) bindings[18];
        this.maitriFemaleView.setTag(null);
        this.maitriTotalView = (TextView) bindings[19];
        this.maitriTotalView.setTag(null);
        this.varnaFemaleView = (TextView) bindings[2];
        this.varnaFemaleView.setTag(null);
        this.maitriReceivedView = (TextView) bindings[20];
        this.maitriReceivedView.setTag(null);
        this.ganMaleView = (TextView) bindings[21];
        this.ganMaleView.setTag(null);
        this.ganFemaleView = (TextView) bindings[22];
        this.ganFemaleView.setTag(null);
        this.ganTotalView = (TextView) bindings[23];
        this.ganTotalView.setTag(null);
        this.ganReceivedView = (TextView) bindings[24];
        this.ganReceivedView.setTag(null);
        this.bhakutMaleView = (TextView) bindings[25];
        this.bhakutMaleView.setTag(null);
        this.bhakutFemaleView = (TextView) bindings[26];
        this.bhakutFemaleView.setTag(null);
        this.bhakutTotalView = (TextView) bindings[27];
        this.bhakutTotalView.setTag(null);
        this.bhakutReceivedView = (TextView) bindings[28];
        this.bhakutReceivedView.setTag(null);
        this.nadiMaleView = (TextView) bindings[29];
        this.nadiMaleView.setTag(null);
        this.varnaTotalView = (TextView) bindings[3];
        this.varnaTotalView.setTag(null);
        this.nadiFemaleView = (TextView) bindings[30];
        this.nadiFemaleView.setTag(null);
        this.nadiTotalView = (TextView) bindings[31];
        this.nadiTotalView.setTag(null);
        this.nadiReceivedView = (TextView) bindings[32];
        this.nadiReceivedView.setTag(null);
        this.totalScoreView = (TextView) bindings[33];
        this.totalScoreView.setTag(null);
        this.minimumPointsView = (TextView) bindings[34];
        this.minimumPointsView.setTag(null);
        this.conclusionView = (TextView) bindings[35];
        this.conclusionView.setTag(null);
        this.varnaReceivedView = (TextView) bindings[4];
        this.varnaReceivedView.setTag(null);
        this.vashyaMaleView = (TextView) bindings[5];
        this.vashyaMaleView.setTag(null);
        this.vashyaFemaleView = (TextView) bindings[6];
        this.vashyaFemaleView.setTag(null);
        this.vashyaTotalView = (TextView) bindings[7];
        this.vashyaTotalView.setTag(null);
        this.vashyaReceivedView = (TextView) bindings[8];
        this.vashyaReceivedView.setTag(null);
        this.taraMaleView = (TextView) bindings[9];
        this.taraMaleView.setTag(null);
        this.layoutContainer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, so the views are filled once even
        // before setKundli, with kundliData still null.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits inside the lock. A setKundli arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one Data even if setKundli replaces the
        // field midway.
        Data kundli = this.kundliData;
        String ganTotal = null;
        String ganMale = null;
        String ganFemale = null;
        String ganReceived = null;
        String varnaReceived = null;
        String varnaMale = null;
        String varnaFemale = null;
        String varnaTotal = null;
        String nadiMale = null;
        String nadiTotal = null;
        String nadiReceived = null;
        String nadiFemale = null;
        String yoniMale = null;
        String yoniTotal = null;
        String yoniFemale = null;
        String yoniReceived = null;
        String bhakutFemale = null;
        String bhakutMale = null;
        String bhakutTotal = null;
        String bhakutReceived = null;
        String taraTotal = null;
        String taraFemale = null;
        String taraMale = null;
        String taraReceived = null;
        String vashyaMale = null;
        String vashyaTotal = null;
        String vashyaReceived = null;
        String vashyaFemale = null;
        String maitriFemale = null;
        String maitriMale = null;
        String maitriReceived = null;
        String maitriTotal = null;
        String totalScoreText = null;
        String minimumPointsText = null;
        String conclusionText = null;

        // Either bit (0x1 from setKundli, 0x2 from invalidateAll) leads to the same full
        // recomputation. No finer-grained bits exist, so every view is rewritten on each pass.
        if ((dirtyFlags & 0x3L) != 0) {
            MatchType kundliGan = null;
            Total kundliTotal = null;
            MatchType kundliVarna = null;
            MatchType kundliNadi = null;
            MatchType kundliYoni = null;
            MatchType kundliBhakut = null;
            MatchType kundliTara = null;
            MatchType kundliVashya = null;
            MatchType kundliMaitri = null;
            Conclusion kundliConclusion = null;
            // Each level is null-checked. A null Data leaves all ten section references null, and
            // a null section leaves its four strings null, so the matching views show no text.
            if(kundli != null) {
                // read kundli.gan
                kundliGan = kundli.getGan();
                // read kundli.total
                kundliTotal = kundli.getTotal();
                // read kundli.varna
                kundliVarna = kundli.getVarna();
                // read kundli.nadi
                kundliNadi = kundli.getNadi();
                // read kundli.yoni
                kundliYoni = kundli.getYoni();
                // read kundli.bhakut
                kundliBhakut = kundli.getBhakut();
                // read kundli.tara
                kundliTara = kundli.getTara();
                // read kundli.vashya
                kundliVashya = kundli.getVashya();
                // read kundli.maitri
                kundliMaitri = kundli.getMaitri();
                // read kundli.conclusion
                kundliConclusion = kundli.getConclusion();
            }
            // Every koot section follows this pattern: its MatchType supplies male attribute,
            // female attribute, total points and received points, each shown verbatim in its own
            // view.
            if(kundliGan != null) {
                ganTotal = kundliGan.getTotalPoints();
                ganMale = kundliGan.getMaleKootAttribute();
                ganFemale = kundliGan.getFemaleKootAttribute();
                ganReceived = kundliGan.getReceivedPoints();
            }
            String totalReceived = null;
            String minimumRequired = null;
            // Total supplies only the two numbers used in the summary lines below; neither is
            // shown in a view of its own.
            if(kundliTotal != null) {
                // read kundli.total.minimumRequired
                minimumRequired = kundliTotal.getMinimumRequired();
                // read kundli.total.receivedPoints
                totalReceived = kundliTotal.getReceivedPoints();
            }
            if(kundliVarna != null) {
                varnaReceived = kundliVarna.getReceivedPoints();
                varnaMale = kundliVarna.getMaleKootAttribute();
                varnaFemale = kundliVarna.getFemaleKootAttribute();
                varnaTotal = kundliVarna.getTotalPoints();
            }
            if(kundliNadi != null) {
                nadiMale = kundliNadi.getMaleKootAttribute();
                nadiTotal = kundliNadi.getTotalPoints();
                nadiReceived = kundliNadi.getReceivedPoints();
                nadiFemale = kundliNadi.getFemaleKootAttribute();
            }
            if(kundliYoni != null) {
                yoniMale = kundliYoni.getMaleKootAttribute();
                yoniTotal = kundliYoni.getTotalPoints();
                yoniFemale = kundliYoni.getFemaleKootAttribute();
                yoniReceived = kundliYoni.getReceivedPoints();
            }
            if(kundliBhakut != null) {
                bhakutFemale = kundliBhakut.getFemaleKootAttribute();
                bhakutMale = kundliBhakut.getMaleKootAttribute();
                bhakutTotal = kundliBhakut.getTotalPoints();
                bhakutReceived = kundliBhakut.getReceivedPoints();
            }
            if(kundliTara != null) {
                taraTotal = kundliTara.getTotalPoints();
                taraFemale = kundliTara.getFemaleKootAttribute();
                taraMale = kundliTara.getMaleKootAttribute();
                taraReceived = kundliTara.getReceivedPoints();
            }
            if(kundliVashya != null) {
                vashyaMale = kundliVashya.getMaleKootAttribute();
                vashyaTotal = kundliVashya.getTotalPoints();
                vashyaReceived = kundliVashya.getReceivedPoints();
                vashyaFemale = kundliVashya.getFemaleKootAttribute();
            }
            if(kundliMaitri != null) {
                maitriFemale = kundliMaitri.getFemaleKootAttribute();
                maitriMale = kundliMaitri.getMaleKootAttribute();
                maitriReceived = kundliMaitri.getReceivedPoints();
                maitriTotal = kundliMaitri.getTotalPoints();
            }
            // The summary strings are built by concatenation, so a null part prints as the word
            // null. With minimumRequired 18, received 24 and report Good match, the views read
            // Minimum Points required: 18, then the matching text with 24 out of 36 on its second
            // line, and Conclusion: Good match.
            String report = null;
            if(kundliConclusion != null) {
                // read kundli.conclusion.report
                report = kundliConclusion.getReport();
            }
            // read "Minimum Points required: " + kundli.total.minimumRequired
            minimumPointsText = "Minimum Points required: " + minimumRequired;
            // read "Ashtakoot matching between boy and girl is:\n " + kundli.total.receivedPoints
            String matchingText = "Ashtakoot matching between boy and girl is:\n " + totalReceived;
            conclusionText = "Conclusion: " + report;
            // Appended after the newline-split matching text, so the received score and the
            // out-of-36 suffix share the second line.
            totalScoreText = matchingText + " out of 36";
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only when a dirty bit was set. TextViewBindingAdapter.setText
            // skips the write when the new text equals the current one, so rebinding the same Data
            // does not reset unchanged views.
            TextViewBindingAdapter.setText(this.varnaMaleView, varnaMale);
            TextViewBindingAdapter.setText(this.taraFemaleView, taraFemale);
            TextViewBindingAdapter.setText(this.taraTotalView, taraTotal);
            TextViewBindingAdapter.setText(this.taraReceivedView, taraReceived);
            TextViewBindingAdapter.setText(this.yoniMaleView, yoniMale);
            TextViewBindingAdapter.setText(this.yoniFemaleView, yoniFemale);
            TextViewBindingAdapter.setText(this.yoniTotalView, yoniTotal);
            TextViewBindingAdapter.setText(this.yoniReceivedView, yoniReceived);
            TextViewBindingAdapter.setText(this.maitriMaleView, maitriMale);
            TextViewBindingAdapter.setText(this.maitriFemaleView, maitriFemale);
            TextViewBindingAdapter.setText(this.maitriTotalView, maitriTotal);
            TextViewBindingAdapter.setText(this.varnaFemaleView, varnaFemale);
            TextViewBindingAdapter.setText(this.maitriReceivedView, maitriReceived);
            TextViewBindingAdapter.setText(this.ganMaleView, ganMale);
            TextViewBindingAdapter.setText(this.ganFemaleView, ganFemale);
            TextViewBindingAdapter.setText(this.ganTotalView, ganTotal);
            TextViewBindingAdapter.setText(this.ganReceivedView, ganReceived);
            TextViewBindingAdapter.setText(this.bhakutMaleView, bhakutMale);
            TextViewBindingAdapter.setText(this.bhakutFemaleView, bhakutFemale);
            TextViewBindingAdapter.setText(this.bhakutTotalView, bhakutTotal);
            TextViewBindingAdapter.setText(this.bhakutReceivedView, bhakutReceived);
            TextViewBindingAdapter.setText(this.nadiMaleView, nadiMale);
            TextViewBindingAdapter.setText(this.varnaTotalView, varnaTotal);
            TextViewBindingAdapter.setText(this.nadiFemaleView, nadiFemale);
            TextViewBindingAdapter.setText(this.nadiTotalView, nadiTotal);
            TextViewBindingAdapter.setText(this.nadiReceivedView, nadiReceived);
            // Indices 33, 34 and 35 receive the summary lines built above rather than raw model
            // values.
            TextViewBindingAdapter.setText(this.totalScoreView, totalScoreText);
            TextViewBindingAdapter.setText(this.minimumPointsView, minimumPointsText);
            TextViewBindingAdapter.setText(this.conclusionView, conclusionText);
            TextViewBindingAdapter.setText(this.varnaReceivedView, varnaReceived);
            TextViewBindingAdapter.setText(this.vashyaMaleView, vashyaMale);
            TextViewBindingAdapter.setText(this.vashyaFemaleView, vashyaFemale);
            TextViewBindingAdapter.setText(this.vashyaTotalView, vashyaTotal);
            TextViewBindingAdapter.setText(this.vashyaReceivedView, vashyaReceived);
            TextViewBindingAdapter.setText(this.taraMaleView, taraMale);
        }
    }
    /**
     * True while any dirty bit is set, including the initial -1 and the 0x2 left by invalidateAll,
     * until executeBindings clears them.
     */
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
    public void setKundli(@Nullable Data kundli) {
        this.kundliData = kundli;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // 1 is the id notified for the kundli variable
        if (1 == variableId) {
            setKundli((Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
