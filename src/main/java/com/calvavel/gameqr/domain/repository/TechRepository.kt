package com.calvavel.gameqr.domain.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.Tech

/**
 * 技术支持列表仓库
 */
interface TechRepository {
    /**
     * Takes no arguments and returns the whole list at once, without paging.
     */
    suspend fun getTechList(): ApiResult<List<Tech>>
}
