/*
 * Chains addFlag calls onto one OrderType. build returns that same instance, so later addFlag
 * calls still change it.
 */
package order.type;

import androidx.annotation.NonNull;

public class OrderTypeBuilder {

    public OrderType orderType = new OrderType();

    public OrderTypeBuilder addFlag(@OrderType.OrderTypeFlag int flag) {
        orderType.addFlag(flag);
        return this;
    }

    @NonNull
    public OrderType build() {
        return orderType;
    }

}
