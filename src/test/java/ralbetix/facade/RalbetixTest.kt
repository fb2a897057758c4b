/*
 * Checks the reader facade's setup and read reporting under Robolectric. The init listener and
 * each read callback append strings to one shared events list, so the order and error codes of the
 * calls can be compared.
 */
package ralbetix.facade

import android.content.Intent
import api.InitListener
import api.ReadCallback
import api.ReadCardType
import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams
import core.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RalbetixTest {
    private val events = mutableListOf<String>()
    private val init = object : InitListener {
        override fun onSuccess() { events += "init ok" }
        override fun onFailed(code: Int, message: String) { events += "init $code" }
    }

    @Test
    fun createsAReaderAndReportsItsSetup() {
        val reader = RalbetixSdk.create(EidlinkInitParams("app1"), init)
        // The init result is asserted straight after create returns, so the listener is expected
        // to have been called before create returned.
        assertEquals(listOf("init ok"), events)
        assertEquals(SdkVersion.getVersion(), reader.version)
        reader.setCallback(object : ReadCallback {
            override fun onSuccess(reqId: String) { events += "read $reqId" }
            override fun onFailed(code: Int, message: String) { events += "read $code" }
        })
        // An empty Intent is expected to fail the ID card read through the read callback with the
        // PARAMS_ERROR code.
        reader.handleIntent(Intent(), ReadCardType.IDCARD)
        assertEquals("read " + ErrorCode.PARAMS_ERROR.code, events.last())
    }

    @Test
    fun setupWithoutAppIdFails() {
        RalbetixSdk.create(EidlinkInitParams(""), init)
        assertEquals(listOf("init " + ErrorCode.PARAMS_ERROR.code), events)
    }
}
