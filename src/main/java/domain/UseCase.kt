package domain

/**
 * A suspend use case: `useCase(param)`, or `useCase()` where the param is Unit or nullable.
 */
interface UseCase<P, R> {
    suspend operator fun invoke(param: P): R
}

suspend operator fun <R> UseCase<Unit, R>.invoke(): R = invoke(Unit)

@JvmName("invokeWithNull")
suspend operator fun <P : Any, R> UseCase<P?, R>.invoke(): R = invoke(null)
