/*
 * Converts game-request data in both directions: outgoing creation requests become snake_case
 * DTOs, and returned request DTOs become camelCase domain objects.
 */
package com.calvavel.gameqr.data.mapper

import com.calvavel.gameqr.data.remote.dto.CreateGameRequestDto
import com.calvavel.gameqr.data.remote.dto.GameRequestDto
import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.model.GameRequest

/**
 * 游戏请求 Mapper
 */

/**
 * CreateGameRequest 转 CreateGameRequestDto
 */
fun CreateGameRequest.toDto(): CreateGameRequestDto {
    // Only the field names change to snake_case; the values pass through unchanged.
    return CreateGameRequestDto(
        game_name = gameName,
        website_url = websiteUrl
    )
}

/**
 * GameRequestDto 转 GameRequest
 */
fun GameRequestDto.toDomain(): GameRequest {
    // The status value is passed through as received, with no mapping or check.
    return GameRequest(
        id = id,
        gameName = game_name,
        websiteUrl = website_url,
        status = status
    )
}
