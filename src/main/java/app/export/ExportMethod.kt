package app.export

/** Marks a method that a module exports under the given names (read by ModuleExporter at run time). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ExportMethod(val value: Array<String>)
