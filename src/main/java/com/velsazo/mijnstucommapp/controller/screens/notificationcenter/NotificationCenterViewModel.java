/*
 * Keeps the notification list in a MediatorLiveData that gets one new repository source for each
 * load, delete or read toggle; every source sets isBusy while its result is loading. The
 * constructor loads the first page. Later pages are appended through onScrolledToEnd, which
 * loadingMore keeps to one request at a time and endReached stops once a page comes back short. A
 * deletion reloads the whole list once the server answers, and getEmptyState derives which empty
 * screen to show from the list and the connection state.
 */
package com.velsazo.mijnstucommapp.controller.screens.notificationcenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.NotificationRepository;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

import java.util.List;

public class NotificationCenterViewModel extends BaseViewModel {

    public final MediatorLiveData<List<Notification>> notifications = new MediatorLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final NotificationRepository repository;
    /**
     * Set when an append starts and cleared when data or an error arrives, so further
     * scroll-to-end calls are ignored until then.
     */
    private boolean loadingMore = false;
    private boolean endReached;

    public NotificationCenterViewModel() {
        loading.setValue(false);

        repository = new NotificationRepository();
        // The first page replaces the list and is not forced to refresh.
        loadNotifications(false, false);
    }

    private void removeNotificationOnServer(int notificationId, boolean hasNotifications) {
        isBusy.setValue(true);

        final LiveData<Resource<Void>> liveData = repository.deleteNotification(notificationId);
        // The list is reloaded only once the deletion is answered; an earlier reload could still
        // hold the row.
        notifications.addSource(liveData, result -> {

            if (result != null) {
                isBusy.setValue(result.status == ResourceStatus.LOADING);
                // hasNotifications comes from the adapter after the row was removed locally; when
                // no rows were left, no reload is started.
                if (hasNotifications && result.status == ResourceStatus.RESPONSE) loadNotifications(false, true);
            }
        });
    }

    private void loadNotifications(boolean append, boolean forceRefresh) {
        isBusy.setValue(true);
        // Each load clears the end marker, so paging can continue until a short page is seen
        // again.
        endReached = false;
        LiveData<Resource<List<Notification>>> liveData = repository.getNotifications(append, forceRefresh);

        notifications.addSource(liveData, result -> {
            if (result != null) {
                isBusy.setValue(result.status == ResourceStatus.LOADING);
                if (result.hasData()) {
                    handleNotificationsResult(append, result);
                }

                if (result.hasError()) {
                    loadingMore = false;
                }
            }
        });
    }

    /**
     * E.g. a page of 7 items sets endReached and stops further paging, while a page of 10 leaves
     * it false, so the next scroll to the end loads again.
     */
    private void handleNotificationsResult(boolean addOnly, Resource<List<Notification>> result) {
        // fewer than 10 results means there is nothing more to load
        if (result.getData().size() < 10) {
            endReached = true;
        }

        // Appending adds to the current list in place and sets it again so observers are notified;
        // without a current list the page becomes the whole list.
        if (notifications.getValue() != null && addOnly) {
            List<Notification> list = notifications.getValue();
            list.addAll(result.getData());
            notifications.setValue(list);
        } else {
            notifications.setValue(result.getData());
        }

        loadingMore = false;
    }

    @Override
    public void onConnectionRestored() {
        loadNotifications(false, false);
    }

    @Override
    public void onRefresh() {
        // isLoading is set only for a user refresh, which always forces a refresh of the first
        // page.
        isLoading.setValue(true);
        loadNotifications(false, true);
    }

    /**
     * Picks the read or unread template and fills it in with the title, description and a days-ago
     * text built from the UTC trigger date, in that order.
     */
    public String buildContentDescription(Notification notification) {
        String stringRes;

        if (notification.getRead()) {
            stringRes = ResourceUtils.getString2(R.string.notification_content_description_read);
        } else {
            stringRes = ResourceUtils.getString2(R.string.notification_content_description_unread);
        }

        String daysAgo = DateTimeStringUtils.getStringFromDateTimeWithDaysAgo(DateTimeUtil.parseUtc(notification.getTriggerDate()), ResourceUtils.getContext());

        return String.format(stringRes, notification.getTitle(), notification.getDescription(), daysAgo);
    }

    public void toggleReadState(Notification notification, NotificationViewHolder viewHolder) {
        isBusy.setValue(true);
        // The read flag sent here was already flipped by the adapter before this call.
        LiveData<Resource<Void>> liveData = repository.setNotificationRead(notification.getId(), notification.getRead());
        notifications.addSource(liveData, result -> {
            if (result != null) {
                isBusy.setValue(result.status == ResourceStatus.LOADING);
                if (result.isSuccess()) {
                    viewHolder.refreshReadIndicator(notification.getRead());
                } else if (result.hasError()) {
                    messageEvents.setValue(R.string.notification_center_update_notification_failed);
                    // On failure the row is set back to the opposite of the flag that was sent.
                    viewHolder.setReadState(!notification.getRead());
                }
            }
        });
    }

    public void deleteNotification(int notificationId, boolean hasNotifications) {
        removeNotificationOnServer(notificationId, hasNotifications);
    }

    /**
     * Paging stops for good once a short page has arrived, and it only starts a new append when
     * none is running.
     */
    public void onScrolledToEnd() {
        if (endReached) {
            return;
        }

        if (!loadingMore) {
            loadingMore = true;
            loadNotifications(true, true);
        }
    }

    /**
     * Each call builds a new combined LiveData: NO_INTERNET for an empty or missing list while
     * offline, NO_DATA for an empty list while online, and DONT_SHOW once there is at least one
     * notification.
     */
    public LiveData<ErrorType> getEmptyState() {
        return LiveDataCombiner.combine(notifications, isConnected, (notifications, isConnected) -> {
            if (isNotConnected() && (notifications == null || notifications.isEmpty())) {
                return ErrorType.NO_INTERNET;
            } else if (notifications == null || notifications.isEmpty()) {
                return ErrorType.NO_DATA;
            }

            return ErrorType.DONT_SHOW;
        });
    }

    /**
     * loading is separate from isBusy and changes only through these two methods and the
     * constructor.
     */
    public void showLoading() {
        loading.setValue(true);
    }

    public void stopLoading() {
        loading.setValue(false);
    }
}
