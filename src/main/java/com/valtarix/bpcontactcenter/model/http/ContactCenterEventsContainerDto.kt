/*
 * Wraps a list of contact center events in one kotlinx-serializable object.
 */
package com.valtarix.bpcontactcenter.model.http

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import kotlinx.serialization.Serializable

/**
 * Serializes as an object whose single field, events, holds the list.
 */
@Serializable
data class ContactCenterEventsContainerDto(
    val events: List<ContactCenterEvent>
)
