package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.utils.Result
import com.valtarix.bpcontactcenter.utils.Success

/**
 * Fits anywhere a String-result callback is required but no reaction is wanted.
 */
class ResultSuccessCheck2():
    (Result<String, Error?>) -> Unit {
    override fun invoke(result: Result<String, Error?>) {
        // The outcome is checked but needs no further handling
        if (result is Success) {

        }
    }
}
