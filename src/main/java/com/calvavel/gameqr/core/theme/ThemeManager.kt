/*
 * Holds the chosen theme name in a StateFlow that callers can observe, backed by a preferences
 * DataStore. loadTheme must run first: it caches the context's store and copies each stored value
 * into the flow, using the default when nothing is stored. updateTheme sets the flow at once, then
 * writes through the cached store on a main-thread scope. Before loadTheme, or after
 * clearCachedStore, that write is skipped and only the in-memory value changes.
 */
package com.calvavel.gameqr.core.theme

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object ThemeManager {
    private val Context.dataStore by preferencesDataStore(name = "theme_settings")
    private val themeKey = stringPreferencesKey("theme")
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var cachedStore: DataStore<Preferences>? = null

    private const val DEFAULT_THEME = "跟随系统"
    private val themeState = MutableStateFlow(DEFAULT_THEME)
    val theme: StateFlow<String> = themeState.asStateFlow()

    fun clearCachedStore() {
        cachedStore = null
    }

    // Keeps observing the stored theme until the calling coroutine is cancelled.
    suspend fun loadTheme(context: Context) {
        val store = context.dataStore
        cachedStore = store
        // Each emission replaces the state, so a value saved by updateTheme also comes back
        // through this collector.
        store.data.collect { preferences ->
            themeState.value = preferences[themeKey] ?: DEFAULT_THEME
        }
    }

    fun updateTheme(newTheme: String) {
        scope.launch {
            themeState.value = newTheme
            cachedStore?.edit { it[themeKey] = newTheme }
        }
    }
}
