package com.velsazo.mijnstucommapp.util

import android.util.Base64
import java.nio.charset.StandardCharsets

object JwtDecoder : AppBase() {
    /**
     * Die Nutzlast aus einem JWT in Base 64 dekodieren
     */
    @JvmStatic
    fun decodeJwtPayload(jwtEncoded: String): String {
        // The payload is the second dot-separated segment. Input with no dot throws
        // ArrayIndexOutOfBoundsException.
        return base64UrlDecode(jwtEncoded.split("\\.".toRegex()).toTypedArray()[1])
    }

    /**
     * Einen Base 64-kodierten String in einen String mit dem ursprünglichen Inhalt dekodieren.
     * Die Dekodierungsoption URL_SAFE sollte verwendet werden, um sicherzustellen, dass + und / nicht Teil der
     * Dekodierung sind
     */
    private fun base64UrlDecode(s: String): String {
        // URL_SAFE reads the "-" and "_" alphabet. Invalid input throws IllegalArgumentException.
        val decodedBytes = Base64.decode(s, Base64.URL_SAFE)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }
}
