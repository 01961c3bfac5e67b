// Stand-in for BeaconSimulator of the AltBeacon library (org.altbeacon:android-beacon-library, not served here): the
// library's hook for beacons that are not on the air, set with BeaconManager.setBeaconSimulator.
package org.altbeacon.beacon.simulator;

import org.altbeacon.beacon.Beacon;

import java.util.List;

public interface BeaconSimulator {
    List<Beacon> getBeacons();
}
