package safetyapi;

/** Stand-in for the safety SDK's location source, asked on each use. */
public interface LocationInfo {
    double getLat();

    double getLng();

    String getExtra();
}
