package com.velsazo.mijnstucommapp.models.utils

/**
 * Barcode types a card can carry; formatValue is the type string as it comes in Barcode.type.
 */
enum class BarCodeType(val formatValue: String) {
    CODE_39("code_39"),
    CODE_93("code_93"),
    CODABAR("codabar"),
    ITF("itf"),
    QR_CODE("qr_code"),
    PDF417("pdf417"),
    RSS14("rss14"),
    RSS_EXPANDED("rss_expanded"),
    UPC_A("upc_a"),
    UPC_E("upc_e"),
    UPC_EAN_EXTENSION("upc_ean_extension")
}
