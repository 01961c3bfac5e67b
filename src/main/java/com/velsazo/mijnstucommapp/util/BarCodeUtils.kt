/*
 * Turns a Barcode model into an Android Bitmap with ZXing. generateBarcode maps the model's type
 * string to a ZXing format and a size in dp, and encodeBitmap encodes the content and paints the
 * resulting bit matrix pixel by pixel. ZXing encoding errors are logged and returned as a null
 * bitmap, while any other exception still propagates to the caller.
 */
package com.velsazo.mijnstucommapp.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.velsazo.mijnstucommapp.models.user.Barcode
import com.velsazo.mijnstucommapp.models.utils.BarCodeType

object BarCodeUtils {

    /**
     * Sizes arrive in dp and are converted to pixels first. The bitmap takes the matrix's own
     * width and height rather than the requested ones, because the writer can return a matrix of a
     * different size.
     */
    private fun encodeBitmap(format: BarcodeFormat, str: String?, dpWidth: Int, dpHeight: Int): Bitmap? {
        val width: Int = GeneralUtils.dpToPx(dpWidth)
        val height: Int = GeneralUtils.dpToPx(dpHeight)
        // Stays null when encoding throws, and that null is the failure result the caller sees.
        var bitmap: Bitmap? = null

        try {
            val multiFormatWriter = MultiFormatWriter()

            val bitMatrix = multiFormatWriter.encode(str, format, width, height)
            val newMatrixWidth = bitMatrix.width
            val newMatrixHeight = bitMatrix.height

            bitmap = Bitmap.createBitmap(newMatrixWidth, newMatrixHeight, Bitmap.Config.ARGB_8888)
            for (i in 0 until newMatrixWidth) {
                for (j in 0 until newMatrixHeight) {
                    // Set modules are black and the rest is transparent, so whatever lies behind
                    // the image shows through the gaps.
                    val color = if (bitMatrix.get(i, j)) Color.BLACK else Color.TRANSPARENT
                    bitmap.setPixel(i, j, color)
                }
            }
        } catch (e: Exception) {
            // Only WriterException and IllegalArgumentException (for example, content a format
            // cannot hold) are swallowed and logged; anything else is rethrown.
            when (e) {
                is WriterException, is IllegalArgumentException -> logError(format, str, dpWidth, dpHeight, e)
                else -> throw e
            }
        }

        return bitmap
    }

    private fun logError(
        format: BarcodeFormat,
        str: String?,
        dpWidth: Int,
        dpHeight: Int,
        e: Exception
    ) {
        val msg =
            "BarCodeUtils_generateBarCode() something went wrong format: $format content: $str dpWidth: $dpWidth dpHeight: $dpHeight"
        ErrorLogger.logError(msg, Throwable(e))
    }

    @JvmStatic
    fun generateBarcode(barcode: Barcode): Bitmap? {
        // The type string is compared with each formatValue. Linear formats get 250x40 dp, CODABAR
        // gets 300x50, and QR gets a square 250x250; an unknown or null type falls back to a QR
        // code.
        return when (barcode.type) {
            BarCodeType.CODE_39.formatValue -> encodeBitmap(BarcodeFormat.CODE_39, barcode.value, 250, 40)
            BarCodeType.CODE_93.formatValue -> encodeBitmap(BarcodeFormat.CODE_93, barcode.value, 250, 40)
            BarCodeType.CODABAR.formatValue -> encodeBitmap(BarcodeFormat.CODABAR, barcode.value, 300, 50)
            BarCodeType.ITF.formatValue -> encodeBitmap(BarcodeFormat.ITF, barcode.value, 250, 40)
            BarCodeType.QR_CODE.formatValue -> encodeBitmap(BarcodeFormat.QR_CODE, barcode.value, 250, 250)
            BarCodeType.PDF417.formatValue -> encodeBitmap(BarcodeFormat.PDF_417, barcode.value, 250, 40)
            BarCodeType.RSS14.formatValue -> encodeBitmap(BarcodeFormat.RSS_14, barcode.value, 250, 40)
            BarCodeType.RSS_EXPANDED.formatValue -> encodeBitmap(BarcodeFormat.RSS_EXPANDED, barcode.value, 250, 40)
            BarCodeType.UPC_A.formatValue -> encodeBitmap(BarcodeFormat.UPC_A, barcode.value, 250, 40)
            BarCodeType.UPC_E.formatValue -> encodeBitmap(BarcodeFormat.UPC_E, barcode.value, 250, 40)
            BarCodeType.UPC_EAN_EXTENSION.formatValue -> encodeBitmap(BarcodeFormat.UPC_EAN_EXTENSION, barcode.value, 250, 40)
            else -> encodeBitmap(BarcodeFormat.QR_CODE, barcode.value, 250, 250)
        }
    }

}
