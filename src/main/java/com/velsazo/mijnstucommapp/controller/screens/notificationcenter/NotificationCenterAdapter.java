package com.velsazo.mijnstucommapp.controller.screens.notificationcenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter class for the {@link androidx.recyclerview.widget.RecyclerView} of the notification center.
 * The {@link NotificationCenterAdapter} handles the binding of {@link Notification}s to their corresponding
 * {@link NotificationViewHolder}s, as well as the swipe actions reported by the {@link SwipeActionCallback}.
 */
public class NotificationCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeActionCallback.SwipeActionListener {

    /**
     * The header occupies adapter position 0, so list index i is shown at adapter position i + 1.
     */
    private static final int TRANSPARENT_HEADER = 1;
    private static final int NOTIFICATION_ITEM = 2;

    private final String tag = NotificationCenterAdapter.class.getSimpleName();

    /**
     * The adapter's own copy of the displayed items. It is replaced only through setNotifications
     * and shrinks on left swipes.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private final NotificationCenterViewModel viewModel;

    /**
     * Instantiates and sets up the adapter
     *
     * @param viewModel the view model that handles the data
     */
    NotificationCenterAdapter(NotificationCenterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Removes the item from the {@link NotificationCenterAdapter#notifications}
     * @param notification The notification to remove
     */
    private void removeItem(Notification notification) {
        // This is an index into notifications; the adapter position adds 1 for the header.
        // Notifications not in the list are ignored.
        int position = findPosition(notification);
        if (position >= 0) {
            notifications.remove(position);
            notifyItemRemoved(position + 1);
        }
    }

    /**
     * Matches by equals of Notification and returns -1 when the notification is not present.
     */
    private int findPosition(Notification notification) {
        return notifications.indexOf(notification);
    }

    private static boolean isAtBottom(RecyclerView recyclerView) {
        // Also true when the content is shorter than the view and cannot scroll at all.
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public void onSwipeAction(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;

            Notification notification = (notificationViewHolder).getNotification();

            if (direction == ItemTouchHelper.LEFT) {
                // The item is removed first, so the emptiness passed on reflects the list without
                // it.
                removeItem(notification);
                viewModel.deleteNotification(notification.getId(), !notifications.isEmpty());
            }

            if (direction == ItemTouchHelper.RIGHT) {
                // The flag is flipped locally first. toggleReadState sends the new value and shows
                // it on the row, or reverts it if the request fails.
                notification.setRead(!notification.getRead());
                viewModel.toggleReadState(notification, notificationViewHolder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, shown even when there are no notifications.
        return notifications.size() + 1;
    }

    /**
     * Sets the given notifications to the current list of displayed {@link Notification}s.
     *
     * @param newNotifications The new notifications to be shown
     */
    public void setNotifications(List<Notification> newNotifications) {
        // Copies into the adapter's own list. The view model appends pages to its list in place,
        // so those changes appear here only after this is called again.
        notifications.clear();
        notifications.addAll(newNotifications);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Drag directions of 0 disable dragging; rows can only be swiped left or right.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeActionCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change while at the bottom; the view model drops
                // repeated calls.
                if (isAtBottom(recyclerView)) {
                    viewModel.onScrolledToEnd();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            // Minus 1 skips the header at position 0.
            Notification notification = notifications.get(position - 1);
            ((NotificationViewHolder) holder).setNotification(notification);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TRANSPARENT_HEADER:
                return new HeightAdjustedViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
            case NOTIFICATION_ITEM:
                NotificationCenterListItemBinding binding = NotificationCenterListItemBinding.inflate(inflater, parent, false);
                return new NotificationViewHolder(binding, viewModel);
            default:
                // Unreachable while getItemViewType returns only the two types. The case is logged
                // and shown with a fallback layout.
                String message = tag + "onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: " + viewType;
                viewModel.tracker.logError(message, new IllegalStateException());
                return new HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TRANSPARENT_HEADER;
        }

        return NOTIFICATION_ITEM;
    }
}
