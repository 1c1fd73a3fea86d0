package com.calvavel.gameqr.domain.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.UpdateInfo

/**
 * 应用更新仓库
 */
interface UpdateRepository {
    /**
     * Takes no arguments and wraps the UpdateInfo in an ApiResult.
     */
    suspend fun checkUpdate(): ApiResult<UpdateInfo>
}
