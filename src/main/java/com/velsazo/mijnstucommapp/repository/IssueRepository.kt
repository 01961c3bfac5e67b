/*
 * Reads support categories and issues as LiveData, and submits a new issue as a multipart form.
 * The reads pass forceUpdate to the base class loader. A submission reports its outcome only
 * through the caller's ResourceCallback, via IssueCallbackWrapper.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.ArrayList

class IssueRepository : BaseRepository() {

    fun getCategories(forceUpdate: Boolean): MutableLiveData<Resource<ArrayList<Category>>> {
        val call = studentCardApi.getSupportCategories()
        return createLiveDataForced(call, forceUpdate)
    }

    fun getIssues(forceUpdate: Boolean): MutableLiveData<Resource<ArrayList<Issue>>> {
        val call = studentCardApi.getSupportIssues()
        return createLiveDataForced(call, forceUpdate)
    }

    fun submitIssue(issueRequestModel: IssueRequestModel, callback: ResourceCallback<Void>) {
        val textMediaType = "text/plain".toMediaType()
        val multipartMediaType = "multipart/form-data".toMediaType()

        // Title, description and category id are each sent as a separate text/plain part of the
        // multipart request.
        val title = issueRequestModel.title.toRequestBody(textMediaType)
        val description = issueRequestModel.description.toRequestBody(textMediaType)
        val category = issueRequestModel.categoryId.toRequestBody(textMediaType)

        var attachmentPart: MultipartBody.Part? = null
        // An empty attachment path sends no file, so the part stays null. Otherwise the path is
        // read as a local file and sent under the form name attachments with the file's name, so
        // at most one attachment goes with each issue.
        if (issueRequestModel.attachment.isNotEmpty()) {
            val attachment = File(issueRequestModel.attachment)
            val attachmentRequestBody = attachment.asRequestBody(multipartMediaType)
            attachmentPart = MultipartBody.Part.createFormData("attachments", attachment.name, attachmentRequestBody)
        }

        val call = studentCardApi.createSupportIssue(title, description, category, attachmentPart)
        call.enqueue(IssueCallbackWrapper(callback))
    }
}
