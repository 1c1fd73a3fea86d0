package com.calvavel.gameqr

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.theme.ApplyTheme
import com.calvavel.gameqr.core.network.ApiClient
import com.calvavel.gameqr.core.theme.ThemeManager
import com.calvavel.gameqr.data.local.AppDatabase
import com.calvavel.gameqr.data.remote.api.AnnouncementApi
import com.calvavel.gameqr.data.remote.api.ConfigApi
import com.calvavel.gameqr.data.remote.api.GameApi
import com.calvavel.gameqr.data.remote.api.GameRequestApi
import com.calvavel.gameqr.data.remote.api.UpdateApi
import com.calvavel.gameqr.data.repository.AnnouncementRepositoryImpl
import com.calvavel.gameqr.data.repository.GameRepositoryImpl
import com.calvavel.gameqr.data.repository.GameRequestRepositoryImpl
import com.calvavel.gameqr.data.repository.UpdateRepositoryImpl
import com.calvavel.gameqr.domain.manager.ConfigManager
import com.calvavel.gameqr.domain.usecase.game.ClearRecentGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.ClearSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.GetGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentUpdateGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentVisitedGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.RecordGameClickUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveRecentVisitedGameUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveSearchQueryUseCase
import com.calvavel.gameqr.domain.usecase.game.SearchGamesUseCase
import com.calvavel.gameqr.domain.usecase.request.SubmitGameRequestUseCase
import com.calvavel.gameqr.domain.usecase.update.CheckUpdateUseCase
import com.calvavel.gameqr.presentation.features.announcement.AnnouncementViewModel
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import com.calvavel.gameqr.presentation.features.game.GameViewModelFactory
import com.calvavel.gameqr.presentation.features.main.MainScreen
import com.calvavel.gameqr.presentation.features.request.GameRequestViewModel
import com.calvavel.gameqr.presentation.features.request.GameRequestViewModelFactory
import com.calvavel.gameqr.presentation.features.update.UpdateViewModel
import com.calvavel.gameqr.presentation.features.update.UpdateViewModelFactory
import download.UpdateDownloader
import kotlinx.coroutines.launch

/**
 * 主界面：创建仓库、用例和各 ViewModel，加载主题与配置后显示 MainScreen
 */
class MainActivity : ComponentActivity() {
    /**
     * Built on first use, when the GameViewModel factory needs it, and shared by all ten game use
     * cases so they go through one repository and one database.
     */
    private val gameRepository by lazy {
        GameRepositoryImpl(ApiClient.createService(GameApi::class.java), AppDatabase.getInstance(this).gameDao())
    }

    /**
     * viewModels runs this factory only when no GameViewModel is stored yet. After a configuration
     * change the kept instance is reused and the factory is skipped.
     */
    private val gameViewModel: GameViewModel by viewModels {
        GameViewModelFactory(
            GetGamesUseCase(gameRepository),
            SearchGamesUseCase(gameRepository),
            GetRecentUpdateGamesUseCase(gameRepository),
            GetRecentVisitedGamesUseCase(gameRepository),
            SaveRecentVisitedGameUseCase(gameRepository),
            GetSearchHistoryUseCase(gameRepository),
            SaveSearchQueryUseCase(gameRepository),
            ClearSearchHistoryUseCase(gameRepository),
            ClearRecentGamesUseCase(gameRepository),
            RecordGameClickUseCase(gameRepository)
        )
    }

    private val gameRequestViewModel: GameRequestViewModel by viewModels {
        GameRequestViewModelFactory(
            SubmitGameRequestUseCase(GameRequestRepositoryImpl(ApiClient.createService(GameRequestApi::class.java)))
        )
    }

    /**
     * Uses applicationContext, not the activity, because the view model outlives an activity
     * recreated on rotation.
     */
    private val updateViewModel: UpdateViewModel by viewModels {
        UpdateViewModelFactory(
            CheckUpdateUseCase(UpdateRepositoryImpl(ApiClient.createService(UpdateApi::class.java))),
            UpdateDownloader(applicationContext)
        )
    }

    /**
     * viewModelFactory with an initializer builds the factory inline, without a separate factory
     * class.
     */
    private val announcementViewModel: AnnouncementViewModel by viewModels {
        viewModelFactory {
            initializer { AnnouncementViewModel(AnnouncementRepositoryImpl(ApiClient.createService(AnnouncementApi::class.java))) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither coroutine is awaited. setContent runs once each has first suspended, so the UI
        // must cope with the theme and config arriving later.
        lifecycleScope.launch { ThemeManager.loadTheme(this@MainActivity) }
        // A failed config load is only logged; the screen still opens.
        lifecycleScope.launch {
            // Without a config the settings screen simply shows no contact details.
            runCatching { ConfigManager.init(ApiClient.createService(ConfigApi::class.java)) }
                .onFailure { Log.e("MainActivity", "Failed to load config: ${it.message}") }
        }
        // ApplyTheme wraps MainScreen so every screen below reads the same theme.
        setContent {
            ApplyTheme {
                MainScreen(
                    gameViewModel = gameViewModel,
                    announcementViewModel = announcementViewModel,
                    updateViewModel = updateViewModel,
                    gameRequestViewModel = gameRequestViewModel
                )
            }
        }
    }
}
