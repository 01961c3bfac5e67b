package com.velsazo.mijnstucommapp.controller.screens.presence_registration;

import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.Location;
import com.velsazo.mijnstucommapp.models.timetable.Room;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.services.connection.ConnectionStatus;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.DeviceLocationUtils;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The scan for the presence registration beacons (R.array.presence_registration_beacon_*; parallel arrays of uuid,
 * major, minor and room id), one for the app. While a listener is attached it ranges iBeacons with the AltBeacon
 * library; regions holds the known beacons of the last ranging round. After each round, and whenever stopScan() ends
 * one early, the listeners get the state worked out from Bluetooth, location, the connection, the stored registration,
 * the timetable events and the beacons seen.
 */
public class BeaconScanner implements RangeNotifier {

    public interface BeaconScannerListener {
        void onStateChanged(PresenceRegistrationState state);
    }

    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    private static BeaconScanner instance;

    /** The known beacons seen in the last ranging round, each as the region of its three ids. */
    public final List<Region> regions = new ArrayList<>();

    private final List<BeaconScannerListener> listeners = new ArrayList<>();
    private final Region scanRegion = new Region("presence_registration", null, null, null);
    private BeaconManager beaconManager;
    private List<TimetableEvent> timetableEvents;
    private boolean rangingFailed;

    public static synchronized BeaconScanner getInstance() {
        if (instance == null) {
            instance = new BeaconScanner();
        }
        return instance;
    }

    /** The first listener starts the ranging. */
    public void addListener(BeaconScannerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (beaconManager == null) {
            startRanging();
        }
    }

