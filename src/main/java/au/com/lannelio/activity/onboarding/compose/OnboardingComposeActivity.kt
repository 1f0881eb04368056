/*
 * Runs the onboarding screen in Compose and drives the shared OnboardingFlow state. onCreate loads
 * the production locales and clears stepState. It then sets the Location and Notifications step
 * labels from the current location and notification status. The step resets to 0 only on a fresh
 * launch. Back presses and permission results move the step, and a customer data result closes the
 * activity.
 */
package au.com.lannelio.activity.onboarding.compose

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import au.com.lannelio.activity.BaseActivity
import au.com.lannelio.application.AppContext
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData

import onboarding.OnboardingFlow
import onboarding.StepType

class OnboardingComposeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appContext = AppContext.instance
        OnboardingFlow.locales = appContext.appLocaleProviderImpl.availableProductionLocales
        OnboardingFlow.stepState.value = null
        // first throws NoSuchElementException if no step has this type, and the same holds for
        // Notifications below.
        OnboardingFlow.steps.first { it.type == StepType.Location }.apply {
            label = if (OnboardingFlow.isLocationEnabled(this@OnboardingComposeActivity))
                "Continue" else "Enable location services"
        }
        OnboardingFlow.steps.first { it.type == StepType.Notifications }.apply {
            // Below Android 13 (TIRAMISU), notifications need no runtime permission, so the label
            // is always "Continue" there.
            label = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                (ContextCompat.checkSelfPermission(
                    this@OnboardingComposeActivity, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED)
            ) "Allow notifications" else "Continue"
        }
        // A non-null bundle means the activity is being recreated, so the step already held in
        // OnboardingFlow is kept.
        if(savedInstanceState == null) {
            OnboardingFlow.setStep(0)
        }

        setContent {
            OnboardingScreen()
        }
    }

    override fun onBackPressed() {
        // Back works only from step 1, which returns to 0, or from the last step, which leaves.
        // With 4 steps, step 1 goes to 0, step 3 finishes, and steps 0 and 2 ignore the press.
        if (OnboardingFlow.currentStep() == 1) {
            OnboardingFlow.setStep(OnboardingFlow.currentStep() - 1)
        } else if (OnboardingFlow.currentStep() == OnboardingFlow.steps.size - 1) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // Both requests advance one step whether the permission is granted or denied, and also
            // when the arrays are empty.
            101, 102 -> {
                permissions.firstOrNull()
                grantResults.firstOrNull()
                OnboardingFlow.setStep(OnboardingFlow.currentStep() + 1)
            }
            else -> super.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        }
    }

    override fun onCustomerDataResult(fragment: DialogFragment?, data: CustomerData?) {
        // Any result closes the activity, whatever the fragment or data, even when both are null.
        finish()
    }
}
