// Stands in for the app's API: the exam area's paths (added by its job issues).
package server;

/** State: seed/exam.json, read with s.seed("exam"). */
public class ExamApi {
    static void register(ApiServer s) {
    }
}
