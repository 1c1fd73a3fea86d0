/*
 * Update details where version, size and md5 are strings, versionCode an Int and isForce a flag.
 */
package com.calvavel.gameqr.domain.model

data class UpdateInfo(
    val hasUpdate: Boolean,
    val apkName: String,
    val version: String,
    val versionCode: Int,
    val url: String,
    val description: String,
    val size: String,
    val md5: String,
    val isForce: Boolean
)
