package com.aallam.openai.api

/**
 * This annotation marks the OpenAI kotlin client as experimental OpenAI API that is only in preview
 * and could be changed at any moment.
 *
 * Any usages of a declaration annotated with `@InternalOpenAI` must be accepted either by
 * annotating that usage with the [OptIn] annotation, e.g. `@OptIn(InternalOpenAI::class)`,
 * or by using the compiler argument `-opt-in=com.aallam.openai.api.InternalOpenAI`.
 */
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR
)
/**
 * With Level.ERROR, a use without opt-in fails to compile instead of only producing a warning.
 */
@RequiresOptIn(
    message = "This API is experimental, it may change in the next versions.",
    level = RequiresOptIn.Level.ERROR
)
public annotation class InternalOpenAI
