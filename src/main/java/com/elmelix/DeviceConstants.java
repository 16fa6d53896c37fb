/*
 * Assigns each supported kind of device a distinct integer code from 1 to 23, one code per
 * constant with no gaps or repeats; the class holds only these static fields and has no behavior.
 */
package com.elmelix;

public class DeviceConstants {

        /**
         * The codes are boxed Integer objects, so compare them with equals or after unboxing;
         * every value also lies in the -128 to 127 range that Integer.valueOf caches.
         */
        public static final Integer SOCKET = 1;
        public static final Integer BULB = 2;
        public static final Integer SWITCH = 3;
        public static final Integer SENSOR_OPEN = 4;
        public static final Integer SENSOR_MOTION = 5;
        public static final Integer SENSOR_VIBRATION = 6;
        public static final Integer SENSOR_WATER_LEAK = 7;
        public static final Integer SENSOR_TEMPERATURE = 8;
        public static final Integer SENSOR_HUMIDITY = 9;
        public static final Integer SENSOR_ILLUMINATION = 10;
        public static final Integer POWER_METER = 11;
        public static final Integer VOLTAGE_SUPPLY = 12;
        public static final Integer KEYPAD = 13;
        public static final Integer KEYFOB = 14;
        public static final Integer DOORBELL = 15;
        public static final Integer BULB_ADAPTER = 16;
        public static final Integer SIREN = 17;
        public static final Integer BUTTON = 18;
        public static final Integer IR = 19;
        public static final Integer SPEAKER = 20;
        public static final Integer CAMERA = 21;
        public static final Integer MULTISENSOR = 22;
        public static final Integer SENSOR_SMOKE = 23;
}
