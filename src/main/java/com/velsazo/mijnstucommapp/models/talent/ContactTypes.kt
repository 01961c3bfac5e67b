/*
 * Numbers the contact channels web, phone and email from 0 to 2.
 */
package com.velsazo.mijnstucommapp.models.talent

enum class ContactTypes(val value: Int) {
    WEB(0),
    PHONE(1),
    EMAIL(2);
}
