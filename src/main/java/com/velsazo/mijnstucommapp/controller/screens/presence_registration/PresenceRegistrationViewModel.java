/*
 * Drives the presence registration screen from the shared BeaconScanner. Scanner state arrives
 * through onStateChanged, is stored in currentState, and is mapped into icon, button, title and
 * description LiveData. User actions are routed by state to enabling Bluetooth, location setup,
 * registering a room or event, or unregistering. Repository calls are added as sources of
 * toastMessage, so their results are only delivered while toastMessage has an active observer.
 * Each result updates isBusy and stops the scan. The registered id and beacon are kept in
 * SharedPreferencesLocalStorage, and a LEFT_EARLY state starts a countdown shown in the title.
 */
package com.velsazo.mijnstucommapp.controller.screens.presence_registration;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.DashboardRepository;
import com.velsazo.mijnstucommapp.repository.PresenceRegistrationRepository;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.DeviceLocationUtils;
import com.velsazo.mijnstucommapp.util.IntentUtils;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import org.altbeacon.beacon.Region;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.PeriodFormat;

public class PresenceRegistrationViewModel extends BaseViewModel implements BeaconScanner.BeaconScannerListener {
    /**
     * Shows error toasts, and as a MediatorLiveData it also carries the observers of every
     * repository request.
     */
    public final MediatorLiveData<Integer> toastMessage = new MediatorLiveData<>();
    public final MutableLiveData<PresenceRegistrationState> currentState = new MutableLiveData<>();
    /**
     * Holds the first timetable event from the last fetch that returned a non-empty list.
     */
    private final MutableLiveData<TimetableEvent> currentEvent = new MutableLiveData<>();
    private final MutableLiveData<String> leftEarlyText = new MutableLiveData<>();
    public final SingleEventLiveData<Object> permissionRequestEvent = new SingleEventLiveData<>();

    /**
     * Replaced on each LEFT_EARLY state and cancelled when any other state arrives.
     */
    private CountDownTimer leftEarlyTimer;
    private final PresenceRegistrationRepository presenceRepository;
    private final ConfigProviderPresenceRegistration config;
    private final DashboardRepository timetableRepository;
    /**
     * Assigned only when findRoomIdForCurrentBeacon finds a match. Otherwise it keeps its previous
     * value, which is null at first.
     */
    private String roomId;

    private final BeaconScanner beaconScanner;

    private void enableBluetooth() {
        // Asks the adapter to turn Bluetooth on, then calls stopScan on the shared scanner.
        BluetoothAdapter.getDefaultAdapter().enable();
        beaconScanner.stopScan();
    }

