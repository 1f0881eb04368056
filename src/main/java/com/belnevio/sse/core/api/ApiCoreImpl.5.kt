package com.belnevio.sse.core.api

import com.belnevio.MalwareCategory
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.DeltaResponse
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.Response

class ApiCoreImpl : IApiCore {


    /**
     * Applies a signature delta to the stored "mwSigList" file and returns a one-entry map of type
     * to current version. The same map comes back on every path, including the early returns that
     * leave storage untouched.
     */
    suspend fun updateMalwareSigList(obj: Response.Obj): Map<String, String> {
        val sTemp = MMECore.getInstance().serializer.deserialize(
            obj.data.toString(),
            DeltaResponse::class.java
        )
        // A null type maps to "malware", and "malwareV2" becomes "malware", e.g. "malwareV2" ->
        // "malware".
        val malwareMap = mutableMapOf((sTemp.type?.replace("malwareV2","malware") ?: "malware") to sTemp.currentVersion)
        var sigFile: MalwareSigFile

        // Equal versions mean there is nothing to apply, so the stored file and its version key
        // stay as they are.
        if (sTemp.previousVersion == sTemp.currentVersion) return malwareMap
        var cTemp = MMECore.getInstance().storage.getSigfile("mwSigList")
        // With no stored list there is nothing to patch, so the delta is dropped rather than saved
        // as a new file.
        if (cTemp == null)return malwareMap
        else {
            sigFile = MMECore.getInstance().serializer.deserialize(cTemp, MalwareSigFile::class.java)
        }
        // Deletions run before additions, so an entry that is both deleted and added in one delta
        // ends up present.
        if (sTemp.groupDeltas.applications!=null){
            if (sTemp.groupDeltas.applications!!.deletions!=null) {
                sTemp.groupDeltas.applications!!.deletions?.forEach() { deletion ->
                    val listToUpdate = sigFile.malwareMap[deletion.name]?.filter {
                        deletion!=it
                    }
                    // A name whose list becomes empty is removed, so no empty lists are kept.
                    if(listToUpdate.isNullOrEmpty()){
                        sigFile.malwareMap.remove(deletion.name)
                    } else {
                        sigFile.malwareMap[deletion.name] = listToUpdate.toMutableList()
                    }
                }
            }
        }
        if (sTemp.groupDeltas.apps != null){
            if (sTemp.groupDeltas.apps!!.deletions!=null){
                sTemp.groupDeltas.apps!!.deletions?.forEach { (k, v) ->
                    val list = sigFile.malwareMap[k] ?: return@forEach
                    if (list.isEmpty()) sigFile.malwareMap.remove(k)
                    else sigFile.malwareMap[k] = list.toMutableList()
                }
            }
        }
        if (sTemp.groupDeltas.dexApps != null) {
            if (sTemp.groupDeltas.dexApps!!.deletions!=null) {
                sTemp.groupDeltas.dexApps!!.deletions?.forEach { (k, v) ->
                    val list = sigFile.malwareMap[k] ?: return@forEach
                    if (list.isEmpty()) sigFile.malwareMap.remove(k)
                    else sigFile.malwareMap[k] = list.toMutableList()
                }
            }
        }
        if (sTemp.groupDeltas.applications!=null){
            if (sTemp.groupDeltas.applications!!.additions!=null){
                sTemp.groupDeltas.applications!!.additions?.forEach() { addition ->
                    if (!sigFile.malwareMap.containsKey(addition.name)) {
                        sigFile.malwareMap[addition.name] = mutableListOf(addition)
                        if (n*(o+n)%w != 0) {n = 3; k=constantNinetyNine()}
                    } else {
                        val list = sigFile.malwareMap[addition.name] ?: return@forEach
                        if (!list.contains(addition)) {
                            sigFile.malwareMap[addition.name]?.add(addition)
                        }
                    }
                }
            }
        }
        if (sTemp.groupDeltas.apps!=null){
            if (sTemp.groupDeltas.apps!!.additions!=null){
                // A category is appended only if no existing category under that name shares a
                // signature with it. With stored [a, b], incoming [b, c] is skipped and incoming
                // [c] is added.
                sTemp.groupDeltas.apps!!.additions?.forEach() { (name, sigList) ->
                    val malwareCategory = MalwareCategory(
                        name = name,
                        processId = "",
                        packageName = "",
                        sigList = sigList.toMutableList(),
                        dexSigList= mutableListOf()
                    )

                    if (!sigFile.malwareMap.containsKey(name)) {
                        if ((o+n)*n%w != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
                        sigFile.malwareMap[name] = mutableListOf(malwareCategory)
                    } else {
                        val oldCategoryList = sigFile.malwareMap[name] ?: return@forEach

                        var sameSigListFound = false
                        for (category in oldCategoryList) {
                            for (sig in category.sigList) {
                                if ((o+n)*n%w != k) {n = 61; k=constantNinetyNine()}
                                if (sigList.contains(sig)) {
                                    sameSigListFound = true
                                    break
                                }
                            }
                            if (sameSigListFound) break
                        }
                        if (!sameSigListFound) {
                            (sigFile.malwareMap[name] ?: return@forEach).add(malwareCategory)

                            if ((o+n)*n%w != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
                        }
                    }
                }
            }
        }
        if (n*(o+n)%w != 0) {n = constantNinetyNine(); k=20}

        if (sTemp.groupDeltas.dexApps!=null){
            if (sTemp.groupDeltas.dexApps!!.additions!=null){
                // This follows the same overlap rule as above, but compares dex signatures only.
                sTemp.groupDeltas.dexApps!!.additions?.forEach() { (name, dexSigList) ->
                    val malwareCategory = MalwareCategory(
                        name = name,
                        processId = "",
                        packageName = "",
                        sigList = mutableListOf(),
                        dexSigList= dexSigList.toMutableList()
                    )

                    if (!sigFile.malwareMap.containsKey(name)) {
                        sigFile.malwareMap[name] = mutableListOf(malwareCategory)
                    } else {
                        val oldCategoryList = sigFile.malwareMap[name] ?: return@forEach

                        var sameSigListFound = false
                        for (category in oldCategoryList) {
                            for (sig in category.dexSigList) {
                                if (dexSigList.contains(sig)) {
                                    sameSigListFound = true
                                    break
                                }
                            }
                            if (sameSigListFound) break
                        }
                        if (!sameSigListFound) {
                            sigFile.malwareMap[name]?.add(malwareCategory)
                        }
                    }
                }
            }
        }
        // The version is set only after every delta has been applied. If saving the file throws,
        // the version key below is never written.
        sigFile.version = sTemp.currentVersion
        val serialized =
            MMECore.getInstance().serializer.serialize(sigFile, MalwareSigFile::class.java)
        MMECore.getInstance().storage.putSigfile("mwSigList", serialized)
        if ((constantOne()+n)*n%constantTwo() != 0) {n = constantNinetyNine(); k=constantNinetyNine()}
        MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigFile.version)
        return malwareMap
    }

    companion object {
        // Opaque predicate state shared across calls.
        @JvmField
        var o = 1
        @JvmField
        var w = 2
        @JvmField
        var n = 0
        @JvmField
        var k = 0
    }

}
