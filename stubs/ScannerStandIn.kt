// Stand-in for the device's camera QR scanner (zxing's CaptureActivity, started through its
// ScanContract) under Robolectric, which has neither camera nor scanner: the host reports a camera
// and grants its permission, and the scanner activity the app started for a result answers with
// the given code, as the device's scanner does once it reads one. The app's code is unchanged.
package pl.cytevex.app.stubs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.zxing.client.android.Intents
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object ScannerStandIn {
    /** The host gets a camera and the app the permission to use it. */
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Answers the scanner the resumed activity started with [code]; false when none was started. */
    fun answer(code: String): Boolean {
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult ?: return false
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, code))
        return true
    }
}