    /** The last listener to go stops the ranging and forgets the beacons seen. */
    public void removeListener(BeaconScannerListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && beaconManager != null) {
            beaconManager.stopRangingBeacons(scanRegion);
            beaconManager.removeRangeNotifier(this);
            beaconManager = null;
            regions.clear();
        }
    }

    /** The student's next timetable events, soonest first; the first is the one to register for. */
    public void setTimetableEvents(List<TimetableEvent> events) {
        timetableEvents = events;
    }

    /** Ends the current scan round: the listeners get the state from what is known now. */
    public void stopScan() {
        PresenceRegistrationState state = currentState();
        for (BeaconScannerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        regions.clear();
        for (Beacon beacon : beacons) {
            Region beaconRegion = new Region(beacon.toString(), beacon.getId1(), beacon.getId2(), beacon.getId3());
            if (roomIdOf(beaconRegion) != null && !regions.contains(beaconRegion)) {
                regions.add(beaconRegion);
            }
        }
        stopScan();
    }

    private void startRanging() {
        try {
            beaconManager = BeaconManager.getInstanceForApplication(ResourceUtils.getContext());
            boolean hasIBeaconParser = false;
            for (BeaconParser parser : beaconManager.getBeaconParsers()) {
                hasIBeaconParser |= IBEACON_LAYOUT.equals(parser.getLayout());
            }
            if (!hasIBeaconParser) {
                beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
            }
            beaconManager.addRangeNotifier(this);
            beaconManager.startRangingBeacons(scanRegion);
            rangingFailed = false;
        } catch (RuntimeException e) {
            ErrorLogger.logError("BeaconScanner_startRanging() - " + e.getMessage(), e);
            rangingFailed = true;
        }
    }

    private PresenceRegistrationState currentState() {
        ConnectionStatus connectionStatus = ConnectionStatus.Companion.getInstance();
        LiveData<Boolean> connectivity = connectionStatus != null ? connectionStatus.getConnectivity() : null;
        if (connectivity != null && Boolean.FALSE.equals(connectivity.getValue())) {
            return PresenceRegistrationState.NO_INTERNET;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return PresenceRegistrationState.NO_BLUETOOTH_ENABLED;
        }
        if (!DeviceLocationUtils.hasLocationPermission()) {
            return PresenceRegistrationState.NO_LOCATION_PERMISSION;
        }
        if (!DeviceLocationUtils.isLocationEnabled()) {
            return PresenceRegistrationState.NO_LOCATION_ENABLED;
        }
        if (rangingFailed) {
            return PresenceRegistrationState.ERROR;
        }

        String roomId = regions.isEmpty() ? null : roomIdOf(regions.get(0));
        String registration = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent();
        boolean registered = registration != null && !registration.isEmpty();
        boolean present = registered && isAtRegisteredBeacon();
        trackLeaving(registered && !present);
        ConfigProviderPresenceRegistration config = new ConfigProviderPresenceRegistration();

        if (!config.shouldUseTimetableInPresenceRegistration()) {
            if (registered) {
                return present ? PresenceRegistrationState.PRESENT_ROOM : PresenceRegistrationState.LEFT_EARLY;
            }
            return roomId != null ? PresenceRegistrationState.REGISTER_ROOM : PresenceRegistrationState.WRONG_ROOM;
        }
        if (registered) {
            return present ? PresenceRegistrationState.PRESENT_EVENT : PresenceRegistrationState.LEFT_EARLY;
        }
        TimetableEvent event = timetableEvents == null || timetableEvents.isEmpty() ? null : timetableEvents.get(0);
        if (event == null || !isOpenForRegistration(event, config)) {
            return PresenceRegistrationState.NO_CLASSES;
        }
        return isInRoomOf(event)
                ? PresenceRegistrationState.REGISTER_EVENT : PresenceRegistrationState.WRONG_ROOM;
    }

    /** Whether a beacon seen belongs to a room of the event. */
    private boolean isInRoomOf(TimetableEvent event) {
        return regionOf(event) != null;
    }

    /** The first beacon seen that belongs to a room of the event; null when none does. */
    public Region regionOf(TimetableEvent event) {
        for (Region region : regions) {
            String id = roomIdOf(region);
            if (id != null && takesPlaceIn(event, id)) {
                return region;
            }
        }
        return null;
    }

    /** Whether the beacon stored at registration is among those seen. */
    private boolean isAtRegisteredBeacon() {
        String beacon = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationBeacon();
        for (Region region : regions) {
            if (String.valueOf(region).equals(beacon)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the time the registered beacon was lost; cleared on return or without a registration. */
    private static void trackLeaving(boolean away) {
        SharedPreferencesLocalStorage storage = SharedPreferencesLocalStorage.getInstance();
        String leftAt = storage.getPresenceRegistrationTimeForLeavingEarly();
        boolean hasLeft = leftAt != null && !leftAt.isEmpty();
        if (away && !hasLeft) {
            storage.storePresenceRegistrationTimeForLeavingEarly(DateTimeUtil.now().toString());
        } else if (!away && hasLeft) {
            storage.storePresenceRegistrationTimeForLeavingEarly("");
        }
    }

    /**
     * Registration opens registertime_before_start seconds before the start and closes
     * maximum_registrationtime_after_start seconds after it (and at the end).
     */
    private static boolean isOpenForRegistration(TimetableEvent event, ConfigProviderPresenceRegistration config) {
        DateTime start = DateTimeUtil.parseDateTime(event.getStartDate());
        DateTime end = DateTimeUtil.parseDateTime(event.getEndDate());
        if (start == null) {
            return false;
        }
        DateTime now = DateTimeUtil.now();
        return !now.isBefore(start.minusSeconds(config.getRegisterTimeBeforeStart()))
                && !now.isAfter(start.plusSeconds(config.getMaximumRegistrationTimeAfterStart()))
                && (end == null || now.isBefore(end));
    }

    private static boolean takesPlaceIn(TimetableEvent event, String roomId) {
        for (Location location : event.getLocations()) {
            for (Room room : location.getRooms()) {
                if (roomId.equalsIgnoreCase(room.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The room id of a known beacon (uuid ignoring case, major and minor equal), null for another one. */
    private static String roomIdOf(Region region) {
        String[] uuids = ResourceUtils.getStringArray2(R.array.presence_registration_beacon_uuid);
        String[] roomIds = ResourceUtils.getStringArray2(R.array.presence_registration_beacon_room_id);
        int[] majors = ResourceUtils.getIntegerArray(R.array.presence_registration_beacon_major);
        int[] minors = ResourceUtils.getIntegerArray(R.array.presence_registration_beacon_minor);
        for (int i = 0; i < uuids.length && i < roomIds.length && i < majors.length && i < minors.length; i++) {
            if (uuids[i].equalsIgnoreCase(String.valueOf(region.getId1()))
                    && String.valueOf(majors[i]).equals(String.valueOf(region.getId2()))
                    && String.valueOf(minors[i]).equals(String.valueOf(region.getId3()))) {
                return roomIds[i];
            }
        }
        return null;
    }
}
