package onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import au.com.lannelio.application.AppContext
import au.com.lannelio.config.AppConfig2

/** The steps of the first-start onboarding, in order. */
enum class StepType { Country, Location, Notifications, Done }

class OnboardingStep(val type: StepType, val title: String, var label: String)

/**
 * State of the onboarding: its steps, the step shown, and the country the user picks. Choosing the
 * country and reaching the last step write the two preferences that end the onboarding gate of the
 * home screen (application.hasUserChosen, onboarding.lastVersionCode).
 */
object OnboardingFlow {
    const val VERSION_CODE = 519

    var locales: List<AppConfig2> = emptyList()
    val stepState = mutableStateOf<Int?>(null)
    val selectedCountry = mutableStateOf<String?>(null)

    val steps = listOf(
        OnboardingStep(StepType.Country, "Where are you booking from?", "Continue"),
        OnboardingStep(StepType.Location, "Find flights from your nearest airport", "Continue"),
        OnboardingStep(StepType.Notifications, "Hear about price drops and flight changes", "Continue"),
        OnboardingStep(StepType.Done, "You're all set", "Start exploring"),
    )

    fun currentStep(): Int = stepState.value ?: 0

    fun setStep(step: Int) {
        stepState.value = step
        if (steps[step].type == StepType.Done) {
            prefs().edit().putInt("onboarding.lastVersionCode", VERSION_CODE).commit()
        }
    }

    fun isLocationEnabled(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** the country picked, else the one the app runs in */
    fun country(): String = selectedCountry.value ?: AppContext.getConfig().countryCode

    /** stores the chosen country as the app's locale; the config is built anew for it */
    fun chooseCountry(countryCode: String) {
        val app = AppContext.instance
        prefs().edit()
            .putString("application.appLocale.CountryCode", countryCode)
            .putBoolean("application.hasUserChosen", true)
            .commit()
        if (app.appLocaleConfig?.countryCode != countryCode) {
            app.appLocaleConfig = null
        }
    }

    private fun prefs() = AppContext.getContext().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE)
}
