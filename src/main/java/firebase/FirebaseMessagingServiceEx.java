/*
 * Receives push messages, turns their string data map into JSON, and sends each one out as a chat
 * broadcast, a system notification plus a bus event, or both. onMessageReceived passes the data
 * map through parseData and then showNotification. onNewToken stores the refreshed token in
 * PrefsStore and asks TokenRegistrar to register it. The current_chat_user_id preference decides
 * whether a chat message also shows a notification.
 */
package firebase;

import android.content.Intent;
import android.util.Log;

import app.message.MessageEncoder;
import app.notification.TokenRegistrar;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.PrefsStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import events.MessageBus;
import events.MessageEvent;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseMessagingServiceEx extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingServiceEx";
    private final int requestCode = 237;

    /**
     * Values under FromUser, Case, Evidence or AlertType, in any letter case, are parsed as nested
     * JSON objects, and all other values stay strings. An exception, such as one of those values
     * not being a JSON object, stops the loop, and the keys added so far are returned.
     */
    private JSONObject parseData(Map<String,String> data){

        JSONObject object = new JSONObject();
      try {
        for (String key : data.keySet()) {
            String value = data.get(key);
          if (key.equalsIgnoreCase("FromUser") || key.equalsIgnoreCase("Case") || key.equalsIgnoreCase("Evidence") || key.equalsIgnoreCase("AlertType")) {

              object.put(key, new JSONObject(value));

          } else {

              object.put(key, value);

          }
        }

      }catch (Exception e){
          DebugLog.logException(TAG,e);
      }

      return object;
    }


    private void showNotification(JSONObject obj) {


        try {

            Log.i(TAG,"showNotification: "+obj.toString());

            // A missing or non-numeric user_id becomes 0.
            int user_id = obj.optInt("user_id",0);
            String title = obj.optString("title");
            String msg = obj.optString("message");
            String type = obj.optString("type");

            // Type "1" marks a chat message, and every chat message is broadcast with its raw
            // text.
            if (!AppUtils.isNullOrEmpty(type) && type.contentEquals("1")){
                /* send broadcast if received message is chat */
                Intent chatIntent = new Intent("com.ysh.message.update");
                chatIntent.putExtra("message", msg);
                chatIntent.putExtra("user_id", user_id);
                sendBroadcast(chatIntent);
            }
            // For example, type "1" with user_id 5 and current_chat_user_id "5" only broadcasts,
            // because that chat is already open. Any other user or type also shows a notification
            // with the decoded text and posts an event that carries the raw text.
            if (AppUtils.isNullOrEmpty(type) || !type.contentEquals("1")
                    || !PrefsStore.getInstance().getStringWithDefault("current_chat_user_id", "").contentEquals("" + user_id)) {
                AppUtils.showNotification(getApplicationContext(), user_id, title, MessageEncoder.decode(msg));
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setTitle(title);
                messageEvent.setMessage(msg);
                messageEvent.setType(type);
                messageEvent.setUserId(user_id);
                MessageBus.getInstance().post(messageEvent);
            }

        } catch (Exception e){

            DebugLog.logInfo(TAG,"Exception: "+e.getMessage());

        }

    }

    private void saveToken(String token){
        PrefsStore.getInstance().putString("firebase_token",token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        DebugLog.logInfo(TAG, "From: " + message.getFrom());

        if (message.getData().size() > 0) {

            try {
                JSONObject json = parseData(message.getData());
                if (json != null) {
                    showNotification(json);
                }

            } catch (Exception e) {

                DebugLog.logInfo(TAG,"Exception: "+e.getMessage());

            }
        }


    }

    @Override
    public void onNewToken(String token) {

        saveToken(token);

        TokenRegistrar.register(getApplicationContext());

        FirebaseCrashlytics.getInstance().log("onNewToken"+token);

    }

}
