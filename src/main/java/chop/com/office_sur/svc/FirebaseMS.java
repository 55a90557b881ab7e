/*
 * Handles Firebase Cloud Messaging events. onNewToken stores the registration token in the app's
 * private preferences. onMessageReceived merges the data and notification payloads into a title, a
 * body and an optional task id. A body that starts with Constants.checkPush only records in the
 * system preferences that push delivery works; any other message with some text goes to
 * sendNotification. That method registers the channel once per service instance, builds an intent
 * for NavigationActivity that carries the task id, and posts the notification under an id taken
 * from a counter kept in the same preferences file as the token.
 */
package chop.com.office_sur.svc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import chop.com.office_sur.Constants;
import chop.com.office_sur.NavigationActivity;
import chop.com.office_sur.R;
import chop.com.office_sur.Utils;
import chop.com.office_sur.rcApplication;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMS extends FirebaseMessagingService {
    private static final String TAG = "OfficeDebug::FBMS";
    /**
     * Tracks channel registration for this service object only, so a new instance registers the
     * channel again; registering an existing channel id does not create a second channel.
     */
    private boolean channelCreated;

    public FirebaseMS() {
        super();
        log("Firebase messaging service created");
        channelCreated =false;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        log("FCM TOKEN onNewToken received");

        // Each new token overwrites the previous one under FIREBASE_TOKEN; apply() writes in the
        // background.
        SharedPreferences sPref = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE);
        SharedPreferences.Editor sEditor = sPref.edit();
        sEditor.putString(Constants.FIREBASE_TOKEN, token);
        sEditor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = "";
        String text = "";
        // Stays null unless the data payload supplies task_id, so an absent id is distinct from
        // any number.
        Integer taskID = null;

        log("onMessageReceived " + remoteMessage.toString());
        log("From: "+remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            log("Data: " + data);

            // dtitle is preferred over title, and dbody over message. For example, an empty dtitle
            // with title "Alarm" gives the title "Alarm".
            taskID = Utils.s2i(data.get("task_id"));
            title = Utils.ns(data.get("dtitle"));
            if (TextUtils.isEmpty(title)) { title = Utils.ns(data.get("title")); }
            text = Utils.ns(data.get("dbody"));
            if (TextUtils.isEmpty(text)) { text = Utils.ns(data.get("message")); }
        } else {
            log("No data payload");
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            log("remoteMessage.getNotification() not null");
            log("Notification title: " + notification.getTitle());
            log("Notification body: " + notification.getBody());
            // Non-null notification fields win over the data payload: a data dbody of "A" with a
            // notification body of "B" gives the text "B".
            if (notification.getTitle()!=null) { title = notification.getTitle(); }
            if (notification.getBody()!=null) { text = notification.getBody(); }
        } else {
            log("remoteMessage.getNotification() is null");
        }

        title = Utils.ns(title);
        text = Utils.ns(text);

        // When both fields are empty, nothing is posted and the push-check test is skipped.
        if (title.isEmpty() && text.isEmpty()) {
            log("Notification hidden due to missing title and body");
        }
        // Проверить, содержит ли пришедшее сообщение текст проверки работоспособности push уведомлений?
        else if (text.startsWith(Constants.checkPush)) {
            log("It's push check message");
            // Установим признак что push уведомления работают
            rcApplication.getInstance().getSysPrefs().setTestPassed(true);
        } else {
            sendNotification(title, text, taskID);
        }

        super.onMessageReceived(remoteMessage);
    }

    public void log(String line) {
        Log.d(TAG, Utils.ns(line));
    }

    private void createNotificationChannel() {
        log("createNotificationChannel()");

        // The flag is set before the manager check, so a missing manager still counts as
        // registered for this instance.
        channelCreated =true;
        CharSequence name = Constants.app_name;
        String description = Constants.channel_desc;
        NotificationChannel mChannel = new NotificationChannel(Constants.CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.setDescription(description);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager!=null) {
            // Регистрируем канал
            notificationManager.createNotificationChannel(mChannel);
        }
        log("Notification channel created");
    }

    private void sendNotification(String title, String messageBody, Integer taskID) {
        // The channel must exist before the builder posts to Constants.CHANNEL_ID.
        if (!channelCreated) createNotificationChannel();

        Intent intent = new Intent(this, NavigationActivity.class);

        // Передать номер заявки для открытия по нажатию на уведомление
        if (taskID != null && taskID != 0)  {
            intent.putExtra("task_id", taskID.toString());
        }
        // If NavigationActivity is already in the task, the activities above it are closed instead
        // of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ONE_SHOT lets the PendingIntent fire only once; IMMUTABLE stops its extras from being
        // altered by whoever sends it.
        int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        // With 4 stored, this notification uses 5. The counter is written back only after
        // notify(), so if no manager is available the next message reuses 5.
        SharedPreferences sPref = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE);
        // Увеличим значение счетчика
        int notifyId = sPref.getInt(Constants.NOTIFICATION_ID, 0) + 1;
        // The id is also the request code, so each notification keeps its own PendingIntent and
        // task_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId /* Request code */, intent, flag);


        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Constants.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager!=null) {
            log("Posting notification with id=" + notifyId);
            // id хранить в файле настроек
            notificationManager.notify(notifyId, notificationBuilder.build());

            // Сохраним изменения в счетчике
            sPref.edit().putInt(Constants.NOTIFICATION_ID, notifyId).apply();
        } else {
            log("Can't post notification - notificationManager==null");
        }
    }

}
