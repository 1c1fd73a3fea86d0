package com.calvavel.gameqr;

/**
 * Drawable resource IDs for the launcher and the error and empty-state images.
 */
public final class R$drawable {
    public static int ic_fetch_error      = 0x7f070062;
    public static int ic_launcher_background = 0x7f070063;
    public static int ic_launcher_foreground = 0x7f070064;
    public static int ic_no_game          = 0x7f070065;
    public static int ic_search_error     = 0x7f070066;
}
