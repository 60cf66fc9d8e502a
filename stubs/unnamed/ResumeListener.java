// Stand-in for the measurement library's listener of activity resumes (named apart from the app's
// own ActivityListener): the tracker it belongs to, and its resume call.
package unnamed;

class ResumeListener {
    final ActivityTracker tracker;

    ResumeListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    void onResume(long timestamp, boolean force) {
    }
}
