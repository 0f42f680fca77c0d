/*
 * Runs one of two coroutine bodies, chosen by caseIndex, as a resumable state machine whose
 * position is kept in label. Case 0 wraps the data store's data flow with a SessionLoader in an
 * AppHelper and collects it into a CollectorAdapter. Case 1 calls the data store's a with a
 * FetchCoroutine. If that call throws, or later resumes with a failure, case 1 replaces
 * localSessionData with a copy stamped with the current time. invoke always builds a fresh
 * instance through create and starts it from label 0.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DataStoreSessionLambda(
    val repository: SessionRepository,
    continuation: ValueContext?,
    val caseIndex: Int,
) : SizedEntry(2, continuation), KotlinProperty<ScopeReceiver, ValueContext?, Any?> {

    /**
     * 0 means not started and 1 means waiting on the suspending call; any other value on resume is
     * reported as an illegal state.
     */
    var label = 0

    override fun invoke(p1: ScopeReceiver, p2: ValueContext?): Any? =
        (create(p2, p1) as DataStoreSessionLambda).invokeSuspend(KotlinUnit.INSTANCE)

    /**
     * value is ignored; only the repository and caseIndex carry over, and every non-zero caseIndex
     * becomes 1, which invokeSuspend handles the same way.
     */
    override fun create(completion: ValueContext?, value: Any?): ValueContext = when (caseIndex) {
        0 -> DataStoreSessionLambda(
            repository,
            completion, 0
        )

        else -> DataStoreSessionLambda(
            repository,
            completion, 1
        )
    }

    override fun invokeSuspend(result: Any): Any? {
        when (caseIndex) {
            0 -> {
                if (label != 0) {
                    // A resume after suspension only rethrows a failed result; a success finishes
                    // with Unit.
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ErrorReporter.reportIllegalState(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                        return null
                    }
                    return KotlinUnit.INSTANCE
                }
                ResultUtils.throwOnFailure(result)
                val g = AppHelper(
                    repository.dataStore.getData(),
                    SessionLoader(repository, null), 23, false
                )
                val bz1 = CollectorAdapter(2, repository)
                // Set before collect so that a later resume takes the label 1 branch instead of
                // starting over.
                label = 1
                if (g.collect(bz1, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return KotlinUnit.INSTANCE
            }

            else -> {
                val error: java.lang.Exception
                if (label != 0) {
                    if (label != 1) {
                        ErrorReporter.reportIllegalState(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                        return null
                    }
                    // The resume path catches a failure here, so a failed a call also reaches the
                    // timestamp refresh below.
                    try {
                        ResultUtils.throwOnFailure(result)
                        return KotlinUnit.INSTANCE
                    } catch (e1: java.lang.Exception) {
                        error = e1
                    }
                } else {
                    // This check sits outside the try, so a failure passed to the first start
                    // propagates and does not refresh the timestamp.
                    ResultUtils.throwOnFailure(result)
                    try {
                        val e1 = repository.dataStore
                        val uy = FetchCoroutine(
                            repository, null, 0
                        )
                        label = 1
                        if (e1.a(uy, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return KotlinUnit.INSTANCE
                    } catch (e1: java.lang.Exception) {
                        error = e1
                    }
                }
                error.message
                // On failure, refresh the timestamp of the local session data.
                val h = repository.localSessionData
                // A missing localSessionData is reported through throwUninitialized and then ends
                // in a NullPointerException, never in a refresh.
                if (h != null) {
                    repository.localSessionData = SessionData.copyWith(
                        h, null, TimeStamps.now(), null, 5
                    )
                } else {
                    NullChecks.throwUninitialized("localSessionData")
                    throw NullPointerException()
                }
                return KotlinUnit.INSTANCE
            }
        }
    }
}
