// Stands in for the app's API: the course area's paths (added by its job issues).
package server;

/** State: seed/course.json, read with s.seed("course"). */
public class CourseApi {
    static void register(ApiServer s) {
    }
}
