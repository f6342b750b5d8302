package domain

import kotlinx.coroutines.flow.Flow

/**
 * A use case whose answer is a flow: `interactor(param)`, or `interactor()` for a Unit param.
 */
interface FlowInteractor<P, R> {
    operator fun invoke(param: P): Flow<R>
}

operator fun <R> FlowInteractor<Unit, R>.invoke(): Flow<R> = invoke(Unit)
