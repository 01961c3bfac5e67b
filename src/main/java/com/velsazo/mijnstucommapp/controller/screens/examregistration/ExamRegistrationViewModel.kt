/*
 * Backs the exam registration list and detail screens. It loads exams from the repository into
 * examRegistrationItems, works out per-exam display state (status colour and text, which actions
 * apply) and runs register and unregister requests. Init reads the config first, because showTabs
 * sets the starting tab and useGroupedPeriods decides which repository call loadExams makes.
 * Register and unregister results flow through registerResult and unregisterResult into
 * showResultOverlay, which opens a fullscreen overlay whose button can repeat a failed request
 * through retryValues. Setting an exam with setSelectedExam feeds both the detail fields and
 * getStatusText.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.util.ErrorLogger
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.basescreen.PositionListener
import com.velsazo.mijnstucommapp.config.ConfigProviderExamRegistration
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.ExamRegistrationRepository
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState
import com.velsazo.mijntio.R

class ExamRegistrationViewModel : BaseViewModel(), PositionListener {
    /**
     * List tabs. NO_TABS is used when the config hides tabs, and getApiFilter maps it to the ALL
     * filter.
     */
    enum class ExamTab {ALL_EXAMS, MY_EXAMS, NO_TABS }
    /**
     * State shown in place of the list, computed by getListState. NO_INTERNET takes priority over
     * everything else, and DONT_SHOW means the list has content.
     */
    enum class ExamTabState { ALL_EXAMS_TAB, MY_EXAMS_TAB, NO_EXAMS_FOUND, DONT_SHOW, NO_INTERNET }
    /**
     * Statuses are always compared through their numeric code against
     * examRegistration.status?.code, never by enum identity.
     */
    enum class ExamStatusCode(val code: Int) {
        NONE(0), UNABLE_TO_REGISTER(1), OPEN(2), REGISTERED(3), PENDING_REGISTRATION(4), PENDING_DEREGISTRATION(5);
    }

    /**
     * Current tab. getApiFilter and tabIndex read it, onPositionChanged sets it, and loadExams
     * flips it when a request fails.
     */
    var tab = ExamTab.ALL_EXAMS
    private var showTabs = false
    private var showStudyTitle = false
    private var useGroupedPeriods = false

    /**
     * In grouped mode this holds group-name Strings, each followed by the exams of that group.
     * Otherwise it holds only exams, so consumers must check the type of each item.
     */
    @JvmField
    val examRegistrationItems = MediatorLiveData<List<Any>>()
    /**
     * Null means no result yet, and showResultOverlay ignores it. True and false open the success
     * or failure overlay.
     */
    val registerResult = MediatorLiveData<Boolean?>()
    val unregisterResult = MediatorLiveData<Boolean?>()
    private val examItemsObserver = ListEmptyObserver(this)
    private val registerResultObserver = Observer<Boolean?> { success ->
        showResultOverlay(success, RegistrationAction.REGISTER)
    }
    private val unregisterResultObserver = Observer<Boolean?> { success ->
        showResultOverlay(success, RegistrationAction.UNREGISTER)
    }
    /**
     * The repository LiveData last added as a source. It is kept so the next loadExams can remove
     * it first, so that an earlier request no longer writes into the list.
     */
    private var examSource: LiveData<*>? = null
    /**
     * Exam and action of the last failed register or unregister request, read by retryLastAction.
     */
    internal val retryValues = ExamRegistrationSelection()

    private val selectedExam = MutableLiveData<ExamRegistration>()

    /**
     * Rebuilt by updateDetailFields whenever the selected exam or the required field names change.
     */
    private val detailFields: MutableLiveData<List<GenericDetailItem?>?> =
        MutableLiveData<List<GenericDetailItem?>?>()
    val detailFieldsLiveData: LiveData<List<GenericDetailItem?>?> =
        detailFields

    @JvmField
    val messageId = SingleEventLiveData<Int>()

    /**
     * Field names whose rows are dropped by createDetailItem when they have no value, instead of
     * showing "-". An empty array means no field gets this treatment.
     */
    private var detailFieldNames = arrayOf<String?>()

    private val repository: ExamRegistrationRepository
    private lateinit var configProvider: ConfigProviderExamRegistration

    init {
        messageId.value = R.array.exam_registration_overview_hide_when_empty

        selectedExam.observeForever(RegistrationObserver(this))
        registerResult.observeForever(registerResultObserver)
        unregisterResult.observeForever(unregisterResultObserver)

        repository = ExamRegistrationRepository()
        configProvider = ConfigProviderExamRegistration()

        // The config must be loaded before the tab is chosen and before loadExams runs, since both
        // depend on the flags it sets.
        loadConfig()

        tab = if (showTabs) ExamTab.ALL_EXAMS else ExamTab.NO_TABS
        loadExams()
        // The list observer is attached only after loadExams has added its first source.
        examRegistrationItems.observeForever(examItemsObserver)
    }

    /**
     * Caches the config flags in fields so that later calls do not query the provider again.
     */
    private fun loadConfig() {
        showTabs = configProvider.shouldShowTabs()
        configProvider.shouldShowNotes()
        showStudyTitle = configProvider.shouldShowStudyTitle()
        useGroupedPeriods = configProvider.shouldUseGroupedPeriods()
    }

    /**
     * Picks the title, description, image and button action from the success flag and the action.
     * For example, success false with UNREGISTER gives the fail title, the deregister fail
     * description, ic_error and a retry button. Any action other than REGISTER, including null,
     * selects the deregister texts.
     */
    private fun showResultOverlay(success: Boolean?, action: RegistrationAction?) {
        if (success == null) {
            return
        }

        val overlayTitleText =
            if (success) R.string.exam_registration_button_ok else R.string.exam_registration_button_fail
        val overlayDescriptionFailText =
            if (action == RegistrationAction.REGISTER) R.string.exam_register_fail_dialog_description else R.string.exam_deregister_fail_dialog_description
        val overlayDescriptionSuccessText =
            if (action == RegistrationAction.REGISTER) R.string.exam_register_success_dialog_description else R.string.exam_deregister_success_dialog_description
        val overlayImage =
            if (success) R.drawable.ic_check_mark else R.drawable.ic_error
        // After a success the button gets an action only when an exam is selected. After a failure
        // it always gets a retry action.
        val overlayActionButtonRunnable: Runnable?

        if (success) {
            overlayActionButtonRunnable = if (selectedExam.value != null) {
                Runnable {
                    refreshEvents.clear()
                    refreshEvents.clear()
                }
            } else {
                null
            }
        } else {
            // The retry's own result shows as a new overlay.
            overlayActionButtonRunnable = Runnable {
                retryLastAction()
                refreshEvents.clear()
            }
        }

        val fullscreenOverlayState = FullscreenOverlayState()
        fullscreenOverlayState.titleResId = overlayTitleText
        fullscreenOverlayState.descriptionResId =
            if (success) overlayDescriptionSuccessText else overlayDescriptionFailText
        fullscreenOverlayState.drawableResId = overlayImage
        fullscreenOverlayState.actionButtonRunnable = overlayActionButtonRunnable
        fullscreenOverlayState.backgroundColor = 0
        fullscreenOverlayState.layoutResId = R.layout.exam_registration_overlay

        // Passes the overlay state to the overlay destination under the "fullscreen_overlay"
        // argument key.
        navigateToScreen(
            R.id.FullscreenOverlay,
            false,
            "fullscreen_overlay",
            fullscreenOverlayState
        )
    }

    /**
     * Each field name requested by the config becomes one detail row. Names that createDetailItem
     * rejects are left out by mapNotNull: these are names seen when no exam is selected, unknown
     * names, and required fields that are empty.
     */
    private fun updateDetailFields() {
        detailFields.setValue(
            configProvider.requestedDetailScreenFields
                .mapNotNull { field -> createDetailItem(field) }
        )
    }

    /**
     * setValue updates selectedExam synchronously, so the updateDetailFields call that follows
     * already reads the new exam. LiveData requires this call on the main thread.
     */
    fun setSelectedExam(exam: ExamRegistration) {
        selectedExam.setValue(exam)
        updateDetailFields()

    }

    /**
     * Replacing the names rebuilds the rows at once, so rows for required fields that are empty
     * disappear without a reselection.
     */
    fun setDetailFieldNames(array: Array<String?>) {
        this.detailFieldNames = array
        updateDetailFields()
    }

    /**
     * True only for OPEN or REGISTERED, the two statuses onRegistrationButtonClicked acts on. A
     * null status gives false.
     */
    fun hasActionStatus(examRegistration: ExamRegistration): Boolean {
        val actionStatuses = listOf(
            ExamStatusCode.OPEN.code,
            ExamStatusCode.REGISTERED.code
        )

        return actionStatuses.contains(
            examRegistration.status?.code
        )
    }

    /**
     * Blocked in two cases. The first is a non-empty reason with status UNABLE_TO_REGISTER or
     * NONE. The second is a REGISTERED exam that is not deregistrationable. For example, status 3
     * with deregistrationable false gives true, and status 1 with an empty reason gives false.
     */
    fun isRegistrationBlocked(examRegistration: ExamRegistration): Boolean {
        if (!examRegistration.reason.isNullOrEmpty()
            && ((examRegistration.status?.code == ExamStatusCode.UNABLE_TO_REGISTER.code)
                    || (examRegistration.status?.code == ExamStatusCode.NONE.code))
        ) {
            return true
        }

        return (examRegistration.status?.code == ExamStatusCode.REGISTERED.code)
                && !examRegistration.deregistrationable
    }

    /**
     * True for both pending codes. Through canDeregister it is also true for OPEN exams and for
     * deregistrationable REGISTERED exams.
     */
    fun isPending(examRegistration: ExamRegistration): Boolean {
        val actionStatuses = listOf(
            ExamStatusCode.PENDING_REGISTRATION.code,
            ExamStatusCode.PENDING_DEREGISTRATION.code
        )
        return (actionStatuses.contains(examRegistration.status?.code)
                || canDeregister(examRegistration))
    }

    /**
     * OPEN always passes, because its code differs from REGISTERED. REGISTERED passes only when
     * deregistrationable. Every other status fails the first check.
     */
    fun canDeregister(examRegistration: ExamRegistration): Boolean {
        if (!hasActionStatus(examRegistration)) {
            return false
        }

        return (examRegistration.deregistrationable
                || examRegistration.status?.code != ExamStatusCode.REGISTERED.code)
    }

    /**
     * A null status counts as set. Only an explicit NONE (code 0) returns false.
     */
    fun isStatusSet(examRegistration: ExamRegistration): Boolean {
        return examRegistration.status == null || examRegistration.status?.code != ExamStatusCode.NONE.code
    }

    /**
     * Needs both the config flag and a non-empty name.
     */
    fun hasStudyTitle(examRegistration: ExamRegistration): Boolean {
        return showStudyTitle && (!examRegistration.name.isNullOrEmpty())
    }

    fun showsTabs(): Boolean {
        return showTabs
    }

    /**
     * For an item in the list, returns true when the item is not the last element and the next
     * element is not a group header String. A null list gives false. For example, with ["P1", a,
     * b, "P2", c], a gives true, b gives false because "P2" follows, and c gives false because it
     * is last.
     */
    fun isExamItem(item: ExamRegistration): Boolean {
        if (examRegistrationItems.value?.indexOf(item)?.let { index ->
                examRegistrationItems.value!!.lastIndex > index
                        && !isFollowedByString(
                    examRegistrationItems.value!!,
                    index
                )
            } != null) {
            return examRegistrationItems.value?.indexOf(item)?.let { index ->
                examRegistrationItems.value!!.lastIndex > index
                        && !isFollowedByString(
                    examRegistrationItems.value!!,
                    index
                )
            }!!
        }

        return false
    }

    /**
     * Maps one config field name to a label, a subtitle and an icon taken from the selected exam.
     * course_code and course keep the default ic_code icon. It logs and returns null when no exam
     * is selected or the name is null or unknown.
     */
    private fun createDetailItem(fieldName: String?): GenericDetailItem? {
        val examRegistration = selectedExam.value

        if (examRegistration == null) {
            val message =
                "${screenClassName}_createDetailItemForFieldName: Could not create item, result had no value."

            ErrorLogger.logError(message, IllegalStateException(message))

            return null
        }

        val item = GenericDetailItem()

        val labelStringId: Int
        var drawableResId = R.drawable.ic_code

        if (fieldName == null) {
            val message =
                "${screenClassName}_createDetailItemForFieldName: Could not find values belonging to identifier: $fieldName"

            ErrorLogger.logError(message, IllegalStateException(message))

            return null
        }

        when (fieldName) {
            "course_code" -> {
                item.subTitle = examRegistration.code
                labelStringId = R.string.detail_course_code
            }

            "course" -> {
                item.subTitle = examRegistration.course
                labelStringId = R.string.detail_course
            }

            "exam_date" -> {
                // Formats start and end as a single span, with both parsed as UTC in
                // formatTimeRange.
                item.subTitle =
                    formatTimeRange(examRegistration.startTime, examRegistration.endTime)
                labelStringId = R.string.detail_date_time
                drawableResId = R.drawable.ic_timetable
            }

            "location" -> {
                item.subTitle = examRegistration.location
                labelStringId = R.string.detail_location
                drawableResId = R.drawable.ic_location
            }

            "registration_date" -> {
                // Shows only the closing moment of the registration window, parsed from whatever
                // format the exam string uses.
                item.subTitle = DateTimeStringUtils.getStringForDateTimeWithDayAndTimeIndicator(
                    DateTimeUtil.parseAnyFormat(examRegistration.endDateRegistration),
                    ResourceUtils.getContext()
                )
                labelStringId = R.string.detail_registration_period
                drawableResId = R.drawable.ic_exam_date
            }

            "attempt" -> {
                item.subTitle = examRegistration.attempt.toString()
                labelStringId = R.string.detail_attempt
                drawableResId = R.drawable.ic_attempt
            }

            "period" -> {
                item.subTitle = examRegistration.period
                labelStringId = R.string.detail_period
                drawableResId = R.drawable.ic_information
            }

            "notes" ->  {
                item.subTitle = examRegistration.notes
                labelStringId = R.string.exam_registration_notes
                drawableResId = R.drawable.ic_notes_detail

            }

            else -> {
                val message =
                    "${screenClassName}_createDetailItemForFieldName: Could not find values belonging to identifier: $fieldName"

                ErrorLogger.logError(message, IllegalStateException(message))

                return null
            }
        }

        // A row with no subtitle text and no subtitle resource id shows "-".
        if (item.subTitle.isNullOrEmpty() && item.subTitleId <= 0) {
            item.subTitle = "-"
        }

        item.titleId = labelStringId
        item.imgRes = drawableResId

       // For a required field the "-" placeholder counts as empty. For example, a required
       // "location" with a null location returns null and the row is dropped, while a location
       // that is not required shows "-".
       if (isRequiredField(fieldName)) {
            val fieldValue = item.subTitle

            if ((fieldValue.isNullOrEmpty() || fieldValue == "-") && item.subTitleId <= 0) {
                return null
            }
        }

        return item
    }

    /**
     * Both strings are parsed as UTC before being formatted as a span.
     */
    private fun formatTimeRange(startTime: String?, endTime: String?): String {
        return ExamDateTimeStringUtils.formatTimeSpan(
            DateTimeUtil.parseUtc(startTime),
            DateTimeUtil.parseUtc(endTime)
        )
    }

    /**
     * Linear search over detailFieldNames, matched by string equality, so null matches a null
     * entry.
     */
    private fun isRequiredField(fieldName: String?): Boolean {
        for (requiredFieldName in detailFieldNames) {
            if (requiredFieldName == fieldName) {
                return true
            }
        }

        return false
    }

    /**
     * False for the last index. In grouped mode a String in the next element is the header of the
     * next group.
     */
    private fun isFollowedByString(list: List<Any>, index: Int): Boolean {
        return (index < list.size - 1 && list.get(index + 1) is String)
    }

    /**
     * Passes the exam under the "exam" argument key. A null exam is passed through as is.
     */
    fun openDetail(examRegistration: ExamRegistration?) {
        navigateToScreen(
            R.id.action_ExamRegistration_to_ExamRegistrationDetail,
            false,
            "exam",
            examRegistration
        )
    }

    /**
     * OPEN gives green, REGISTERED gives red, and any other or null status gives disabled gray.
     * The method returns the resolved colour value, not the resource id.
     */
    fun getStatusColor(examRegistration: ExamRegistration): Int {

        var color = R.color.disabled_gray

        when (examRegistration.status?.code) {
            ExamStatusCode.OPEN.code -> {
                color = R.color.button_green
            }

            ExamStatusCode.REGISTERED.code-> {
                color = R.color.result_red
            }
        }

        return ResourceUtils.getColor(color)
    }

    // Status and deregistration come from the selected exam, the reason from the given exam
    fun getStatusText(examRegistration: ExamRegistration): LiveData<String?> {
        // The returned LiveData emits only once selectedExam has a value and recomputes on every
        // change of it. The reason text may be null, which the String? type allows.
        return selectedExam.map { item: ExamRegistration ->

                when (item.status?.code) {
                    ExamStatusCode.OPEN.code -> {
                        ResourceUtils.getString2(R.string.exam_registration_status_open)
                    }

                    ExamStatusCode.REGISTERED.code -> {
                        if (item.deregistrationable) {
                            ResourceUtils.getString2(R.string.exam_registration_status_registered)
                        } else {
                            examRegistration.reason
                        }
                    }

                    ExamStatusCode.PENDING_REGISTRATION.code-> {
                        ResourceUtils.getString2(R.string.exam_registration_status_pending_registration)
                    }

                    ExamStatusCode.PENDING_DEREGISTRATION.code-> {
                        ResourceUtils.getString2(R.string.exam_registration_status_pending_deregistration)
                    }

                    ExamStatusCode.UNABLE_TO_REGISTER.code-> {
                        examRegistration.reason
                    }

                    else -> {
                        ResourceUtils.getString2(R.string.empty)
                    }
                }
            }
    }

    /**
     * Called after a successful register or unregister so the list shows the new status.
     */
    fun forceReload() {
        loadExams(true)
    }

    /**
     * Only OPEN exams are registered and only REGISTERED exams are unregistered. Every other
     * status, pending ones included, is logged and ignored.
     */
    fun onRegistrationButtonClicked(examRegistration: ExamRegistration?) {

        if (examRegistration == null || examRegistration.status == null) {
            val message =
                "${screenClassName}_onExamRegistrationButtonClicked() examItem or examItem.getStatus() == null"

            ErrorLogger.logError(message, NullPointerException())

            return
        }

        when (examRegistration.status?.code) {
            ExamStatusCode.OPEN.code -> {
                registerForExam(examRegistration)
            }

            ExamStatusCode.REGISTERED.code -> {
                unregisterFromExam(examRegistration)
            }

            else -> {
                val message =
                    ("${screenClassName}Unable to determine status code for examRegistration item. examItem.getAvailability().getCode()=" + examRegistration.status?.code)
                val exception = IllegalArgumentException(message)

                ErrorLogger.logError(message, exception)
            }
        }
    }

    fun reloadExams() {
        loadExams()
    }

    /**
     * Repeats the request stored in retryValues by the last failure. If no exam was stored, it
     * logs the problem and sends nothing.
     */
    fun retryLastAction() {
        val examRegistration = retryValues.registration

        if (examRegistration == null) {
            val message =
                "${screenClassName}_onTryAgainButtonClicked() examRegistrationRetryValues, examRegistrationRetryValues.getType() or examRegistrationRetryValues.getExamRegistration() == null, examRegistrationRetryValues: $retryValues"

            ErrorLogger.logError(message, NullPointerException())
            return
        }

        when (retryValues.type) {
            ExamRegistrationSelection.SelectionType.REGISTER -> {
                retryValues.registration?.let { registerForExam(it) }
            }

            ExamRegistrationSelection.SelectionType.UNREGISTER -> {
                retryValues.registration?.let { unregisterFromExam(it) }
            }

            ExamRegistrationSelection.SelectionType.VALUES_NOT_SET -> {
                val message =
                    "${screenClassName}_onTryAgainClicked: examRegistrationRetryValues not set. This should never happen!"

                ErrorLogger.logError(message, IllegalStateException(message))
            }
            else -> {}
        }
    }

    fun registerForExam(examRegistration: ExamRegistration) {
        isBusy.value = true
        // isBusy stays true while the request is LOADING. A success reloads the list from
        // the server, bypassing cached data. An error stores the exam so retryLastAction can
        // repeat the same request.
        registerResult.addSource(repository.registerForExam(examRegistration)) { input: Resource<Void> ->
            isBusy.setValue(input.status == ResourceStatus.LOADING)
            if (input.isSuccess) {
                registerResult.value = true
                forceReload()
            }
            if (input.hasError()) {
                registerResult.value = false
                retryValues.setSelection(
                    examRegistration,
                    ExamRegistrationSelection.SelectionType.REGISTER
                )
            }
        }
    }

    /**
     * Works like registerForExam for deregistration. A success sets unregisterResult to true and
     * forces a reload. An error sets it to false and stores the exam with UNREGISTER for retry.
     */
    fun unregisterFromExam(examRegistration: ExamRegistration) {
        isBusy.value = true
        unregisterResult.addSource(repository.unregisterFromExam(examRegistration)) { input: Resource<Void> ->
            isBusy.setValue(input.status == ResourceStatus.LOADING)
            if (input.isSuccess) {
                unregisterResult.value = true
                forceReload()
            }
            if (input.hasError()) {
                unregisterResult.value = false
                retryValues.setSelection(
                    examRegistration,
                    ExamRegistrationSelection.SelectionType.UNREGISTER
                )
            }
        }
    }

    /**
     * Reloads with cached data allowed, under the current tab filter.
     */
    override fun onConnectionRestored() {
        loadExams()
    }

    /**
     * Pull to refresh. It sets isLoading and then reloads from the server, bypassing the cache.
     */
    override fun onRefresh() {
        isLoading.value = true
        loadExams(true)
    }
    override fun onCleared() {
        super.onCleared()
        // Removes the forever observers added in init so they do not keep running after the view
        // model is cleared.
        examRegistrationItems.removeObserver(examItemsObserver)
        registerResult.removeObserver(registerResultObserver)
        unregisterResult.removeObserver(unregisterResultObserver)
    }

    /**
     * ALL_EXAMS asks the repository for NOT_REGISTERED exams, MY_EXAMS asks for REGISTERED ones,
     * and NO_TABS asks for ALL.
     */
    fun getApiFilter(): ExamRegistrationRepository.ExamRegistrationType {
        return when (tab) {
            ExamTab.ALL_EXAMS -> ExamRegistrationRepository.ExamRegistrationType.NOT_REGISTERED
            ExamTab.MY_EXAMS -> ExamRegistrationRepository.ExamRegistrationType.REGISTERED
            ExamTab.NO_TABS -> ExamRegistrationRepository.ExamRegistrationType.ALL
        }
    }

    /**
     * The result recomputes whenever the list or the connection state changes. Offline always
     * wins. After that, a null or empty list picks the empty state of the current tab; for
     * example, an empty list on MY_EXAMS gives MY_EXAMS_TAB. Each call builds a new combined
     * LiveData.
     */
    fun getListState(): LiveData<ExamTabState> {
        return LiveDataCombiner.combine(
            examRegistrationItems,
            isConnected
        ) { current, blocked ->

            if (isNotConnected
            ) {
                return@combine ExamTabState.NO_INTERNET
            }

            if (current == null || current.isEmpty()) {
                return@combine when (tab) {
                    ExamTab.MY_EXAMS -> ExamTabState.MY_EXAMS_TAB
                    ExamTab.ALL_EXAMS -> ExamTabState.ALL_EXAMS_TAB
                    ExamTab.NO_TABS -> ExamTabState.NO_EXAMS_FOUND
                }
            }

            ExamTabState.DONT_SHOW
        }
    }

    /**
     * Position 1 selects MY_EXAMS and any other position selects ALL_EXAMS. The list is then
     * reloaded with the filter of the new tab.
     */
    override fun onPositionChanged(position: Int) {
        tab = if (position == 1) ExamTab.MY_EXAMS else ExamTab.ALL_EXAMS
        loadExams()
    }

    /**
     * The reverse of onPositionChanged. NO_TABS has no position and gives -1.
     */
    val tabIndex: Int
        get() = when (tab) {
            ExamTab.MY_EXAMS -> 1
            ExamTab.ALL_EXAMS -> 0
            else -> -1
        }

    fun loadExams(forceReload: Boolean = false) {
        isBusy.value = true
        // The previous source is removed before the new one is added. The also call stores the new
        // LiveData in examSource before addSource registers it.
        examSource?.let { examRegistrationItems.removeSource(it) }
        if (useGroupedPeriods) {
            examRegistrationItems.addSource(
                repository.getExamRegistrationGroups(
                    getApiFilter(),
                    forceReload
                ).also { examSource = it }
            ) { result ->
                isBusy.setValue(result.status == ResourceStatus.LOADING)
                if (result.hasData()) {

                    // LinkedHashMap keeps the groups in server order. If a group name repeats, the
                    // later exams replace the earlier ones but the group keeps its first position.
                    val list = LinkedHashMap<String, List<ExamRegistration>>()
                    result.data?.forEach { list.put(it.group, it.exams) }
                    // Each group name is followed by the exams of that group
                    val listWithHeader = ArrayList<Any>()
                    for ((key, value) in list) {
                        listWithHeader.add(key)
                        listWithHeader.addAll(value)
                    }

                    // For example, groups P1 [a, b] and P2 [c] give ["P1", a, b, "P2", c].
                    examRegistrationItems.setValue(listWithHeader)
                }
                // On an error the current tab switches to the other one, while NO_TABS stays
                // unchanged. No new load is started here, so the next loadExams uses the switched
                // filter.
                if (result.hasError()) {
                    if (tab != ExamTab.NO_TABS) {
                        tab = if (tab == ExamTab.MY_EXAMS) ExamTab.ALL_EXAMS else ExamTab.MY_EXAMS
                    }
                }
            }
        } else {
            examRegistrationItems.addSource(
                repository.getExamRegistrations(
                    getApiFilter(),
                    forceReload
                ).also { examSource = it }
            ) { result ->
                isBusy.setValue(result.status == ResourceStatus.LOADING)
                if (result.hasData()) {

                    // In flat mode the repository data replaces the list unchanged, with no header
                    // Strings.
                    examRegistrationItems.setValue(result.data!!)

                }
                if (result.hasError()) {
                    if (tab != ExamTab.NO_TABS) {
                        tab = if (tab == ExamTab.MY_EXAMS) ExamTab.ALL_EXAMS else ExamTab.MY_EXAMS
                    }
                }
            }
        }
    }
}
