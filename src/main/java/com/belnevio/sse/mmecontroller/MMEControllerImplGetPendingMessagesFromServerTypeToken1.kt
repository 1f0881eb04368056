package com.belnevio.sse.mmecontroller

import ca.TypeCapture
import com.belnevio.InAuthenticateMessage

// Captures the generic list type of pending messages for deserialization.
class MMEControllerImplGetPendingMessagesFromServerTypeToken1 : TypeCapture<List<InAuthenticateMessage?>>()
