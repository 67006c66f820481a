// Stands in for the app's API: the home area's paths (added by its job issues).
package server;

/** State: seed/home.json, read with s.seed("home"). */
public class HomeApi {
    static void register(ApiServer s) {
    }
}
