// Stands in for the app's API: the community area's paths (added by its job issues).
package server;

/** State: seed/community.json, read with s.seed("community"). */
public class CommunityApi {
    static void register(ApiServer s) {
    }
}
