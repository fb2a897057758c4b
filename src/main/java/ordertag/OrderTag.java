package ordertag;

import java.io.Serializable;

/** A tag shown on an order. */
public class OrderTag implements Serializable {
}
