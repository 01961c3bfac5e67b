/*
 * Backs the beginner buddy screens by loading the buddy list and the user's current buddy from
 * BuddyRepository into MediatorLiveData fields. Title and empty-state values are derived from
 * those fields with LiveDataCombiner. The constructor registers a permanent observer on
 * selectedBuddy before loading it, so any buddy value set there navigates to the MyBuddy screen;
 * onCleared removes that observer. connectBuddy attaches a one-shot repository source and shows a
 * success or failure overlay once a result arrives. Pull-to-refresh and a restored connection both
 * re-run fetchBuddies.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.BuddyRepository
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

class BuddyBeginnerViewModel : BaseViewModel() {

    /**
     * Holds the latest list that carried data; loading or error emissions without data leave the
     * previous list in place.
     */
    val buddies = MediatorLiveData<List<Buddy>>()
    // Declared before init, which calls fetchBuddies.
    private var buddiesSource: LiveData<Resource<List<Buddy>>>? = null
    /**
     * Fed only by loadBuddy's sources; connectBuddy uses it as a host so its result source is
     * observed while this mediator is active.
     */
    private val selectedBuddy = MediatorLiveData<Buddy>()

    private val repository = BuddyRepository()

    // kept so the same instance can be removed again in onCleared
    private val buddyObserver = CallbackObserver(createBuddyClickHandler())

    init {
        // observeForever keeps selectedBuddy active without a lifecycle owner, which is what makes
        // its added sources get observed; it is registered before loadBuddy so the loaded buddy
        // already reaches the handler.
        selectedBuddy.observeForever(buddyObserver)
        loadBuddy()
        fetchBuddies()
    }

    /**
     * A restored connection reloads with forceRefresh false, while a pull-to-refresh passes true
     * to the repository.
     */
    override fun onConnectionRestored() = fetchBuddies()

    override fun onRefresh() = fetchBuddies(true)

    /**
     * Every call replaces the previous repository source of buddies with a new one.
     */
    private fun fetchBuddies(forceRefresh: Boolean = false) {
        // Removing the old source first stops a stale request from later overwriting the list
        // loaded by the new one.
        buddiesSource?.let { buddies.removeSource(it) }
        val source = repository.getBuddies(forceRefresh)
        buddiesSource = source
        buddies.addSource(source, Observer {
            // isBusy follows the newest source only: a LOADING status sets it true, any other
            // status false.
            isBusy.setValue(it.status == ResourceStatus.LOADING)
            // Only emissions carrying data replace the list, so a failed refresh keeps showing the
            // earlier buddies.
            if (it.hasData()) {
                buddies.setValue(it.data)
            }
        })
    }

    private fun loadBuddy() {
        // Each call adds a fresh repository source; every emission with data is set on
        // selectedBuddy and so triggers buddyObserver's navigation.
        selectedBuddy.addSource(repository.getMyBuddy(), Observer {
            if (it.hasData()) {
                selectedBuddy.setValue(it.data)
            }
        })
    }

    /**
     * On success the overlay button reloads the current buddy, which then navigates to it through
     * buddyObserver; on failure an error drawable and the failure text are shown.
     */
    private fun showConnectionResultOverlay(success: Boolean) {
        val state = FullscreenOverlayState().apply {
            descriptionResId =
                if (success) R.string.buddy_overlay_connection_success else R.string.buddy_overlay_connection_failed
            drawableResId = if (success) R.drawable.ic_thumb_up else R.drawable.ic_error
            actionButtonRunnable = if (success) Runnable { loadBuddy() } else Runnable {
                refreshEvents.clear()
                refreshEvents.clear()
            }
            backgroundColor = Color.TRANSPARENT
            titleResId = R.string.buddy_overlay_connection_button
            layoutResId = R.layout.exam_registration_overlay
        }
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", state)
    }

    /**
     * Opens MyBuddy from the navigation root, passing the buddy under the key "BUDDY".
     */
    private fun createBuddyClickHandler(): (Buddy) -> Unit = { navigateUpToRootAndOpenScreen(R.id.MyBuddy, "BUDDY", it) }

    override fun onCleared() {
        super.onCleared()
        selectedBuddy.removeObserver(buddyObserver)
    }

    /**
     * Builds detail rows in the fixed order education, hobbies, comments, skipping any field that
     * is null or empty; for example, a profile with only hobbies set yields a single row.
     */
    fun createDetailItems(buddy: Buddy): List<GenericDetailItem> {
        return mutableListOf<GenericDetailItem>().let {
            val education = buddy.profile.education
            if (!education.isNullOrEmpty()) {
                it.add(
                    GenericDetailItem(
                        R.string.my_buddy_list_item_title_education,
                        buddy.profile.education,
                        R.drawable.ic_course
                    )
                )
            }

            val hobbies = buddy.profile.hobbies
            if (!hobbies.isNullOrEmpty()) {
                it.add(
                    GenericDetailItem(
                        R.string.my_buddy_list_item_title_hobbies,
                        buddy.profile.hobbies,
                        R.drawable.ic_hobby
                    )
                )
            }

            val comments = buddy.profile.comments
            if (!comments.isNullOrEmpty()) {
                it.add(
                    GenericDetailItem(
                        R.string.my_buddy_list_item_title_notes,
                        buddy.profile.comments,
                        R.drawable.ic_notes_detail
                    )
                )
            }
            return it
        }
    }

    /**
     * The title depends only on whether a buddy is selected; the connected flag is part of the
     * combination but not read.
     */
    fun getTitle(): LiveData<String> = LiveDataCombiner.combine(isConnected, selectedBuddy, BuddyTitleMapper)

    fun openBuddyDetail(buddy: Buddy) {
        // Passes the buddy under "BUDDY", the key BuddyDetailFragment reads from its arguments.
        navigateToScreen(R.id.BuddyDetail, key = "BUDDY", data = buddy)
    }

    fun connectBuddy(buddy: Buddy) {
        // A new repository request is made on each call, and its result is observed through
        // selectedBuddy.
        val connectResult = repository.connectToBuddy(buddy.id)
        selectedBuddy.addSource(connectResult, Observer {
            // The source is removed on the first success or RESPONSE status, so the overlay
            // appears once; other statuses such as loading keep it listening.
            if (it.isSuccess) {
                selectedBuddy.removeSource(connectResult)
                showConnectionResultOverlay(true)
            }
            else if (it.status == ResourceStatus.RESPONSE) {
                selectedBuddy.removeSource(connectResult)
                showConnectionResultOverlay(false)

                // Concatenates the screen class name with the error's status code, message and
                // body; any absent part is printed as null.
                val message: String = ("$screenClassName _onMakeBuddyClicked() - Error while trying to connect buddy. "
                        + it.error?.statusCode + "  " + it.error?.message + " " + it.error?.body)
                // The error's throwable is wrapped as the cause of the new Throwable, so its stack
                // trace is logged too.
                logError(message, Throwable(message, it.error?.throwable))
            }
        })
    }

    /**
     * Being a getter, each read builds a new combined LiveData. The connection check wins over the
     * empty-list check.
     */
    val emptyState: LiveData<ErrorType>
        get() = LiveDataCombiner.combine<Boolean, List<Buddy>, ErrorType>(
            isConnected,
            buddies,
            BiFunction { _, strings ->
                when {
                    isNotConnected -> ErrorType.NO_INTERNET
                    strings.isNullOrEmpty() -> ErrorType.NO_DATA
                    else -> ErrorType.DONT_SHOW
                }
            })

    /**
     * A null buddy gives the no-buddy title; any buddy gives the buddy title.
     */
    private object BuddyTitleMapper : BiFunction<Boolean?, Buddy?, String> {
        override fun apply(t1: Boolean?, t2: Buddy?): String {
            return if (t2 != null) ResourceUtils.getString2(R.string.buddy_beginner_title_buddy) else ResourceUtils.getString2(R.string.buddy_beginner_title_no_buddy)
        }
    }
}
