/*
 * Base screen fragment that subclasses extend to drive their host activity. It casts getActivity
 * to MainDrawerActivity, and to HomeActivity in onResume, to change the toolbar, drawer,
 * touchability and fragment stack, so it works only inside those hosts. showProgressWithMessage
 * and hideProgress toggle a progress overlay and field enabling in layouts that carry the expected
 * ids, and inflateView applies the loaded font. onActivityResult sorts results into overridable
 * hooks, onBackPressed lets visible child fragments handle back first, and showInterstitialAd and
 * showAd share pendingTitle and progressDialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.DialogListener;
import app.dialog.ProgressDialog2;
import app.matrimony.ApiConstants;
import app.payment.PhoneVerifyDialog;
import app.payment.ReasonDialog;
import app.util.AppUtils;
import app.util.Checkable;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.DebugLog;

import com.basic.Activity.HomeActivity;
import com.basic.ApplicationEx;
import com.google.android.gms.ads.AdRequest;
import com.maheshwari.biodata.R;

import network.NetworkRequest;
import network.RequestListener;

import java.net.URLEncoder;

public class BaseFragment extends Fragment implements Checkable,
    View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
    RequestListener {

  public ApplicationEx application;
  public ProgressDialog2 progressDialog;
  protected boolean isLoading;


  /**
   * Recurses through ViewGroups and sets the primary typeface on each TextView leaf. It is called
   * only from inflateView, and only once fonts are loaded.
   */
  private void applyTypeface(View view) {
    if (view == null) {
      return;
    }

    if (view instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) view;
      for (int index = 0; index < container.getChildCount(); index += 1) {
        applyTypeface(container.getChildAt(index));
      }
    } else if (view instanceof TextView) {
      TextView textView = (TextView) view;
      textView.setTypeface(FontManager.getInstance().getPrimaryTypeface());
    }
  }

  /**
   * Only TextView leaves, including Buttons and EditTexts, are enabled or disabled. ViewGroups
   * themselves and other leaves, such as ImageViews, keep their state, and a null view does
   * nothing.
   */
  protected void setViewsEnabled(final View view, final boolean enabled) {
    if (view != null && view instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) view;
      for (int index = 0; index < container.getChildCount(); index += 1) {
        setViewsEnabled(container.getChildAt(index), enabled);
      }
    } else if (view != null && view instanceof TextView) {
      view.setEnabled(enabled);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instance is retained across configuration changes, so fields such as pendingTitle
    // survive rotation; progressDialog is dropped in onDetach with the activity it was built on.
    setRetainInstance(true);
    // Taking part in the options menu is what makes onPrepareOptionsMenu run, and that method
    // hides the shared menu items.
    setHasOptionsMenu(true);
    application = ApplicationEx.getInstance();
  }

  @Override
  public void onDetach() {
    // The dialog belongs to the activity this retained fragment leaves.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    super.onDetach();
  }

  /**
   * The host must be a MainDrawerActivity, as for the other toolbar and navigation helpers; any
   * other host makes the cast throw ClassCastException.
   */
  public void showActionBar() {
    ((MainDrawerActivity) getActivity()).showActionBar();
  }

  protected void showProgressWithMessage(final String progressMessage) {
    // Without a view nothing happens at all: isLoading and screen touchability are left unchanged
    // too.
    if (getView() == null) {
      return;
    }

    // Layouts opt in by id. Text fields inside field_container are disabled and
    // progress_bar_container is shown, and either one may be absent.
    final View container = getView().findViewById(R.id.field_container);
    if (container != null) {
      setViewsEnabled(container, false);
    }

    final View progressBarContainer = getView().findViewById(R.id.progress_bar_container);
    if (progressBarContainer != null) {
      final TextView progressMessageView = progressBarContainer
          .findViewById(R.id.progress_message);
      // A null or empty message hides the message line, so showProgress shows the overlay with no
      // text.
      if (!AppUtils.isNullOrEmpty(progressMessage)) {
        progressMessageView.setText(progressMessage);
        progressMessageView.setVisibility(View.VISIBLE);
      } else {
        progressMessageView.setVisibility(View.GONE);
      }
      progressBarContainer.setVisibility(View.VISIBLE);
    }
    isLoading = true;
    // The host's screen ignores touches while loading until hideProgress makes it touchable
    // again, so the two calls should be paired.
    setScreenTouchable(false);
  }

  protected void showProgress() {
    showProgressWithMessage("");
  }

  /**
   * This throws NullPointerException if called while the fragment is detached, because getActivity
   * then returns null.
   */
  public Context getAppContext() {
    return getActivity().getApplicationContext();
  }


  public void setTitle(String title) {
    ((MainDrawerActivity) getActivity()).setToolbarTitle(title);
  }

  public void hideActionBar() {
    ((MainDrawerActivity) getActivity()).hideActionBar();
  }

  public void setScreenTouchable(Boolean touchable) {
    ((MainDrawerActivity) getActivity()).setScreenTouchable(touchable);
  }

  /**
   * Any exception from the tooltip call is swallowed, including a wrong host type or a detached
   * fragment, so in those cases the tooltip simply does not appear.
   */
  protected void showMessageOnView(View view, String message, String usageId) {
    try {
      ((MainDrawerActivity) getActivity()).showTooltip(view, message, usageId);
    } catch (Exception ignored) {

    }
  }

  public void setNavigationEnabled(boolean enabled) {
    ((MainDrawerActivity) getActivity()).setDrawerLockEnabled(enabled);
  }

  /**
   * Mirrors showProgressWithMessage: re-enables the fields, clears and hides the message, and
   * makes the host's screen touchable again.
   */
  protected void hideProgress() {
    if (getView() == null) {
      return;
    }

    final View container = getView().findViewById(R.id.field_container);
    if (container != null) {
      setViewsEnabled(container, true);
    }

    // This assignment expects progress_bar_container to be a LinearLayout in every layout that has
    // it; showProgressWithMessage only needs a View.
    final LinearLayout progressBarContainer = getView()
        .findViewById(R.id.progress_bar_container);
    if (progressBarContainer != null) {
      final TextView progressMessageView = progressBarContainer
          .findViewById(R.id.progress_message);
      progressMessageView.setText("");
      progressMessageView.setVisibility(View.GONE);
      progressBarContainer.setVisibility(View.GONE);
    }
    isLoading = false;
    setScreenTouchable(true);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return false;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Every listed item is hidden here, so a subclass override calls super and then re-shows only
    // the items its screen needs. menu_ads is hidden only when ApiConstants.isPaid is false.
    menu.findItem(R.id.menu_filter).setVisible(false);
    menu.findItem(R.id.menu_add_case).setVisible(false);

    menu.findItem(R.id.menu_sync).setVisible(false);

    menu.findItem(R.id.menu_print).setVisible(false);
    menu.findItem(R.id.menu_add).setVisible(false);
    menu.findItem(R.id.menu_edit).setVisible(false);
    menu.findItem(R.id.menu_done).setVisible(false);
    menu.findItem(R.id.menu_send).setVisible(false);
    menu.findItem(R.id.menu_download).setVisible(false);
    menu.findItem(R.id.menu_close).setVisible(false);

    menu.findItem(R.id.menu_edit_case_info).setVisible(false);
    menu.findItem(R.id.menu_edit_party).setVisible(false);
    menu.findItem(R.id.menu_add_evidence).setVisible(false);
    menu.findItem(R.id.menu_add_remark).setVisible(false);
    menu.findItem(R.id.menu_save).setVisible(false);

    menu.findItem(R.id.menu_rate).setVisible(false);
    menu.findItem(R.id.menu_view).setVisible(false);
    menu.findItem(R.id.menu_setting).setVisible(false);
    menu.findItem(R.id.menu_logout).setVisible(false);
    if (!ApiConstants.isPaid) {
      menu.findItem(R.id.menu_ads).setVisible(false);
    }

  }

  /**
   * The default returns false, meaning the item was not handled.
   */
  public boolean handleMenuItem(MenuItem item) {

    return false;
  }

  @Override
  public void onResume() {
    // Every resume hides the soft keyboard through the host, which must be a HomeActivity here
    // rather than a MainDrawerActivity.
    super.onResume();
    ((HomeActivity) getActivity()).hideKeyboard();
  }

  protected View inflateView(LayoutInflater layoutInflater, int resId,
                             ViewGroup container, boolean attachToContainer) {
    final View view = layoutInflater.inflate(
        resId,
        container,
        attachToContainer);

    if (FontManager.getInstance().isFontsLoaded()) {
      applyTypeface(view);
    }

    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.i("ysh", "Fragment onActivityResult " + (intent == null));
    // Results are routed by result code. RESULT_CANCELED (0) goes to onResultCancel, RESULT_OK
    // (-1) and 11 go to onResultOk, and RESULT_FIRST_USER (1) goes to onResultRetry. Any other
    // code, for example 2, goes to onResultOther with the result code passed first.
    if (resultCode == Activity.RESULT_CANCELED) {

      onResultCancel(requestCode, intent);

    } else if (resultCode == Activity.RESULT_OK || resultCode == 11) {

      // result code 11 is handled like RESULT_OK
      onResultOk(requestCode, intent);

    } else if (resultCode == Activity.RESULT_FIRST_USER) {

      onResultRetry(requestCode, intent);

    } else {

      onResultOther(resultCode, requestCode, intent);
    }
  }

  /**
   * These hooks are empty by default, and subclasses override only the ones they need.
   */
  protected void onResultOther(int resultCode, int requestCode, Intent intent) {

  }

  protected void onResultCancel(int requestCode, Intent intent) {

  }

  protected void onResultRetry(int requestCode, Intent intent) {

  }

  protected void onResultOk(int requestCode, Intent intent) {
    Log.i("ysh", "onResultOk" + (intent == null));
  }

  /**
   * Builds the text from a prefix naming the app, then the message and a newline, URL-encodes it
   * as UTF-8 into the text parameter, and opens the link in the package set on the intent. If no
   * activity resolves the intent, nothing happens, and any exception is only printed.
   */
  public void sendAdRemovalRequest(String message) {
    PackageManager pm = getActivity().getPackageManager();

    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    String url;
    try {
      message = "Message for removing ads from " + getString(R.string.app_name) + " app: " + message
          + "\n";
      url = "https://api.whatsapp.com/send?phone=+15555550100&text="
          + URLEncoder.encode(message, "UTF-8");

      sendIntent.setPackage("com.whatsapp");
      sendIntent.setData(Uri.parse(url));
      if (sendIntent.resolveActivity(pm) != null) {
        getActivity().startActivity(sendIntent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same flow as sendAdRemovalRequest, but the text names the app and the user id from
   * FilterDataStore ahead of the message, with no trailing newline.
   */
  public void shareViaWhatsApp(String message) {
    PackageManager pm = getActivity().getPackageManager();
    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    String url;
    try {
      message = "Hello this message is from " + getString(R.string.app_name) + " app- "
          + FilterDataStore.getUserId() + " : "
          + message;
      url = "https://api.whatsapp.com/send?phone=+15555550100&text="
          + URLEncoder.encode(message, "UTF-8");

      sendIntent.setPackage("com.whatsapp");
      sendIntent.setData(Uri.parse(url));
      if (sendIntent.resolveActivity(pm) != null) {
        getActivity().startActivity(sendIntent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(NetworkRequest request, int statusCode, String errorMessage) {

  }

  @Override
  public void onStart(NetworkRequest request) {
    DebugLog.logError(BaseFragment.class.getSimpleName(), " - onRequestPreExecute");
  }

  @Override
  public void onProgress(NetworkRequest request, int progressPercent) {
  }

  @Override
  public void onSuccess(NetworkRequest request) {
  }

  @Override
  public void onFinish(NetworkRequest request) {
    DebugLog.logError(BaseFragment.class.getSimpleName(), " - onRequestPostExecute");
  }

  /**
   * Checks is user has pressed some back key or requested for event, etc and some other action
   * should be performed.
   */
  @Override
  public boolean onBackPressed() {
    // Visible child BaseFragments get the back press first. Failing that, a user-visible fragment
    // pops its own child back stack. Returning false leaves the press to the caller.
    FragmentManager childFragmentManager = getChildFragmentManager();
    if (BaseFragment.hasVisibleChildFragment(childFragmentManager)) {
      return true;
    } else if (getUserVisibleHint() && childFragmentManager.getBackStackEntryCount() > 0) {
      childFragmentManager.popBackStack();
      return true;
    }
    return false;
  }

  /**
   * Asks each visible BaseFragment in fm to handle back, in list order, and stops at the first one
   * that returns true. Hidden children, null entries and children that are not BaseFragments are
   * skipped. Nested children are reached because each child's onBackPressed calls this again on
   * its own manager.
   */
  public static boolean hasVisibleChildFragment(FragmentManager fm) {
    if (fm.getFragments() != null) {
      for (Fragment f : fm.getFragments()) {
        if (f != null && f.isVisible()) {
          if (f instanceof BaseFragment) {
            if (((BaseFragment) f).onBackPressed()) {
              return true;
            }
          }

        }
      }
    }
    return false;
  }

  public void clearBackStack() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    // popBackStack is asynchronous, so the count stays fixed while the loop runs. With 3 entries,
    // three pops are queued, which clears the whole stack.
    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
      fm.popBackStack();
    }
  }


  /**
   * Does nothing while detached. Otherwise the host pushes the fragment under the given tag, and
   * adds it to the back stack when asked.
   */
  public void replaceFragment(Fragment fragment, String fragmentTag, boolean addToBackStack) {
    if (getActivity() == null) {
      return;
    }
    ((MainDrawerActivity) getActivity()).pushFragment(fragment, fragmentTag, addToBackStack);

  }

  public void refreshHome() {
    ((MainDrawerActivity) getActivity()).popFragment();
  }


  public void setCurrentTab(int position) {
    ((MainDrawerActivity) getActivity()).selectNavigationItem(position);
  }

  //ad stuff
  public AdRequest adRequest = new AdRequest.Builder().build();
  /**
   * Holds the title between showInterstitialAd and showAd when isPaid is false. The retained
   * instance keeps it across rotation.
   */
  public String pendingTitle;

  public void setHomeAsUpEnabled(boolean enabled) {
    ((MainDrawerActivity) getActivity()).setActionBarHomeEnabled(enabled);
  }

  /**
   * When isPaid is false, only the title is stored, for showAd to toast. Otherwise a dialog is
   * built and prepared but not shown, with cancelling disabled, and showAd shows it later. Its
   * positive button and its dismiss callback both dismiss it.
   */
  public void showInterstitialAd(String title) {
    if (!ApiConstants.isPaid) {
      pendingTitle = title;
      return;
    }
    progressDialog = new ProgressDialog2.Builder(getActivity(), 1,
        getString(R.string.native_test))
        .setListener(new DialogListener() {
          @Override
          public void onPositive() {
            progressDialog.dismiss();
          }

          @Override
          public void onNegative() {

          }

          @Override
          public void onDismiss() {
            if (progressDialog != null) progressDialog.dismiss();
          }
        })
        .setMessage(title)
        .setButtonText("OK").build();
    progressDialog.prepare();
    progressDialog.setCancelable(false);
  }

  /**
   * Must follow showInterstitialAd. With isPaid false it toasts pendingTitle, which is null if
   * that method never ran; otherwise it shows the prepared dialog if one exists.
   */
  public void showAd() {
    if (!ApiConstants.isPaid) {
      AppUtils.showStyledToast(getActivity(), pendingTitle, true);
      return;
    }
    if (progressDialog != null) progressDialog.show();
  }

  public void setProgressBarVisible(boolean visible) {
    // Once a view exists, the layout must contain R.id.progress, or findViewById returns null.
    if (getView() != null)
      getView().findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void showErrorDialog(String msg) {
    // msg + "" turns a null msg into the text "null" instead of failing.
    new AlertDialog.Builder(requireActivity())
        .setTitle("Something went wrong")
        .setMessage(msg + "")
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }


  public void showConfirmDialog(FragmentManager fm,
                                Fragment fragment,
                                String title,
                                String message,
                                final int listIndex) {
    // A null manager skips the dialog. The dialog reads TitleText, MessageText and ListIndex from
    // its arguments, and the target fragment, when one is given, is set with request code 1234.
    if (fm == null) {
      return;
    }

    Bundle arguments = new Bundle();
    arguments.putString("TitleText", title);
    arguments.putString("MessageText", message);
    arguments.putInt("ListIndex", listIndex);

    PhoneVerifyDialog phoneVerifyDialog = new PhoneVerifyDialog();
    phoneVerifyDialog.setArguments(arguments);
    if (fragment != null) {
      phoneVerifyDialog.setTargetFragment(fragment, 1234);
    }
    phoneVerifyDialog.show(fm, PhoneVerifyDialog.TAG);
  }

  /**
   * Same as showConfirmDialog, but it shows ReasonDialog with request code 110, so a target can
   * tell the two dialogs apart by request code.
   */
  public void showListDialog(FragmentManager fm, Fragment fragment, String title, String message, final int listIndex) {
    if (fm == null) {
      return;
    }

    Bundle arguments = new Bundle();
    arguments.putString("TitleText", title);
    arguments.putString("MessageText", message);
    arguments.putInt("ListIndex", listIndex);

    ReasonDialog reasonDialog = new ReasonDialog();
    reasonDialog.setArguments(arguments);
    if (fragment != null) {
      reasonDialog.setTargetFragment(fragment, 110);
    }
    reasonDialog.show(fm, ReasonDialog.TAG);
  }

}
