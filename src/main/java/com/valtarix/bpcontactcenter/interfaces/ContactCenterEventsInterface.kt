/*
 * Receives chat session events, delivered as a Result holding either an event list or an Error.
 */
package com.valtarix.bpcontactcenter.interfaces

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import com.valtarix.bpcontactcenter.utils.Result

interface ContactCenterEventsInterface {

    fun chatSessionEvents(result: Result<List<ContactCenterEvent>, Error>)
}
