package com.belnevio.sse.models

/** An application object of an opaque object: a typed entry of its "objs" list. */
interface IApplicationObject {
    var type: String
}
