/*
 * Forwards the service availability result, or its error, to the activity's result processing
 * unchanged.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.model.ContactCenterServiceAvailability
import com.valtarix.bpcontactcenter.utils.Result

/**
 * No check is made here, and the activity decides how to show available or unavailable.
 */
class CheckAvailabilityCallback(private val activity: ChatCommandsActivity) : (Result<ContactCenterServiceAvailability, Error?>) -> Unit {
    override fun invoke(result: Result<ContactCenterServiceAvailability, Error?>) {
        activity.resultProcessing(result)
    }
}
