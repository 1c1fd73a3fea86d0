package com.calvavel.gameqr;

/**
 * String resource ID for the app name.
 */
public final class R$string {
    public static int app_name = 0x7f0d001c;
}
