package app.testing

/**
 * Returns the same fixed default test tag on every invocation.
 */
public object TestTagProvider :
    () -> String {
    override fun invoke(): String = "DEFAULT_TEST_TAG"
}
