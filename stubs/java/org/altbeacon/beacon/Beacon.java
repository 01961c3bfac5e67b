// Stand-in for Beacon of the AltBeacon library (org.altbeacon:android-beacon-library, not served here): only the
// members the app calls, and its Builder, which makes the beacons that a BeaconSimulator hands the scan.
package org.altbeacon.beacon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a beacon's identifiers and signal strength, unchangeable once built. The Builder always
 * gives three identifier slots, leaving any it was not given as null, so getId1 to getId3 never
 * throw on a built beacon.
 */
public class Beacon implements Serializable {

    private final List<Identifier> identifiers;
    private final int rssi;

    private Beacon(List<Identifier> identifiers, int rssi) {
        this.identifiers = Collections.unmodifiableList(new ArrayList<>(identifiers));
        this.rssi = rssi;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public Identifier getIdentifier(int i) {
        return identifiers.get(i);
    }

    public Identifier getId1() {
        return identifiers.get(0);
    }

    public Identifier getId2() {
        return identifiers.get(1);
    }

    public Identifier getId3() {
        return identifiers.get(2);
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "id1: " + getId1() + " id2: " + getId2() + " id3: " + getId3();
    }

    public static class Builder {
        private final Identifier[] ids = new Identifier[3];
        private int rssi;

        public Builder setId1(String id1String) {
            ids[0] = Identifier.parse(id1String);
            return this;
        }

        public Builder setId2(String id2String) {
            ids[1] = Identifier.parse(id2String);
            return this;
        }

        public Builder setId3(String id3String) {
            ids[2] = Identifier.parse(id3String);
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public Beacon build() {
            List<Identifier> identifiers = new ArrayList<>();
            Collections.addAll(identifiers, ids);
            return new Beacon(identifiers, rssi);
        }
    }
}
