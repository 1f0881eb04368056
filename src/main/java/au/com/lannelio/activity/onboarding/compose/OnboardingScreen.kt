/*
 * Draws the current onboarding step from OnboardingFlow's shared state. stepState gives the index
 * into steps, and the Country step also lists locales as radio rows that write selectedCountry.
 * The action button passes that index to onAction, which advances with setStep, requests
 * permissions or finishes the activity. When onAction requests a permission it does not advance.
 * The step stays until something calls setStep after the activity's permission result for request
 * code 101 or 102.
 */
package au.com.lannelio.activity.onboarding.compose

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import onboarding.OnboardingFlow
import onboarding.StepType

/** The onboarding step shown now, with its action button. */
@Composable
fun OnboardingScreen() {
    // The composable has to sit directly in an Activity, or this cast throws.
    val activity = LocalContext.current as Activity
    // A null step state means the first step.
    val index = OnboardingFlow.stepState.value ?: 0
    val step = OnboardingFlow.steps[index]
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(step.title, style = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold))
        Spacer(Modifier.height(24.dp))
        // Only the Country step shows the locale list and its extra spacing.
        if (step.type == StepType.Country) {
            // The chosen country is read once per drawing. Each row compares its own countryCode
            // to it, and a matching row gets the filled circle.
            val chosen = OnboardingFlow.country()
            for (locale in OnboardingFlow.locales) {
                val selected = locale.countryCode == chosen
                BasicText(
                    (if (selected) "\u25C9 " else "\u25CB ") + locale.name,
                    modifier = Modifier.fillMaxWidth().padding(8.dp)
                        .clickable { OnboardingFlow.selectedCountry.value = locale.countryCode },
                    style = TextStyle(fontSize = 18.sp),
                )
            }
            Spacer(Modifier.height(24.dp))
        }
        BasicText(
            step.label,
            modifier = Modifier.background(Color(0xFF0F0C11)).padding(horizontal = 32.dp, vertical = 12.dp)
                .clickable { onAction(activity, index) },
            style = TextStyle(color = Color.White, fontSize = 18.sp),
        )
    }
}

/** The step's button: permission steps ask first and go on from the answer. */
private fun onAction(activity: Activity, index: Int) {
    // The type is looked up again from the index captured when the button was drawn.
    when (OnboardingFlow.steps[index].type) {
        StepType.Country -> {
            // The value shown as chosen is committed before moving to the next index.
            OnboardingFlow.chooseCountry(OnboardingFlow.country())
            OnboardingFlow.setStep(index + 1)
        }
        // If location is already enabled the step advances at once. Otherwise both coarse and fine
        // location are requested with code 102.
        StepType.Location ->
            if (OnboardingFlow.isLocationEnabled(activity)) OnboardingFlow.setStep(index + 1)
            else ActivityCompat.requestPermissions(activity, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 102)
        // The notification permission has to be requested at runtime only from API 33 (TIRAMISU)
        // onward. Below that, or once granted, the step advances directly.
        StepType.Notifications ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                // Request code 101 marks the notification request.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            else OnboardingFlow.setStep(index + 1)
        // The last step closes the activity instead of calling setStep.
        StepType.Done -> activity.finish()
    }
}
