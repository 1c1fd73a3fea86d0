/*
 * Checks for an app update and gives any version found to the downloader, exposing progress as a
 * read-only StateFlow. The check runs once when the model is created and again on each checkUpdate
 * call. Each run sets Loading, then either calls the downloader or publishes Error.
 */
package com.calvavel.gameqr.presentation.features.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.usecase.update.CheckUpdateUseCase
import download.UpdateDownloader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 检查更新，并把可用版本交给下载器处理。
 */
class UpdateViewModel(
    private val checkUpdateUseCase: CheckUpdateUseCase,
    private val updateDownloader: UpdateDownloader
) : ViewModel() {

    /**
     * Declared before the init block because init calls checkUpdate, which writes this flow, and
     * initializers run in source order.
     */
    private val mutableState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = mutableState

    init {
        // 创建时自动检查一次更新。
        checkUpdate()
    }

    /**
     * 成功结果直接交给下载器；失败时发布错误状态。
     */
    fun checkUpdate() {
        viewModelScope.launch {
            mutableState.value = UpdateState.Loading

            // A success passes result.data to the downloader and publishes no new state, so the
            // state stays Loading. A Loading result is ignored in the same way.
            when (val result = checkUpdateUseCase()) {
                is ApiResult.Success -> {
                    updateDownloader.download(result.data)
                }
                is ApiResult.Failure -> {

                        mutableState.value = UpdateState.Error(
                            result.exception.message ?: "检查更新失败"
                        )
                }
                ApiResult.Loading -> Unit
            }
        }
    }

}
