package com.ralnevio.duolake.utils;

/**
 * Checks phone numbers and verification codes, and masks nicknames that are phone numbers.
 */
public class NickNameFormatter {

    /** A nickname that is a phone number is shown masked, e.g. 138****1234; others as they are. */
    public static String format(String nick) {
        if (isPhoneNumber(nick)) {
            // Keeps the first 3 and last 4 of the 11 digits.
            return nick.substring(0, 3) + "****" + nick.substring(7);
        }
        return nick;
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string, so spaces or a country prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A 6-digit code. */
    public static boolean isVerificationCode(String code) {
        return code != null && code.matches("\\d{6}");
    }
}
