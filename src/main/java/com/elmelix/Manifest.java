/*
 * Holds the app's custom permission name for cloud-to-device messages as a nested string constant.
 */
package com.elmelix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elmelix.permission.C2D_MESSAGE";
    }
}
