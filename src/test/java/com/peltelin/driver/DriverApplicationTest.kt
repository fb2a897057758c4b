package com.peltelin.driver

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DriverApplicationTest {
    @Test
    fun startsTheProgram() {
        assertTrue(RuntimeEnvironment.getApplication() is DriverApplication)
    }
}
