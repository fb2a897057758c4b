/*
 * Integer codes for card kinds: CARD, IDCARD and ECCARD, numbered 0 to 2.
 */
package ralbetix.facade;

public class CardType {

    public final static int CARD = 0;

    public final static int IDCARD = 1;

    public final static int ECCARD = 2;
}
