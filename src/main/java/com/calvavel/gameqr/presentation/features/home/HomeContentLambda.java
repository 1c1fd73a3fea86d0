/*
 * Captures every argument of one HomeContent call so that the same call can be replayed later by
 * invoking this object with a Composer. Each field is stored unchanged from the constructor and
 * read only in invoke.
 */
package com.calvavel.gameqr.presentation.features.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.calvavel.gameqr.presentation.features.game.GameViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeContentLambda implements Function2 {
    public final boolean showHeader;
    public final boolean showSearch;
    public final String searchQuery;
    public final Function1 onQueryChange;
    public final Function1 onSearchActivate;
    public final Function1 onSearch;
    public final Function0 onResetSearch;
    public final Function1 onGameClick;
    public final GameViewModel viewModel;
    public final Modifier modifier;
    /**
     * Change bitmask passed on each replay after its lowest bit is set; defaultFlags is passed
     * through untouched.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public HomeContentLambda(boolean showHeader, boolean showSearch, String searchQuery, Function1 onQueryChange, Function1 onSearchActivate,
                              Function1 onSearch, Function0 onResetSearch, Function1 onGameClick,
                              GameViewModel viewModel, Modifier modifier,
                              int changedFlags, int defaultFlags) {
        this.showHeader = showHeader;
        this.showSearch = showSearch;
        this.searchQuery = searchQuery;
        this.onQueryChange = onQueryChange;
        this.onSearchActivate = onSearchActivate;
        this.onSearch = onSearch;
        this.onResetSearch = onResetSearch;
        this.onGameClick = onGameClick;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The first argument is cast to Composer and the second argument is not read. The flags come
     * from the captured value with bit 0 forced on, so a captured 6 becomes 7, and the result
     * passes through updateChangedFlags before it reaches HomeContent. Returns Unit because
     * Function2 requires an Object.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        HomeContentKt.HomeContent(showHeader, showSearch, searchQuery, onQueryChange, onSearchActivate, onSearch, onResetSearch,
                onGameClick, viewModel, modifier, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
