/*
 * Staff member record filled from JSON by Gson; only id, firstName, lastName and abbreviation have
 * public setters, the rest are set by Gson writing fields directly.
 */
package com.velsazo.mijnstucommapp.models.staffmembers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
 * Class representing a staff member.
 */
class StaffMember : Serializable {
    var id: Int = 0
    var firstName: String? = null
    var lastName: String? = null
    var abbreviation: String? = null
    var offices: List<String>? = null
        private set
    var faculties: List<String>? = null
        private set
    var phone: String? = null
        private set
    /**
     * Gson reads the JSON key photo into image.
     */
    @field:SerializedName("photo") var image: String? = null
        private set
    var status: StaffmemberStatus? = null
        private set
    var email: String? = null
        private set
    var academy: String? = null
        private set

    /**
     * Built on each read; a null part prints as the text null, e.g. firstName A with null lastName
     * gives "A null".
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Status prints through StaffmemberStatus's generated data-class toString.
     */
    override fun toString(): String {
        return "$fullName ($abbreviation) is $status"
    }
}
