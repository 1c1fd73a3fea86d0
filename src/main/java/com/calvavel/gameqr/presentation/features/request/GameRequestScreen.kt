package com.calvavel.gameqr.presentation.features.request

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvavel.gameqr.domain.model.CreateGameRequest

/**
 * 游戏收录申请页。输入的裁剪与校验由 ViewModel 负责。
 */
@Composable
fun GameRequestScreen(
    viewModel: GameRequestViewModel,
    modifier: Modifier = Modifier
) {
    val state by viewModel.state.collectAsState()
    var name by remember { mutableStateOf("") }
    var website by remember { mutableStateOf("") }

    // 提交成功后清空输入
    LaunchedEffect(state) {
        if (state is GameRequestState.Success) {
            name = ""
            website = ""
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text("游戏名称") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = website,
            onValueChange = { website = it },
            label = { Text("官网地址（可选）") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Button(
            onClick = {
                viewModel.submit(
                    CreateGameRequest(gameName = name, websiteUrl = website.ifBlank { null })
                )
            },
            enabled = state !is GameRequestState.Loading,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("提交")
        }

        when (val current = state) {
            GameRequestState.Loading -> CircularProgressIndicator()
            GameRequestState.Success -> {
                Text("提交成功", color = MaterialTheme.colorScheme.primary)
                OutlinedButton(onClick = { viewModel.reset() }) {
                    Text("继续提交")
                }
            }
            is GameRequestState.Error -> Text(current.message, color = MaterialTheme.colorScheme.error)
            GameRequestState.Idle -> Unit
        }
    }
}
