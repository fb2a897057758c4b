package annotations

/** Marks a method that pages call through a JS bridge. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsBridgeMethod
