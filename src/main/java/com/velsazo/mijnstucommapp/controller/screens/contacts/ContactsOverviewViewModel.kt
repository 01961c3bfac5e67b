/*
 * Loads contacts from ContactRepository into a MediatorLiveData and turns each resource that
 * carries data into a map with a "person" list and a "department" list. Loading starts in init and
 * runs again on a restored connection or a refresh. Each load replaces the mediator's previous
 * source, and isBusy follows whether the current resource is LOADING. The map drives the list
 * through contacts and the derived empty, placeholder and error LiveData. Helpers build avatar
 * drawables, choose section titles, and act on contact types whose name contains "email" or
 * "phone".
 */
package com.velsazo.mijnstucommapp.controller.screens.contacts

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.amulyakhare.textdrawable.TextDrawable
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.models.contacts.ContactType
import com.velsazo.mijnstucommapp.repository.ContactRepository
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.util.FontProvider
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.dialPhoneNumber
import com.velsazo.mijnstucommapp.util.sendEmail
import com.velsazo.mijntio.R
import java9.util.function.BiFunction
import java.util.Locale

/**
 * ViewModel class which is responsible for the business logic with regards to the contacts overview screen.
 */
class ContactsOverviewViewModel : BaseViewModel() {

    private val contactsLiveData = MediatorLiveData<Map<String, List<Contact>>>()
    val contacts: LiveData<Map<String, List<Contact>>>
        get() = contactsLiveData
    /**
     * Sets lastBlocked whenever a map is emitted; since loadContacts always emits both keys, a map
     * whose lists are all empty still counts as non-empty here.
     */
    private val emptyObserver = object : Observer<Map<String, List<Contact>>> {
        override fun onChanged(content: Map<String, List<Contact>>) {
            lastBlocked.setValue(!content.isEmpty())
        }
    }
    private val repository = ContactRepository()
    private var contactsSource: LiveData<Resource<List<Contact>>>? = null

    init {
        loadContacts(false)
        // A MediatorLiveData only listens to its sources while it has an active observer, so this
        // forever observer keeps loading running even with no view attached; onCleared removes it.
        contactsLiveData.observeForever(emptyObserver)
    }

    private fun loadContacts(forced: Boolean) {
        isBusy.setValue(true)
        // Each call replaces the previous repository LiveData source of the mediator; init,
        // onConnectionRestored and onRefresh all call this.
        contactsSource?.let { contactsLiveData.removeSource(it) }
        // forced is passed straight to the repository; only onRefresh passes true.
        val source = repository.getContacts(forced)
        contactsSource = source
        contactsLiveData.addSource(source, object : Observer<Resource<List<Contact>>> {
            override fun onChanged(resource: Resource<List<Contact>>) {
                // Any status other than LOADING clears isBusy, including a status that carries no
                // data.
                isBusy.setValue(resource.status == ResourceStatus.LOADING)
                // A resource without data leaves the last emitted map in place, so the list does
                // not clear.
                if (resource.hasData()) {
                    // Contacts whose type is neither "person" nor "department" are dropped, e.g.
                    // types person, department and other give lists of one and one.
                    val personList = resource.data?.filter { it.type == "person" } ?: listOf<Contact>()
                    val departmentList = resource.data?.filter { it.type == "department" } ?: listOf<Contact>()
                    val filteredMap: Map<String, List<Contact>> = mapOf("person" to personList, "department" to departmentList)
                    contactsLiveData.setValue(filteredMap)
                }
            }
        })
    }

    /**
     * A null name gives false, and the match is case-sensitive.
     */
    private fun nameContains(contactType: ContactType, value: String): Boolean = contactType.name?.contains(value) == true

    /**
     * {@inheritDoc}
     */
    override fun onConnectionRestored() {
        loadContacts(false)
    }

    /**
     * {@inheritDoc}
     */
    override fun onRefresh() {
        // isLoading is raised here, while loadContacts raises isBusy.
        isLoading.setValue(true)
        loadContacts(true)
    }

