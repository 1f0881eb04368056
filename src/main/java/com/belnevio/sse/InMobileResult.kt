package com.belnevio.sse

import com.belnevio.InMobileException

/**
 * Wraps the outcome of an operation: a success flag, an optional result and an optional [InMobileException].
 */
data class InMobileResult<out T> private constructor (
    val isSuccess: Boolean = false,
    val result: T? = null,
    val error: InMobileException? = null
) {
    /**
     * Factories are internal, so outside code can only read results and never build one in an
     * inconsistent state.
     */
    companion object {
        internal fun <T> success(result: T): InMobileResult<T> = InMobileResult(isSuccess = true, result = result, error = null)
        internal fun <T> failure(message: String, code: String, cause: String): InMobileResult<T> = failure(InMobileException(message, code, cause))
        internal fun <T> failure(ex: InMobileException): InMobileResult<T> = InMobileResult(isSuccess = false, result = null, error = ex)
        /**
         * Accepts any combination, such as success with a null result, which getResultOrThrow then
         * rejects with IllegalArgumentException.
         */
        internal fun <T> ambiguous(isSuccess: Boolean, result: T?, error: InMobileException?): InMobileResult<T> = InMobileResult(isSuccess = isSuccess, result = result, error = error)
    }

    /**
     * Stateful functional programming helper to get the result out of the successful or failure based on the InMobile result.  This
     * is useful for quick casting in the event of processing without a lot of state checking, at the expense of wrapping all calls in a
     * try/catch.
     *
     * When a failure holds an exception, the provided prefix code is prepended to that exception's code before it is thrown.
     *
     * @param prependCode Optional string that will be prepended to the current exception code of the exception stored within the result.
     * @return The result value of the InMobileResult
     * @throws IllegalArgumentException If the result is null and no exception is stored
     * @throws InMobileException If the exception is not null on failure condition
     */
    fun getResultOrThrow(prependCode: String? = null): T {
        // Local copies let the null checks below smart-cast the properties.
        val error = error
        val result = result

        return when (isSuccess) {
            true -> requireNotNull(result)
            // A failure without an exception still returns its result if it is non-null. Only a
            // null result throws IllegalArgumentException here.
            false -> when(error == null) {
                true -> requireNotNull(result)
                false -> {
                    // The prefix is applied only when given, and the stored exception itself is
                    // thrown.
                    if (prependCode != null) error.prependCode(prependCode)
                    throw error
                }
            }
        }
    }
}
