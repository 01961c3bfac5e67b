// Stand-in for Identifier of the AltBeacon library (org.altbeacon:android-beacon-library, not served here): only the
// members the app calls. A beacon id part: a UUID (lower case) or a number (decimal; "0x" hex is read too).
package org.altbeacon.beacon;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

public class Identifier implements Serializable {

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String stringValue) {
        String text = stringValue.trim();
        if (text.startsWith("0x") && text.length() <= 10) {
            return fromInt(Integer.parseInt(text.substring(2), 16));
        }
        if (text.matches("\\d+")) {
            return fromInt(Integer.parseInt(text));
        }
        return new Identifier(UUID.fromString(text).toString().toLowerCase(Locale.ROOT));
    }

    public static Identifier fromInt(int intValue) {
        return new Identifier(String.valueOf(intValue));
    }

    public static Identifier fromUuid(UUID uuid) {
        return new Identifier(uuid.toString().toLowerCase(Locale.ROOT));
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
