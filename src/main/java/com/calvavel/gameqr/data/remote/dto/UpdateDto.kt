package com.calvavel.gameqr.data.remote.dto

/**
 * 更新检查 - 响应DTO
 */

data class UpdateDto(
    val hasUpdate: Boolean,
    val apkName: String,
    val version: String,
    val versionCode: Int,
    val url: String,
    val description: String,
    val size: String,
    val md5: String,
    val isForce: Boolean,
)
