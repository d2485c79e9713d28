/*
 * Shows a screen offering an ad-free period, sends ad-removal requests from its two buttons, and
 * parses the payment result that comes back under request code 100. onResultOk and onResultCancel
 * wrap the returned string in a one-element list and pass it to handleGatewayResult.
 * handleGatewayResult splits that string into key=value parts, reads the status, reference and
 * transaction id, and writes a summary into the paymentDone text. On success with a transaction
 * id, submitPaymentUpdate posts the payment to the server, and a reply whose status contains 200
 * calls restartApp on HomeActivity. The last transaction id saved in PrefsStore is shown each time
 * the view is built.
 */
package app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.matrimony.ApiConstants;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import app.ui.BaseFragment;
import app.ui.VolleyManager;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;

import com.android.volley.VolleyError;
import com.basic.Activity.HomeActivity;
import com.maheshwari.biodata.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAdsFragment extends BaseFragment  {
    public static String TAG="RemoveAdsFragment";
    /**
     * Read from the "show_drawer" argument; when false, onStart shows the action bar with up
     * navigation in place of the drawer.
     */
    public boolean showDrawer;
    /**
     * transactionId is restored from saved state and compared case-insensitively with the parsed
     * txnId; transactionRef is set only on a successful result.
     */
    private String transactionId,transactionRef;
    private boolean paymentSucceeded;
    /**
     * Kept so handleGatewayResult can update the paymentDone text after the view was built; it
     * checks for null first.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments showDrawer stays false, so onStart takes the up-navigation path.
        if (getArguments() != null) {
            showDrawer = getArguments().getBoolean("show_drawer");
        }

        // Restores the value written under the same key in onSaveInstanceState.
        if (savedInstanceState!=null){
            transactionId=savedInstanceState.getString("transactionID");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_remove_ads, container, false);


        // Both buttons use this fragment as their listener, so clicks reach onClick below.
        rootView.findViewById(R.id.one_year).setOnClickListener(this);
        rootView.findViewById(R.id.contact_us).setOnClickListener(this);
        String transId = PrefsStore.getInstance().getString("transaction");
        // The saved id is shown only when non-empty; otherwise paymentDone keeps its layout
        // visibility.
        if (!AppUtils.isNullOrEmpty(transId)) {
            rootView.findViewById(R.id.paymentDone).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.paymentDone)).setText("Last Transaction Id: " + transId + ".");
        }
        WebView viewWebView = ((WebView) rootView.findViewById(R.id.membership_details));
        // Loads a static page bundled in the app assets.
        viewWebView.loadUrl("file:///android_asset/remove_ads.html");
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            refreshHome();
            return true;
        }
        // Every item, not only home, is reported as handled.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the menu_ads item each time the menu is prepared for this screen.
        menu.findItem(R.id.menu_ads).setVisible(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("transactionID",transactionId);
    }

    @Override
    public void onStart() {
        super.onStart();

        setTitle("Go Advertising Free");

        if (!showDrawer) {
            showActionBar();
            setNavigationEnabled(false);
            setHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            refreshHome();
            return true;
        }
        return true;
    }

    @Override
    protected void onResultCancel(int requestCode, Intent data) {
        super.onResultCancel(requestCode, data);
        // The placeholder "nothing" has no '=', so parsing marks it as a user cancellation and
        // takes the cancelled branch.
        if (requestCode == 100) {
            ArrayList<String> payListStr;
            payListStr= new ArrayList<>();
            payListStr.add("nothing");
            handleGatewayResult(payListStr);
        }
    }

    @Override
    protected void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        if (requestCode == 100) {
            // A null intent is handled the same way as a cancel.
            if (data != null) {
                // The extra may be null; handleGatewayResult then substitutes "discard", which
                // also parses as a cancellation.
                String result = data.getStringExtra("response");
                ArrayList<String> payListStr;
                payListStr = new ArrayList<>();
                payListStr.add(result);
                handleGatewayResult(payListStr);
            }
            else {
                ArrayList<String> payListStr;
                payListStr= new ArrayList<>();
                payListStr.add("nothing");
                handleGatewayResult(payListStr);
            }
        }
    }


    private void handleGatewayResult(ArrayList<String> payList) {
        // The network check comes before parsing, so a result that arrives while offline is
        // dropped after the toast.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showStyledToast(getActivity(), getString(R.string.network_error_message), true);
            return;
        }

        String responseValue = payList.get(0);
        if (responseValue == null) {
            responseValue = "discard";
        }
        // Example: "txnId=AB12&Status=SUCCESS&ApprovalRefNo=987" yields status "success", transRef
        // "987" and transId "ab12".
        String[] strPayment = responseValue.split("&");
        String paymentStatus = "";
        String message = "";
        String transId = "";
        String transRef="";

        // A part without "key=value" form marks the payment as cancelled
        for (int i = 0;i < strPayment.length;i++) {
            String[] strPayment1=strPayment[i].split("=");
            // Keys are compared case-insensitively; with "a=b=c" only "b" is kept as the value.
            if (strPayment1.length >= 2) {
                if (strPayment1[0].toLowerCase().equals("Status".toLowerCase())) {
                    paymentStatus = strPayment1[1].toLowerCase();
                } else if (strPayment1[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())) {
                    transRef=strPayment1[1];
                }else if (strPayment1[0].toLowerCase().equals("txnRef".toLowerCase())) {
                    transRef=strPayment1[1];
                }if (strPayment1[0].toLowerCase().equals("txnId".toLowerCase())) {
                    // Lowercased so it can be compared with the lowercased transactionId below.
                    transId=strPayment1[1].toLowerCase();
                }
            } else {
                // Any malformed part sets this message, but a recognised success status is checked
                // first and still wins.
                message = "Payment cancelled by user.";
            }
        }
        // "submitted" takes the same path as "success"; only the status line in the text differs.
        if (paymentStatus.equals("success")||paymentStatus.equals("submitted")) {
            AppUtils.showStyledToast(getActivity(), "Transaction successful.", true);
            transactionRef=transRef;
            paymentSucceeded=true;
            if (rootView!=null) {
                String ref="Payment Ref no.: " + transactionRef;
                if (paymentStatus.equals("success")){
                    ref+="\n"+"Status: success";
                }else {
                    ref+="\n"+"Status: submitted";
                }
                if (!AppUtils.isNullOrEmpty(transId)){
                    ref="\n"+ref+" Transaction ID: " + transId;
                    try {
                        // Turns %XX escapes and '+' in the summary into characters; Java always
                        // supports UTF-8, so the server update still runs.
                        ref = URLDecoder.decode(ref, "UTF-8");
                        submitPaymentUpdate(ApiConstants.paymentDoneUrl,transId);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The text ends in "Done" and the id is saved for later display only when it
                    // matches the restored transactionId.
                    if (transactionId != null && transId.equals(transactionId.toLowerCase())){
                        ref+=" - Done";
                        PrefsStore.getInstance().putString("transaction",transId);
                    }
                }
                rootView.findViewById(R.id.paymentDone).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.paymentDone)).setText(ref);
            }

         } else if ("Payment cancelled by user.".equals(message)) {
            AppUtils.showStyledToast(getActivity(), "Payment cancelled by user.", true);
            paymentSucceeded=false;
            String userId = "" + FilterDataStore.getFirstPersonal().getUserId();
            sendAdRemovalRequest("Payment issue User Id: " + userId);
        } else {
            // Reached when no part was malformed and the status is anything else, for example
            // Status=FAILURE or no Status key at all.
            AppUtils.showStyledToast(getActivity(), "Transaction failed." +""+message+  "Please try again", true);
            paymentSucceeded=false;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
         // Read on every click; trimOrEmpty makes the request text end with the saved id or with
         // nothing.
         String trans=PrefsStore.getInstance().getString("transaction");
        switch (view.getId()) {
            // Both buttons send the same request text built from the user id and the saved
            // transaction.
            case R.id.one_year:
                String userId = "" + FilterDataStore.getFirstPersonal().getUserId();
                sendAdRemovalRequest("Remove Advertising and allow Kundli matching service for 12 months User Id: " + userId + "\n  "+AppUtils.trimOrEmpty(trans));
                break;
            case R.id.contact_us:
                String userId2 = "" + FilterDataStore.getFirstPersonal().getUserId();
                sendAdRemovalRequest("Remove Advertising and allow Kundli matching service for 12 months User Id: " + userId2+ "\n " +AppUtils.trimOrEmpty(trans));
                break;
        }

    }

    /**
     * Sends the user id, transaction id, mobile number and a fixed amount as form parameters, with
     * the user token in a header.
     */
    public void submitPaymentUpdate(String requestUrl, final String transactionId) {
        // method 1 is POST
        StringRequest stringRequest = new StringRequest(1, requestUrl,
            response -> onPaymentUpdateResponse(response),
            error -> onPaymentUpdateError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + FilterDataStore.getFirstPersonal().getUserId());
                // String concatenation turns a null id into the text "null" instead of failing.
                params.put("trans_id", "" + transactionId);
                params.put("contact_number", "" + FilterDataStore.getLoginUser().getMobile());
                params.put("amount", "100");
                return params;
            }
        };
        // Starts with an 8000 ms timeout and allows 3 retries; with multiplier 2 each retry's
        // timeout grows to 24000, then 72000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 2.0F));
        VolleyManager.getInstance().getRequestQueue().add(stringRequest);
    }

    private void onPaymentUpdateResponse(String response) {
        // The fragment may already be detached when the reply arrives, so a missing activity ends
        // handling.
        if (getActivity() == null) {
            return;
        }

        JSONObject jObj1 = null;
        try {
            jObj1 = new JSONObject(response);
            String status = jObj1.optString("status");
            // Matches any status string containing 200, such as "200" or "HTTP 200".
            if (status.contains("200")) {
               // If the host is not a HomeActivity the cast throws and is caught here, so the app
               // is not restarted.
               try {
                AppUtils.showStyledToast(getActivity(), "Payment update submitted", true);
                ((HomeActivity) getActivity()).restartApp();
               }catch (Exception e){
                   e.printStackTrace();
               }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void onPaymentUpdateError(VolleyError error) {
    }

}
