/*
 * Caches the system NotificationManager in a shared static field and, on Android 8.0 (API 26) and
 * later, registers a low-importance notification channel with id "Notifa", labelled with the
 * app-name string resource.
 */
package app.notification.channel;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.qq.e.R;

public class NotificationHelper {

    /**
     * Stays null until initChannel has run, so callers must invoke initChannel before using this
     * field.
     */
    public static  NotificationManager notificationManager;

    /**
     * Below API 26, only the manager is stored and no channel is registered.
     */
    public static void initChannel(Application application) {

        //定义通知先生成一个NotificationManger对象
        notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        //安卓8.0之后，需要为每条通知添加Channel
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建某条通知的对象 ---> 此步是创建 Channel
            NotificationChannel channel = new NotificationChannel("Notifa",
                    application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            //注册 Channel
            notificationManager.createNotificationChannel(channel);
            //创建 NotificationCompat.Builder 对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "Notifa");

        }else {
            //创建 NotificationCompat.Builder 对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application);

        }
    }
}
