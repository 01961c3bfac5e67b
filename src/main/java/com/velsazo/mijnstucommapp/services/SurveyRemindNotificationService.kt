/*
 * Shows a fixed survey reminder notification when a job is enqueued, then marks the survey named
 * by the intent's "survey_id" extra as OPEN. Tapping the notification opens MainActivity with the
 * SURVEY type id in its extras. The channel is created on API 26 and later before posting. The
 * notification is posted whether or not the survey is found; only the state change depends on the
 * lookup.
 */
package com.velsazo.mijnstucommapp.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity
import com.velsazo.mijnstucommapp.core.notification.NotificationType
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository
import com.velsazo.mijntio.R
import java9.util.function.Consumer

class SurveyRemindNotificationService : JobIntentService() {

    /**
     * Title and text are fixed strings, so every reminder looks the same whichever survey
     * triggered it.
     */
    private fun buildSurveyNotification(pendingIntent: PendingIntent): Notification {
        return NotificationCompat.Builder(
                this,
                getString(R.string.survey_reminder_notification_channel_id)
        )
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                .setContentTitle(getString(R.string.dialog_feedback_title))
                .setColor(Color.WHITE)
                .setAutoCancel(true)
                .setContentText(getString(R.string.dialog_feedback_desc))
                .setContentIntent(pendingIntent)
                .build()
    }

    override fun onHandleWork(intent: Intent) {
        val bundle = Bundle()
        bundle.putInt("notification_type", NotificationType.SURVEY.id)

        val openApplicationIntent = Intent(this, MainActivity::class.java)
        openApplicationIntent.putExtras(bundle)
        // Request code 1 with FLAG_UPDATE_CURRENT makes all reminders share one PendingIntent,
        // whose extras are replaced by the latest ones.
        val pendingIntent = PendingIntent.getActivity(this, 1, openApplicationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = buildSurveyNotification(pendingIntent)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    getString(R.string.survey_reminder_notification_channel_id),
                    getString(R.string.notification_channel_survey_reminder),
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            manager.createNotificationChannel(channel)
        }
        // show the notification letting the user know that he should participate in the survey
        manager.notify(System.currentTimeMillis().toInt(), notification)
        // change survey state
        val surveyId = intent.getStringExtra("survey_id")
        // The state change runs only when the lookup returns a present value.
        SurveyRepository.findSurveyById(surveyId).ifPresent(SurveyStateOpener)
    }

    /**
     * A single stateless consumer that is reused for every job; a null survey is skipped.
     */
    private object SurveyStateOpener : Consumer<Survey?> {
        override fun accept(survey: Survey?) {
            if (survey != null) {
                SurveyRepository.updateSurveyState(survey, SurveyState.OPEN)
            }
        }
    }

}
