package com.belnevio.sse.mmecontroller

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage

// Captures the generic list type of pending messages for deserialization.
class MMEControllerImplGetPendingMessagesFromServerTypeToken1 : TypeToken<List<InAuthenticateMessage?>>()
