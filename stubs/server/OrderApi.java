// Stands in for the app's API: the order area's paths (added by its job issues).
package server;

/** State: seed/order.json, read with s.seed("order"). */
public class OrderApi {
    static void register(ApiServer s) {
    }
}
