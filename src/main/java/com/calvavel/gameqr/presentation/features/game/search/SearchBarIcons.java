package com.calvavel.gameqr.presentation.features.game.search;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * 搜索栏图标定义
 */
public final class SearchBarIcons {
    /**
     * The icon lambdas are created once when the class loads and shared by every search bar.
     */
    public static final SearchBarIcons INSTANCE = new SearchBarIcons();

    /**
     * The integer keys identify each composable lambda to the runtime and must stay distinct from
     * each other.
     */
    public static Function2 clearInputIconLambda = ComposableLambdaKt.composableLambdaInstance(-448375643, false, ClearInputIcon.INSTANCE);
    public static Function2 clearHistoryIconLambda = ComposableLambdaKt.composableLambdaInstance(1954595134, false, ClearHistoryIcon.INSTANCE);

    public final Function2 getClearInputIconLambda() {
        return clearInputIconLambda;
    }

    public final Function2 getClearHistoryIconLambda() {
        return clearHistoryIconLambda;
    }
}
