package com.calvavel.gameqr.data.mapper

import com.calvavel.gameqr.data.remote.dto.AnnouncementDto
import com.calvavel.gameqr.domain.model.Announcement
import com.calvavel.gameqr.domain.model.AnnouncementType

/**
 * 公告 DTO 转 Domain 模型
 */
fun AnnouncementDto.toDomain(): Announcement = Announcement(
    id = id,
    title = title,
    content = content,
    type = AnnouncementType.fromString(type),
    platform = platform,
    jumpUrl = jump_url.takeIf { it.isNotEmpty() },
    startTime = start_time,
    endTime = end_time
)
