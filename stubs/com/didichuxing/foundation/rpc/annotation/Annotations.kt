// Stand-in for the didichuxing foundation RPC SDK (RpcService interfaces called over HTTP).
package com.didichuxing.foundation.rpc.annotation

import kotlin.reflect.KClass

/** Thread a callback runs on. */
enum class ThreadType { MAIN, WORKER }

/** Path of an RpcService method, appended to the service url. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Path(val value: String)

/** Query parameter name; "" on a Map spreads its entries into the query. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryParameter(val value: String)

/** Thread the callback parameter is answered on. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class TargetThread(val value: ThreadType)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Serialization(val value: KClass<*>)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Deserialization(val value: KClass<*>)
