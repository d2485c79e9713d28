/*
 * Feeds a RecyclerView with candidate profile rows and, at a fixed spacing, native ad rows, and
 * supports text filtering over the candidates. Two lists are kept: the full list and the shown
 * list, which are the same object until a non-empty filter separates them. getItemCount,
 * getItemViewType and adjustForAds all use the shared static divider to map between row numbers
 * and candidate indexes, so the three must change together. Binding a candidate fills its texts
 * according to the current list type and routes row, accept and decline taps to the
 * ItemClickListener, which must be set before any tap. A single native ad, loaded through
 * AdLoader, is shown in every ad row.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.matrimony.ApiConstants;
import app.matrimony.ApiConstants.UserListType;
import app.util.AppUtils;
import app.util.ActivityHelper;
import app.util.DateUtils;

import com.basic.ads.tedadmobdialog.nativetemplates.TemplateView;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.Personal;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import listeners.ItemClickListener;

import templates.TemplateStyle;

import java.util.ArrayList;
import java.util.List;

public class CandidateListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The full list. It is the caller's own list object, so clear and addAll in refreshCandidates
     * change the caller's list too.
     */
    private List<Candidate> candidates = new ArrayList<>();
    /**
     * Rows actually shown. This is the same object as candidates when no filter is in force, and
     * otherwise a separate list built by the filter.
     */
    private List<Candidate> filteredCandidates = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    //to converts position for ad
    private static int adInterListDivider;
    /**
     * State names indexed by the numeric native-state code when ApiConstants.adShown is set. Code
     * 0 is shown as empty text instead of being looked up.
     */
    private ArrayList<String> states;

    public CandidateListAdapter(Context context, List<Candidate> candidates) {
        super();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.candidates = candidates;
        filteredCandidates = this.candidates;
        loadNativeAd(true);
        // The cast means the adapter must be created with an Activity as its context.
        states = AppUtils.getStates((Activity) context);
        // The field is static, so the adapter constructed last sets the spacing for every
        // instance. A screenHeightFactor of 4 gives 5 and 9 gives 10; anything up to 3 gives 5.
        // So the value is never below 5 once an adapter exists.
        if (ApiConstants.screenHeightFactor > 3) {
            adInterListDivider = ApiConstants.screenHeightFactor + 1;
        } else {
            adInterListDivider = 5;
        }
    }

    /**
     * Finds the index in the full list, not the shown one, by equals, and gives -1 when the
     * candidate is absent. Click callbacks therefore report full-list positions even while a
     * filter is applied.
     */
    private int indexOfCandidate(Candidate candidate) {
        return candidates.indexOf(candidate);
    }

    //returns actual list position without ad
    private int adjustForAds(int position) {
        // A zero divider would make the division throw, so the row is returned unchanged.
        if (adInterListDivider == 0) return position;
        // Subtracts one for each ad row at or before this row. With a divider of 5, row 6 gives 6
        // - 1 = 5 and row 11 gives 11 - 2 = 9, skipping the ads at rows 5 and 10. The cast and
        // floor leave the integer division unchanged.
        return position - (int) (Math.floor((position / adInterListDivider)));
    }

    private void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    private void onItemClicked(Candidate candidate, View v) {
        int position = indexOfCandidate(candidate);
        // Row, accept and decline taps all pass the same position and empty tag, so the listener
        // has to tell them apart by the view it receives.
        listener.onItemClick(v, position, "");

    }

    private void onAcceptClicked(Candidate candidate, View v) {
        int position = indexOfCandidate(candidate);
        listener.onItemClick(v, position, "");//on accept click
    }

    private void onDeclineClicked(Candidate candidate, View v) {
        int position = indexOfCandidate(candidate);
        listener.onItemClick(v, position, "");//on decline click
    }

    /**
     * Set by setListener. The click handlers call it without a null check.
     */
    private ItemClickListener listener;

    /**
     * The one ad shown by every ad row. It stays null until a load succeeds.
     */
    private NativeAd nativeAd;

    private void loadNativeAd(boolean refreshAlso) {
        // Nothing is requested unless ApiConstants.isPaid is true.
        if (!ApiConstants.isPaid)
            return;
        // A new loader is built on each call. Its callback stores the loaded ad in the field,
        // replacing any earlier one.
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_test))
                .forNativeAd(nativeAd -> {
                    setNativeAd(nativeAd);
                })
                .build();

        // Requests an ad when none is stored and refreshAlso is set, or when one is already stored
        // whatever refreshAlso is. With no ad stored and refreshAlso false, nothing is loaded.
        if (nativeAd == null && refreshAlso) {
            if (!adLoader.isLoading()) {
                adLoader.loadAd(new AdRequest.Builder().build());

            }

        } else if (nativeAd != null && !adLoader.isLoading()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // This runs on Filter's worker thread and leaves filteredCandidates alone;
            // publishResults then applies the result on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Trims and lowercases the query. The repeated toLowerCase calls below yield the
                // same string again.
                String query = charSequence.toString().trim().toLowerCase();
                List<Candidate> result;
                if (query.isEmpty()) {
                    // Returning the full list itself, not a copy, makes filteredCandidates the
                    // same object as candidates again, which refreshCandidates checks.
                    result = candidates;
                } else {
                    ArrayList<Candidate> filteredList = new ArrayList<>();
                    for (Candidate candidate : candidates) {
                        // A candidate matches when any of seven fields of its first personal
                        // record contains the query, ignoring case. Every candidate therefore
                        // needs at least one personal record. Education and profession pass
                        // through trimOrEmpty first.
                        Personal personal = candidate.getPersonal().get(0);
                        if (personal.getFirstName().toLowerCase().contains(query.toLowerCase())
                                || personal.getLastName().toLowerCase().contains(query.toLowerCase())
                                || personal.getUserId().toLowerCase().contains(query.toLowerCase())
                                || personal.getCurrentCity().toLowerCase().contains(query.toLowerCase())
                                || personal.getNativeCity().toLowerCase().contains(query.toLowerCase())
                                || AppUtils.trimOrEmpty(personal.getEducation()).toLowerCase().contains(query.toLowerCase())
                                || AppUtils.trimOrEmpty(personal.getProfession()).toLowerCase().contains(query.toLowerCase())
                        ) {
                            filteredList.add(candidate);
                        }
                    }
                    result = filteredList;
                }
                FirebaseCrashlytics.getInstance().log("getFilter");
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                FirebaseCrashlytics.getInstance().log("publishResults");
                // The cast needs an ArrayList. The filter's own result always is one; for an empty
                // query this holds only when the list given to the adapter is an ArrayList.
                filteredCandidates = (ArrayList<Candidate>) filterResults.values;
                // Row count and ad positions are recomputed from the new list size.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        int adSize;
        // The first else pairs with the inner if and the second with the outer one. Ads count only
        // when there are more candidates than the divider: the first block holds divider
        // candidates, each later block divider - 1, so 14 candidates with a divider of 5 give
        // 14 + 3 = 17 rows, with ads at 5, 10 and 15. Exactly 5 candidates give 5 rows and no ad.
        if (filteredCandidates.size() > 0 && adInterListDivider > 0)
            if (filteredCandidates.size() > adInterListDivider) {
                // With 6 candidates and a divider of 5 this gives (6 - 2) / 4 = 1 ad, so 7 rows,
                // and the last row maps back to candidate 5.
                adSize = (filteredCandidates.size() - 2) / (adInterListDivider - 1);
            } else {
                adSize = 0;
            }

        else
            adSize = 0;
        return filteredCandidates.size() + adSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always a candidate, and every later multiple of the divider is an ad row, so
        // with 5 the rows 5, 10 and 15 are ads. Only 0 and 1 are returned, matching
        // onCreateViewHolder.
        return position > 0 && (position % adInterListDivider == 0) ? 1 : 0;
    }
    public void refreshCandidates(List<Candidate> newCandidates) {
        // The full list the adapter was given takes the new data; a filtered copy keeps only the
        // candidates still in it. When no filter is applied the two are the same list.
        if (filteredCandidates != candidates) {
            // retainAll compares by equals and keeps the filtered rows that still appear in the
            // new data, in their old order.
            filteredCandidates.retainAll(newCandidates);
        }
        candidates.clear();
        // Clearing and refilling keeps the same list object, so an unfiltered filteredCandidates
        // sees the new data too.
        candidates.addAll(newCandidates);
        notifyDataSetChanged();

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            //  0 for Candidate type and 1 for Ad Type
            case 0:
                // Maps the row back to a candidate index so that ad rows are skipped.
                position = adjustForAds(position);
                //this is handle the end point, if end position is reached then show last item
                if (position >= filteredCandidates.size()) {
                    position = filteredCandidates.size() - 1;
                }
                Candidate candidate = filteredCandidates.get(position);
                // Returns before touching the holder, so a reused row keeps whatever it showed
                // before.
                if (candidate == null || candidate.getPersonal() == null) return;
                CandidateViewHolder viewHolder = (CandidateViewHolder) holder;

                Personal personal = candidate.getPersonal().get(0);
                viewHolder.userIdText.setText(" " + personal.getUserId() + " ");

                viewHolder.nameText.setText(
                        AppUtils.capitalize(personal.getFirstName()) + " " + AppUtils.capitalize(personal.getLastName())
                );

                // When adShown is set, the stored fields are codes. State and profession are
                // parsed as indexes into states and occupationOptions, and height is matched in
                // heightCmValues and shown as the entry at the same index of heightFeetOptions.
                // Otherwise the stored text is shown as it is.
                if (ApiConstants.adShown) {
                    String state = (ActivityHelper.parseNonNegativeInt(personal.getNativeState()) == 0) ? "" : states.get(ActivityHelper.parseNonNegativeInt(personal.getNativeState()));
                    int heightIndex = ActivityHelper.indexOfSubstringTrimmed(personal.getHeight(), ApiConstants.heightCmValues);
                    String height = ApiConstants.heightFeetOptions[heightIndex];
                    viewHolder.nativeCityText.setText(AppUtils.capitalizeFirst(personal.getNativeCity()) + " - " + state);
                    // Age is worked out from the date of birth, parsed as year-month-day.
                    viewHolder.physicalText.setText(DateUtils.getAgeInYears(DateUtils.parseDate(personal.getDob(), "yyyy-MM-dd")) + " yrs " + height);
                    String profession = ApiConstants.occupationOptions[ActivityHelper.parseNonNegativeInt(personal.getProfession())];
                    viewHolder.professionCityText.setText(profession + " - " + AppUtils.capitalizeFirst(personal.getCurrentCity()));
                } else {
                    String state = personal.getNativeState();
                    viewHolder.nativeCityText.setText(AppUtils.capitalizeFirst(personal.getNativeCity()) + " - " + state);
                    viewHolder.physicalText.setText(DateUtils.getAgeInYears(DateUtils.parseDate(personal.getDob(), "yyyy-MM-dd")) + " yrs " + personal.getHeightDisplay());
                    viewHolder.professionCityText.setText(AppUtils.trimOrEmpty(personal.getProfession()) + " - " + AppUtils.capitalizeFirst(personal.getCurrentCity()));
                }
                viewHolder.educationText.setText(AppUtils.trimOrEmpty(personal.getEducation()));

                // When photos exist, the first photo's URL is loaded; an exception from that call
                // is caught and ignored, leaving the image view as it was. With no photos a
                // placeholder drawable is shown.
                if (candidate.getProfilePhotoList().size() != 0) {
                    try {
                        Glide.with(context).load(candidate.getProfilePhotoList().get(0).getUrl()).into(viewHolder.photoImage);
                    } catch (Exception e) {

                    }
                } else {
                    Glide.with(context).load(R.drawable.ic_placeholder).into(viewHolder.photoImage);
                }

                // Interest controls are changed only for the five list types handled below. For
                // other types the row keeps the visibility set by its layout or by an earlier
                // bind.
                if (listType == UserListType.interest_received || listType == UserListType.interest_sent) {
                    viewHolder.interestContainer.setVisibility(View.VISIBLE);
                    String status;
                    if (listType == UserListType.interest_received) {
                        // A status containing "s" counts as pending, and only then are accept and
                        // decline offered.
                        if (candidate.getInterestReceived().getStatus().contains("s"))
                            viewHolder.acceptButton.setVisibility(View.VISIBLE);
                        else
                            viewHolder.acceptButton.setVisibility(View.GONE);
                        if (candidate.getInterestReceived().getStatus().contains("s"))
                            viewHolder.declineButton.setVisibility(View.VISIBLE);
                        else
                            viewHolder.declineButton.setVisibility(View.GONE);
                        status = candidate.getInterestReceived().getStatus();
                        // The checks run in order, so a status holding both "s" and "a" reads
                        // Pending, and one holding neither reads Declined.
                        viewHolder.interestStatusText.setText("Status: " + ((status.contains("s")) ? "Pending" : (status.contains("a")) ? "Accepted" : "Declined"));
                    }
                    if (listType == UserListType.interest_sent) {
                        // For sent interests accept is never offered, and decline is relabelled
                        // Remove.
                        status = candidate.getInterestSent().getStatus();
                        viewHolder.acceptButton.setVisibility(View.GONE);
                        viewHolder.declineButton.setVisibility(status.contains("s") ? View.VISIBLE : View.GONE);//if interest is pending then show remove
                        viewHolder.declineButton.setText("Remove");
                        viewHolder.interestStatusText.setText("Status: " + ((status.contains("s")) ? "Pending" : (status.contains("a")) ? "Accepted" : "Declined"));
                    }
                }
                //if already shortlisted,ignored or blocked then shown remove
                if (listType == UserListType.shortlisted || listType == UserListType.ignore || listType == UserListType.blocked) {
                    viewHolder.interestContainer.setVisibility(View.VISIBLE);
                    viewHolder.acceptButton.setVisibility(View.GONE);
                    viewHolder.declineButton.setVisibility(View.VISIBLE);
                    viewHolder.declineButton.setText("Remove");
                    // The status line is hidden but still takes its space in the row.
                    viewHolder.interestStatusText.setVisibility(View.INVISIBLE);

                }
                // Listeners are set again on every bind, so a reused holder reports the candidate
                // it now shows.
                viewHolder.itemView.setOnClickListener(v -> onItemClicked(candidate, v));
                viewHolder.acceptButton.setOnClickListener(v -> onAcceptClicked(candidate, v));

                viewHolder.declineButton.setOnClickListener(v -> onDeclineClicked(candidate, v));
                break;

            case 1:
                // Each ad-row bind asks for a fresh ad, but the row shows the ad stored now. A
                // newly loaded ad appears only when the row is bound again.
                loadNativeAd(true);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Apply Styles
                TemplateStyle styles = new TemplateStyle.TemplateStyleBuilder()
                        .build();
                adViewHolder.templateView.setStyles(styles);
                if (nativeAd != null) {
                    adViewHolder.templateView.setNativeAd(nativeAd);
                    adViewHolder.templateView.setVisibility(View.VISIBLE);
                } else {
                    // Without a loaded ad the row collapses to nothing.
                    adViewHolder.templateView.setVisibility(View.GONE);
                }

                break;

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                // Type 0 gets the candidate row layout and type 1 the ad layout. Any other type
                // returns null, which getItemViewType never produces.
                view = layoutInflater.inflate(R.layout.single_row_user_list_interest, viewGroup, false);
                return new CandidateViewHolder(view);


            case 1:
                view = layoutInflater.inflate(R.layout.single_row_ad, viewGroup, false);
                return new AdViewHolder(view);
        }
        return null;
    }

    public void setAllCandidates(List<Candidate> allCandidates) {
        // Replaces both references with the given list, dropping any active filter. Later
        // refreshCandidates calls will clear and refill this caller's list.
        candidates = allCandidates;
        filteredCandidates = candidates;
        notifyDataSetChanged();
    }

    public void setListType(UserListType listType) {
        // Takes effect on the next bind; no redraw is triggered here.
        this.listType = listType;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The default self type matches none of the branches in onBindViewHolder, so its rows keep the
     * interest container as the layout sets it.
     */
    private UserListType listType = UserListType.self;

    private class CandidateViewHolder extends RecyclerView.ViewHolder {
        TextView userIdText, nameText, nativeCityText, physicalText, professionCityText, educationText, interestStatusText;
        ImageView photoImage;
        LinearLayout interestContainer;
        TextView messageText;
        Button acceptButton;
        Button declineButton;

        /**
         * Looks up each view once per inflated row, and binding reuses these references.
         */
        private CandidateViewHolder(@NonNull View itemView) {
            super(itemView);
            userIdText = itemView.findViewById(R.id.userId);
            nameText = itemView.findViewById(R.id.name);
            nativeCityText = itemView.findViewById(R.id.native_city);
            physicalText = itemView.findViewById(R.id.physical);
            professionCityText = itemView.findViewById(R.id.profession_city);
            educationText = itemView.findViewById(R.id.education);
            photoImage = itemView.findViewById(R.id.image);
            interestContainer = itemView.findViewById(R.id.llInterestContainer);
            acceptButton = itemView.findViewById(R.id.accept);
            declineButton = itemView.findViewById(R.id.decline);
            interestStatusText = itemView.findViewById(R.id.interest_status);
            messageText = itemView.findViewById(R.id.message);

        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        private AdViewHolder(@NonNull View itemView) {
            super(itemView);
            // Holds the native ad template view used by ad rows.
            templateView = itemView.findViewById(R.id.my_template);
        }
    }
}
