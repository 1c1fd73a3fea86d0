package com.calvavel.gameqr;

/**
 * XML resource IDs for backup, data extraction and network security rules.
 */
public final class R$xml {
    public static int backup_rules           = 0x7f100001;
    public static int data_extraction_rules  = 0x7f100002;
    public static int network_security_config = 0x7f100003;
}
