/*
 * Hashes the string's UTF-8 bytes with SHA-512 into 128 lowercase hex characters.
 */
package com.velsazo.mijnstucommapp.util

import java.security.MessageDigest

/** Erzeugt einen SHA-512-Hash (hexadezimal) aus einem String. */
fun sha512Hex(text: String): String {
    val bytes = MessageDigest.getInstance("SHA-512").digest(text.toByteArray())
    val sb = StringBuilder()
    for (b in bytes) {
        // Adding 0x100 forces three hex digits, and dropping the first keeps a zero-padded pair:
        // 0x0A gives "10a", which becomes "0a".
        sb.append(((b.toInt() and 0xFF) + 0x100).toString(16).substring(1))
    }
    return sb.toString()
}
