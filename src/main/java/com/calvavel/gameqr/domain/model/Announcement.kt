package com.calvavel.gameqr.domain.model

/**
 * 公告模型
 */
data class Announcement(
    val id: Int,
    val title: String,
    val content: String,
    val type: AnnouncementType,
    val platform: String,
    val jumpUrl: String?,
    val startTime: String,
    val endTime: String
)
