package spacer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calvavel.gameqr.presentation.features.tech.TechState
import com.calvavel.gameqr.presentation.features.tech.TechViewModel
import com.calvavel.gameqr.presentation.features.tech.components.TechListItem

/**
 * 技术支持页：展示技术支持列表
 */
@Composable
fun SpacerContent(modifier: Modifier = Modifier) {
    val viewModel = viewModel<TechViewModel>()
    val state by viewModel.state.collectAsState()

    when (val current = state) {
        is TechState.Success -> {
            LazyColumn(modifier = modifier.fillMaxSize()) {
                items(current.techs) { tech ->
                    TechListItem(tech)
                }
            }
        }
        is TechState.Error -> {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = current.message,
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
        TechState.Idle, TechState.Loading -> {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
