/*
 * Loads the disclaimer content, the list of study progress entries and, for one entry, its study
 * program. Each call creates a new LiveData and passes forceUpdate through to the inherited
 * loaders.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.resource.Resource

class StudyProgressRepository : ContentViewModel() {

    fun getContent(forceUpdate: Boolean): MutableLiveData<Resource<Content>> {
        return fetchContent(studyProgressDisclaimerTypeId, forceUpdate)
    }

    fun getStudyProgress(forceUpdate: Boolean): MutableLiveData<Resource<List<StudyProgress>>> {
        val result = MutableLiveData<Resource<List<StudyProgress>>>()
        loadForced(studentCardApi.getStudyProgress(), result, forceUpdate)
        return result
    }

    fun getStudyProgramWrapper(studyProgress: StudyProgress, forceUpdate: Boolean): MutableLiveData<Resource<StudyProgramWrapper>> {
        val result = MutableLiveData<Resource<StudyProgramWrapper>>()
        // The program is looked up by the entry's examProgram, so the entry passed in decides
        // which program is loaded.
        loadForced(studentCardApi.getStudyProgram(studyProgress.examProgram), result, forceUpdate)
        return result
    }

}
