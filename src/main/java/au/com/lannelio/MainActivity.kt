package au.com.lannelio

import android.os.Build
import android.os.Bundle
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    SplashScreenManager.registerOnActivity(this)
    // This passes null instead of savedInstanceState, so no saved state is restored into a
    // recreated activity.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. we use [DefaultReactActivityDelegate]
   * configured with the [fabricEnabled] flag, wrapped in a [ReactActivityDelegateWrapper].
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    val delegate = object : DefaultReactActivityDelegate(
        this,
        mainComponentName,
        // If you opted-in for the New Architecture, we enable the Fabric Renderer.
        DefaultNewArchitectureEntryPoint.fabricEnabled) {}
    // The Expo wrapper sits between this activity and the DefaultReactActivityDelegate built
    // above.
    return ReactActivityDelegateWrapper(this, true, delegate)
  }

  /**
  * On Android R and below, moves root activities to the background
  * instead of finishing them.
  */
  override fun invokeDefaultOnBackPressed() {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
          // moveTaskToBack(false) moves the task only when this activity is its root, and returns
          // false otherwise.
          if (!moveTaskToBack(false)) {
              // For non-root activities, use the default implementation to finish them.
              super.invokeDefaultOnBackPressed()
          }
          // Returning here stops the default handler from also running after the task has moved.
          return
      }
      // Use the default back button implementation on Android S and above.
      super.invokeDefaultOnBackPressed()
  }

  override fun onResume() {
    // Registering after super.onResume and unregistering before super.onPause keep this activity
    // bound to the in-app message manager only while it is resumed.
    super.onResume()
    // Register the app for any in-app messages that are ready to be presented.
    BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
  }

  override fun onPause() {
    // Unregister the app so that no in-app messages will be received.
    BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
    super.onPause()
  }
}
