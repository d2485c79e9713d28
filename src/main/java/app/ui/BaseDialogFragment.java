/*
 * Base dialog fragment that counts network requests in flight, applies the loaded primary typeface
 * to each TextView in inflated layouts, and sets a window animation on its dialog. The listener
 * methods are empty defaults for subclasses to override. onStart and onFinish keep pendingRequests
 * in step, so an override that skips super leaves the count wrong. inflateView is the entry point
 * for layouts, and applyTypeface walks the resulting view tree.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.Checkable;
import app.util.FontManager;

import com.maheshwari.biodata.R;

import network.NetworkRequest;
import network.RequestListener;

public class BaseDialogFragment extends DialogFragment implements
    Checkable, View.OnClickListener, AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener, RequestListener {

  /**
   * Counts requests in flight: onStart adds one and onFinish removes one. The count stays correct
   * only if every started request finishes exactly once, and 0 means idle.
   */
  protected int pendingRequests;

  @Override
  public void onStart(NetworkRequest request) {
    pendingRequests += 1;
  }

  @Override
  public void onProgress(NetworkRequest request, int progressPercent) {
  }

  @Override
  public void onError(NetworkRequest request, int statusCode, String errorMessage) {
  }

  @Override
  public void onSuccess(NetworkRequest request) {
  }

  @Override
  public void onFinish(NetworkRequest request) {
    pendingRequests -= 1;
  }

  @Override
  public boolean onBackPressed() {
    // Returning false reports the back press as unhandled, which leaves it to the caller.
    return false;
  }

  protected View inflateView(LayoutInflater layoutInflater, int resId,
                             ViewGroup container, boolean attachToContainer) {
    final View view = layoutInflater.inflate(resId, container, attachToContainer);
    // The typeface is applied only after FontManager reports its fonts loaded; before that,
    // inflated views keep the fonts set in their layouts.
    if (FontManager.getInstance().isFontsLoaded()) {
      applyTypeface(view);
    }
    return view;
  }

  protected void applyTypeface(View view) {
    // A null view does nothing, so a layout that fails to produce a view is tolerated.
    if (view == null) {
      return;
    }

    // ViewGroups are recursed child by child, and only TextView leaves get the typeface; Button
    // and EditText count because they extend TextView. Other leaves are left as they are.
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

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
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
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Dialog dialog = getDialog();
    // getDialog returns null when this fragment is shown as an embedded view rather than as a
    // dialog, so the animation is set only when a dialog exists.
    if (dialog != null) {
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
  }

}