    /**
     * Returns a LiveData Boolean which is true if the list is empty.
     * @return emptyStateLiveData [LiveData] A boolean which is true if the list is empty.
     */
    fun emptyState(): LiveData<Boolean> {
        // Each call creates a new mapped LiveData, so callers should keep the result rather than
        // call this again.
        return contactsLiveData.map(EmptyCheckMapper::apply)
    }

    /**
     * Returns the resource with which this screen must be empty.
     * @return placeholderResId [LiveData<Int>] The resource id of the placeholder string.
     */
    fun placeholderResId(): LiveData<Int> {
        // Re-evaluates whenever either the contacts or the connection state changes.
        return LiveDataCombiner.combine(contactsLiveData, isConnected, PlaceholderResCombiner)
    }

    /**
     * Uses up to 3 characters of the abbreviation, e.g. "ABCD" gives "ABC". Otherwise uses the
     * uppercased first letter plus every later uppercase letter of the name: "Jan de Vries" and
     * "jan de Vries" both give "JV". With both empty, the text is empty.
     */
    fun createAvatarDrawable(contact: Contact): Drawable {
        var letters = StringBuilder()
        if (contact.abbreviation != null && contact.abbreviation.isNotEmpty()) {
            if (contact.abbreviation.length > 3) {
                letters = StringBuilder(contact.abbreviation.substring(0, 3))
            } else {
                letters = StringBuilder(contact.abbreviation)
            }
        } else if (contact.name.isNotEmpty()) {
            letters = StringBuilder(contact.name.substring(0, 1).uppercase(Locale.getDefault()))
            for (i in 1 until contact.name.length) {
                if (Character.isUpperCase(contact.name[i])) {
                    letters.append(contact.name.substring(i, i + 1))
                }
            }
        }

        // Text is bold, uses the regular app font at the dimension-defined size, and is drawn in a
        // round shape on the default blue colour.
        val generator = TextDrawable.builder()
            .beginConfig()
            .apply {
                bold()
                fontSize(ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.text_drawable_text_size))
                useFont(FontProvider.getRegularFont())
            }
        return generator.endConfig().buildRound(letters.toString(), ResourceUtils.getColor(R.color.default_blue))
    }

    /**
     * Any type other than "person" gets the department title.
     */
    fun titleResId(type: String): Int = if(type == "person") R.string.contacts_card_persons_title else R.string.contacts_card_department_title

    override fun onCleared() {
        super.onCleared()
        contactsLiveData.removeObserver(emptyObserver)
    }

    fun isDepartment(contact: Contact): Boolean = contact.type == "department"
    /**
     * Every matching contact type triggers its own sendEmail call, so two email entries start two
     * actions; openPhones does the same for phone entries.
     */
    fun openEmails(contactTypes: List<ContactType>) = contactTypes.forEach { if (nameContains(it, "email")) sendEmail(it.value) }
    fun openPhones(contactTypes: List<ContactType>) = contactTypes.forEach { if (nameContains(it, "phone")) dialPhoneNumber(it.value) }
    fun hasEmail(contactTypes: List<ContactType>) = contactTypes.any { nameContains(it, "email") }
    fun hasPhone(contactTypes: List<ContactType>) = contactTypes.any { nameContains(it, "phone") }
    fun errorState(): LiveData<BaseViewModel.ErrorType> {
        return LiveDataCombiner.combine(contactsLiveData, isConnected, BiFunction<Map<String, List<Contact>>?, Boolean?, BaseViewModel.ErrorType> { t1, t2 ->
            val noContacts = t1.isNullOrEmpty() || t1.values.all { it.isEmpty() }
            if (isNotConnected && noContacts) {
                BaseViewModel.ErrorType.NO_INTERNET
            } else if (noContacts) {
                BaseViewModel.ErrorType.NO_DATA
            } else {
                BaseViewModel.ErrorType.DONT_SHOW
            }
        })
    }

    /**
     * Departments count as nameless whatever their name holds.
     */
    fun hasNoName(contact: Contact): Boolean = contact.name.isEmpty() || isDepartment(contact)
}
