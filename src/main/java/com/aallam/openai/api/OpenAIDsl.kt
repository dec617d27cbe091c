package com.aallam.openai.api

/**
 * OpenAI DSL marker.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
@DslMarker
public annotation class OpenAIDsl
