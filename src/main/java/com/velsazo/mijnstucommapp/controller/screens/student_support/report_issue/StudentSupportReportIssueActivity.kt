/*
 * Lets the user report a student-support issue with an optional photo, acting as the view side of
 * StudentSupportReportIssueViewModel. The view model posts one-shot events that this activity
 * observes and turns into Android calls: a camera-feature check, runtime permission requests, and
 * camera or gallery intents. Permission results and activity results come back through the request
 * codes in the companion object. They go either to the view model or into saveBitmap. The image is
 * written as a PNG under filesDir, shrunk when large, and its File is handed to
 * viewModel.attachFile. The category dropdown is rebuilt whenever the categories list changes and
 * is dismissed whenever a selection index is posted.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.ActivityStudentSupportReportIssueBinding
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class StudentSupportReportIssueActivity :
    BaseActivity<ActivityStudentSupportReportIssueBinding, StudentSupportReportIssueViewModel>() {

    /**
     * Built by showCategoryDropdown once categories arrive and null until then, so showDropdown
     * and the selection observer do nothing before the first list.
     */
    private var dropdownDialog: DropdownDialog<Category>? = null

    override fun getLayoutId() = R.layout.student_support_report_issue_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize refresh layout
        UiUtils.applyRefreshColors(binding.srlStudentSupportReportIssue)
        UiUtils.setProgressBarColor(binding.pbStudentSupportReportIssue, viewModel.getIconColor())
        UiUtils.attachHideKeyboardOnTouch(binding.srlStudentSupportReportIssue, this)
        observeViewModel()
        viewModel.registerScreen(localClassName, "StudentSupportReportIssue")
        applySystemUiFlags(viewModel.getHeaderBackgroundColor())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Routes by the request code passed to ActivityCompat.requestPermissions in
        // requestCameraPermission or requestGalleryPermission; any other code is only logged.
        when (requestCode) {
            CAMERA_PERMISSION -> handleCameraPermissionResult(permissions, grantResults)
            GALLERY_PERMISSION -> handleGalleryPermissionResult(permissions, grantResults)
            else -> viewModel.tracker.logError(
                "${tag}onRequestPermissionResult() - unknown requestCode is called: ${requestCode}",
                IllegalStateException()
            )
        }
    }

    private fun handleCameraPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first entry is checked because each request asks for a single permission; an
        // empty permissions or results array counts as denied.
        if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onCameraPermissionGranted()
        } else {
            viewModel.onCameraPermissionDenied()
        }
    }

    private fun handleGalleryPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Same single-permission check as the camera path, for READ_EXTERNAL_STORAGE.
        if (permissions.isNotEmpty() &&
            permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE
            && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onGalleryPermissionGranted()
        } else {
            viewModel.onGalleryPermissionDenied()
        }
    }

    /**
     * Wires each view-model event to its Android action, forming the chains camera check, camera
     * permission, camera intent, and gallery permission, gallery intent; the view model decides
     * each next step through its on… callbacks.
     */
    private fun observeViewModel() {
        viewModel.cameraCheckEvents.observe(this) {
            checkCameraAvailable()
        }
        viewModel.cameraPermissionEvents.observe(this) {
            requestCameraPermission()
        }
        viewModel.galleryPermissionEvents.observe(this) {
            requestGalleryPermission()
        }
        viewModel.cameraIntentEvents.observe(this) {
            launchCamera()
        }
        viewModel.galleryIntentEvents.observe(this) {
            launchGallery()
        }
        viewModel.categoryDialogEvents.observe(this) {
            showDropdown(it)
        }
        // A new categories list replaces the dialog object, so a later showDropdown shows the
        // newest list.
        viewModel.categories.observe(this) {
            showCategoryDropdown(it)
        }
        // Any posted selection, including null, closes the dialog.
        viewModel.selectedCategoryIndex.observe(this) {
            dropdownDialog?.dismiss()
        }
    }

    private fun checkCameraAvailable() {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            viewModel.onCameraAvailable()
        } else {
            viewModel.onCameraUnavailable()
        }
    }

    private fun showDropdown(selectedCategoryIndex: Int?) {
        dropdownDialog?.setSelectedIndex(selectedCategoryIndex)
        dropdownDialog?.show()
    }

    /**
     * Passes the view model as the item listener, so taps in the list reach the view model
     * directly.
     */
    private fun showCategoryDropdown(categories: List<Category>) {
        dropdownDialog = DropdownDialog<Category>(this@StudentSupportReportIssueActivity).apply {
            setup(
                items = categories,
                itemResId = R.layout.student_support_report_issue_dropdown_dialog_list_item,
                listener = viewModel
            )
        }
    }

    private fun launchGallery() {
        // ACTION_PICK with an image MIME type lets a gallery app return a content URI in
        // data.data, which onActivityResult reads.
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.student_support_report_issue_overlay_attachment_gallery_chooser_title)
            ), GALLERY_REQUEST
        )
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra, which
     * onActivityResult reads.
     */
    private fun launchCamera() {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // get the bitmap from the camera or the gallery
        val bitmap: Bitmap? = when {
            // Camera results carry a Bitmap in extras, gallery results a URI. A result that is not
            // RESULT_OK, or that lacks that data, also falls to the else branch, which logs and
            // returns before anything is shown or saved.
            requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data?.extras != null -> {
                data.extras!!.get("data") as Bitmap?
            }
            requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data?.data != null -> {
                getBitmapFromGallery(data)
            }
            else -> {
                viewModel.tracker.logError(
                    "${tag}onActivityResult() - unknown requestCode is called: ${requestCode}",
                    IllegalStateException()
                )
                return
            }
        }
        // save the bitmap
        binding.attachmentLayout.startIcon.setImageBitmap(bitmap)
        // The bitmap can still be null when a gallery decode fails; saveBitmap then does nothing.
        saveBitmap(bitmap)
    }

    /**
     * Opens the URI through the content resolver and decodes it, with use closing the stream. It
     * returns null if the URI is missing, the stream cannot be opened, or the data does not decode
     * as an image. Only FileNotFoundException is caught here.
     */
    private fun getBitmapFromGallery(data: Intent?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val uri = data?.data
            if (uri != null) {
                val inputStream = contentResolver.openInputStream(uri)
                bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: FileNotFoundException) {
            viewModel.tracker.logError(tag + "getBitmapForGalleryRequest() - something went wrong: " + e, e)
        }

        return bitmap
    }

    /**
     * Writes the bitmap as a PNG to filesDir, named by the current time in milliseconds, then
     * hands the File to viewModel.attachFile. A null bitmap is ignored. Any exception is logged
     * and nothing is attached.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            var bitmapToSave: Bitmap = bitmap
            val now = DateTimeUtil.now()
            // store the file
            val path = "${filesDir.absolutePath}/${now.millis}.png"
            var file = File(path)
            try {
                FileOutputStream(file).use { fops ->
                    if (bitmapToSave.height > 1000 || bitmapToSave.width > 1000) {
                        // Runs when either side exceeds 1000 px; scaleBitmap sets the longer side
                        // to IMAGE_WIDTH, so 1500×1000 becomes 1000×666.
                        bitmapToSave = scaleBitmap(bitmapToSave, IMAGE_WIDTH)
                    }
                    // PNG is lossless, so the quality value has no effect and the file size
                    // depends only on pixel count and content.
                    bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fops)
                    var scaledWidth = IMAGE_WIDTH
                    // keep shrinking the image until the file is no larger than about 1000 KB
                    while ((file.length() / 1024) > IMAGE_WIDTH) {
                        // Each pass scales the current bitmap with a value 10 smaller and rewrites
                        // the same path via writeBitmapToFile. For example, a 1000×666 image whose
                        // PNG is 1200 KB becomes 990×659 on the next pass. The loop ends only once
                        // file.length()/1024 is at or below IMAGE_WIDTH.
                        scaledWidth -= 10
                        bitmapToSave = scaleBitmap(bitmapToSave, scaledWidth)
                        file = File(path)
                        writeBitmapToFile(bitmapToSave, file)
                    }
                    viewModel.attachFile(file)
                }
            } catch (e: Exception) {
                viewModel.tracker.logError(
                    tag + "createFileForBitmap() - something went wrong: " + e,
                    e
                )
            }
        }
    }

    /**
     * FileOutputStream truncates the file, so each call replaces its contents; a null bitmap
     * leaves it empty. Errors are logged, not thrown, so saveBitmap's loop keeps running.
     */
    private fun writeBitmapToFile(bitmapToSave: Bitmap?, file: File) {
        try {
            FileOutputStream(file).use { out ->
                bitmapToSave?.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: Exception) {
            viewModel.tracker.logError(
                tag + "createFileForBitmap() while - something went wrong: " + e,
                e
            )
        }

    }

    /**
     * When the permission is already held, skips the system prompt and calls the same view-model
     * callback a granted result would. Otherwise the answer arrives in onRequestPermissionsResult
     * under GALLERY_PERMISSION.
     */
    private fun requestGalleryPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onGalleryPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                GALLERY_PERMISSION
            )
        }
    }

    /**
     * Same pattern as requestGalleryPermission, answered under CAMERA_PERMISSION.
     */
    private fun requestCameraPermission() {
        // check if the permission is already granted
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onCameraPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION
            )
        }
    }

    companion object {
        /**
         * Activity-result codes, matched in onActivityResult.
         */
        private const val CAMERA_REQUEST = 1
        private const val GALLERY_REQUEST = 2
        /**
         * Permission request codes, matched in onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION = 10
        private const val GALLERY_PERMISSION = 11
        /**
         * Serves saveBitmap both as the target longer side in pixels and as the file-size ceiling
         * in KB.
         */
        private const val IMAGE_WIDTH = 1000

        /**
         * Keeps the aspect ratio and sets the longer side to scaledWidth, with filtering on. With
         * 1000, a 600×1200 image has ratio 0.5 and becomes 500×1000, while 1200×600 becomes
         * 1000×500.
         */
        private fun scaleBitmap(bitmapToSave: Bitmap, scaledWidth: Int): Bitmap {
            var width = bitmapToSave.width.toFloat()
            val height = bitmapToSave.height.toFloat()
            val ratio = width / height
            var newHeight = scaledWidth
            if (ratio > 1) {
                width = scaledWidth.toFloat()
                newHeight = (scaledWidth / ratio).toInt()
            } else {
                width = scaledWidth * ratio
                newHeight = scaledWidth
            }
            return Bitmap.createScaledBitmap(bitmapToSave, width.toInt(), newHeight, true)
        }
    }
}
