// Stand-in for the mobile ads SDK (not the SDK): the SDK's log, written to android.util.Log.
package a.c.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "Ads";

    public static void I2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void x2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void T2(String message) {
        Log.w(TAG, message);
    }

    public static void B2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
