/*
 * Formats the current moment in the default locale, to the minute for display and to the
 * millisecond for names. Each call builds its own SimpleDateFormat, because that class keeps
 * mutable state and is not thread-safe.
 */
package com.cydanex.editing.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {
    /** The date and time to show, as on a watermark or a record. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** The date and time to the millisecond, for file names. */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
