/*
 * Read and write access to serving orders keyed by order id, plus the session key, device id,
 * token, business id and stored preferences. listOrders may return any ServingOrder subtype.
 */
package serving;

import java.util.List;

import order.ServingOrder;

public interface ServingStore {

    boolean hasOrder(String oid);

    String getOrderStatus(String oid);

    String getOrderTitle(String oid);

    ServingOrder findOrder(String oid);

    ServingOrder getCurrentOrder();

    ServingOrder getPendingOrder();

    List<? extends ServingOrder> listOrders(String from);

    String getSessionKey();

    void saveOrderId(String oid);

    ServingOrder getLastOrder();

    void saveOrderPair(String oid, String title);

    String getDeviceId();

    String getToken();

    String getBusinessId();

    String getPreference(String key);
}
