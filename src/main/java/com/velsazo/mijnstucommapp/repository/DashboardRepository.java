/*
 * Wraps student-card API calls for enrollment progress, news, recent results and timetable events
 * in LiveData holding a Resource. It also records, through the dashboard config provider, that the
 * app-update card was closed. Three loaders hand their call and the caller's forceReload flag to
 * the base class's createLiveDataForced. The timetable loader builds its own LiveData, computes an
 * end-of-week cut-off and passes both to loadForced. Callers share one instance from getInstance.
 */
package com.velsazo.mijnstucommapp.repository;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;

import app.network.call.CacheableCall;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class DashboardRepository extends BaseRepository {

    private static DashboardRepository instance;

    private final ConfigProviderDashboard configProvider = new ConfigProviderDashboard();


    /**
     * Creates the instance on the first call; later calls return the same object, so its
     * configProvider is shared as well.
     */
    public static DashboardRepository getInstance() {
        if (instance == null) {
            instance = new DashboardRepository();
        }

        return instance;
    }


    public MutableLiveData<Resource<List<EnrollmentProgress>>> getEnrollmentProgress(boolean forceReload) {

        CacheableCall<List<EnrollmentProgress>> call = getStudentCardApi().getEnrollmentProgress();
        return createLiveDataForced(call, forceReload);
    }

    public MutableLiveData<Resource<List<News>>> getNews(boolean forceReload) {
        CacheableCall<List<News>> call = getStudentCardApi().getNews(0, 5);
        return createLiveDataForced(call, forceReload);
    }

    public MutableLiveData<Resource<List<Result>>> getResults(boolean forceReload) {
        CacheableCall<List<Result>> call = getStudentCardApi().getRecentStudyResults(3);
        return createLiveDataForced(call, forceReload);
    }

    /**
     * Unlike the other loaders, this one creates the LiveData itself and fills it through
     * loadForced; limit goes to the API unchanged.
     */
    public MutableLiveData<Resource<List<TimetableEvent>>> getTimetableEvents(int limit, boolean forceReload) {
        MutableLiveData<Resource<List<TimetableEvent>>> liveData = new MutableLiveData<>();

        // The cut-off is the last millisecond of the day returned by withDayOfWeek(SUNDAY), then truncated to
        // Unix seconds. For example, 1700000000999 ms is sent as "1700000000".
        DateTime dayToBeIncluded = DateTimeUtil.now().withDayOfWeek(DateTimeConstants.SUNDAY).withTime(23, 59, 59, 999);
        long unixTime = dayToBeIncluded.getMillis() / 1000L;

        CacheableCall<List<TimetableEvent>> call = getStudentCardApi().getTimetableUntil(String.valueOf(unixTime), limit);
        loadForced(call, liveData, forceReload);

        return liveData;
    }

    /**
     * Only delegates; the closed state is kept by ConfigProviderDashboard.
     */
    public void dismissAppUpdateCard() {
        configProvider.registerAppUpdateCardClosed();
    }

}
