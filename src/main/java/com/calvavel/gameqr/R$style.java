package com.calvavel.gameqr;

/**
 * Style resource ID for the app theme.
 */
public final class R$style {
    public static int Theme_GameQr = 0x7f0e010f;
}
