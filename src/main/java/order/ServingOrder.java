package order;

/** An order the serving module holds: its id, title and status. */
public class ServingOrder {
    public final String orderId;
    public String title;
    public int status;

    public ServingOrder(String orderId) {
        this.orderId = orderId;
    }
}