    private void requestLocationSetup() {
        boolean isLocationEnabled = DeviceLocationUtils.isLocationEnabled();
        boolean hasPermission = DeviceLocationUtils.hasLocationPermission();

        // On API 23 and above, a missing runtime permission is handled before location being
        // switched off. For example, with no permission and location off, the first call fires the
        // permission event. After a grant, onLocationPermissionGranted calls back in and opens the
        // location settings.
        if (Build.VERSION.SDK_INT >= 23 && !hasPermission) {
            permissionRequestEvent.clear();
        } else if (!isLocationEnabled) {
            IntentUtils.startIntentSafely(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private void registerRoom() {
        // Sends whatever roomId the last room-state description found, as a room id rather than an
        // event id.
        registerPresence(roomId, false);
    }

    private void registerEvent() {
        // Does nothing when there is no current event or its id is empty.
        if (currentEvent.getValue() != null && !currentEvent.getValue().getId().isEmpty()) {
            registerPresence(currentEvent.getValue().getId(), true);
        }
    }

    /**
     * eventId tells the repository whether the id is an event id or a room id. isBusy
     * mirrors the loading state: true until a non-loading result arrives.
     */
    private void registerPresence(String idToRegister, boolean eventId) {
        isBusy.setValue(true);

        toastMessage.addSource(presenceRepository.registerPresence(idToRegister, eventId), beaconIdResource -> {
            if(beaconIdResource != null) {
                // isBusy stays true while the resource is LOADING and goes false on any other
                // status.
                isBusy.setValue(beaconIdResource.status == ResourceStatus.LOADING);

                if (beaconIdResource.isSuccess()
                        && beaconIdResource.hasData()
                        && StringUtils.isNotEmpty(beaconIdResource.getData().getId())) {

                    // Only change the registered presence when we actually got a valid ID from the back-end
                    SharedPreferencesLocalStorage.getInstance().registerPresenceRegistrationEvent(beaconIdResource.getData().getId());
                    // Assumes the scanner has at least one region. For an event the beacon of the
                    // event's room is stored, else the first one.
                    Region seen = eventId && currentEvent.getValue() != null ? beaconScanner.regionOf(currentEvent.getValue()) : null;
                    SharedPreferencesLocalStorage.getInstance().registerPresenceRegistrationBeacon(String.valueOf(seen != null ? seen : beaconScanner.regions.get(0)));
                } else if (beaconIdResource.hasError()) {
                    toastMessage.setValue(R.string.presence_registration_toast_error_message);
                }

                // Runs for every non-null update, including LOADING ones.
                beaconScanner.stopScan();
            }
        });
    }

    private void startLeftEarlyCountdown() {
        String leftEarlyTime = SharedPreferencesLocalStorage.getInstance().getPresenceRegistrationTimeForLeavingEarly();

        if(leftEarlyTime != null && !leftEarlyTime.isEmpty()) {
            BaseDateTime dateTime = DateTimeUtil.parseDateTime(leftEarlyTime);
            long leftEarlyStart = dateTime != null ? dateTime.getMillis() : 0;
            long nowTime = DateTimeUtil.now().getMillis();
            // Remaining time is the allowed away time in milliseconds minus the time since
            // leaving. For example, 600 s allowed and 120 s since leaving gives 600000 - 120000 =
            // 480000 ms. When the stored time fails to parse, the start is taken as 0, the
            // remaining time is negative, and CountDownTimer calls onFinish at once without
            // ticking.
            long leftEarlyOverTime = (config.getMaximumAllowedAwayTime() * 1000) - (nowTime - leftEarlyStart);

            leftEarlyTimer = new CountDownTimer(leftEarlyOverTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Truncates to whole seconds so the period has no millisecond part. For
                    // example, 479650 ms becomes 479000 ms, which in English prints as "7 minutes
                    // and 59 seconds".
                    long millis = (millisUntilFinished / 1000) * 1000;
                    Period period = new Period(millis);
                    String time = PeriodFormat.wordBased(Locale.getDefault()).print(period);
                    leftEarlyText.setValue(ResourceUtils.getFormattedString(R.string.presence_registration_left_early, time));
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    /**
     * Unregisters the id stored at registration. On success it clears both the stored event id and
     * the stored beacon. onStateChanged passes false so the scan is left alone.
     */
    private void unregisterPresence(boolean stopBeaconScan) {
        isBusy.setValue(true);
        String idToUnregister = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent();

        toastMessage.addSource(presenceRepository.unregisterPresence(idToUnregister), resultResource -> {
            if(resultResource != null) {
                isBusy.setValue(resultResource.status == ResourceStatus.LOADING);

                if (resultResource.isSuccess()) {
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationEvent();
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationBeacon();
                } else if (resultResource.hasError()) {
                    toastMessage.setValue(R.string.presence_registration_toast_error_message);
                }

                if(stopBeaconScan) {
                    beaconScanner.stopScan();
                }
            }
        });
    }

    private void fetchTimetableEvents(boolean startScanWhenDone) {
        isBusy.setValue(true);

        // startScanWhenDone is passed through to the repository; onRefresh passes true and the
        // other callers pass false.
        toastMessage.addSource(timetableRepository.getTimetableEvents(1, startScanWhenDone), timetableEventResource -> {
            if(timetableEventResource != null) {
                isBusy.setValue(timetableEventResource.status == ResourceStatus.LOADING);

                if (timetableEventResource.hasData()) {
                    // Fetch results from back-end successfully
                    if (!timetableEventResource.getData().isEmpty()) {
                        currentEvent.setValue(timetableEventResource.getData().get(0));
                    }

                    // The scanner gets the full list even when it is empty, while currentEvent
                    // only changes on a non-empty list.
                    beaconScanner.setTimetableEvents(timetableEventResource.getData());
                } else if (timetableEventResource.hasError()) {
                    // Something went wrong while trying to fetch the information from the back-end
                    String errorMessage = screenClassName + "_makeCallForTimetableEvents() - something went wrong, networkError: " + timetableEventResource.getError();
                    tracker.logError(errorMessage, new Exception());

                    toastMessage.setValue(R.string.presence_registration_toast_error_message);
                }
            }

            // Unlike the other request callbacks, this stopScan sits outside the null check, so it
            // runs for every delivery.
            beaconScanner.stopScan();
        });
    }

    /**
     * Matches the scanner's first region against four parallel resource arrays indexed by i. UUIDs
     * are compared without case, and majors and minors are compared as decimal strings, so major
     * 12 matches a region id2 that prints as "12". The first match sets roomId and returns it. No
     * match logs the region and arrays and returns "" without changing roomId.
     */
    private String findRoomIdForCurrentBeacon() {
        Region currentRegion = BeaconScanner.getInstance().regions.get(0);

        String[] uuids = ResourceUtils.getStringArray2(R.array.presence_registration_beacon_uuid);
        String[] roomIds = ResourceUtils.getStringArray2(R.array.presence_registration_beacon_room_id);
        int[] beaconMajors = ResourceUtils.getIntegerArray(R.array.presence_registration_beacon_major);
        int[] beaconMinors = ResourceUtils.getIntegerArray(R.array.presence_registration_beacon_minor);

        for(int i = 0; i < uuids.length; i++) {
            final boolean uuidIsEqual = uuids[i].equalsIgnoreCase(currentRegion.getId1().toString());
            final boolean majorIsEqual = String.valueOf(beaconMajors[i]).equals(currentRegion.getId2().toString());
            final boolean minorIsEqual = String.valueOf(beaconMinors[i]).equals(currentRegion.getId3().toString());

            if(uuidIsEqual && majorIsEqual && minorIsEqual) {
                roomId = roomIds[i];
                return roomId;
            }
        }

        String errorMessage = screenClassName + "_getRoomIdForCurrentBeacon() - roomId was not found"
                + ", region: " + currentRegion
                + " beaconUuIds: " + Arrays.toString(uuids)
                + " beaconRoomId: " + Arrays.toString(roomIds)
                + " beaconMajor: " + Arrays.toString(beaconMajors)
                + " beaconMinor: " + Arrays.toString(beaconMinors);
        tracker.logError(errorMessage, new Resources.NotFoundException());

        return "";
    }

    private boolean isRegistered() {
        return presenceRepository.isPresenceRegistered();
    }

    public void startBeaconScan() {
        // Adds this view model as a listener on every resume; stopBeaconScan removes it on pause.
        beaconScanner.addListener(this);

        if(config.shouldUseTimetableInPresenceRegistration()) {
            fetchTimetableEvents(false);
        } else {
            beaconScanner.stopScan();
        }
    }

    public void onScanFailed() {  }

    public boolean isBeaconScanSupported() {
        return true;
    }

    @Override
    public void onConnectionRestored() {
        if(config.shouldUseTimetableInPresenceRegistration()) {
            fetchTimetableEvents(false);
        } else {
            beaconScanner.stopScan();
        }
    }

    @Override
    public void onRefresh() {
        if(config.shouldUseTimetableInPresenceRegistration()) {
            fetchTimetableEvents(true);
        } else {
            beaconScanner.stopScan();
            // This branch makes no request, so isBusy is cleared directly; in the timetable branch
            // the fetch callback clears it.
            isBusy.setValue(false);
        }
    }

    /**
     * Each getter returns a new mapped LiveData on every call, recomputed whenever currentState
     * changes.
     */
    public LiveData<Integer> getStateIcon()
    {
        return Transformations.map(currentState, PresenceRegistrationState::getIconRes);
    }

    public LiveData<Drawable> getButtonBackground() {
        return Transformations.map(currentState, state -> {
            // A resource id of 0 means no background, and maps to null.
            if (state.getButtonBackgroundRes() != 0) {
                return ResourceUtils.getDrawable(state.getButtonBackgroundRes());
            }
            return null;
        });
    }

    public LiveData<String> getButtonText() {
        return Transformations.map(currentState, state -> ResourceUtils.getString2(state.getButtonTextRes()));
    }

    public LiveData<String> getStateDescription() {
        return Transformations.map(currentState, state -> {
            // Room states show the matched room id. Because findRoomIdForCurrentBeacon is the only
            // place roomId is assigned, registering a room depends on this description having been
            // computed. Event states format the current event's times, or "" without an event, and
            // any other state uses its description resource.
            switch (state) {
                case REGISTER_ROOM:
                case PRESENT_ROOM:
                    return findRoomIdForCurrentBeacon();
                case REGISTER_EVENT:
                    return currentEvent.getValue() != null ?
                            ResourceUtils.getFormattedString(
                                    R.string.attendance_time_from_to,
                                    currentEvent.getValue().getStartDate(),
                                    currentEvent.getValue().getEndDate()
                            ) : "";
                case PRESENT_EVENT:
                    return currentEvent.getValue() != null ?
                            ResourceUtils.getFormattedString(
                                    R.string.presence_registration_class_end,
                                    currentEvent.getValue().getEndDate())
                            : "";
            }
            return ResourceUtils.getString2(state.getDescriptionRes());
        });
    }

    public LiveData<String> getStateTitle() {
        // LEFT_EARLY shows the countdown text and REGISTER_EVENT shows the event's long name, or
        // "" without an event. Every other state uses its title resource.
        return LiveDataCombiner.combine(currentState, leftEarlyText, (buttonState, earlyState) -> {
            switch (buttonState) {
                case REGISTER_EVENT:
                    return currentEvent.getValue() != null ? currentEvent.getValue().getNameLong() : "";
                case LEFT_EARLY:
                    return earlyState;
            }

            return ResourceUtils.getString2(buttonState.getTitleRes());
        });
    }

    public LiveData<Boolean> getButtonVisible() {
        return Transformations.map(currentState, PresenceRegistrationState::isButtonVisible);
    }

    @Override
    public void onStateChanged(PresenceRegistrationState buttonState) {
        // The timer is handled first, and a registration is dropped when Bluetooth or location is
        // lost, before the new state is published to the screen.
        if (buttonState == PresenceRegistrationState.LEFT_EARLY) {
            startLeftEarlyCountdown();
        } else if (leftEarlyTimer != null) {
            leftEarlyTimer.cancel();
        }

        if ((buttonState == PresenceRegistrationState.NO_BLUETOOTH_ENABLED
                || buttonState == PresenceRegistrationState.NO_LOCATION_PERMISSION
                || buttonState == PresenceRegistrationState.NO_LOCATION_ENABLED)
                && isRegistered()) {
            unregisterPresence(false);
        }

        currentState.setValue(buttonState);
    }

    public void onStateAction(PresenceRegistrationState state) {
        // States not listed here, including PRESENT_EVENT and LEFT_EARLY, do nothing.
        switch (state) {
            case NO_BLUETOOTH_ENABLED:
                enableBluetooth();
                break;
            case NO_LOCATION_PERMISSION:
                requestLocationSetup();
                break;
            case NO_LOCATION_ENABLED:
                requestLocationSetup();
                break;
            case REGISTER_ROOM:
                registerRoom();
                break;
            case REGISTER_EVENT:
                registerEvent();
                break;
            case PRESENT_ROOM:
                unregisterPresence(true);
                break;

        }
    }

    public void stopBeaconScan() {
        // Only detaches this view model from the shared scanner.
        beaconScanner.removeListener(this);
    }

    /**
     * BeaconScanner is a shared singleton, so stopScan here affects every user of it. Each
     * isConnected change stops the scan.
     */
    public PresenceRegistrationViewModel() {
        beaconScanner = BeaconScanner.getInstance();
        presenceRepository = new PresenceRegistrationRepository();
        config = new ConfigProviderPresenceRegistration();
        timetableRepository = DashboardRepository.getInstance();

        isConnected.observeForever(lockState -> beaconScanner.stopScan());
    }

    public void onLocationPermissionGranted() {
        // Runs setup again so that, once permission is present, a disabled location setting leads
        // to the settings screen.
        requestLocationSetup();
    }

    public void onBeaconScanUpdate()
    {
        // Each Bluetooth or location broadcast forwarded by the fragment stops the shared scan.
        beaconScanner.stopScan();
    }
}
