package com.calvavel.gameqr.data.mapper

import com.calvavel.gameqr.data.local.entity.GameEntity
import com.calvavel.gameqr.data.remote.dto.GameDto
import com.calvavel.gameqr.data.remote.dto.GameListResponse
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.model.PaginatedGames

/**
 * Game Mapper 扩展函数
 *
 * 用于 Remote DTO ↔ Domain Model ↔ Local Entity 之间的数据转换
 */

// ==================== DTO → Domain ====================

/**
 * GameDto 转 Game
 */
fun GameDto.toDomain(): Game {
    // Field names change here from the server's snake_case names to camelCase.
    return Game(
        id = id,
        name = name,
        icon = icon,
        appid = appid,
        bundleid = bundleid,
        createdAt = created_at,
        updatedAt = updated_at
    )
}

/**
 * GameListResponse 转 PaginatedGames (分页结果)
 */
fun GameListResponse.toPaginatedGames(): PaginatedGames {
    // hasNextPage is true only while current is below pageCount, so on the last page (current equals
    // pageCount) or a response with zero pages paging stops; for example current 3 of 3 gives
    // false.
    return PaginatedGames(
        games = data.map { it.toDomain() },
        currentPage = pagination.current,
        totalPages = pagination.pageCount,
        hasNextPage = pagination.current < pagination.pageCount
    )
}

// ==================== Domain → Entity ====================

/**
 * Game 转 GameEntity (本地缓存)
 */
fun Game.toEntity(): GameEntity {
    return GameEntity(
        id = id,
        name = name,
        icon = icon,
        appid = appid,
        bundleid = bundleid
    )
}

// ==================== Entity → Domain ====================

/**
 * GameEntity 转 Game (从本地缓存恢复)
 */
fun GameEntity.toDomain(): Game {
    // The entity keeps no timestamps, so a game restored from the cache always carries empty
    // createdAt and updatedAt strings.
    return Game(
        id = id,
        name = name,
        icon = icon,
        appid = appid,
        bundleid = bundleid,
        createdAt = "",  // Entity 不存储时间信息,使用空字符串
        updatedAt = ""
    )
}
