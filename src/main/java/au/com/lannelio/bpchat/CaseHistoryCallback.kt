/*
 * Forwards the case history result, whether success or error, to the activity's result processing.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.model.http.ChatSessionCaseHistoryDto
import com.valtarix.bpcontactcenter.utils.Result

/**
 * Holds the activity only to hand it the result.
 */
class CaseHistoryCallback(private val activity: ChatCommandsActivity) : (Result<ChatSessionCaseHistoryDto, Error?>) -> Unit {
    override fun invoke(p1: Result<ChatSessionCaseHistoryDto, Error?>) {
        activity.resultProcessing(p1)
    }
}
