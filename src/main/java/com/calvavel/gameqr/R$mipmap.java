package com.calvavel.gameqr;

/**
 * Mipmap resource IDs for the launcher icon variants.
 */
public final class R$mipmap {
    public static int ic_launcher            = 0x7f0c0000;
    public static int ic_launcher_foreground = 0x7f0c0001;
    public static int ic_launcher_round      = 0x7f0c0002;
}
