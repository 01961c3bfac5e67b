package com.velsazo.mijnstucommapp.resource.model

/**
 * The code and message are constructor parameters only, not properties, so callers can read just
 * status and data.
 */
class Resource<T> private constructor(@JvmField val status: Status, @JvmField val data: T?, code: Int, message: String?) {

    companion object {

        /**
         * @param data The data that is fetched and is passed to the UI.
         *
         * @return An object of [Resource] with [Status] SUCCESS.
         */
        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, 0, null)
        }

        /**
         * Used when there is an error while fetching data from the API.
         *
         * @return An object of [Resource] with [Status] ERROR.
         */
        @JvmStatic
        fun <T> error(code: Int, message: String?): Resource<T> {
            // Error resources never carry data.
            return Resource(Status.ERROR, null, code, message)
        }

        /**
         * Used when there is no data fetched from the API but we still want to inform the UI.
         *
         * @return An object of [Resource] with [Status] LOADING.
         */
        @JvmStatic
        fun <T> loading(): Resource<T> {
            // Data is always null here.
            return Resource(Status.LOADING, null, 0, null)
        }

        /**
         * Used to inform the UI that fetching has finished.
         *
         * @return An object of [Resource] with [Status] FINISHED.
         */
        @JvmStatic
        fun <T> finished(): Resource<T> {
            // Data is always null. This only marks the end of a fetch.
            return Resource(Status.FINISHED, null, 0, null)
        }
    }
}
