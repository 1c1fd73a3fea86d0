/*
 * Drives a game list screen with a paged normal list, a one-shot search mode, recently visited
 * games, recently updated games and search history, each exposed as a read-only StateFlow over a
 * private mutable one. The plain fields currentPage, isLastPage and isLoadingMore gate paging in
 * loadGames. The _isSearching flag switches the screen between the two modes. Before a search
 * starts, the normal list and its paging position are copied into the cached fields, so
 * restoreNormalState can show them again without a new request. searchGames must set _isSearching
 * before loadGames is called again, and restoreNormalState clears it.
 */
package com.calvavel.gameqr.presentation.features.game

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.usecase.game.ClearRecentGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.ClearSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.GetGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentUpdateGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentVisitedGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.RecentUpdateGameGrouper
import com.calvavel.gameqr.domain.usecase.game.RecentUpdateGameGroups
import com.calvavel.gameqr.domain.usecase.game.RecordGameClickUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveRecentVisitedGameUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveSearchQueryUseCase
import com.calvavel.gameqr.domain.usecase.game.SearchGamesUseCase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Every dependency is a use case invoked with suspend-style calls inside viewModelScope, so all
 * results land on the scope's dispatcher and all state is written from coroutines started here.
 */
class GameViewModel(
    private val getGamesUseCase: GetGamesUseCase,
    private val searchGamesUseCase: SearchGamesUseCase,
    private val getRecentUpdateGamesUseCase: GetRecentUpdateGamesUseCase,
    private val getRecentVisitedGamesUseCase: GetRecentVisitedGamesUseCase,
    private val saveRecentVisitedGameUseCase: SaveRecentVisitedGameUseCase,
    private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val saveSearchQueryUseCase: SaveSearchQueryUseCase,
    private val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    private val clearRecentGamesUseCase: ClearRecentGamesUseCase,
    private val recordGameClickUseCase: RecordGameClickUseCase
) : ViewModel() {
    /**
     * Starts as Initial. It turns to Loading only for a first page, an empty list or a search, so
     * the list stays visible while later pages load.
     */
    private val _uiState = MutableStateFlow<GameUiState>(GameUiState.Initial)
    val uiState: StateFlow<GameUiState> = _uiState

    private val _recentVisitedGames = MutableStateFlow<List<Game>>(emptyList())
    val recentVisitedGames: StateFlow<List<Game>> = _recentVisitedGames

    private val _recentUpdateGroups = MutableStateFlow(RecentUpdateGameGroups())
    val recentUpdateGroups: StateFlow<RecentUpdateGameGroups> = _recentUpdateGroups

    /**
     * The next page to request, starting at 1. It advances only after a page succeeds while still
     * in normal mode and still current.
     */
    private var currentPage = 1
    private var isLastPage = false
    /**
     * This is set synchronously before the coroutine launches, so a second call made before the
     * first request starts is already blocked.
     */
    private var isLoadingMore = false  // 防重复加载标志
    /**
     * True from searchGames until restoreNormalState. While true, loadGames refuses to start and
     * drops any page that arrives.
     */
    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching

    private val _recentUpdateGames = MutableStateFlow<List<Game>>(emptyList())
    val recentUpdateGames: StateFlow<List<Game>> = _recentUpdateGames

    private val _recentSearches = MutableStateFlow<List<String>>(emptyList())
    val recentSearches: StateFlow<List<String>> = _recentSearches

    // 缓存普通游戏列表状态（非搜索状态）
    private var cachedNormalState: GameUiState? = null
    /**
     * These hold the paging position that belongs to cachedNormalState, and restoreNormalState
     * copies them back into currentPage and isLastPage.
     */
    private var cachedPage = 1
    private var cachedIsLastPage = false
    private var searchJob: Job? = null

    /**
     * The four loads each launch their own coroutine, so they run with no fixed order between
     * them.
     */
    init {
        // 加载游戏列表
        loadGames()
        
        // 加载最近访问的游戏
        loadRecentGames()
        
        // 加载搜索历史
        loadRecentSearches()
        
        // 加载最近更新的游戏
        loadRecentUpdateGames()
    }

    /**
     * 清空所有游戏数据和搜索记录
     */
    fun clearAllData() {
        // The two clears run one after the other in this coroutine. Each reload then launches its
        // own coroutine, so the lists are read only after both clears have finished.
        viewModelScope.launch {
            clearRecentGamesUseCase()
            clearSearchHistoryUseCase()
            loadRecentGames()
            loadRecentSearches()
        }
    }
    
    /**
     * 清空搜索历史
     */
    fun clearSearchHistory() {
        viewModelScope.launch {
            clearSearchHistoryUseCase()
            loadRecentSearches()
        }
    }

    /**
     * 加载游戏列表
     * 支持分页加载
     */
    fun loadGames() {
        Log.d("GameViewModel", "loadGames called - currentPage: $currentPage, isLastPage: $isLastPage, isSearchMode: ${_isSearching.value}, isLoadingMore: $isLoadingMore")
        
        // Any one condition blocks the call. For example, a Loading state left by a running search
        // also stops paging. On the very first call the state is Initial, the page is 1 and it is
        // not the last page, so the request goes ahead.
        if (isLastPage || _isSearching.value || _uiState.value is GameUiState.Loading || isLoadingMore) {
            Log.d("GameViewModel", "loadGames blocked - isLastPage: $isLastPage, isSearchMode: ${_isSearching.value}, isLoading: ${_uiState.value is GameUiState.Loading}, isLoadingMore: $isLoadingMore")
            return
        }
        isLoadingMore = true
        // The page is captured before launching, so the check after the response compares against
        // the page that was actually requested.
        val page = currentPage
        viewModelScope.launch {
            try {
                val currentState = _uiState.value
                // 只在第一次加载时显示 Loading 状态
                if (currentState is GameUiState.Initial || 
                    (currentState is GameUiState.Success && currentState.games.isEmpty())) {
                    // A Loading state set here also makes later loadGames calls return early until
                    // this request sets a result.
                    _uiState.value = GameUiState.Loading
                }

                Log.d("GameViewModel", "Making API call for page: $page")

                // ApiResult has three outcomes. Only Success changes the paging counters, so after
                // a Failure or Loading the same page is requested again on the next call.
                when (val result = getGamesUseCase(page)) {
                    is ApiResult.Success -> {
                        // A page that returns during a search is dropped and asked for again after
                        // it; a page that was already added by another request is dropped too.
                        if (_isSearching.value || page != currentPage) return@launch
                        // The current list is read after the request returns, not before. If the
                        // state became Error, the new page is appended to the cached normal list.
                        val currentGames = if (_uiState.value is GameUiState.Success) {
                            (_uiState.value as GameUiState.Success).games
                        } else {
                            (cachedNormalState as? GameUiState.Success)?.games.orEmpty()
                        }
                        
                        Log.d("GameViewModel", "API success - current games: ${currentGames.size}, new games: ${result.data.games.size}")
                        
                        // 创建新的状态并立即更新 UI
                        val newState = GameUiState.Success(
                            currentGames + result.data.games,
                            result.data.hasNextPage
                        )
                        
                        // The new state holds the old games followed by the new page. For example,
                        // with 20 games shown and 20 returned on page 2, the state holds 40 games.
                        _uiState.value = newState
                        
                        // 更新缓存状态
                        if (!_isSearching.value) {
                            cachedNormalState = newState
                            // This is computed before currentPage is incremented, so it equals the
                            // new currentPage. For example, after page 2 loads, both become 3.
                            cachedPage = currentPage + 1
                            cachedIsLastPage = !result.data.hasNextPage
                            Log.d("GameViewModel", "Cached normal games state updated - page: $cachedPage, isLast: $cachedIsLastPage")
                        }
                        
                        // 更新页码和最后一页标志
                        currentPage++
                        isLastPage = !result.data.hasNextPage
                        
                        Log.d("GameViewModel", "Updated - currentPage: $currentPage, isLastPage: $isLastPage")
                    }
                    is ApiResult.Failure -> {
                        Log.e("GameViewModel", "API error: ${result.exception.message}")
                        // Error is not Loading, so the guard lets the next loadGames call retry
                        // the same page, and the cached list is used as the base if it succeeds.
                        _uiState.value = GameUiState.Error(result.exception.message ?: "加载失败")
                    }
                    is ApiResult.Loading -> {
                        Log.d("GameViewModel", "API still loading...")
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing viewModelScope ends the coroutine
                // instead of showing an error message.
                if (e is CancellationException) throw e
                Log.e("GameViewModel", "Exception in loadGames: ${e.message}", e)
                _uiState.value = GameUiState.Error(e.message ?: "加载失败")
            } finally {
                // This runs on every exit, including the early return for dropped pages, so the
                // flag is reset in every case.
                isLoadingMore = false
            }
        }
    }

    /**
     * 加载最近访问的游戏
     */
    private fun loadRecentGames() {
        viewModelScope.launch {
            // On Failure the previous list is kept, so a failed reload never empties the recent
            // games shown.
            when (val result = getRecentVisitedGamesUseCase()) {
                is ApiResult.Success -> {
                    _recentVisitedGames.value = result.data
                }
                is ApiResult.Failure -> {
                    Log.e("GameViewModel", "Failed to load recent games: ${result.exception.message}")
                }
                is ApiResult.Loading -> { /* do nothing */ }
            }
        }
    }

    /**
     * 加载最近搜索
     */
    private fun loadRecentSearches() {
        viewModelScope.launch {
            _recentSearches.value = getSearchHistoryUseCase()
        }
    }

    /**
     * 加载最近更新的游戏
     */
    fun loadRecentUpdateGames() {
        viewModelScope.launch {
            when (val result = getRecentUpdateGamesUseCase()) {
                is ApiResult.Success -> {
                    _recentUpdateGames.value = result.data
                    // The groups are built from the same result that fills _recentUpdateGames, so
                    // the flat list and the grouping always describe the same data.
                    _recentUpdateGroups.value = RecentUpdateGameGrouper.group(result.data)
                }
                is ApiResult.Failure -> {
                    Log.e("GameViewModel", "Failed to load recent update games: ${result.exception.message}")
                }
                is ApiResult.Loading -> { /* do nothing */ }
            }
        }
    }

    /**
     * 记录游戏点击事件
     */
    fun recordGameClick(game: Game) {
        // The click is sent without waiting for a result. Any outcome is only logged, and no UI
        // state changes.
        viewModelScope.launch {
            try {
                Log.d("GameViewModel", "Recording game click for game ID: ${game.id}, name: ${game.name}")
                when (val result = recordGameClickUseCase(game.id)) {
                    is ApiResult.Success -> {
                        Log.d("GameViewModel", "Successfully recorded game click for game ID: ${game.id}")
                    }
                    is ApiResult.Failure -> {
                        Log.e("GameViewModel", "Failed to record game click: ${result.exception.message}")
                    }
                    is ApiResult.Loading -> {
                        Log.d("GameViewModel", "Recording game click in progress for game ID: ${game.id}")
                    }
                }
            } catch (e: Exception) {
                Log.e("GameViewModel", "Exception recording game click: ${e.message}", e)
            }
        }
    }

    /**
     * 通过记录一次游戏点击来测试网络连接
     */
    private fun testNetworkConnection(gameId: Int) {
        viewModelScope.launch {
            try {
                // This sends a real click record for the given game ID, so every test also counts
                // as a click on the server side.
                when (val result = recordGameClickUseCase(gameId)) {
                    is ApiResult.Success -> {
                        Log.d("GameViewModel", "Test successful: $result")
                    }
                    is ApiResult.Failure -> {
                        Log.e("GameViewModel", "Test failed: ${result.exception.message}")
                    }

                    is ApiResult.Loading -> {
                    }
                }
            } catch (e: Exception) {
                Log.e("GameViewModel", "Test failed: ${e.message}", e)
            }
        }
    }

    /**
     * 搜索游戏
     * @param query 搜索关键词
     */
    fun searchGames(query: String) {
        Log.d("GameViewModel", "searchGames called with query: $query")
        
        // 如果当前不是搜索状态且有普通游戏列表，缓存当前状态
        if (!_isSearching.value && _uiState.value is GameUiState.Success) {
            cachedNormalState = _uiState.value
            cachedPage = currentPage
            cachedIsLastPage = isLastPage
            Log.d("GameViewModel", "Cached current normal state before search - page: $cachedPage, isLast: $cachedIsLastPage")
        }
        
        // The flag is set before the coroutine starts, so a loadGames call in between is already
        // blocked.
        _isSearching.value = true
        // An older search still running is cancelled, so its result cannot replace this one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // 设置加载中状态
            _uiState.value = GameUiState.Loading
            try {
                // The query is saved before the search runs, whatever the outcome. The history
                // flow is reloaded only when the search succeeds.
                saveSearchQueryUseCase(query)
                
                when (val result = searchGamesUseCase(query)) {
                    is ApiResult.Success -> {
                        Log.d("GameViewModel", "Search successful - found ${result.data.size} games")
                        // 搜索结果不使用分页，直接显示所有结果
                        _uiState.value = GameUiState.Success(result.data, false)
                        loadRecentSearches()
                    }
                    is ApiResult.Failure -> {
                        Log.e("GameViewModel", "Search failed: ${result.exception.message}")
                        _uiState.value = GameUiState.Error(result.exception.message ?: "搜索失败")
                    }
                    is ApiResult.Loading -> {
                        Log.d("GameViewModel", "Search still in progress...")
                    }
                }
            } catch (e: Exception) {
                // This lets searchJob.cancel() stop an older search quietly, without turning the
                // cancellation into an error state.
                if (e is CancellationException) throw e
                Log.e("GameViewModel", "Exception in searchGames: ${e.message}", e)
                _uiState.value = GameUiState.Error(e.message ?: "搜索失败")
            }
        }
    }
    
    /**
     * 恢复普通游戏列表状态（退出搜索模式）
     */
    fun restoreNormalState() {
        _isSearching.value = false
        // Cancelling the search first stops a late search result from replacing the restored list.
        searchJob?.cancel()
        // The flag is cleared so paging can resume right away. A page request still in flight will
        // clear it again when it finishes, and only the first result for a page is added.
        isLoadingMore = false  // 重置加载标志
        
        // 如果有缓存的普通游戏状态，则恢复；否则重新加载第一页
        val cachedState = cachedNormalState
        if (cachedState != null) {
            Log.d("GameViewModel", "Restoring cached normal state - page: $cachedPage, isLast: $cachedIsLastPage")
            // Restoring the cached state also replaces any Loading or Error state the search left
            // behind.
            _uiState.value = cachedState
            currentPage = cachedPage
            isLastPage = cachedIsLastPage
        } else {
            // Without a cache, no normal page ever succeeded, so paging restarts from page 1.
            currentPage = 1
            isLastPage = false
            // The state must be set to Initial before loadGames runs. Otherwise a Loading state
            // left by the cancelled search would block the load, and the restarted load could not
            // show Loading.
            _uiState.value = GameUiState.Initial
            loadGames()
        }
    }

    /**
     * 保存最近访问的游戏
     * @param game 游戏信息
     */
    fun saveRecentGame(game: Game) {
        viewModelScope.launch {
            // The save finishes before the reload is launched, so the reloaded list already
            // includes this game.
            saveRecentVisitedGameUseCase(game)
            loadRecentGames()
        }
    }
}
