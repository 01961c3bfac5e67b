/*
 * Maps each check-in state to its label. DECLINED and EXPIRED share the expired label.
 */
package com.velsazo.mijnstucommapp.basescreen.checkin

import com.velsazo.mijntio.R

enum class CheckInState constructor(val labelRes: Int) {
    APPROVED(R.string.check_in_state_active),
    DECLINED(R.string.check_in_state_expired),
    EXPIRED(R.string.check_in_state_expired)
}
