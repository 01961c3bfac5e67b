/*
 * Turns Firebase Cloud Messaging pushes into tappable system notifications and keeps the device's
 * push token registered. onMessageReceived drops pushes that carry no title, message or
 * notification payload and only logs them as silent. Any other push is turned into one Bundle,
 * taken from the notification payload or from the data map. Its numeric type selects a
 * NotificationType, which then starts a data refresh for that type, picks the navigation
 * destination and names the notification channel. The same Bundle is used as the deep-link
 * arguments and as the text source, then logged to analytics. onNewToken saves the token and sends
 * it to the backend once an access token exists; the reply's device id is stored.
 */
package com.velsazo.mijnstucommapp.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity
import com.velsazo.mijnstucommapp.core.notification.NotificationType
import com.velsazo.mijnstucommapp.network.ServiceManager
import com.velsazo.mijnstucommapp.repository.EventViewModel
import com.velsazo.mijnstucommapp.repository.ExamRegistrationRepository
import com.velsazo.mijnstucommapp.repository.NewsRepository
import com.velsazo.mijnstucommapp.repository.NotificationRepository
import com.velsazo.mijnstucommapp.repository.NotificationViewModel
import com.velsazo.mijnstucommapp.repository.ResultRepository
import com.velsazo.mijnstucommapp.repository.StaffViewModel
import com.velsazo.mijnstucommapp.repository.SurveyRepository
import com.velsazo.mijnstucommapp.repository.TimetableRepository
import com.velsazo.mijnstucommapp.repository.TimetableViewModel2
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableMapMode
import com.velsazo.mijnstucommapp.util.AnalyticsManager
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijntio.R

class MessagingService : FirebaseMessagingService() {

    /**
     * Stores the device id the backend returns for the registered token; a response without data
     * stores nothing, so any earlier id stays.
     */
    private class DeviceRegistrationCallback : NetworkCallback<Device?> {
        override fun onResponse(networkResponse: NetworkResponse<Device?>) {
            if (networkResponse.getData() != null) {
                SharedPreferencesLocalStorage.getInstance()
                    .storeDeviceId(networkResponse.getData()!!.id)
            }
        }
    }

    companion object {
        /**
         * @param notificationType notification type identification for menu item
         */
        fun resolveNavigationId(
            configProviderMenuItems: ConfigProviderMenuItems,
            notificationType: NotificationType
        ): Int {
            // A type whose menu item is hidden opens the Dashboard instead of a screen the user
            // could not reach from the menu.
            return if (configProviderMenuItems.menuItemIsVisible(notificationType.menuItemId)) {
                notificationType.navigationId
            } else {
                R.id.Dashboard
            }
        }
    }

    /**
     * Every repository and config below is built on first use, so a message only creates the
     * objects its own type needs.
     */
    private val deviceRepository: NotificationViewModel by lazy { NotificationViewModel() }
    private val timetableRepository: TimetableViewModel2 by lazy { TimetableViewModel2() }
    private val calendarRepository: TimetableRepository by lazy { TimetableRepository() }
    private val newsRepository: NewsRepository by lazy { NewsRepository() }
    private val announcementRepository: NotificationRepository by lazy { NotificationRepository() }
    private val studyResultRepository: ResultRepository by lazy { ResultRepository() }
    private val lecturerAbsenceRepository: StaffViewModel by lazy { StaffViewModel() }
    private val eventCalendarRepository: EventViewModel by lazy { EventViewModel() }
    private val surveyRepository: SurveyRepository by lazy { SurveyRepository() }
    private val examRegistrationRepository: ExamRegistrationRepository by lazy { ExamRegistrationRepository() }
    private val timetableConfig: ConfigProviderTimetable by lazy { ConfigProviderTimetable() }
    private val menuItemsConfig: ConfigProviderMenuItems by lazy { ConfigProviderMenuItems() }

    private fun buildNotification(
        notificationType: NotificationType,
        dataBundle: Bundle,
        pendingIntent: PendingIntent
    ): Notification {
        // The channel id comes from the same resource as in createNotificationChannel, which
        // onMessageReceived calls first. The message fills both the collapsed text and the
        // expanded BigTextStyle. Auto-cancel removes the notification once tapped.
        return NotificationCompat.Builder(
            this,
            getString(notificationType.channelIdRes)
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            .setContentTitle(dataBundle.getString("title"))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(dataBundle.getString("message"))
            )
            .setColor(Color.WHITE)
            .setAutoCancel(true)
            .setContentText(dataBundle.getString("message"))
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createDeepLinkPendingIntent(
        context: Context,
        destinationId: Int,
        dataBundle: Bundle
    ): PendingIntent {
        // Opens MainActivity at destinationId inside main_navigation_graph and passes the whole
        // bundle as that destination's arguments.
        return NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_navigation_graph)
            .setDestination(destinationId)
            .setComponentName(MainActivity::class.java)
            .setArguments(dataBundle)
            .createPendingIntent()
    }

