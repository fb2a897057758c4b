/*
 * Declares the RPC interface for the freepay info endpoint, and its one call returns the raw
 * response as a String through a callback.
 */
package pay

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface FreepayService : RpcService {

    /**
     * The params map is serialized with Gson, the reply is read as a plain String, and the
     * callback runs on the main thread.
     */
    @Path("/freepay/info")
    @Serialization(GsonSerializer::class)
    @Deserialization(StringDeserializer::class)
    fun fetchFreepayInfo(@QueryParameter("") params: Map<String, Any?>?, @TargetThread(ThreadType.MAIN) callback: RpcService.Callback<String>)

}
