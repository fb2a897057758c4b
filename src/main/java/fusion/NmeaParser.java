/*
 * Keeps the newest few GGA sentences from an NMEA stream and reads an altitude from the newest one
 * when its position matches the last known fix. parseSentence keeps only sentences that start with
 * "$G" and have type GGA, and appends them through addSentence, which caps the list at MAX_SIZE.
 * setLocation supplies the fix that parseAltitude compares against, and clear empties both.
 * parseAltitude returns -1 when there is no sentence, no fix, a malformed sentence or no position
 * match.
 */
package fusion;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class NmeaParser {
    /**
     * Newest sentence is last, because addSentence appends and evicts from index 0.
     */
    public CopyOnWriteArrayList<NmeaMessage> sentences;
    /**
     * addSentence removes the oldest entry once the list is full, so it holds at most MAX_SIZE.
     */
    public static final int MAX_SIZE = 5;
    public Context context = null;
    public Location lastLocation;

    public NmeaParser(Context context) {
        this.sentences = new CopyOnWriteArrayList<>();
        this.context = context;
    }

    public void setLocation(Location location) {
        this.lastLocation = location;
    }


    public static class NmeaMessage {
        public long callbackTime;
        public String message;
        public long timestamp;

        public NmeaMessage(long callbackTime, long timestamp, String message) {
            this.callbackTime = callbackTime;
            this.timestamp = timestamp;
            this.message = message;
        }

        @Override
        public String toString() {
            return "NmeaMessage{" +
                    "callbackTime=" + callbackTime +
                    ", timestamp=" + timestamp +
                    ", message='" + message + '\'' +
                    '}';
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public final void addSentence(CopyOnWriteArrayList<NmeaMessage> sentences, String message, long callbackTime) {
        // With MAX_SIZE 5, a sixth add first drops index 0, so the list ends at five with the
        // oldest gone.
        if (sentences.size() >= MAX_SIZE) {
            sentences.remove(0);
        }
        // The wall clock at insertion fills callbackTime, and the caller's callbackTime argument
        // fills timestamp, so getTimestamp returns the time the caller passed in.
        sentences.add(new NmeaMessage(System.currentTimeMillis(), callbackTime, message));
    }


    public synchronized void clear() {
        this.sentences.clear();
        lastLocation = null;
    }


    public NmeaMessage getLatestSentence() {
        if (sentences.size() > 0) {
            return sentences.get(sentences.size() - 1);
        }
        return null;
    }


    public float parseAltitude() {
        // Read once into a local so that a concurrent setLocation or clear cannot swap the fix
        // midway through the comparison.
        Location lastLocation = this.lastLocation;
        //获取最新的一条gga语句
        NmeaMessage latest = getLatestSentence();
        if (latest == null) {
            return -1;
        }

        String latestGGA = latest.getMessage();

        if (lastLocation == null) {
            return -1;
        }

        try {
            String[] gga = latestGGA.split(",");

            // GGA fields are 2 latitude, 3 N/S, 4 longitude, 5 E/W and 9 altitude. A short
            // sentence throws here and ends in -1.
            String latGGA = gga[2];
            String lonGGA = gga[4];

            if (!TextUtils.isEmpty(latGGA) && !TextUtils.isEmpty(lonGGA)) {
                double latM = Double.parseDouble(latGGA);
                double lonM = Double.parseDouble(lonGGA);
                double latD = dmsToDegrees(latM);
                double lonD = dmsToDegrees(lonM);

                // An empty hemisphere field makes charAt throw, and the catch turns that into -1.
                if ('S' == gga[3].charAt(0)) {
                    latD = -latD;
                }

                if ('W' == gga[5].charAt(0)) {
                    lonD = -lonD;
                }

                // A GGA position is WGS-84, as lastLocation is, so it is compared unconverted.
                // 1e-6 degrees is about 0.1 m, so altitude is returned only for a fix matching the
                // last location.
                if (Math.abs(latD - lastLocation.getLatitude()) < 1.0e-6
                        && Math.abs(lonD - lastLocation.getLongitude()) < 1.0e-6
                ) {
                    // In the sample GGA sentence below, field 9 is 219.2.
                    String altitude = gga[9];
                    if (!TextUtils.isEmpty(altitude)) {
                        return Float.parseFloat(altitude);
                    }
                }
            }
        } catch (Exception e) {
        }

        return -1;
    }

    public void parseSentence(String sentence, long callbackTime) {
        if (sentence == null) {
            return;
        }

        // The "$G" prefix admits any talker whose ID begins with G; other sentences are ignored
        // without error.
        if (!sentence.startsWith("$G")) {
            return;
        }

        try {
            String[] split = sentence.split(",");
            String header = split[0];
            // The type is the three characters after the two-letter talker, e.g. "$GPGGA" gives
            // "GGA"; a header shorter than six characters throws, and the sentence is silently
            // dropped.
            String sentenceType = header.substring(3, 6);
            if ("GGA".equals(sentenceType)) {
                //$GPGGA,000455.000,4247.2817,N,08454.8265,W,1,08,1.05,219.2,M,-33.6,M,,*48
                addSentence(sentences, sentence, callbackTime);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Converts NMEA ddmm.mmmm to decimal degrees: 4247.2817 gives 42 + 47.2817/60 = 42.788028, and
     * 08454.8265 gives 84 + 54.8265/60 = 84.913775, which parseAltitude negates for W.
     */
    public final double dmsToDegrees(double dms) {
        int degrees = (int) (dms / 100);
        return degrees + (dms - degrees * 100) / 60;
    }
}
