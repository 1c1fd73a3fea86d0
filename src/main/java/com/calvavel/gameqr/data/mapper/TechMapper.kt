package com.calvavel.gameqr.data.mapper

import com.calvavel.gameqr.data.remote.dto.TechDto
import com.calvavel.gameqr.domain.model.Tech

/**
 * 技术支持 DTO 转 Domain 模型
 */
fun TechDto.toDomain(): Tech = Tech(
    id = id,
    name = name,
    icon = icon,
    url = url,
    intro = intro,
    description = description
)
