package com.belnevio.sse.models

/** The data of an application object. */
interface IAppObjectData {
    var type: String?
}
