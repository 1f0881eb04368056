package com.belnevio.sse.mmecontroller

import com.google.gson.reflect.TypeToken

// Captures the generic map type of a customer response for deserialization.
class MMEControllerImplSendCustomerResponse2TypeToken1 : TypeToken<Map<String, *>>()
