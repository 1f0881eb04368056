package com.belnevio.sse.mmecontroller

import ca.TypeCapture

// Captures the generic map type of a customer response for deserialization.
class MMEControllerImplSendCustomerResponse2TypeToken1 : TypeCapture<Map<String, *>>()
