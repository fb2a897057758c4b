package com.peltelin.driver

import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.MapManager
import com.didi.sdk.foundation.passport.PassportHolder
import com.didi.sdk.foundation.protobuf.SourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launch initializers, as DriverApplication runs them. */
@RunWith(RobolectricTestRunner::class)
class DriverApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startsTheProgram() {
        assertTrue(app is DriverApplication)
    }

    @Test
    fun mapSdkGetsConfigAndLiveDriverInfo() {
        val config = MapManager.getInstance().config
        assertSame(app, config.application)
        assertEquals(SourceType.SourceTypeHonghu, config.sourceType)

        PassportHolder.getInstance().setSession("7", null, "tok1", "t1")
        LocationHolder.getInstance().update(39.9, 116.4, "1")
        val first = config.driverInfoProvider.get()
        assertEquals("tok1", first.token)
        assertEquals("7", first.driverId)
        assertNull(first.driverPhoneNum)
        assertEquals("1", first.cityName)
        assertEquals(3000, first.roadDestDist)
        assertEquals("YOUR_MAP_ACCESS_KEY", first.accKey)
        assertEquals(598, first.productId)
        assertEquals("1", first.caseId)

        PassportHolder.getInstance().setSession("7", "138", "tok2", "t2")
        val second = config.driverInfoProvider.get()
        assertEquals("tok2", second.token)
        assertEquals("138", second.driverPhoneNum)
    }
}
