/*
 * Shows a check-in reminder notification each time its broadcast arrives, then schedules the same
 * broadcast again, so reminders keep repeating. The reminder's data travels as JSON in the intent
 * action. onReceive parses it, gets a tap target from buildDeepLinkIntent and a notification from
 * buildNotification, then posts it. It then puts the same JSON into a new intent and sets an exact
 * alarm for it. The channel id created in onReceive is the one buildNotification uses, so on
 * Android O and later the channel exists before the first post.
 */
package com.velsazo.mijnstucommapp.receivers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.google.gson.Gson
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity
import com.velsazo.mijnstucommapp.core.notification.NotificationType
import com.velsazo.mijnstucommapp.models.check_in.CheckInNotificationData
import com.velsazo.mijnstucommapp.util.AnalyticsLogger
import com.velsazo.mijntio.R

class CheckInNotificationReceiver : BroadcastReceiver() {
    private val logTag = CheckInNotificationReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a missing context or intent the error is logged and the method returns before any
        // alarm is set, so this broadcast schedules no further reminder.
        if (context == null || intent == null) {
            val errorMessage = "${logTag}_onReceive() - context == null $context $intent}"
            AnalyticsLogger.logError(errorMessage, NullPointerException(errorMessage))
            return
        }

        // The notification manager is used to post the notification.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // in Android Oreo notification channels have to be created first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every broadcast.
            val channel = NotificationChannel(
                context.getString(R.string.check_in_reminder_notification_channel_id),
                context.getString(R.string.notification_channel_check_in_reminder),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Get the notification data from the intent
        val notificationData =
            Gson().fromJson(intent.action, CheckInNotificationData::class.java)

        val deepLinkIntent = buildDeepLinkIntent(context)
        val notification: Notification = buildNotification(deepLinkIntent, context, notificationData)

        // Show the notification
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)

        // Schedule reminder notification after a certain interval
        val buildIntent = Intent(context, CheckInNotificationReceiver::class.java)
        // The same JSON goes back into the action, so when the alarm fires this receiver parses
        // identical data and repeats the cycle.
        buildIntent.action = Gson().toJson(notificationData)
        // The reminder's id is the request code, so each reminder gets its own pending intent.
        // With FLAG_UPDATE_CURRENT, a matching pending intent the system already holds keeps
        // existing and has its extras replaced.
        val checkInNotificationPendingIntent =
            PendingIntent.getBroadcast(context, notificationData.id, buildIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // interval is given in seconds
        val interval = notificationData.notificationFrequency * 1000L

        // The delay is counted on elapsed time since boot, so wall-clock changes don't move it.
        // For example, a notificationFrequency of 900 gives 900,000 ms, so the next reminder comes
        // about 15 minutes later. setExact fires once; the repetition comes only from each run
        // rescheduling.
        val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService.setExact(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + interval,
            checkInNotificationPendingIntent
        )
    }

    /**
     * Builds the notification
     */
    private fun buildNotification(
        deepLinkIntent: PendingIntent,
        context: Context,
        checkInData: CheckInNotificationData
    ): Notification {
        // This channel id must match the channel created in onReceive, or the notification has no
        // channel on Android O and later.
        val builder =
            NotificationCompat.Builder(context, context.getString(R.string.check_in_reminder_notification_channel_id))
        builder.setSmallIcon(R.drawable.ic_notification)

        val iconBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
        builder.setLargeIcon(iconBitmap)

        val title = context.getString(R.string.check_in_notification_title)
        builder.setContentTitle(title)

        // The reminder's title fills the format argument of the description string.
        val description = context.getString(R.string.check_in_notification_description, checkInData.title)
        builder.setContentText(description)
        // DEFAULT_ALL adds the default sound, vibration and lights. Auto-cancel removes the
        // notification when it is tapped, which fires the deep link.
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setAutoCancel(true)
        builder.setContentIntent(deepLinkIntent)

        return builder.build()
    }

    /**
     * Opens CheckIn when that menu item is visible and Dashboard otherwise. If the chosen screen
     * sits in the More menu, the link targets More instead and passes the real screen as
     * navigation_screen. For example, a visible CheckIn that lives under More leads to More with
     * navigation_screen = R.id.CheckIn.
     */
    private fun buildDeepLinkIntent(context: Context): PendingIntent {
        val bundle = Bundle().apply {
            // Lets the opened screen tell that it was reached from a check-in reminder.
            putInt("notification_type", NotificationType.CHECK_IN_REMINDER.id)
        }

        val destinationId = if (ConfigProviderMenuItems().menuItemIsVisible("CheckIn")) {
                R.id.CheckIn
            } else {
                R.id.Dashboard
            }

        val menuItem = ConfigProviderMenuItems().isNavDestinationInMoreMenu(destinationId)
        val deepLinkDestinationId =
            if (menuItem) {
                // The destination sits in the More menu: open More and pass the actual destination along.
                bundle.putInt("navigation_screen", destinationId)
                bundle.putBoolean("navigatedViaBottomBar", true)
                R.id.More
            } else {
                destinationId
            }

        // The pending intent launches MainActivity on main_navigation_graph at the chosen
        // destination, with the bundle as its arguments.
        return NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_navigation_graph)
            .setDestination(deepLinkDestinationId)
            .setComponentName(MainActivity::class.java)
            .setArguments(bundle)
            .createPendingIntent()
    }
}
