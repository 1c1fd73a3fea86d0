package com.calvavel.gameqr.core.common

sealed class ApiResult {
    data class Success(val data: Any?) : ApiResult()
    data class Error(val exception: Throwable) : ApiResult()
    object Loading : ApiResult()
}
