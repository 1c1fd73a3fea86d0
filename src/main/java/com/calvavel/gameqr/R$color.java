package com.calvavel.gameqr;

/**
 * Color resource IDs, one int per color name, looked up at runtime by these fields.
 */
public final class R$color {
    public static int black       = 0x7f050021;
    public static int ic_launcher_background = 0x7f050036;
    public static int purple_200  = 0x7f05004d;
    public static int purple_500  = 0x7f05004e;
    public static int purple_700  = 0x7f05004f;
    public static int teal_200    = 0x7f05005c;
    public static int teal_700    = 0x7f05005d;
    public static int white       = 0x7f050062;
}
