/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.bravira.admin.abejoye;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bravira.admin.abejoye.permission.C2D_MESSAGE";
    }
}
