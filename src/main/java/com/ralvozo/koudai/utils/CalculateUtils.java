/*
 * Converts numbers into display forms: formatSizeMb turns a byte count into a two-decimal megabyte
 * string, while toHmsDigits and toMinSecDigits split a duration into separate decimal digits for
 * each time unit.
 */
package com.ralvozo.koudai.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class CalculateUtils {

    private static final String TAG = CalculateUtils.class.getSimpleName();


    /**
     * 格式化文件大小，单位为MB
     *
     * @param size 字节数
     */
    public static String formatSizeMb(long size) {
        String result = "";
        BigDecimal d_size = new BigDecimal("0.0");
        // Divides by 1048576 bytes (1024 * 1024); the exact BigDecimal divide cannot fail here
        // because a power-of-two divisor always gives a terminating decimal.
        BigDecimal d_1024 = new BigDecimal("1048576");
        d_size = new BigDecimal(size);
        d_size = d_size.divide(d_1024);
        NumberFormat nf = NumberFormat.getInstance();
        // Rounds half up to exactly two decimals in the default locale, e.g. 1572864 bytes gives
        // 1.50MB and 5,000,000 bytes gives 4.77MB; separators follow that locale.
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String result_str = nf.format(d_size.doubleValue());
        result = result_str + "MB";
        return "" + result;
    }

    /**
     * @param secs 总秒数
     * @return 返回时分秒
     */
    public static int[] toHmsDigits(long secs) {
        // Holds the tens and units digits of hours, minutes and seconds in that order, e.g. 3725
        // seconds gives {0,1,0,2,0,5} for 01:02:05; hours above 99 put more than one digit in
        // time[0].
        int[] time = new int[6];
        int hour = (int) (secs / 3600);
        time[0] = hour / 10;
        time[1] = hour % 10;
        secs -= hour * 3600L;
        int min = (int) (secs / 60);
        time[2] = min / 10;
        time[3] = min % 10;
        secs -= min * 60L;
        time[4] = (int) secs / 10;
        time[5] = (int) (secs % 10);
        return time;
    }


    /**
     * @param ms 总毫秒数
     * @return 返回分、秒、百毫秒、十毫秒的各位数字
     */
    public static int[] toMinSecDigits(long ms) {
        // Holds the digits of minutes, seconds, hundreds of ms and tens of ms, e.g. 83456 ms gives
        // {0,1,2,3,4,5} for 01:23.45, with the last millisecond digit dropped.
        int[] time = new int[6];
        int min = (int) (ms / 60000);
        time[0] = min / 10;
        time[1] = min % 10;
        ms -= min * 60000L;
        int sec = (int) (ms / 1000);
        time[2] = sec / 10;
        time[3] = sec % 10;
        ms -= sec * 1000L;
        time[4] = (int) ms / 100;
        ms -= time[4] * 100;
        time[5] = (int) ms / 10;

        return time;
    }


}
