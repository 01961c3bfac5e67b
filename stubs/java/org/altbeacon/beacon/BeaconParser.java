// Stand-in for BeaconParser of the AltBeacon library (org.altbeacon:android-beacon-library, not served here): only the
// members the app calls. It keeps the layout; the stand-in BeaconManager decodes no radio packets.
package org.altbeacon.beacon;

public class BeaconParser {

    private String layout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        this.layout = beaconLayout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
