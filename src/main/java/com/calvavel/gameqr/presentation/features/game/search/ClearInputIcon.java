package com.calvavel.gameqr.presentation.features.game.search;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.p3;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n.b_2;

import p.e_2;

public final class ClearInputIcon implements Function2 {
    public static final ClearInputIcon INSTANCE = new ClearInputIcon();

    /**
     * Draws the clear-input icon, tinted with a color read from the current theme.
     */
    public final void drawClearIcon(Composer composer, int $changed) {
        // Skip recomposition when nothing changed and the composer allows it
        if (((($changed & 11) == 2) && composer.B()) == true) {
            composer.e();
        } else {
            IconKt.c(
                    e_2.a(b_2.a.a()),
                    "清空输入",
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
        // The runtime passes the composer and the changed flags as boxed objects, so both are cast
        // before the call.
        drawClearIcon((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
