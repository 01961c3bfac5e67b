/*
 * Maps each presence registration situation to what its screen shows: an icon, a title, a
 * description and an optional button with its own text and background. A 0 in a slot means that
 * state carries no resource there. Every state whose showButton is false has 0 for both button
 * fields, and every state with a button has real ones.
 */
package com.velsazo.mijnstucommapp.controller.screens.presence_registration

import com.velsazo.mijntio.R

/**
 * 이것은 프레전스 레지스트리션의 상태에 대하여 엔넘입니다.
 */

enum class PresenceRegistrationState constructor(val iconRes: Int, val titleRes: Int, val descriptionRes: Int, private val showButton: Boolean, val buttonTextRes: Int, val buttonBackgroundRes: Int) {
    NO_INTERNET(R.drawable.ic_no_internet, R.string.presence_registration_no_internet_title, R.string.presence_registration_no_internet_description, false, 0, 0),
    NO_BLUETOOTH_ENABLED(R.drawable.ic_no_bluetooth, R.string.presence_registration_enable_bluetooth_title, R.string.presence_registration_enable_bluetooth, true, R.string.presence_registration_button_enable_bluetooth, R.drawable.bg_rounded_blue),
    NO_LOCATION_PERMISSION(R.drawable.ic_no_location, R.string.presence_registration_enable_location_permission_title, R.string.presence_registration_enable_location_permission, true, R.string.presence_registration_enable_location_permission_button_settings, R.drawable.bg_rounded_blue),
    NO_LOCATION_ENABLED(R.drawable.ic_no_location, R.string.presence_registration_enable_location_title, R.string.presence_registration_enable_location, true, R.string.presence_registration_button_settings, R.drawable.bg_rounded_blue),
    /**
     * REGISTER_ROOM puts its text in the title slot and has no description.
     */
    REGISTER_ROOM(R.drawable.ic_register_class, R.string.presence_registration_register_description, 0, true, R.string.presence_registration_button_register, R.drawable.bg_rounded_green),
    /**
     * REGISTER_EVENT has neither title nor description, only the register button.
     */
    REGISTER_EVENT(R.drawable.ic_register_class, 0, 0, true, R.string.presence_registration_button_register, R.drawable.bg_rounded_green),
    /**
     * Both PRESENT states reuse the register button string as their title; the event variant has
     * no button, while the room variant offers deregistration on a red background.
     */
    PRESENT_EVENT(R.drawable.ic_present, R.string.presence_registration_button_register, 0, false, 0, 0),
    PRESENT_ROOM(R.drawable.ic_present, R.string.presence_registration_button_register, 0, true, R.string.presence_registration_button_deregister, R.drawable.bg_rounded_red),
    LEFT_EARLY(R.drawable.ic_left_early, R.string.presence_registration_left_early, 0, false, 0, 0),
    WRONG_ROOM(R.drawable.ic_wrong_room, R.string.presence_registration_wrong_room_title, R.string.presence_registration_wrong_room, false, 0, 0),
    NO_CLASSES(R.drawable.ic_no_classes, R.string.presence_registration_no_lectures_title, R.string.presence_registration_no_lectures, false, 0, 0),
    ERROR(R.drawable.ic_error_presence_registration, R.string.presence_registration_cant_register_title, R.string.presence_registration_cant_register, false, 0, 0);
    /**
     * Reads the private showButton flag; when it is false, buttonTextRes and buttonBackgroundRes
     * are 0.
     */
    fun isButtonVisible(): Boolean {
        return showButton
    }
}
