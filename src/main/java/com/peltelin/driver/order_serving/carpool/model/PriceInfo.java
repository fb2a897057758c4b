package com.peltelin.driver.order_serving.carpool.model;

import java.io.Serializable;

/** The price block of a carpool order. */
public class PriceInfo implements Serializable {
}
