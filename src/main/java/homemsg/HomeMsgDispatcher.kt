package homemsg

import com.didi.sdk.business.core.msg.api.model.HomeMsg
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each home message to the home screens that listen for them. */
object HomeMsgDispatcher {
    private val listeners = CopyOnWriteArrayList<(HomeMsg) -> Unit>()

    @JvmStatic
    fun register(listener: (HomeMsg) -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: (HomeMsg) -> Unit) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatch(msg: HomeMsg) {
        listeners.forEach { it(msg) }
    }
}
