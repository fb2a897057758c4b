package navi;

/** The order being navigated. */
public class OrderInfo {
}
