/*
 * Computes electricity cost from consumed kWh. The Ukraine methods apply a tiered tariff: the
 * first 100 kWh at the lowest rate, kWh from 100 up to 600 at the middle rate, and anything above
 * 600 at the highest. Each higher tier adds its cost on top of the full lower tiers. The USA
 * methods multiply kWh by a rate the caller supplies. The month and total variants use identical
 * formulas.
 */
package com.elmelix.utils;

public class TarificationManager {
    private static final float MAX_COST = 1.64f;
    private static final float BEFORE_HUNDRED_COST = 0.72f;
    private static final float MORE_HUNDRED_BEFORE_SIX_HUNDRED_COST = 1.29f;

    /**
     * The private constructor prevents instances, since all members are static.
     */
    private TarificationManager() {

    }

    public static float getUkraineMonthCost(float kwH) {
        float cost = 0;
        // Negative input also takes this branch and yields a negative cost.
        if (kwH < 100) {
             cost = lessHundredMonthCost(kwH);
        } else if (kwH >= 100 && kwH < 600) {
            cost = betweenMonthCost(kwH);
        } else {
            cost = moreMonthCost(kwH);
        }
        return cost;
    }

    public static float getUkraineTotalCost(float kwh) {
        float cost = 0;
        if (kwh < 100) {
            cost = lessHundredTotalCost(kwh);
        } else if (kwh >= 100 && kwh < 600) {
            cost = betweenTotalCost(kwh);
        } else {
            cost = moreTotalCost(kwh);
        }
        return cost;
    }

    /**
     * No tiers apply here: tarif is the cost per kWh, so 200 kWh at 0.1 gives 20.
     */
    public static float getUSAMonthCost(float kwh, float tarif) {
        return tarif*kwh;
    }

    public static float getUSATotalCost(float kwh, float tarif) {
        return tarif*kwh;
    }
    
    private static float lessHundredMonthCost(float kwH) {
        float cost = BEFORE_HUNDRED_COST*kwH;
        return cost;
    }

    private static float betweenMonthCost(float kwH) {
        // For example, 250 kWh gives 100*0.72 + 150*1.29 = 72 + 193.5 = 265.5.
        float cost = 100*BEFORE_HUNDRED_COST+MORE_HUNDRED_BEFORE_SIX_HUNDRED_COST*(kwH-100);
        return cost;
    }

    private static float moreMonthCost(float kwH) {
        // For example, 700 kWh gives 100*1.64 + 500*1.29 + 100*0.72 = 164 + 645 + 72 = 881.
        float cost = MAX_COST*(kwH-600)+500*MORE_HUNDRED_BEFORE_SIX_HUNDRED_COST+100*BEFORE_HUNDRED_COST;
        return cost;
    }

    private static float lessHundredTotalCost(float totalKwh) {
        float totalCost = BEFORE_HUNDRED_COST*totalKwh;
        return totalCost;
    }

    private static float betweenTotalCost(float totalKwh) {
        float totalCost = 100*BEFORE_HUNDRED_COST+MORE_HUNDRED_BEFORE_SIX_HUNDRED_COST*(totalKwh-100);
        return totalCost;
    }

    private static float moreTotalCost(float totalKwh) {
        float totalCost = MAX_COST*(totalKwh-600)+500*MORE_HUNDRED_BEFORE_SIX_HUNDRED_COST+100*BEFORE_HUNDRED_COST;
        return totalCost;
    }
}
