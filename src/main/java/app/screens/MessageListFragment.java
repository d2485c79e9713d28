package app.screens;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.basic.filterDataModels.Message;
import com.basic.filterDataModels.MessageData;
import com.basic.widgets.EditTextEx;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import adapters.MessageAdapter;
import app.matrimony.ApiConstants;
import app.message.MessageEncoder;
import app.biodata.view.BasicUserDetailViewFragment;
import com.android.volley.DefaultRetryPolicy;
import app.ui.BaseFragment;
import app.ui.VolleyManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides UI for the view with the chat.
 */
public class MessageListFragment extends BaseFragment implements View.OnTouchListener {


    public static final String TAG = "MessageListFragment";
    private EditTextEx messageBox;
    private MessageAdapter messageAdapter;
    private RecyclerView messageList;

    private List<Message> messages;

    private String contactName;
    private String contactId;

    private int position;
    private ApiConstants.UserListType chatType;
    /**
     * Receives broadcasts about newly arrived chat messages
     */
    private BroadcastReceiver incomingMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();

            if (extras != null) {

                String message = extras.getString("message");

                int senderId = extras.getInt("user_id",0);

                // Ensure that fragment is visible
                if (getView() == null) {
                    return;
                }
                // Ensure that is message received in current chat
                if (!contactId.contentEquals("" + senderId)) {
                    return;
                }
                Message msg = new Message();
                msg.setID("");
                msg.setMsg(message);
                msg.setReceiver("" + FilterDataStore.getFirstPersonal().getUserId());
                msg.setSender("" + senderId);
                msg.setCreatedTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                messages.add(msg);

                refreshMessageList();
                postChatRequest(ApiConstants.getMessagesByUserUrl,"");

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position",0);
            contactId = bundle.getString("contact_id");
            contactName = bundle.getString("contact_name");
            chatType = (ApiConstants.UserListType) bundle.get("type");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.inflateView(inflater, R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        setupViews(v);
        setProgressBarVisible(true);
        if (getView() == null) {
            return;
        }
        if (!ApiConstants.isPaid){
            return;
        }
        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.baner_ad_id));

        LinearLayout layout = getView().findViewById(R.id.banner_container);

        // Set the width to MATCH_PARENT and height to the banner height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AdSize.SMART_BANNER.getHeightInPixels(getActivity()));
        layout.setLayoutParams(params);
        layout.removeAllViews();

        // Add the AdView to the view hierarchy in the LinearLayout.
        layout.addView(adView);
        adView.loadAd(adRequest);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets header items
        setTitle(contactName);
        showActionBar();
        setNavigationEnabled(false);
        setHomeAsUpEnabled(true);