    private fun resolveCalendarMapType(): TimetableMapMode {
        // The older calendar path groups fetched events per week only when the calendar is set to
        // week view; any other display type groups them per day.
        return if (calendarRepository.getCalendarDisplayType() == CalendarDisplayType.WEEK)
            TimetableMapMode.MAP_BY_WEEK
        else
            TimetableMapMode.MAP_BY_DAY
    }

    private fun isEmptyNotification(data: Map<String?, String?>, notification: RemoteMessage.Notification?): Boolean {
        // A single present key is enough to show the push. A data map holding a "title" key with a
        // null value still counts as not empty.
        return !data.containsKey("title") &&
                !data.containsKey("message") &&
                notification == null
    }

    /**
     * Returns [Bundle] representation of notification.
     */
    private fun buildNotificationBundle(
        notification: RemoteMessage.Notification?,
        data: Map<String?, String?>?
    ): Bundle {
        // A missing type becomes 0. A value that is not an integer makes parseInt throw, and the
        // exception leaves onMessageReceived.
        val typeId =
            if (data != null && data["notification_type"] != null) Integer.parseInt(data["notification_type"]!!) else 0
        val bundle = Bundle()
        bundle.putInt("notification_type", typeId)
        // content_item_id is added only when the key exists; a key holding null is stored as -1.
        if (data != null && data.containsKey("content_item_id")) {
            bundle.putInt(
                "content_item_id",
                if (data["content_item_id"] != null) Integer.parseInt(data["content_item_id"]!!) else -1
            )
        }
        // With a notification payload, the id is always 0. Title and message come from the
        // payload, and any title or message in the data map is ignored.
        bundle.putInt("notification_id", 0)
        bundle.putString("title", notification?.title)
        bundle.putString("message", notification?.body)
        return bundle
    }

    /**
     * Used for data-only pushes. A missing title or message becomes "", while a key holding null
     * stays null. For example, {"notification_type":"3","title":"Hi"} gives type 3, id 0, title
     * "Hi" and message "". content_item_id is added only when it is non-empty; unlike
     * buildNotificationBundle, there is no -1 fallback.
     */
    private fun buildDataBundle(data: Map<String?, String?>): Bundle {
        val notificationId =
            if (data["notification_id"] != null) Integer.parseInt(data["notification_id"]!!) else 0
        var message: String? = ""
        if (data.containsKey("message")) message = data["message"]
        var title: String? = ""
        if (data.containsKey("title")) title = data["title"]
        var contentId: String? = null
        if (data.containsKey("content_item_id")) contentId = data["content_item_id"]
        val notificationTypeStr =
            if (data.containsKey("notification_type")) data["notification_type"] else "0"
        val notificationType =
            if (notificationTypeStr != null) Integer.parseInt(notificationTypeStr) else 0
        val bundle = Bundle()
        bundle.putInt("notification_type", notificationType)
        bundle.putInt("notification_id", notificationId)
        bundle.putString("title", title)
        bundle.putString("message", message)
        if (contentId != null && contentId.isNotEmpty()) {
            bundle.putInt("content_item_id", Integer.parseInt(contentId))
        }
        return bundle
    }

