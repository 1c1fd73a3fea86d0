package com.calvavel.gameqr.presentation.features.game.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.SearchBar as Material3SearchBar

import com.calvavel.gameqr.presentation.features.game.GameViewModel

/**
 * The home search bar. While active it expands and lists the search history, newest first.
 * Blank queries are not submitted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    isSearchActive: Boolean,
    onActiveChange: (Boolean) -> Unit,
    viewModel: GameViewModel,
    modifier: Modifier = Modifier,
) {
    // The history is read from the view model directly, not passed in like the query.
    val recentSearches by viewModel.recentSearches.collectAsState()

    Material3SearchBar(
        inputField = {
            SearchBarDefaults.InputField(
                query = query,
                onQueryChange = onQueryChange,
                onSearch = { if (it.isNotBlank()) onSearch(it) },
                expanded = isSearchActive,
                onExpandedChange = onActiveChange,
                placeholder = { Text("搜索游戏") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // Shown only while the field has text. It clears through onQueryChange and
                        // leaves the expanded state as it is.
                        IconButton(onClick = { onQueryChange("") }) {
                            SearchBarIcons.clearInputIconLambda()
                        }
                    }
                },
            )
        },
        expanded = isSearchActive,
        onExpandedChange = onActiveChange,
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "搜索历史",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.weight(1f))
            // Always shown, even when the history is empty.
            IconButton(onClick = { viewModel.clearSearchHistory() }) {
                SearchBarIcons.clearHistoryIconLambda()
            }
        }
        // Tapping an entry puts it in the field and searches it at once.
        LazyColumn {
            // No key is given, so duplicate history entries are allowed.
            items(recentSearches) { entry ->
                Text(
                    text = entry,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // onQueryChange runs first so the field shows the entry. History
                            // entries skip the blank check, which guards only the keyboard search
                            // action.
                            onQueryChange(entry)
                            onSearch(entry)
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
    }
}
