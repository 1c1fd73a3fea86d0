package com.calvavel.gameqr.presentation.features.game.search;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.p3;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n.b_2;

import p.g_2;

public final class ClearHistoryIcon implements Function2 {
    public static final ClearHistoryIcon INSTANCE = new ClearHistoryIcon();

    /**
     * Draws the clear-history icon, built the same way as the clear-input icon but with a
     * different vector and label.
     */
    public final void drawClearHistoryIcon(Composer composer, int $changed) {
        // Skip recomposition when nothing changed and the composer allows it
        if (((($changed & 11) == 2) && composer.B()) == true) {
            composer.e();
        } else {
            IconKt.c(
                    g_2.a(b_2.a.a()),
                    "清空历史",
                    null,
                    p3.a.a(composer, p3.b).V(),
                    composer,
                    48,
                    4
            );
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The cast fails if the runtime passes anything other than a Composer and a Number.
        drawClearHistoryIcon((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