    /**
     * Creates a notification channel with explicit parameters for notifications.
     */
    private fun createNotificationChannel(
        service: NotificationManager,
        notificationType: NotificationType
    ) {
        // Channels exist only from API 26. Creating a channel that already exists does not reset
        // the user's settings for it, so this runs on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.createNotificationChannel(
                NotificationChannel(
                    getString(notificationType.channelIdRes),
                    getString(notificationType.channelNameRes),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /**
     * This will try to download the updated data if it can do it.
     */
    private fun refreshRepositoryForType(notificationType: NotificationType) {
        // Starts loading the data behind the notified feature, so that screen has fresh content
        // when the notification is opened. Types not listed here refresh nothing.
        when (notificationType) {
            // The feature flag chooses between the newer view model, loading from now with a
            // forced reload, and the older repository, which needs the map mode and the first day
            // of the week.
            NotificationType.TIMETABLE -> if (timetableConfig.shouldUseNewTimetableFeature()) timetableRepository.loadEvents(
                DateTimeUtil.now(),
                true
            ) else
                calendarRepository.getEvents(
                    DateTimeUtil.now(),
                    resolveCalendarMapType(),
                    timetableConfig.getCalendarFirstDayOfWeek()
                )
            NotificationType.ANNOUNCEMENT,
            NotificationType.BLACKBOARD,
            NotificationType.DEFAULT -> announcementRepository.prefetchNotifications()
            NotificationType.STUDY_RESULT,
            NotificationType.STUDY_RESULT_ASSIGNMENT -> studyResultRepository.prefetchResults()
            NotificationType.LECTURER_ABSENCE -> lecturerAbsenceRepository.cancelPendingRequests()
            NotificationType.NEWS -> newsRepository.prefetchNews()
            NotificationType.EVENT_CALENDAR -> eventCalendarRepository.loadNextPage()
            NotificationType.SURVEY -> surveyRepository.sendUserInfo()
            NotificationType.EXAM_REGISTRATION -> examRegistrationRepository.prefetchRegistrations()
            else -> {
            }
        }
    }

    /**
     * A non-silent call must pass a non-null bundle, because its type is read with !!. A silent
     * call logs no type. Both log the raw data map as text.
     */
    private fun logNotificationReceived(dataBundle: Bundle?, data: String, silent: Boolean = false) {
        val logData = Bundle()
        if (!silent) {
            logData.putInt("type", dataBundle!!.getInt("notification_type"))
        }
        logData.putString("notification_data", data)
        logData.putBoolean("silent_notification", silent)
        AnalyticsManager.trackEvent("notification_received", logData)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // The ServiceManager is readied before the refresh and notification steps below; if no
        // instance exists, nothing is initialized.
        val serviceManager = ServiceManager.currentInstance
        if (serviceManager != null && !serviceManager.isReady()) {
            serviceManager.initServices()
        }

        // This stays empty and is only used as the bundle for the silent log.
        val bundle = Bundle()
        val notification = remoteMessage.notification
        val data = remoteMessage.data
        var dataBundle: Bundle

        if (isEmptyNotification(data, notification)) {
            logNotificationReceived(bundle, data.toString(), true)
            return
        }

        // A notification payload wins over the data map, but type and content id are still read
        // from the data map.
        dataBundle =
            if (notification == null) buildDataBundle(data) else buildNotificationBundle(notification, data)

        val typeId = dataBundle.getInt("notification_type")
        val notificationType = NotificationType.fromValue(typeId)
        refreshRepositoryForType(notificationType)
        var destinationId = resolveNavigationId(menuItemsConfig, notificationType)

        // control whether it is requested to open  More menu item for user or not
        if (menuItemsConfig.isNavDestinationInMoreMenu(destinationId)) {
            dataBundle.putInt("navigation_screen", destinationId)
            dataBundle.putBoolean("navigatedViaBottomBar", true)
            destinationId = R.id.More
        }

        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(service, notificationType)
        // The id is the current time cut to an Int, so each push adds its own notification instead
        // of replacing the last one; two pushes in the same millisecond share an id.
        service.notify(
            System.currentTimeMillis().toInt(),
            buildNotification(
                notificationType,
                dataBundle,
                createDeepLinkPendingIntent(this, destinationId, dataBundle)
            )
        )
        // Logged only after the notification is posted.
        logNotificationReceived(dataBundle, data.toString())
    }

    override fun onNewToken(s: String) {
        registerDevice(s)
    }

    private fun registerDevice(deviceToken: String) {
        // The token is saved locally even when nobody is logged in. The backend is told only if an
        // access token is stored; an empty one returns here.
        deviceRepository.saveDeviceToken(deviceToken)

        val storage = SharedPreferencesLocalStorage.getInstance()
        val token = storage.getAccessToken()
        if (token.isEmpty()) return

        val device = DeviceRequestModel(
            fcmToken = deviceToken
        )
        // If there is no ServiceManager or explorer service, the chain stops and no request is
        // sent.
        ServiceManager.currentInstance
            ?.explorerService
            ?.updateCurrentDevice(device)
            ?.load(DeviceRegistrationCallback())
    }

}