        resetChatState();
    }

    private boolean canSendNext() {
        if (messages != null) {

            if (messages.size() < 3) {
                return true;
            }

            for (Message c : messages) {
                c.getSender().contains(contactId);
            }

            int sixByContact = messages.size() / 3;
        }

        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void stopPolling() {
    }

    /**
     * Sets up view references and main view behaviour
     *
     * @param v the main parent view
     */
    private void setupViews(View v) {

        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(getActivity());
        messageAdapter.setMessages(messages);

        messageList = v.findViewById(R.id.message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        messageBox = v.findViewById(R.id.message_box);
        messageBox.setOnTouchListener(this);

        // Scroll to bottom when keyboard appears
        messageList.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * Handles touches on the send image of the message box
     *
     * @param view the view being touched
     * @param event the event which triggered the code
     * @return true, if handling finished
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if ((view.getId() == R.id.message_box) && (event.getAction() == MotionEvent.ACTION_UP)) {

            // checks if the send image is clicked
            final int sendDrawableX = messageBox.getRight() - messageBox.getCompoundDrawables()[2].getBounds().width();

            if (event.getRawX() >= sendDrawableX) {

                // Send message if available
                String message = messageBox.getText().toString();

                if (!AppUtils.isNullOrEmpty(message)) {
                    message = AppUtils.trimOrEmpty(message);

                    sendMessage(message);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Called after server responds to update request
     *
     * @param response the response from server
     * @param sent the encoded message the request sent, empty when it only loaded the chat
     */
    private void onMessagesLoaded(String response, String sent) {

        if (getActivity() == null || getView() == null) {
            return;
        }

        setProgressBarVisible(false);

        resetChatState();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optString("status").contains("200")) {
                refreshMessageList();
                keepUnsent(sent, jsonObject.optString("message"));
                return;
            }
            if (!AppUtils.isNullOrEmpty(jsonObject.optString("error"))) {

                AppUtils.showStyledToast(getActivity(),   jsonObject.optString("error"), true);
                return;
            }

            try {
                MessageData messageData = new Gson().fromJson(response, MessageData.class);
                messages = messageData.getMessageList();

                refreshMessageList();

            }catch (Exception e){
                e.printStackTrace();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after server fails to respond to update request
     *
     * @param error the volley error
     * @param sent the encoded message the request sent, empty when it only loaded the chat
     */
    private void onLoadError(VolleyError error, String sent)

    {
        setProgressBarVisible(false);
        keepUnsent(sent, "Message not sent, please try again");
    }

    /**
     * Puts a message that did not reach the server back into the message box and tells why
     *
     * @param sent the encoded message, empty when nothing was sent
     * @param reason the text of the notice
     */
    private void keepUnsent(String sent, String reason) {
        if (!sent.isEmpty() && getView() != null) {
            messageBox.setText(MessageEncoder.decode(sent));
            AppUtils.showStyledToast(getActivity(), reason, true);
        }
    }

    /**
     * Called when the message list changes position/size (e.g. when the keyboard appears)
     * @param v the view that changed
     * @param left the new left
     * @param top the new top
     * @param right the new right
     * @param bottom the new bottom
     * @param oldLeft the old left
     * @param oldTop the old top
     * @param oldRight the old right
     * @param oldBottom the old bottom
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (bottom < oldBottom) {
            scrollToBottom();
        }
    }


    private void openChatOptions() {



        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("type", ApiConstants.UserListType.message);

        Fragment detailFragment = new BasicUserDetailViewFragment();
        detailFragment.setArguments(bundle);
        replaceFragment(detailFragment, BasicUserDetailViewFragment.TAG, true);
    }

    /**
     * Scrolls chat to the last message
     */
    private void scrollToBottom() {

        if (messageList == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = messageList.getLayoutManager();

        // Only scroll if there are items
        int itemCount = 0;

        if (messageList.getAdapter() != null) {
            itemCount = messageList.getAdapter().getItemCount() - 1;
        }

        if (layoutManager != null && itemCount > 0) {
            layoutManager.smoothScrollToPosition(messageList, null, itemCount);
        }
    }

    /**
     * Sends message to server
     *
     * @param message the message body
     */
    private void sendMessage(String message) {

        if (!canSendNext()) {
            AppUtils.showStyledToast(getActivity(),  "Please wait for Reply", true);
            return;
        }
        messageBox.setText("");

        setProgressBarVisible(true);
        message = MessageEncoder.encode(message);

        postChatRequest(ApiConstants.addMessageUrl,message);
    }



    private void resetChatState() {


    }



    /**
     * Handles clicks on action bar menu items
     *
     * @param item the menu item that was clicked
     * @return true if handled
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:

                refreshHome();
                break;

            case R.id.menu_view:
                if (chatType==ApiConstants.UserListType.message){
                    openChatOptions();
                } else if (chatType==ApiConstants.UserListType.self) {

                }else {
                    refreshHome();
                }
                break;



        }

        return true;
    }

    public void postChatRequest(String url, String message) {

        if (getActivity() == null || getView() == null) {
            return;
        }

        // Check network connection
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showStyledToast(getActivity(), getString(R.string.internet_connection_required), true);
            return;
        }



        Request<String> request = new StringRequest(Request.Method.POST, url,
                response -> onMessagesLoaded(response, message),
                error -> onLoadError(error, message)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", FilterDataStore.getUserData().getToken());

                return map;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("sender", ""+FilterDataStore.getFirstPersonal().getUserId());
                params.put("receiver", contactId);
                params.put("message", message);
                params.put("status", "Sent");

                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1f));

        VolleyManager.getInstance().getRequestQueue().add(request);
    }
    public void refreshMessageList() {

        if (messages != null) {
            if (messageAdapter != null && messageList != null) {
                messageAdapter.setMessages(messages);
                messageList.scrollToPosition(messages.size() - 1);
            }
        }
        if (getView() != null) {
            getView().findViewById(R.id.no_list_text).setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
            ((TextView) getView().findViewById(R.id.no_list_text)).setText(messages.size() == 0 ? "No messages yet,\nStart the conversation!\n" : "");
            showMessageOnView(getView().findViewById(R.id.message_box), "Start the conversation, Keep It Clean",contactId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }

        IntentFilter filter = new IntentFilter("com.ysh.message.update");
        getActivity().registerReceiver(incomingMessageReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);

        postChatRequest(ApiConstants.getMessagesByUserUrl,"");

        PrefsStore.getInstance().putString("current_chat_user_id", contactId);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem viewItem = menu.findItem(R.id.menu_view);
        viewItem.setVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        stopPolling();

        if (getActivity() == null) {
            return;
        }

        getActivity().unregisterReceiver(incomingMessageReceiver);
        PrefsStore.getInstance().putString("current_chat_user_id", "");
    }
}
