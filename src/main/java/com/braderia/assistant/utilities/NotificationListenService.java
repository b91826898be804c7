/*
 * Listens to notifications posted on the device and maps each sender's package name to a code. For
 * recognised senders that the user enabled in PrefsHelper, it rebroadcasts the title and text
 * together with the code as a broadcast limited to this app. Unrecognised packages get
 * OTHER_NOTIFICATIONS_CODE and are dropped. The three string constants are the action and extra
 * keys that a receiver must use.
 */
package com.braderia.assistant.utilities;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public class NotificationListenService extends NotificationListenerService {

    private final String TAG = NotificationListenService.class.getName();

    public static final String BROADCAST_NOTIFICATION_LISTEN_SERVICE = "broadcast-notification-listen-service";
    public static final String BROADCAST_NOTIFICATION_MESSAGE = "broadcast-notification-message";
    public static final String BROADCAST_NOTIFICATION_MESSAGE_TYPE = "broadcast-notification-message-type";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Codes run upward from 0, and OTHER_NOTIFICATIONS_CODE must stay the largest, because
     * onNotificationPosted treats every smaller code as a recognised source.
     */
    public static final class InterceptedNotificationCode {
        public static final int TELEPHONE_CODE = 0;
        public static final int SMS_CODE = 1;
        public static final int MESSAGE_WECHAT = 2;
        public static final int MESSAGE_QQ = 3;
        public static final int FACEBOOK_CODE = 4;
        public static final int TWITTER_CODE = 5;
        public static final int INSTAGRAM_CODE = 6;
        public static final int SKYPE_CODE = 7;
        public static final int WHATSAPP_CODE = 8;
        public static final int ZANA_CODE = 9;
        public static final int OTHER_NOTIFICATIONS_CODE = 10;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        int notification_code = matchNotificationCode(sbn);

        if (notification_code < InterceptedNotificationCode.OTHER_NOTIFICATIONS_CODE) {
            // The setting is looked up by the actual sender's package, not by code. A package that
            // matchNotificationCode recognises but that has no entry in the stored list, such as
            // com.android.dialer, is therefore dropped.
            if (!PrefsHelper.getInstance().getSettingWatchNotificationByService(sbn.getPackageName()))
                return;
            Intent intent = new Intent(BROADCAST_NOTIFICATION_LISTEN_SERVICE);
            // Restricting the broadcast to this app's own package delivers the forwarded
            // notification text only to receivers inside this app.
            intent.setPackage(getPackageName());

            try {
                // Title and text are joined with one space, e.g. "Alert" and "Hi" give "Alert Hi".
                // If either extra is absent, toString throws, the catch below logs it, and nothing
                // is broadcast.
                intent.putExtra(BROADCAST_NOTIFICATION_MESSAGE, sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString() + " " + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                intent.putExtra(BROADCAST_NOTIFICATION_MESSAGE_TYPE, notification_code);
                sendBroadcast(intent);
            } catch (Exception e) {
                Log.e(TAG, "Updating the Notification Listener failed due to an exception " + e.getLocalizedMessage());
            }
        }
    }

    private int matchNotificationCode(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // Several packages can share one code, e.g. both dialer-related packages give
        // TELEPHONE_CODE; any unlisted package falls through to the default.
        switch (packageName) {
            case "com.facebook.katana":
            case "com.facebook.orca":
                return InterceptedNotificationCode.FACEBOOK_CODE;
            case "com.whatsapp":
                return InterceptedNotificationCode.WHATSAPP_CODE;
            case "com.android.incallui":
            case "com.android.dialer":
                return InterceptedNotificationCode.TELEPHONE_CODE;
            case "com.google.android.apps.messaging":
                return InterceptedNotificationCode.SMS_CODE;
            case "com.twitter.android":
                return InterceptedNotificationCode.TWITTER_CODE;
            case "com.instagram.android":
                return InterceptedNotificationCode.INSTAGRAM_CODE;
            case "com.skype":
            case "com.microsoft.office.lync15":
                return InterceptedNotificationCode.SKYPE_CODE;
            case "com.braderia.assistant":
                return InterceptedNotificationCode.ZANA_CODE;
            case "com.tencent.mm":
                return InterceptedNotificationCode.MESSAGE_WECHAT;
            case "com.tencent.mobileqq":
                return InterceptedNotificationCode.MESSAGE_QQ;
            default:
                return InterceptedNotificationCode.OTHER_NOTIFICATIONS_CODE;
        }
    }
}
