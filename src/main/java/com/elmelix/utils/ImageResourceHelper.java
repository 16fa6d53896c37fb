package com.elmelix.utils;

import com.elmelix.R;

/**
 * Drawable ids of the chat item types (R.array.title holds their titles) and of the calculator
 * devices (R.array.titles holds theirs), in the same order.
 */
public class ImageResourceHelper {

    public static int[] getChatImages() {
        return new int[]{
                R.drawable.ic_chat_home, R.drawable.ic_chat_light, R.drawable.ic_chat_climate,
                R.drawable.ic_chat_security, R.drawable.ic_chat_energy, R.drawable.ic_chat_other
        };
    }

    public static int[] getCalcImages() {
        return new int[]{
                R.drawable.ic_calc_bulb, R.drawable.ic_calc_fridge, R.drawable.ic_calc_tv,
                R.drawable.ic_calc_washer, R.drawable.ic_calc_kettle, R.drawable.ic_calc_computer,
                R.drawable.ic_calc_heater, R.drawable.ic_calc_conditioner
        };
    }
}
