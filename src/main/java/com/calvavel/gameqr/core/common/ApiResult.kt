/*
 * Models the state of a call: success with data, failure with a throwable, or loading.
 */
package com.calvavel.gameqr.core.common

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val exception: Throwable) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}
