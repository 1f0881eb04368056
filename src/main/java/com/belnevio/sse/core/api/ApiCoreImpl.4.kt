package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.ServerKeys

class ApiCoreImpl : IApiCore{

    suspend fun saveAdvertisingId(advertisingId: String?) {
        Bio.trace()
        val storage = MMECore.getInstance().storage
        Bio.trace()
        // A null id removes the stored entry rather than leaving the previous id in place.
        if(advertisingId == null){
            storage.remove(ColorBoxes.COLORBOX_GREY,"a_advertId")
        }else{
            storage.putString(ColorBoxes.COLORBOX_GREY,"a_advertId",advertisingId)
        }
    }

    // Reports an error when any of the given values differs from the one stored at the last initialize
    suspend fun validateInitParameters(applicationId: String?,
                                       accountGuid: String?,
                                       secretKey: String?): InMobileResult<String> {
        Bio.trace()
        val storage = MMECore.getInstance().storage
        // Elvis binds tighter than !=, so a null applicationId is compared as the text "null". The
        // stored value also defaults to "null", so a null id on both calls counts as unchanged.
        if (applicationId ?: "null" != storage.getPlainText("L0D4^32", "null") ||
            accountGuid != storage.getPlainText("K9M4b(q") ||
            secretKey != storage.getPlainText("Q@843cU")
        ) {
            Bio.trace()
            return InMobileResult.errorResult(
                "INIT_PARAMETER_CHANGED_ERROR",
                "1108",
                "Parameters changed since last initialize"
            )
        }
        Bio.trace()
        return InMobileResult(true)
    }

    suspend fun applyServerKeys(applicationId: String?,
                                accountGuid: String?,
                                serverKeyMessage: String?): InMobileResult<String> {
        Bio.trace()
        // Any parse failure becomes null, so a malformed message reports 1511. A message that
        // parses but fails verification reports 1512.
        val keyMessage: ServerKeys? = try {
            MMECore.getInstance().serializer.deserialize(serverKeyMessage, ServerKeys::class.java)
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            null
        } catch (e: Exception) {
            e.bio()
            null
        }
        // The return inside run exits applyServerKeys itself, so keyMessage is non-null from here
        // on.
        keyMessage ?: run {
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1511",
                "ServerKeyMessage is invalid"
            )
        }
        Bio.trace()
        val keysResult = verifyServerKeys(keyMessage)
        if (!keysResult.isSuccess) {
            Bio.trace()
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1512",
                "ServerKeyMessage is invalid"
            )
        }
        Bio.trace()
        // Keys are stored only after both parsing and verification have passed.
        val storage = MMECore.getInstance().storage
        //Apply the keys
        val ret = f_2.i(SaveKeysBlock(storage,null,applicationId,accountGuid,serverKeyMessage,keyMessage))
        Bio.trace()
        return InMobileResult(true)
    }
}
