// Stand-in for RangeNotifier of the AltBeacon library (org.altbeacon:android-beacon-library, not served here).
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
