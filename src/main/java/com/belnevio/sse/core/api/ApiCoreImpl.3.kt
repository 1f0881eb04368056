package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import com.belnevio.MalwareCategory
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.SignatureData

internal class ApiCoreImpl : IApiCore {

    suspend fun saveSignatureData(sigData: SignatureData) {
        // Any other type stores nothing.
        when (sigData.type) {
            "malware" -> {
                // Each lookup is tried on entry 0 first and falls back to entry 1. Any exception,
                // including an out-of-range index when there is only one entry, turns into null. A
                // NameNotFoundException is dropped silently, and every other exception is passed
                // to bio() first.
                val aps = try {
                    sigData.entry[0].d().g("apps")
                        ?: sigData.entry[1].d().g("apps")
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                }
                val dexAps = try {
                    // The order is reversed here, so entry 1 is tried before entry 0.
                    sigData.entry[1].d().g("dexApps")
                        ?: sigData.entry[0].d().g("dexApps")
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                }
                val mwSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                aps?.b()?.forEach { app ->
                    val appSet = app.d().f().iterator().next()
                    val name = appSet.key
                    val sig = appSet.value.e()
                    // V1 keeps exactly one category per name and appends to it. For example, two
                    // apps named "x" with sigs s1 and s2 give one category whose sigList is [s1,
                    // s2].
                    if (mwSigList.containsKey(name)) {
                        mwSigList[name]?.get(0)?.let { mwCategory ->
                            mwCategory.sigList.add(sig)
                            mwSigList[name] = mutableListOf(mwCategory)
                        }
                    } else {
                        val mwCategory = MalwareCategory(name, "", "", mutableListOf(sig), mutableListOf())
                        mwSigList[name] = mutableListOf(mwCategory)
                    }
                }
                // Dex sigs merge into the same map, so a name found in both lists ends up as a
                // single category holding both sigList and dexSigList.
                dexAps?.b()?.forEach { app ->
                    val appSet = app.d().f().iterator().next()
                    val name = appSet.key
                    val sig = appSet.value.e()
                    if (mwSigList.containsKey(name)) {
                        mwSigList[name]?.get(0)?.let { mwCategory ->
                            mwCategory.dexSigList.add(sig)
                            mwSigList[name] = mutableListOf(mwCategory)
                        }
                    } else {
                        val mwCategory = MalwareCategory(name, "", "", mutableListOf(), mutableListOf(sig))
                        mwSigList[name] = mutableListOf(mwCategory)
                    }
                }
                // This marker is written only for V1 data.
                MMECore.getInstance().storage.putPlainText("malwareV1", "malwareV1")
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile(
                    "mwSigList",
                    MMECore.getInstance().serializer.serialize(
                        MalwareSigFile(sigData.version, mwSigList),
                        MalwareSigFile::class.java
                    )
                )
            }
            "malwareV2" -> {
                // If the lookup fails, the method returns before any storage write, so the stored
                // versions and sigfile stay unchanged.
                val aps = try {
                    sigData.entry[0].d().g("applications")
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.bio()
                    null
                } ?: return
                val tmp = MMECore.getInstance().serializer.deserialize(
                    aps.toString(),
                    Array<MalwareCategory>::class.java
                )
                val mwSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                // Unlike V1, every category with the same name is kept in that name's list.
                tmp.forEach {
                    if (!mwSigList.containsKey(it.name)) {
                        mwSigList[it.name] = mutableListOf(it)
                    } else {
                        mwSigList[it.name]?.add(it)
                    }
                }
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile(
                    "mwSigList",
                    MMECore.getInstance().serializer.serialize(
                        MalwareSigFile(sigData.version, mwSigList),
                        MalwareSigFile::class.java
                    )
                )
            }
            "root" -> {
                val sig = MMECore.getInstance().serializer.serialize(sigData, SignatureData::class.java)
                MMECore.getInstance().storage.putPlainText("rootSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteRootSigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile("rootSigList", sig)
            }
            "log_config" -> {
                // joinToString uses ", " as its default separator, so entries "a" and "b" are
                // stored as "a, b".
                val sig = sigData
                    .entry
                    .joinToString { it.e() }
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putSigfile("logConfigList", sig)
            }
        }
    }
}
