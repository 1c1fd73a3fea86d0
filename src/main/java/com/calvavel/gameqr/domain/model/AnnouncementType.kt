/*
 * Lists the announcement kinds and parses a type string into one, falling back to UNKNOWN.
 */
package com.calvavel.gameqr.domain.model

/**
 * 公告类型枚举
 */
enum class AnnouncementType {
    TEXT,      // 文本公告
    IMAGE,     // 图片公告
    UNKNOWN;   // 未知类型

    companion object {
        /**
         * The comparison ignores case, so "Image" gives IMAGE.
         */
        fun fromString(type: String): AnnouncementType {
            return when (type.lowercase()) {
                "text" -> TEXT
                "image" -> IMAGE
                else -> UNKNOWN
            }
        }
    }
}
