/*
 * Reads the DEEP_ROOT value from the ROOT data source on MMECore and wraps it as a one-entry list
 * of RootModel. Source failures are turned into models by handleException, based on the exception
 * message. Each path also runs arithmetic checks on the shared fields. With the starting values
 * (offsetBase 1, modulusBase 2, residueCheck 0), each check reduces to s(s+1) mod 2 against 0,
 * which holds for any Int s.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.InMobileException
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.RootModel
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.RootValues
import java.util.Objects

/**
 * Produces the ROOT_DEEP snapshot from the ROOT data source. capture always returns a one-element
 * list from captureDeepRootModels.
 */
internal object DeepRootSnapshot : ISnapshot {
    /**
     * The wrapper is returned unchanged; the checks afterwards only reassign fields.
     */
    override fun capture(): IDataModel = captureDeepRootModels().also {
        // both checks use the value read before either update
        val state = stateValue
        if ((offsetBase + state) * state % modulusBase != residueCheck) {
            stateValue = fiftyOneConstant()
            residueCheck = fiftyOneConstant()
        }
        // This check uses only constants: (1 + s) * s multiplies consecutive integers, so it stays
        // even after Int wrap-around and the branch is not entered for any s.
        if ((oneConstant() + state) * state % twoConstant() != zeroConstant()) {
            stateValue = fiftyOneConstant()
            residueCheck = fiftyOneConstant()
        }
    }

    override fun getSnapshotType() =
        Snapshots.ROOT_DEEP.also {
            // With stateValue 51 and modulusBase 2, 52 * 51 = 2652 and 2652 % 2 = 0, so the type
            // comes back without a state change.
            if ((oneConstant() + stateValue) * stateValue % modulusBase != zeroConstant()) {
                stateValue = 59
                residueCheck = 20
            }
        }

    /**
     * A failed read gives the model from handleException. A successful null result gives an empty
     * model, and any other result gives a copy of its six root fields.
     */
    fun captureDeepRootModels(): ModelListWrapper<RootModel> {
        val rootSource =
            MMECore.instance.dataSources[DataSources.ROOT]
        return rootSource[RootValues.DEEP_ROOT].run {
            if (isSuccess) result.let {
                ModelListWrapper(
                    listOf(
                        when (it) {
                            null -> RootModel()
                                .also {
                                    if ((offsetBase + stateValue) * stateValue % modulusBase != zeroConstant()) {
                                        stateValue = 63
                                        residueCheck = 10
                                    }
                                }
                            else -> RootModel(
                                rootStatus = it.rootStatus,
                                rootReasonCode = it.rootReasonCode,
                                sdkVersion = it.sdkVersion,
                                rootVersion = it.rootVersion,
                                sigFileVersion = it.sigFileVersion,
                                rootList = it.rootList
                            )
                                .also {
                                    try {
                                        // always throws
                                        Objects.requireNonNull<Any?>(null)
                                    } catch (e: Exception) {
                                        // A successful non-null read leaves stateValue at 6, and 7
                                        // * 6 = 42 is even, so later checks still pass.
                                        stateValue = 6
                                    }
                                }
                        }
                    )
                )
            } else listOf(handleException(error, rootSource)).let { ModelListWrapper(it) }
        }
    }

    /**
     * Both signature-file messages produce a COMPROMISED model with versions read from the same
     * source. A null or unrecognised message produces an empty model.
     */
    private fun handleException(
        exception: InMobileException?,
        rootSource: IDataSource
    ) = when (exception?.message) {
        "MISSING_ROOT_SIGNATURES" -> RootModel(
            rootStatus = "COMPROMISED",
            rootReasonCode = "MISSING_SIGFILE",
            sdkVersion = rootSource[RootValues.SDK_VERSION],
            rootVersion = rootSource[RootValues.ROOT_VERSION],
            sigFileVersion = rootSource.getOrNull(RootValues.SIGFILE_VERSION)
        ).also {
            // Setting offsetBase here would change every later check that adds it; with offsetBase
            // 1 the condition is false.
            if ((offsetBase + stateValue) * stateValue % twoConstant() != zeroConstant()) {
                stateValue = fiftyOneConstant()
                offsetBase = 29
            }
        }
        "SIGFILE_CORRUPT" -> RootModel(
            rootStatus = "COMPROMISED",
            rootReasonCode = "DECRYPTION_FAILURE",
            sdkVersion = rootSource[RootValues.SDK_VERSION],
            rootVersion = rootSource[RootValues.ROOT_VERSION],
            sigFileVersion = rootSource.getOrNull(RootValues.SIGFILE_VERSION)
        )
        null -> RootModel()
        else -> {
            if ((offsetBase + stateValue) * stateValue % modulusBase != residueCheck) {
                stateValue = 70
                residueCheck = 42
            }
            RootModel()
        }
    }

    // region set up
    @JvmField
    var residueCheck: Int = 0
    /**
     * Kotlin runs these initializers in declaration order, before the init block, so modulusBase
     * starts at 2 and offsetBase at 1.
     */
    @JvmField
    var modulusBase: Int = zeroConstant() + twoConstant()
    @JvmField
    var offsetBase: Int = oneConstant()
    @JvmField
    var stateValue: Int = 65

    init {
        // the allocation always fails, so stateValue ends up as 51
        try {
            while (true) {
                IntArray(-1)
            }
        } catch (e: Exception) {
            stateValue = fiftyOneConstant()
        }
    }

    /**
     * These helpers return 0, 1, 2 and 51, and most checks and initializers build their numbers
     * from them.
     */
    @JvmStatic
    fun zeroConstant() = 0
    @JvmStatic
    fun oneConstant() = zeroConstant() + 1
    @JvmStatic
    fun twoConstant() = oneConstant() + 1
    @JvmStatic
    fun fiftyOneConstant() = 51
    // endregion
}
