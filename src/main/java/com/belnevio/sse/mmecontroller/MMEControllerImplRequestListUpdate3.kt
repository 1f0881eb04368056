/*
 * Queues up to two IO-dispatched async tasks in the shared tasks list: a delta request for the
 * MW_SIG category against deltaVersion, and a list request for the other selected categories. Each
 * task builds a payload through MMECore's api, sends it to serverURL and passes the reply to
 * handlePayload. A failed build or send returns an InMobileResult carrying that error. The caller
 * owns tasks and must await them.
 */
package com.belnevio.sse.mmecontroller

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Starts the malware signature delta request and the list request as parallel tasks.
suspend fun MMEControllerImpl.requestListUpdate3(
  scope: CoroutineScope,
  malwareDelta: Ref.BooleanRef,
  selectionList: MutableList<in String?>,
  tasks: Ref.ObjectRef<MutableList<Deferred<InMobileResult<*>>>>,
  deltaVersion: String,
  serverURL: String,
  requestSelectionList: List<String?>,
) {
  if ((malwareDelta.element)) {
    // Removing MW_SIG first decides whether the list task runs; a selection of only MW_SIG becomes
    // empty, so only the delta task is queued.
    selectionList.remove("MW_SIG")
    tasks.element.add(
      scope.async(Dispatchers.IO) {
        val dataResult = MMECore.instance.api.generateDeltaRequestPayload(
          listOf("MW_SIG"),
          deltaVersion
        )
        if (!dataResult.isSuccess) {
          return@async InMobileResult<Any?>(error = dataResult.error)
        } else {
          val response = MMECore.instance.network.sendBytes(
            serverURL,
            dataResult.result!!
          )
          if (!response.isSuccess) {
            return@async InMobileResult<Any?>(false, null, response.error)
          } else {
            val payloadResult = handlePayload(response.result!!.data)
            // With no list task queued, the delta result is wrapped by getFakeListRequestResponse
            // so the caller still gets a list-shaped response.
            return@async if (!selectionList.isEmpty()) {
              payloadResult
            } else {
              getFakeListRequestResponse(requestSelectionList, payloadResult.result)
            }
          }
        }
      }
    )
  }

  // The list payload is built from requestSelectionList, leaving out MW_SIG when it comes as a delta.
  if (selectionList.isNotEmpty()) {
    tasks.element.add(
      scope.async(Dispatchers.IO) {
        val dataResult = MMECore.instance.api.generateListRequestPayload(
          if (malwareDelta.element) requestSelectionList.filter { it != "MW_SIG" } else requestSelectionList,
          null
        )
        if (!dataResult.isSuccess) {
          return@async InMobileResult<Any?>(error = dataResult.error)
        } else {
          val response = MMECore.instance.network.sendBytes(
            serverURL,
            dataResult.result!!
          )
          if (!response.isSuccess) {
            return@async InMobileResult<Any?>(false, null, response.error)
          } else {
            val payloadResult = handlePayload(response.result!!.data)
            return@async getFakeListRequestResponse(requestSelectionList, payloadResult.result)
          }
        }
      }
    )
  }
}
