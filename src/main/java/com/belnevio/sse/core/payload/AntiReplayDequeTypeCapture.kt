package com.belnevio.sse.core.payload

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.models.AntiReplay
import java.util.ArrayDeque

// Captures the generic type of the anti-replay queue for deserialization
class AntiReplayDequeTypeCapture : TypeToken<ArrayDeque<AntiReplay>>()
