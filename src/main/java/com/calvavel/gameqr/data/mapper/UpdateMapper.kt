package com.calvavel.gameqr.data.mapper

import com.calvavel.gameqr.data.remote.dto.UpdateDto
import com.calvavel.gameqr.domain.model.UpdateInfo

/**
 * 更新检查 Mapper 扩展函数
 *
 * 用于 Remote DTO 转换为 Domain Model
 */

// ==================== DTO → Domain ====================

/**
 * UpdateDto 转 UpdateInfo
 */
fun UpdateDto.toDomain(): UpdateInfo {
    // Every field is copied one to one with no defaults, so missing values pass straight through.
    return UpdateInfo(
        hasUpdate = hasUpdate,
        apkName = apkName,
        version = version,
        versionCode = versionCode,
        url = url,
        description = description,
        size = size,
        md5 = md5,
        isForce = isForce
    )
}
