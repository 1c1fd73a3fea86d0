package com.calvavel.gameqr.presentation.features.tech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.core.network.ApiClient
import com.calvavel.gameqr.data.remote.api.TechApi
import com.calvavel.gameqr.data.repository.TechRepositoryImpl
import com.calvavel.gameqr.domain.repository.TechRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 技术支持列表 ViewModel。
 *
 * The default argument gives a no-arg constructor, so the default ViewModel factory can build it.
 */
class TechViewModel(
    private val repository: TechRepository = TechRepositoryImpl(ApiClient.createService(TechApi::class.java))
) : ViewModel() {

    private val _state = MutableStateFlow<TechState>(TechState.Idle)
    val state: StateFlow<TechState> = _state

    init {
        loadTechList()
    }

    private fun loadTechList() {
        viewModelScope.launch {
            _state.value = TechState.Loading
            when (val result = repository.getTechList()) {
                is ApiResult.Success -> _state.value = TechState.Success(result.data)
                is ApiResult.Failure -> _state.value =
                    TechState.Error(result.exception.message ?: "加载失败")
                ApiResult.Loading -> Unit
            }
        }
    }
}
