package com.calvavel.gameqr.presentation.features.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.calvavel.gameqr.presentation.features.game.GameViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of a home-content call so the composable can be run again later with the
 * same inputs.
 */
public final class HomeContentLambda implements Function2 {
    public final boolean showHeader;
    public final boolean showRecentGames;
    public final String query;
    public final Function1 onGameClick;
    public final Function1 onQueryChange;
    public final Function1 onSearchSubmit;
    public final Function0 onClear;
    public final Function1 onHistoryClick;
    public final GameViewModel viewModel;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public HomeContentLambda(boolean showHeader, boolean showRecentGames, String query, Function1 onGameClick, Function1 onQueryChange,
                              Function1 onSearchSubmit, Function0 onClear, Function1 onHistoryClick,
                              GameViewModel viewModel, Modifier modifier,
                              int changedFlags, int defaultFlags) {
        this.showHeader = showHeader;
        this.showRecentGames = showRecentGames;
        this.query = query;
        this.onGameClick = onGameClick;
        this.onQueryChange = onQueryChange;
        this.onSearchSubmit = onSearchSubmit;
        this.onClear = onClear;
        this.onHistoryClick = onHistoryClick;
        this.viewModel = viewModel;
        this.modifier = modifier;
        // Both flag fields are stored as received and passed back unchanged, so a replayed call
        // sees the same changed and default state as the original one.
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Unboxing the changed argument throws if it is null or is not an Integer.
        ((Integer) changed).intValue();
        HomeContentKt.HomeContent(showHeader, showRecentGames, query, onGameClick, onQueryChange, onSearchSubmit, onClear,
                onHistoryClick, viewModel, modifier, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
