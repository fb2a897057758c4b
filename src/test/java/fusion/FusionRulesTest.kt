/*
 * Tests location-fusion helpers: the default provider's status and the shifted copy it passes to
 * its listener, NMEA GGA parsing with a bounded sentence buffer and altitude lookup, location
 * validity checks, and a registry of named thread dispatchers. gga is a complete GGA sentence at
 * 4247.2817 N, 08454.8265 W with an altitude of 219.2 m, and both NMEA tests use it as input. The
 * dispatcher registry is process-wide, so its test calls stopAll before and after.
 */
package fusion

import android.location.Location
import com.didi.flp.data_structure.FLPLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.ext.isClassExists
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.ext.locCorrect
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FusionRulesTest {
    private val gga = "\$GPGGA,000455.000,4247.2817,N,08454.8265,W,1,08,1.05,219.2,M,-33.6,M,,*48"

    @Test
    fun defaultProviderHandsOnAWgs84Copy() {
        val p = DefaultFusionProvider()
        // The status starts at -1 until it is set.
        assertEquals(-1, p.status)
        p.setStatus(3)
        assertEquals(3, p.getStatus())
        val got = ArrayList<Location>()
        // No listener is set yet, so this location reaches no one.
        p.dispatchLocation(Location("gps"))
        p.setListener(object : LocationCallback {
            override fun onFlpLocation(location: FLPLocation?) {}
            override fun onError(errType: Int) {}
            override fun onLocationChanged(location: Location) { got.add(location) }
        })
        val gcj = Location("gps").apply { latitude = 39.901; longitude = 116.406 }
        p.dispatchLocation(gcj)
        assertEquals(39.901, gcj.latitude, 0.0)
        // The listener gets a shifted copy, about 39.9 and more than 1e-4 away from the input,
        // while the input itself keeps 39.901.
        assertEquals(39.9, got.single().latitude, 3e-3)
        assertTrue(Math.abs(got.single().latitude - 39.901) > 1e-4)
    }

    @Test
    fun nmeaKeepsTheNewestGgaSentences() {
        val parser = NmeaParser(RuntimeEnvironment.getApplication())
        parser.parseSentence("\$GPRMC,000455.000,A,4247.2817,N", 1)
        parser.parseSentence("\$BDGGA,000455.000", 1)
        parser.parseSentence("\$G", 1)
        // None of these three sentences is kept.
        assertNull(parser.latestSentence)
        // Seven sentences with timestamps 1 to 7 leave the buffer at MAX_SIZE, with timestamp 7 as
        // the latest.
        for (i in 1..7L) parser.parseSentence(gga, i)
        assertEquals(NmeaParser.MAX_SIZE, parser.sentences.size)
        assertEquals(7L, parser.latestSentence.timestamp)
        // 4247.2817 is 42 degrees plus 47.2817/60 minutes, which gives 42.788028.
        assertEquals(42.78803, parser.dmsToDegrees(4247.2817), 1e-5)
    }

    @Test
    fun nmeaAltitudeNeedsAMatchingFix() {
        val parser = NmeaParser(RuntimeEnvironment.getApplication())
        parser.parseSentence(gga, 1)
        // With no location set, there is no fix to match against, so -1 comes back.
        assertEquals(-1f, parser.parseAltitude())
        parser.setLocation(Location("gps").apply { latitude = 42.788; longitude = -84.913 })
        // The longitude -84.913 is about 7.8e-4 degrees off the sentence's -84.913775, which is
        // too far to match.
        assertEquals(-1f, parser.parseAltitude())
        parser.setLocation(Location("gps").apply { latitude = parser.dmsToDegrees(4247.2817); longitude = -parser.dmsToDegrees(8454.8265) })
        // An exact match of both coordinates returns the sentence's altitude of 219.2.
        assertEquals(219.2f, parser.parseAltitude())
        parser.parseSentence("\$GPGGA,000455.000,4247.2817,,08454.8265,W,1,08,1.05,219.2", 2)
        // The newest sentence has an empty hemisphere field, so no altitude is found.
        assertEquals(-1f, parser.parseAltitude())
    }

    @Test
    fun locationChecks() {
        assertTrue(DLocation(Double.NaN, 116.4).isNaNError())
        assertFalse(DLocation(39.9, 116.4).isNaNError())
        assertTrue(DLocation(39.9, 116.4).locCorrect())
        // The point 0,0 and a longitude of 181 both fail the check.
        assertFalse(DLocation(0.0, 0.0).locCorrect())
        assertFalse(DLocation(39.9, 181.0).locCorrect())
        // The lookup is by fully qualified class name.
        assertTrue("java.lang.String".isClassExists())
        assertFalse("a.Missing".isClassExists())
    }

    @Test
    fun dispatchersAreKeptByName() {
        DLocationThreadDispatcherManager.stopAll()
        assertNull(DLocationThreadDispatcherManager.getDispatcher("x"))
        val a = DLocationThreadDispatcherManager.createDispatcher("x")
        assertSame(a, DLocationThreadDispatcherManager.getOrCreateDispatcher<IThreadDispatcher>("x"))
        // Creating again under the same name replaces the registered dispatcher, while
        // getOrCreateDispatcher returned the existing one without creating a new one.
        val b = DLocationThreadDispatcherManager.createDispatcher("x")
        assertNotSame(a, b)
        assertSame(b, DLocationThreadDispatcherManager.getDispatcher("x"))
        DLocationThreadDispatcherManager.stopAll()
        assertNull(DLocationThreadDispatcherManager.getDispatcher("x"))
    }
}
