package com.elmelix;

import android.graphics.Color;

public class Constants {

    public static final int[] CHART_MATERIAL = {
            Color.rgb(30, 136, 229), Color.rgb(255, 112, 67), Color.rgb(102, 187, 106),
            Color.rgb(255, 202, 40), Color.rgb(171, 71, 188), Color.rgb(38, 198, 218),
            Color.rgb(236, 64, 122), Color.rgb(141, 110, 99)
    };

    /**
     * Chart and history periods: 1 day (by hour), 2 week (by weekday), 3 month (by week),
     * 4 year (by month).
     */
    public static final Integer DAY_PERIOD = 1;
    public static final Integer WEEK_PERIOD = 2;
    public static final Integer MONTH_PERIOD = 3;
    public static final Integer YEAR_PERIOD = 4;

    public static final String[] HOURS = {
            "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
            "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    };

    public static final String[] WEEKS = {"1", "2", "3", "4", "5"};
}
