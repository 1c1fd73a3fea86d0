package com.calvavel.gameqr.core.network

import retrofit2.Response

/**
 * Wraps a Retrofit call as a Result: a 2xx response gives success with the body, which may be
 * null. Other status codes and thrown exceptions give failure.
 */
suspend fun safeApiCall(call: suspend () -> Response<*>): Result<Any?> {
    return try {
        val response = call()
        if (response.isSuccessful) {
            Result.success(response.body())
        } else {
            Result.failure(Exception("API call failed: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
