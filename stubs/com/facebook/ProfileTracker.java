// Stand-in for the Facebook SDK's profile tracker: told of each change of the current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    public ProfileTracker() {
        trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        trackers.remove(this);
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker tracker : new ArrayList<>(trackers)) {
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
