package com.belnevio.sse.core.api

internal class ApiCoreImplSaveAdvertisingIdTask(private val owner: ApiCoreImplConcurrentTasks) {

    suspend fun run(){
        var a=44
        var b=1
        var c1=2
        // Opaque arithmetic, its value is never used
        var g = (a+b)*a%c1
        // The id given at construction is passed on unchanged and unchecked.
        owner.apiCore.saveAdvertisingId(owner.advertisingId)
    }
}
