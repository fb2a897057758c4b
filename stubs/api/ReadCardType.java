// Stand-in for the eID card-reader SDK's card kinds.
package api;

public enum ReadCardType {
    CARD, IDCARD, ECCARD
}
