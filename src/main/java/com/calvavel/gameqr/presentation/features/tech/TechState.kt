/*
 * UI states for loading the tech list, where Success carries the loaded Tech items.
 */
package com.calvavel.gameqr.presentation.features.tech

import com.calvavel.gameqr.domain.model.Tech

sealed class TechState {
    object Idle : TechState()
    object Loading : TechState()
    data class Success(val techs: List<Tech>) : TechState()
    data class Error(val message: String) : TechState()
}
