/*
 * Schedules and cancels one-shot exact alarms that fire CheckInNotificationReceiver for a space
 * registration. The list of registrations persisted in FileLocalStorage records which alarms are
 * pending and is keyed by registration id. Both functions build the same PendingIntent: the
 * request code is the space id and the action is the JSON of CheckInNotificationData. The cancel
 * call therefore matches the scheduled alarm only when the space's id, title and frequency
 * serialize to the same string as when it was scheduled.
 */
package com.velsazo.mijnstucommapp.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.google.gson.Gson
import com.velsazo.mijnstucommapp.models.check_in.CheckInNotificationData
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.receivers.CheckInNotificationReceiver

/**
 * Does nothing when a registration with the same id is already stored, or when there is no
 * frequency (which includes a null registration).
 */
fun scheduleCheckInAlarm(spaceRegistration: SpaceRegistration?, context: Context, alarmManager: AlarmManager?) {

    val fileLocalStorage = FileLocalStorage.getInstance()
    var pendingAlarmNotifications: MutableList<SpaceRegistration> = fileLocalStorage.getSpaceRegistrations()
    // Matching is by registration id, not by space id.
    var existingAlarmForSpace = pendingAlarmNotifications.firstOrNull { it.id == spaceRegistration?.id }

        if (existingAlarmForSpace == null && spaceRegistration?.space?.notificationFrequency != null) {
            // The list is persisted before the alarm is set, so a repeated call with the same id
            // is a no-op. If alarmManager is null, the list is still updated but no alarm is set.
            pendingAlarmNotifications.add(spaceRegistration)
            FileLocalStorage.getInstance().replaceSpaceRegistrationList(pendingAlarmNotifications)

            val checkInNotificationData = CheckInNotificationData(
                    id = spaceRegistration.space.id,
                    title = spaceRegistration.space.title,
                    notificationFrequency = spaceRegistration.space.notificationFrequency
            )

            val notificationIntent = Intent(context, CheckInNotificationReceiver::class.java)
            // The JSON payload travels in the action string, which also makes intents for
            // different spaces distinct when PendingIntents are compared.
            notificationIntent.action = Gson().toJson(checkInNotificationData)
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent for the same space id and
            // updates its extras instead of creating a second one.
            val contentIntent = PendingIntent.getBroadcast(context,
                    checkInNotificationData.id,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)

            // The frequency is treated as seconds. For example, 900 fires 900 000 ms after now on
            // the elapsed-realtime clock, which keeps counting during sleep; the WAKEUP type wakes
            // the device when the alarm fires.
            val triggerTime = checkInNotificationData.notificationFrequency

            alarmManager?.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + triggerTime * 1000,
                    contentIntent
            )
        }
    }

/**
 * Acts only when the registration is stored and the passed registration still carries a frequency.
 */
fun cancelCheckInAlarm(spaceRegistration: SpaceRegistration?, context: Context, alarmManager: AlarmManager?) {
    val fileLocalStorage = FileLocalStorage.getInstance()
    val pendingAlarmNotifications: MutableList<SpaceRegistration> = fileLocalStorage.getSpaceRegistrations()
    val existingAlarmForSpace = pendingAlarmNotifications.firstOrNull { it.id == spaceRegistration?.id }

    existingAlarmForSpace?.let {
        if (spaceRegistration?.space?.notificationFrequency != null) {
            // Removing the entry lets a later scheduleCheckInAlarm call for the same id go through
            // again.
            pendingAlarmNotifications.remove(existingAlarmForSpace)
            FileLocalStorage.getInstance().replaceSpaceRegistrationList(pendingAlarmNotifications)

            val checkInNotificationData = CheckInNotificationData(
                    id = spaceRegistration.space.id,
                    title = spaceRegistration.space.title,
                    notificationFrequency = spaceRegistration.space.notificationFrequency
            )

            val notificationIntent = Intent(context, CheckInNotificationReceiver::class.java)
            notificationIntent.action = Gson().toJson(checkInNotificationData)
            // Rebuilt exactly as in scheduleCheckInAlarm so that AlarmManager.cancel, which
            // matches on request code, component and action, finds the same PendingIntent.
            val contentIntent = PendingIntent.getBroadcast(context,
                    checkInNotificationData.id,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)

            alarmManager?.cancel(contentIntent)
        }
    }
}
