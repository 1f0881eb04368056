package com.belnevio.sse.core.api

internal class ApiCoreImplSaveFingerprintsTask(private val owner: ApiCoreImplConcurrentTasks) {

    suspend fun run() {
        var a=87
        var b=1
        var c2=2
        // Opaque arithmetic, its value is never used
        var g = a*(a+b)%c2
        // run returns Unit, so this task's result entry is Unit.
        owner.apiCore.saveFingerprintList()
    }

}
