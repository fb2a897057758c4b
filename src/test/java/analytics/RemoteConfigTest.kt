/*
 * Robolectric tests for reading remote toggles. Config is pushed as JSON with Apollo.update, or
 * read from a file named by a system property. Each toggle has the shape name → {allow,
 * experiment: {params: {...}}}, and ApolloSwitches, HookSwitches and isAbiLoadable read from it.
 * The tests also check that toggle reads and parse failures are reported as Omega events through
 * ApolloReporter, and that incomplete logs are dropped or rejected. Every test starts from the
 * empty config set in clear().
 */
package analytics

import android.app.Application
import app.abi.isAbiLoadable
import com.didi.tools.performance.hook.utils.HookSwitches
import com.didichuxing.apollo.sdk.Apollo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog
import com.didichuxing.omega.sdk.Omega
import swarm.apollo.ApolloReporter
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Before
    fun clear() {
        Apollo.update("{}")
    }

    @Test
    fun switchIsOnAsTheConfigSays() {
        // allow 1 turns a toggle on, allow 0 turns it off, and a toggle missing from the config
        // counts as off.
        Apollo.update("""{"speech_res_config":{"allow":1},"off":{"allow":0}}""")
        assertTrue(ApolloSwitches.isSwitchOn("speech_res_config"))
        assertFalse(ApolloSwitches.isSwitchOn("off"))
        assertFalse(ApolloSwitches.isSwitchOn("unknown"))
    }

    @Test
    fun experimentValueOrDefault() {
        Apollo.update("""{"speech_res_config":{"allow":1,"experiment":{"params":{"enable_track":0,"name":"x"}}}}""")
        // The value comes back with the type stored in JSON: 0 as Int here and "x" as a String
        // below; a param missing from an existing experiment gives the default 7.
        assertEquals(0, ApolloSwitches.getExperimentValue("speech_res_config", "enable_track", 1))
        assertEquals("x", ApolloSwitches.getExperimentValue("speech_res_config", "name", ""))
        assertEquals(7, ApolloSwitches.getExperimentValue("speech_res_config", "missing", 7))
        // no experiment at all
        assertEquals(1, ApolloSwitches.getExperimentValue("unknown", "enable_track", 1))
    }

    @Test
    fun paramsObject() {
        // Toggle "b" has an experiment but no params.
        Apollo.update("""{"a":{"allow":1,"experiment":{"params":{"k":"v"}}},"b":{"allow":1,"experiment":{}}}""")
        assertEquals("v", ApolloSwitches.getParams("a")!!.getString("k"))
        // An experiment without params gives null.
        assertNull(ApolloSwitches.getParams("b"))
        // An unknown toggle gives an empty params object (length 0) rather than null, unlike
        // toggle "b" above.
        assertEquals(0, ApolloSwitches.getParams("unknown")!!.length())
    }

    @Test
    fun togglesComeFromTheFileThatTheSettingNames() {
        val file = File.createTempFile("apollo", ".json").apply { writeText("""{"speech_res_config":{"allow":1}}""") }
        // Although clear() had set an empty config, the toggle reads as on here, so the file's
        // content is what is read while the property is set. The property is cleared in finally so
        // other tests go back to the updated config.
        System.setProperty(Apollo.PROP_CONFIG, file.path)
        try {
            assertTrue(ApolloSwitches.isSwitchOn("speech_res_config"))
        } finally {
            System.clearProperty(Apollo.PROP_CONFIG)
        }
    }

    @Test
    fun badPayloadKeepsTheOldToggles() {
        Apollo.update("""{"a":{"allow":1}}""")
        // update reports a payload it cannot parse by returning false, and the toggles from the
        // previous update stay in force.
        assertFalse(Apollo.update("not json"))
        assertTrue(ApolloSwitches.isSwitchOn("a"))
    }

    @Test
    fun ioThreadCountHookFollowsTheWhiteList() {
        // With no toggle the hook is off. An empty white_models list enables it for every process.
        assertFalse(HookSwitches.isHookIoThreadCountEnabled())
        Apollo.update("""{"hook_io_thread_count":{"allow":1,"experiment":{"params":{"white_models":""}}}}""")
        assertTrue(HookSwitches.isHookIoThreadCountEnabled())
        val me = Application.getProcessName()
        // Blank entries and the spaces after commas are tolerated, so the process name in the list
        // is still matched.
        Apollo.update("""{"hook_io_thread_count":{"allow":1,"experiment":{"params":{"white_models":"a, ,$me"}}}}""")
        assertTrue(HookSwitches.isHookIoThreadCountEnabled())
        // A list that does not include the current process name turns the hook off.
        Apollo.update("""{"hook_io_thread_count":{"allow":1,"experiment":{"params":{"white_models":"a,b"}}}}""")
        assertFalse(HookSwitches.isHookIoThreadCountEnabled())
    }

    @Test
    fun blackListedProcessTurnsHooksOff() {
        val me = Application.getProcessName()
        // An empty black_models list leaves a hook on; a list containing the process name after ",
        // " turns that hook off.
        Apollo.update("""{"thread_suspend_abort_hook":{"allow":1,"experiment":{"params":{"black_models":""}}},
            "hook_io_thread_count_check":{"allow":1,"experiment":{"params":{"black_models":"x, $me"}}}}""")
        assertTrue(HookSwitches.isThreadSuspendAbortHookEnabled())
        assertFalse(HookSwitches.isHookIoThreadCountCheckEnabled())
    }

    @Test
    fun abiLoadableUnderRemoteSettings() {
        val ctx = RuntimeEnvironment.getApplication()
        val abi = android.os.Build.SUPPORTED_ABIS[0]
        // With no abi_settings config the check fails. After disabled_versions "9.9" is set, it
        // passes with 35 as the second argument and fails with 34.
        assertFalse(isAbiLoadable(21, 35, abi, ctx))
        Apollo.update("""{"abi_settings":{"allow":1,"experiment":{"params":{"disabled_versions":"9.9"}}}}""")
        assertTrue(isAbiLoadable(21, 35, abi, ctx))
        assertFalse(isAbiLoadable(21, 34, abi, ctx))
    }

    @Test
    fun sdkLogsAreReportedAsEvents() {
        Apollo.update("""{"a":{"allow":1}}""")
        // Reading a toggle records an apollo_log event naming the toggle and its allow value.
        ApolloSwitches.isSwitchOn("a")
        val log = Omega.recordedEvents().last()
        assertEquals("apollo_log", log.eventId)
        assertEquals(mapOf("toggle" to "a", "allow" to 1), log.allAttrs)
        // An unparsable update records apollo_error, with the exception's simple class name under
        // "update".
        Apollo.update("[")
        assertEquals("apollo_error", Omega.recordedEvents().last().eventId)
        assertEquals(mapOf("update" to "JSONException"), Omega.recordedEvents().last().allAttrs)
    }

    @Test
    fun incompleteLogsAreNotReported() {
        val before = Omega.recordedEvents().size
        // An error log whose first field is null is dropped without recording an event.
        ApolloReporter.reportError(ApolloErrorLog(null, "timeout"))
        assertEquals(before, Omega.recordedEvents().size)
        try {
            // A null value makes reportLog throw NullPointerException before anything is recorded,
            // so fail() is reached only if no exception is thrown.
            ApolloReporter.reportLog(ApolloLog().put("k", null))
            fail()
        } catch (e: NullPointerException) {
            assertEquals(before, Omega.recordedEvents().size)
        }
        // An empty log is still reported, as an event with no attributes.
        ApolloReporter.reportLog(ApolloLog())
        assertEquals(emptyMap<String, Any>(), Omega.recordedEvents().last().allAttrs)
    }
}
