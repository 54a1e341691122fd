/*
 * Keeps an Android service alive in the foreground under a CPU wake lock, and every two seconds,
 * on a background task, pings an address and refreshes one status notification with the latest
 * round-trip time. onCreate takes the wake lock, onStartCommand starts the single polling task,
 * and onDestroy cancels that task, clears notifications and releases the lock. Each tick reads
 * MainActivity.totalping to choose between a ping-and-notify step and a one-time idle
 * notification. The ping listener stores its time in the static waktuping, which showNotification
 * formats. Clients in the same process reach the instance through LocalBinder.
 */
package com.melririo.pingermultimultipleping;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.melririo.pingermultimultipleping.ping.PingResult;
import com.melririo.pingermultimultipleping.ping.PingStats;

public class Background extends Service {

    /**
     * Text form of the last ping time, set next to waktuping in the ping listener.
     */
    String number_waktu;
    /**
     * Last ping time in milliseconds. It is static, so showNotification reads whatever the most
     * recent listener call stored, e.g. 12.345 is shown as "12.35 ms".
     */
    public static float waktuping;

    private final IBinder mBinder = new LocalBinder();

    /**
     * True once the idle notification has been posted while totalping is 0, so idle ticks post it
     * only once until pinging resumes.
     */
    boolean sekali;

    /** The one polling task of this service instance. */
    private SrvTask task;

    /**
     * Static count of two-second ticks, shared by all instances and wrapped back to 0 at 999999.
     */
    public static int hitungmundur = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        keepAwake();
    }

    @Override
    public android.os.IBinder onBind(Intent intent) {
        return mBinder;
    }
    /**
     * Hands clients bound in the same process a direct reference to this running service through
     * getService.
     */
    public class LocalBinder extends Binder {
        Background getService() {
            return Background.this;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    public static PowerManager.WakeLock wakeLock;
    private void keepAwake() {
        PowerManager powerMgr = (PowerManager)getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off. It is acquired with no
        // timeout, once for each service instance, and released in onDestroy.
        wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LOCK"+getPackageName());
        wakeLock.acquire();
    }
    /**
     * Removes only the notification with NOTIFICATION_ID and leaves the wake lock held.
     */
    private void sleepWell() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start request runs the polling task on the shared pool; later ones find it
        // running. START_STICKY asks the system to recreate the service after it is killed.
        if (task == null) {
            task = new SrvTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,startId);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (task != null) {
            // cancel(true) interrupts the worker, usually while it sleeps. The catch in
            // doInBackground swallows the exception, and the loop condition then sees isCancelled
            // and exits.
            task.cancel(true);
        }
        if (wakeLock != null) {
            wakeLock.release();
            // Nulling the static field lets the check above skip a second release if onDestroy
            // runs again.
            wakeLock = null;
        }
        super.onDestroy();
    }


    /**
     * Clears notifications when the user removes the app's task, but neither stops the service nor
     * cancels the polling task.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        super.onTaskRemoved(rootIntent);
    }


    /**
     * One ID shared by startForeground, notify and sleepWell, so every refresh replaces the same
     * notification.
     */
    int NOTIFICATION_ID = 200913;

    private NotificationManager getNotificationManager() {
        return (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    public void showNotification() {
        String CHANNEL_ID = "MYMULTIPING";
        CharSequence name = "MYnameMULTIPING";
        CharSequence tittleapp = "MULTI PING";
        String Description = "This is my channel";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating the channel again with the same
        // ID on each refresh does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                     mChannel.setDescription(Description);
                     mChannel.enableLights(true);
                     mChannel.setLightColor(Color.RED);
                     mChannel.enableVibration(false);
                     mChannel.setSound(null, null);
                     mChannel.setShowBadge(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // The service itself is the context, so the notification is posted even when no main
        // screen has run in this process, as after a sticky restart.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // app_icon should be inside res/mipmap folder

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        /* for sething notifikasion*/
        if (MainActivity.totalping>0) {

            // Pinging branch. For example, totalping 3 and waktuping 12.345 give "PING COMMAND : 3
            // | 12.35 ms". The format follows the default locale, so some locales use a comma as
            // the decimal mark.
            builder.setContentTitle(tittleapp)
                    .setContentText("PING COMMAND : "+MainActivity.totalping+"  | "+String.format("%.2f ms", waktuping))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).setOngoing(true).setOnlyAlertOnce(true);
        } else{
            // Idle branch, posted at low priority and without a time.
            builder.setContentTitle(tittleapp)
                    .setContentText("PING NO COMMAND")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).setOngoing(true).setOnlyAlertOnce(true);
        }


        Notification notification = builder.getNotification();

        // Promotes the service to the foreground with this notification. notify then reposts it
        // under the same ID, and setOnlyAlertOnce keeps repeated refreshes silent.
        startForeground(NOTIFICATION_ID,notification);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }



    private class SrvTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The startId passed from onStartCommand, used only in the result string.
            int myStartID = params[0];
            // The counter wraps to 0 at 999999, so it never passes 1000000 and this loop only ends
            // when onDestroy cancels the task. The counter is static, so every running task
            // advances the same value.
            while (!isCancelled() && hitungmundur<=1000000) {
                publishProgress(params[0]);
                try {
                    Thread.sleep(2000); //set timer
                    hitungmundur++;
                    if (hitungmundur>=999999){
                        hitungmundur=0;
                    }

                    // The ping target comes from the system property pingcek.address and defaults
                    // to 8.8.8.8. showNotification reads waktuping as it stands at the moment it
                    // is called.
                    if (MainActivity.totalping>0) {

                        PingCek.onAddress(System.getProperty("pingcek.address", "8.8.8.8")).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing(new PingCek.PingListener() {
                            @Override
                            public void onResult(PingResult pingResult) {
                                waktuping = pingResult.getTimeTaken();
                                number_waktu = (""+waktuping);
                            }

                            @Override
                            public void onFinished(PingStats pingStats) {
                            }

                            @Override
                            public void onError(Exception e) {
                            }

                        });

                        // Clearing the flag lets the idle notification be posted once more when
                        // totalping next drops to 0.
                        if (sekali){
                            sekali = false;
                        }
                        showNotification();
                    } else {
                        if (!sekali) {
                            showNotification();
                            sekali=true;
                        }
                    }

                } catch (Exception ignored) {
                }

            }
            // Once the task is cancelled, AsyncTask passes this result to onCancelled rather than
            // onPostExecute.
            return "Service complete " + myStartID;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }


}
