// Stand-in for BeaconManager of the AltBeacon library (org.altbeacon:android-beacon-library, not served here): only the
// members the app calls. There is no Bluetooth scan behind it: a ranging round every scan period (1100 ms, the
// library's foreground default) on the main thread hands the range notifiers, for each ranged region, the beacons of the
// BeaconSimulator set with setBeaconSimulator (the library's own hook) that the region matches; none without one.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.altbeacon.beacon.simulator.BeaconSimulator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {

    private static final long SCAN_PERIOD_MILLIS = 1100;
    private static BeaconManager instance;
    private static BeaconSimulator beaconSimulator;

    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private final List<RangeNotifier> rangeNotifiers = new CopyOnWriteArrayList<>();
    private final List<Region> rangedRegions = new CopyOnWriteArrayList<>();
    private Handler handler;
    private final Runnable rangingRound = this::rangingRound;

    protected BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public static void setBeaconSimulator(BeaconSimulator simulator) {
        beaconSimulator = simulator;
    }

    public static BeaconSimulator getBeaconSimulator() {
        return beaconSimulator;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        if (!rangeNotifiers.contains(notifier)) {
            rangeNotifiers.add(notifier);
        }
    }

    public void removeRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.remove(notifier);
    }

    public Collection<Region> getRangedRegions() {
        return new ArrayList<>(rangedRegions);
    }

    public void startRangingBeacons(Region region) {
        rangedRegions.remove(region);
        rangedRegions.add(region);
        // A new region starts a new round at once.
        if (handler != null) {
            handler.removeCallbacks(rangingRound);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(rangingRound);
    }

    public void stopRangingBeacons(Region region) {
        rangedRegions.remove(region);
        if (rangedRegions.isEmpty() && handler != null) {
            handler.removeCallbacks(rangingRound);
            handler = null;
        }
    }

    private void rangingRound() {
        BeaconSimulator simulator = beaconSimulator;
        for (Region region : rangedRegions) {
            List<Beacon> seen = new ArrayList<>();
            if (simulator != null && simulator.getBeacons() != null) {
                for (Beacon beacon : simulator.getBeacons()) {
                    if (region.matchesBeacon(beacon)) {
                        seen.add(beacon);
                    }
                }
            }
            for (RangeNotifier notifier : rangeNotifiers) {
                notifier.didRangeBeaconsInRegion(seen, region);
            }
        }
        if (handler != null) {
            handler.postDelayed(rangingRound, SCAN_PERIOD_MILLIS);
        }
    }
}
