/*
 * Runs a CacheableCall and pushes its outcome into a MutableLiveData of Resource, for use by
 * repository subclasses. loadInto does the work: after handing execute its callback it posts
 * loading; when the callback fires it sets success, then posts an idle state with or without the
 * packet, and logs any network error that isReportableError lets through. The load and
 * createLiveData helpers only fix the force and once flags. The other methods hand out services
 * from the current ServiceManager and turn objects into a Gson tree.
 */
package com.velsazo.mijnstucommapp.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import app.network.call.CacheableCall;
import app.network.callback.NetworkError;

import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.network.ServiceManager;
import com.velsazo.mijnstucommapp.network.api.ActiveCampaignService;
import com.velsazo.mijnstucommapp.network.api.ApiEndpoints;
import com.velsazo.mijnstucommapp.network.api.ExplorerService;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;

public class BaseRepository {

    /**
     * Tag for logs
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Reports status code, message and body to crash reporting, with an Exception carrying the
     * message so a stack trace is attached.
     */
    private void logNetworkError(NetworkError networkingError) {
        CrashReportingKt.logError(tag + "_logNetworkError: " +
                "Can't load object" + "\n" + "NetworkingError " +
                "networkingError: " + "\n" +
                "Statuscode : " + networkingError.getStatusCode() + "\n" +
                "Error: " + networkingError.getMessage() + "\n" +
                "Description: " + networkingError.getBody(), new Exception(networkingError.getMessage()));
    }

    /**
     * Returns false for the status codes -200, -100 and 401, which are not logged.
     */
    private static boolean isReportableError(NetworkError err) {
        switch (err.getStatusCode()) {
            case -200:
            case -100:
            case 401:
                return false;
        }
        return true;
    }

    /**
     * Never forces the call, and ends with a plain idle state that drops the packet.
     */
    public <T> void loadOnce(final CacheableCall<T> cacheableCall, MutableLiveData<Resource<T>> liveData) {
        loadInto(cacheableCall, liveData, false, true);
    }

    /**
     * Ends with idleWithResponse, so the packet stays readable after the success state.
     */
    public <T> void loadForced(final CacheableCall<T> cacheableCall, MutableLiveData<Resource<T>> liveData, boolean force) {
        loadInto(cacheableCall, liveData, force, false);
    }

    public <T> void loadInto(final CacheableCall<T> cacheableCall, MutableLiveData<Resource<T>> liveData, boolean forceCall, boolean once) {
        // setValue delivers success at once and, as LiveData requires, must run on the main
        // thread; the postValue after it is queued for the main thread, so observers see success
        // before the idle state. Errors coded -200, -100 or 401 are still delivered, only not
        // logged.
        cacheableCall.execute(packet -> {
            liveData.setValue(Resource.success(packet));
            if (once) {
                liveData.postValue(Resource.idle());
            } else {
                liveData.postValue(Resource.idleWithResponse(packet));
            }
            if (packet.getNetworkingError() != null && isReportableError(packet.getNetworkingError())) {
                logNetworkError(packet.getNetworkingError());
            }
        }, forceCall);
        liveData.postValue(Resource.loading());
    }

    /**
     * The load starts before the caller can observe, so a late observer gets only the latest value
     * LiveData holds.
     */
    protected <T> MutableLiveData<Resource<T>> createLiveDataOnce(final CacheableCall<T> cacheableCall) {
        MutableLiveData<Resource<T>> liveData = new MutableLiveData<>();
        loadOnce(cacheableCall, liveData);
        return liveData;
    }

    protected <T> MutableLiveData<Resource<T>> createLiveDataForced(final CacheableCall<T> cacheableCall, boolean forced) {
        MutableLiveData<Resource<T>> liveData = new MutableLiveData<>();
        // Unlike loadForced, this passes once = true, so the last state is plain idle.
        loadInto(cacheableCall, liveData, forced, true);
        return liveData;
    }

    /**
     * Each service is looked up on every call, so it comes from whichever ServiceManager instance
     * is current at that moment.
     */
    public ActiveCampaignService getCoreApi() {
        return ServiceManager.getCurrentInstance().getActiveCampaignService();
    }

    public ExplorerService getStudentCardApi() {
        return ServiceManager.getCurrentInstance().getExplorerService();
    }

    public ApiEndpoints getUserApi() {
        return ServiceManager.getCurrentInstance().getTerraService();
    }

    /**
     * Any exception while converting is logged with the object's class and replaced by an empty
     * JsonObject rather than thrown.
     */
    public JsonElement toJson(Object obj) {
        JsonElement jsonElement;
        Gson gson;
        try {
            gson = new GsonBuilder().create();
            jsonElement = gson.toJsonTree(obj);
        } catch (Exception exception) {
            CrashReportingKt.logError(tag + "_convertToJson for object " + obj.getClass() + ". Exception message: " + exception.getMessage(), new Throwable(exception));
            jsonElement = new com.google.gson.JsonObject();
        }
        return jsonElement;
    }

}
