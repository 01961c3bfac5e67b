/*
 * Lets the user pick a profile picture with the camera or from the gallery, and checks profile
 * form fields when they lose focus. Clicks reach the fragment as view-model events. The observers
 * run device and permission checks, which either call the view model for the next step or request
 * the Android permission, and onRequestPermissionsResult resumes the same chain once the user
 * answers. The last events start the camera capture or the gallery picker. onActivityResult turns
 * the result into a Bitmap, shows it with rounded corners in logoImage and writes a size-limited
 * PNG into the app's files directory before passing the file to the view model.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.master

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.BuddyProfileBinding
import com.velsazo.mijnstucommapp.models.buddy.ProfileFields
import com.velsazo.mijnstucommapp.models.buddy.ValidField
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.roundToInt

class BuddyProfileFragment : BaseFragment<BuddyProfileBinding, BuddyProfileViewModel>() {

    companion object {
        /**
         * Request codes tell results apart in onActivityResult and onRequestPermissionsResult, so
         * each must be unique within its callback.
         */
        private const val CAMERA_REQUEST = 1
        private const val GALLERY_REQUEST = 2
        private const val CAMERA_PERMISSION_REQUEST = 10
        private const val STORAGE_PERMISSION_REQUEST = 11

        /**
         * Sets the longer side to maxSize and the other side to match the aspect ratio, so a
         * bitmap smaller than maxSize is enlarged. For example, 3000x2000 at maxSize 1000 gives a
         * ratio of 1.5 and becomes 1000x666, and 2000x3000 becomes 666x1000.
         */
        private fun scaleBitmapToSize(bitmap: Bitmap, maxSize: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height

            val ratioBitmap = width.toFloat() / height.toFloat()

            var finalWidth = maxSize
            var finalHeight = maxSize
            // A square bitmap has a ratio of exactly 1, so it takes the else branch and both sides
            // stay at maxSize.
            if (ratioBitmap > 1) {
                finalHeight = (finalWidth / ratioBitmap).toInt()
            } else {
                finalWidth = (finalHeight * ratioBitmap).toInt()
            }

            return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
        }
    }

    private fun requestCameraPermission() {
        // With a null context the comparison is null against PERMISSION_GRANTED, so the permission
        // is requested.
        if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) } == PackageManager.PERMISSION_GRANTED) {
            viewModel.requestStoragePermission()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    private fun checkCameraAndOpen() {
        // FEATURE_CAMERA_ANY accepts a front, back or external camera. A null context counts as no
        // camera and shows the error.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true) {
            viewModel.requestCameraPermission()
        } else {
            viewModel.showNoCameraError()
        }
    }

    private fun ensureStorageReadPermission() {
        // Same pattern as the camera check; when read access is already granted, the gallery path
        // goes on through viewModel.emitSubmit().
        if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) } == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitSubmit()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST)
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap?, file: File) {
        try {
            // Opening the stream truncates the file before compress runs, so a null bitmap leaves
            // an empty file. Errors are logged and swallowed, so the caller's loop keeps reading
            // the file length.
            FileOutputStream(file).use {
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            viewModel.tracker.logError("${tag}_createFileForBitmap() while - something went wrong: $e", Throwable(e))
        }
    }

    private fun getErrorMessage(@StringRes messageResourceId: Int?): String? {
        // A null resource id returns null, and setting null as a TextInputLayout error clears it.
        return messageResourceId?.let { getString(it) }
    }

    private fun saveCompressedAvatar(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The current time in milliseconds names the file, so each picture gets its own PNG in
            // filesDir.
            val name = DateTimeUtil.now().millis.toString()
            val path = "${context?.filesDir?.absolutePath}/$name.png"
            var file = File(path)
            try {
                FileOutputStream(file).use { fileOS ->
                    var resized: Bitmap = bitmap
                    // Caps the longer side at 1000 pixels before the first write, so a 4000x3000
                    // photo is written as 1000x750.
                    if (bitmap.height > 1000 || bitmap.width > 1000) {
                        resized = scaleBitmapToSize(bitmap, 1000)
                    }
                    resized.compress(Bitmap.CompressFormat.PNG, 100, fileOS)

                    // shrink the image until the file is at most 1000 KB
                    var compressionFactor = 1000
                    // Integer division means 1,024,999 bytes counts as 1000 KB and stops the loop.
                    // Each pass shrinks the longer side by another 10 pixels (990, 980, …) and
                    // rewrites the same path through saveBitmapToFile, whose new stream truncates
                    // the file.
                    while (file.length() / 1024 > 1000) {
                        compressionFactor -= 10
                        resized = scaleBitmapToSize(resized, compressionFactor)
                        file = File(path)
                        saveBitmapToFile(resized, file)
                    }
                    // Reached only after the size loop and inside use. Any exception above skips
                    // attaching and is only logged.
                    viewModel.attachFile(file)
                }
            } catch (e: Exception) {
                viewModel.tracker.logError("${tag}_createFileForBitmap() - something went wrong: $e", Throwable(e))
            }
        }
    }

    /**
     * Returns null when there is no URI, the stream cannot be opened, or the file is not found.
     * BitmapFactory.decodeStream also gives null for data it cannot decode.
     */
    private fun loadBitmapFromGallery(data: Intent?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val imageUri = data?.data
            if (imageUri != null) {
                val iStream = context?.contentResolver?.openInputStream(imageUri)
                bitmap = iStream?.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: FileNotFoundException) {
            viewModel.tracker.logError("${tag}_getBitmapForGalleryRequest() - something went wrong: $e", e)
        }
        return bitmap
    }

    private fun handleCameraPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // Only the first entry is checked, since each request asks for exactly one permission.
        if (permissions.isNotEmpty() && permissions.first() == Manifest.permission.CAMERA && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            viewModel.requestStoragePermission()
        } else {
            viewModel.showCameraPermissionDenied()
        }
    }

    private fun handleStoragePermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.isNotEmpty() && permissions.first() == Manifest.permission.READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitSubmit()
        } else {
            viewModel.showStoragePermissionDenied()
        }
    }

    private fun attachValidationListeners() {
        // Every field is read and sent to the view model when it loses focus, not on each
        // keystroke.
        binding.nameInput.setOnFocusChangeListener { view, focused ->

            if (!focused) {
                val email = (view as TextInputEditText).editableText
                val field = ValidField(
                        textInput = email,
                        requiredErrorTextId = R.string.buddy_profile_name_required,
                        profileField = ProfileFields.NAME
                )
                // The result goes to getErrorMessage as a nullable string resource id, so a valid
                // field clears the layout's error. updateField runs even when the field is
                // invalid.
                val message = viewModel.validateField(field)
                binding.nameLayout.error = getErrorMessage(message)
                viewModel.updateField(field)
            }
        }

        binding.emailInput.setOnFocusChangeListener { view, focused ->

            if (!focused) {
                val email = (view as TextInputEditText).editableText
                val field = ValidField(
                        textInput = email,
                        requiredErrorTextId = R.string.buddy_profile_email_required,
                        invalidErrorTextId = R.string.buddy_profile_email_invalid,
                        profileField = ProfileFields.EMAIL
                )
                val message = viewModel.validateField(field)
                binding.emailLayout.error = getErrorMessage(message)
                viewModel.updateField(field)
            }
        }

        binding.telephoneInput.setOnFocusChangeListener { view, focused ->
            if (!focused) {
                val email = (view as TextInputEditText).editableText
                val field = ValidField(
                        textInput = email,
                        requiredErrorTextId = R.string.buddy_profile_telephone_number_required,
                        invalidErrorTextId = R.string.buddy_profile_telephone_number_invalid,
                        profileField = ProfileFields.PHONE_NUMBER
                )
                val message = viewModel.validateField(field)
                binding.telephoneLayout.error = getErrorMessage(message)
                viewModel.updateField(field)
            }
        }

        binding.educationInput.setOnFocusChangeListener { view, focused ->

            if (!focused) {
                val email = (view as TextInputEditText).editableText
                val field = ValidField(
                        textInput = email,
                        requiredErrorTextId = R.string.buddy_profile_education_required,
                        profileField = ProfileFields.EDUCATION
                )
                val message = viewModel.validateField(field)
                binding.educationLayout.error = getErrorMessage(message)
                viewModel.updateField(field)
            }
        }

        // Hobbies and remarks carry no error ids; they are only stored and never flagged.
        binding.hobbiesInput.setOnFocusChangeListener { view, focused ->

            if (!focused) {
                val email = (view as TextInputEditText).editableText
                viewModel.updateField(ValidField(
                        textInput = email,
                        profileField = ProfileFields.HOBBIES
                ))
            }
        }

        binding.remarksInput.setOnFocusChangeListener { view, focused ->

            if (!focused) {
                val email = (view as TextInputEditText).editableText
                viewModel.updateField(ValidField(
                        textInput = email,
                        profileField = ProfileFields.COMMENTS
                ))
            }
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // events after that do not touch a stale binding.
        viewModel.cameraEvent.observe(viewLifecycleOwner, Observer {
            checkCameraAndOpen()
        })

        viewModel.cameraPermissionEvent.observe(viewLifecycleOwner, Observer {
            requestCameraPermission()
        })

        viewModel.galleryEvent.observe(viewLifecycleOwner, Observer {
            ensureStorageReadPermission()
        })

        // storagePermissionEvent starts the camera, and submitEvent opens the gallery picker.
        viewModel.storagePermissionEvent.observe(viewLifecycleOwner, Observer {
            launchCameraIntent()
        })

        viewModel.submitEvent.observe(viewLifecycleOwner, Observer {
            launchGalleryIntent()
        })
    }

    private fun launchCameraIntent() {
        // Without EXTRA_OUTPUT, the capture result carries only a small thumbnail Bitmap in the
        // extras under "data", which onActivityResult reads.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            startActivityForResult(takePictureIntent, CAMERA_REQUEST)
        }
    }

    private fun launchGalleryIntent() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"
        val choose = Intent.createChooser(galleryIntent, getString(R.string.buddy_profile_overlay_attachment_gallery_chooser_title))
        startActivityForResult(choose, GALLERY_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val image: Bitmap?
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data?.extras != null) {
            image = data.extras!!["data"] as Bitmap?
        } else if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data?.data != null) {
            image = loadBitmapFromGallery(data)
        } else {
            // Besides unknown request codes, this branch also catches a cancelled result or a
            // result missing its data, and no image is shown or saved.
            viewModel.tracker.logError("${tag}_onActivityResult() - unknown requestCode is called: $requestCode", IllegalStateException())
            return
        }

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped square.
        // The dimension is rounded to whole pixels.
        val options = RequestOptions()
                .transform(
                        CenterCrop(),
                        RoundedCorners(resources.getDimension(R.dimen.buddy_image_view_corner_radius).roundToInt())
                )
        Glide.with(binding.logoImage).load(image).apply(options).into(binding.logoImage)
        binding.avatarImage.visibility = View.GONE
        // Saving runs after the image is displayed. saveCompressedAvatar does nothing for a null
        // bitmap, such as a gallery image that failed to decode.
        saveCompressedAvatar(image)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Routes by request code; each handler looks only at the first permission and grant
        // result.
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST -> {
                handleCameraPermissionResult(permissions, grantResults)
            }
            STORAGE_PERMISSION_REQUEST -> {
                handleStoragePermissionResult(permissions, grantResults)
            }
            else -> {
                viewModel.tracker.logError("${tag}_onRequestPermissionResult() - unknown requestCode is called: $requestCode", IllegalStateException())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches on the form container hide the soft keyboard, which also takes focus away from
        // the field being edited.
        UiUtils.attachHideKeyboardOnTouch(binding.formContainer, activity)

        // Listeners and observers need binding and viewLifecycleOwner, which are ready only once
        // the view exists.
        attachValidationListeners()
        observeViewModel()
        applyStatusBarColor(viewModel.getHeaderBackgroundColor())
    }

    override fun getLayoutId(): Int {
        return R.layout.buddy_profile_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
