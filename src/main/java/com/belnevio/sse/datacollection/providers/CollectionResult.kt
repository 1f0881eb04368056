package com.belnevio.sse.datacollection.providers

import com.belnevio.InMobileException
import com.belnevio.MMEConstants

/** A possible result of collection a single datum of data */
sealed interface CollectionResult {
    /**
     * Factories return the interface type, so callers never depend on the concrete classes. An
     * InMobileException is kept whole so getOrThrow can rethrow that same instance. Any other
     * throwable is flattened to its simple class name and message, and its stack trace is dropped.
     */
    companion object {
        /**
         * Data was collected
         *
         * @param value the value collected
         */
        fun ok(value: Any?): CollectionResult = CollectionOk(value)

        /**
         * Permission required to collect the data was denied
         *
         * @param permission the required denied permission name
         */
        fun permissionDenied(permission: String): CollectionResult = PermissionDenied(permission)

        /**
         * Disclosure required to collect the data was denied or not set
         *
         * @param disclosure the required denied or unset disclosure
         */
        fun disclosureRequired(disclosure: MMEConstants.DISCLOSURES): CollectionResult = LackingDisclosure(disclosure)

        /**
         * There was an issue collecting the data
         *
         * @param message details about the issue
         */
        fun generalError(message: String): CollectionResult = GeneralError(message)

        /**
         * A general throwable was caught during data collection
         *
         * @param throwable the caught error
         */
        fun generalError(throwable: Throwable): CollectionResult =
            if (throwable is InMobileException) InMobileCollectionError(throwable) else
                GeneralError("${throwable::class.simpleName}: ${throwable.message}")

        /** Data was not collected because the data point was not applicable on this device */
        fun notApplicable(): CollectionResult = NotApplicable

        /**
         * The data point is not collectable on the device running the app
         * @see [notApplicable]
         */
        fun unsupported(): CollectionResult = Unsupported
    }
}
