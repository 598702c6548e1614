/*
 * Reports an emulator when the device brand contains "generic".
 */
package zev.bodybuilding_log;

import android.os.Build;

public class EmulatorDetector {
    public static boolean isEmulator() {
        return Build.BRAND.contains("generic");
    }
}
