/*
 * Shows the bundled help page from app assets in a WebView, with buttons to open candidate
 * filtering or share the app and a rate entry in the options menu. The goBack argument, read in
 * onCreate, decides whether onCreateView sets up the action bar and whether the main button
 * refreshes home or opens CandidateFilterFragment. Links stay inside the WebView, the back key
 * walks its history, and a touch listener pins the horizontal position and drops multi-finger
 * gestures.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.BaseFragment;
import app.ui.MainDrawerActivity;

import com.basic.Activity.HomeActivity;
import com.maheshwari.biodata.R;

public class HelpFragment extends BaseFragment {
    public static final String TAG = "HelpFragment";
    WebView webView;
    private float touchStartX;
    /**
     * Stays false unless the arguments carry goBack true; read once in onCreate, before
     * onCreateView uses it.
     */
    private boolean fromBackStack;

    /**
     * Registered under the name JSInterface in setupWebView; it only holds the activity context
     * and declares no methods of its own.
     */
    public class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }
    }

    JsInterface jsInterface;

    private class ChromeClient extends WebChromeClient {

        Context context;

        public ChromeClient(Context context) {
            this.context = context;
        }

    }


    private void goBackInWebView() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_webview, container, false);
        // When opened with goBack, the action bar and navigation are left in whatever state the
        // previous screen set.
        if (!fromBackStack) {
            showActionBar();
            setNavigationEnabled(true);
            setHomeAsUpEnabled(true);
        }
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.My_btn).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        this.webView = view.findViewById(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        setupWebView();
        // Loaded after setupWebView so the clients and touch listener are in place before the
        // first page starts.
        this.webView.loadUrl("file:///android_asset/help.html");
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on release and only while the WebView has history.
                // Otherwise it falls through to the fragment's normal back handling.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !HelpFragment.this.webView.canGoBack()) {
                    return false;
                }
                HelpFragment.this.goBackInWebView();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.My_btn) {
            // With goBack the main button refreshes home; otherwise it replaces this screen with
            // the candidate filter.
            if (fromBackStack) {
                refreshHome();
            } else {
                replaceFragment(new CandidateFilterFragment(),
                        CandidateFilterFragment.TAG, false);
            }
        }
        // Needs the host to be HomeActivity; any other host makes this cast throw
        // ClassCastException.
        if (view.getId() == R.id.share) {
            ((HomeActivity) getActivity()).shareApp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart so the title is applied again whenever the fragment restarts, such as on
        // returning to it.
        setTitle("About Application");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires the menu to contain menu_rate; findItem returns null otherwise.
        MenuItem item = menu.findItem(R.id.menu_rate);
        item.setVisible(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((MainDrawerActivity) getActivity()).showRateDialog();
                // Returning false leaves the click unconsumed, so normal menu handling such as
                // onOptionsItemSelected still runs after the dialog is shown.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromBackStack = bundle.getBoolean("goBack");
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        this.webView.setWebChromeClient(new ChromeClient(getActivity()));
        this.webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every navigation is loaded in this same WebView; returning true cancels the original
            // load so the page is not loaded twice.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HelpFragment.this.webView.loadUrl(url);
                return true;
            }
        });
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.jsInterface = new JsInterface(getActivity());
        this.webView.addJavascriptInterface(this.jsInterface, "JSInterface");
        this.webView.getSettings().setJavaScriptEnabled(true);
        // block horizontal scrolling in web view
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events with two or more pointers return before the switch, so getAction needs no
                // pointer-index masking for the cases below.
                int action = event.getAction();

                // check how many fingers touch to the screen
                if (event.getPointerCount() > 1) {
                    // more than one finger, so a zoom event probably and
                    // we return true to cancel the event
                    return true;
                }

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The first finger's x is kept and later events are moved back to it: down
                        // at x = 120 then a move to x = 200 reaches the WebView at x = 120, so
                        // only vertical movement remains.
                        touchStartX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        event.setLocation(touchStartX, event.getY());
                        break;
                }
                // Returning false lets the WebView handle the adjusted event itself.
                return false;
            }
        });
    }
}
