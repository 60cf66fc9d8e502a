// Stand-in for the measurement library's listener of activity resumes (named apart from the app's
// own ActivityListener): keeps the time of the last resume.
package unnamed;

class ResumeListener {
    final ActivityTracker tracker;
    long lastResumeTime;

    ResumeListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    void onResume(long timestamp, boolean force) {
        lastResumeTime = timestamp;
    }
}
