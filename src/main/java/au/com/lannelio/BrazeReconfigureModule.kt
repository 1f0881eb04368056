/*
 * Exposes to React Native JavaScript, under the name BrazeReconfigure, one promise-based call that
 * reconfigures the Braze SDK at run time with a given API key and custom endpoint. After
 * configuring, it opens a session on the current activity and replaces its session-update
 * subscriber, which it keeps in a field. It then registers the in-app message manager with the
 * activity. The promise resolves with null on success and rejects with INIT_ERROR when
 * configuration is refused or any step throws.
 */
package au.com.lannelio

import android.util.Log
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.events.IEventSubscriber
import com.braze.events.SessionStateChangedEvent
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class BrazeReconfigureModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "BrazeReconfigure"

  /**
   * Holds the subscriber from the last successful call, so the next call can unsubscribe it before
   * adding a new one; null until the first call gets that far.
   */
  private var sessionSubscriber: IEventSubscriber<SessionStateChangedEvent>? = null

  @ReactMethod
  fun reinitialize(apiKey: String, endpoint: String, promise: Promise) {
    Log.d("BrazeReconfigure", "reinitialize entry")
    try {
      val appContext = reactContext.applicationContext

      // Configure new SDK instance programmatically
      val config = BrazeConfig.Builder()
        .setApiKey(apiKey)
        .setCustomEndpoint(endpoint)
        .build()

      // A false result rejects the promise and returns early, so no session, subscriber or in-app
      // registration is touched.
      if (!Braze.configure(appContext, config)) {
        promise.reject("INIT_ERROR", "Braze configuration was not applied")
        return
      }

      // Attach host activity from current React context if available
      val hostActivity = reactContext.currentActivity
      if (hostActivity != null) {
        Braze.getInstance(appContext).openSession(hostActivity)
      }

      // Subscribe to session updates
      sessionSubscriber?.let { Braze.getInstance(appContext).removeSingleSubscription(it, SessionStateChangedEvent::class.java) }
      val subscriber = IEventSubscriber<SessionStateChangedEvent> { message ->
        if (message.eventType == SessionStateChangedEvent.ChangeType.SESSION_STARTED) {
          Log.d("BrazeReconfigure", "Braze session started")
        }
      }
      Braze.getInstance(appContext).subscribeToSessionUpdates(subscriber)
      sessionSubscriber = subscriber

      // Register in-app messages if an activity is available
      val activity = reactContext.currentActivity
      if (activity != null) {
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity)
        // currentActivity is read a second time here; a session is opened on it only when it is a
        // different object from the one opened above, so the same activity is not opened twice.
        if (activity !== hostActivity) Braze.getInstance(appContext).openSession(activity)
      }

      promise.resolve(null)
    } catch (e: Exception) {
      Log.e("BrazeReconfigure", "INIT_ERROR", e)
      promise.reject("INIT_ERROR", e)
    }
  }
}
