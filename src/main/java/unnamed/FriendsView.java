/*
 * Finds the friend picker's views once, in the constructor, so the activity must already have the
 * layout holding these ids set. The empty message is applied right away. adapter and layoutManager
 * start null and are left for the caller to fill in before the list is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The friend picker's views in the fb_friends_list layout: the list, its progress spinner and
 * the message shown when the list is empty.
 */
public class FriendsView {
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public final RecyclerView recyclerView;
    public final Context context;
    public final View progressView;
    public final View emptyView;
    public final TextView emptyTextView;

    public FriendsView(Activity activity, String emptyMessage) {
        context = activity;
        recyclerView = activity.findViewById(R.id.fb_friends_recycler);
        progressView = activity.findViewById(R.id.fb_friends_progress);
        emptyView = activity.findViewById(R.id.fb_friends_empty);
        emptyTextView = activity.findViewById(R.id.fb_friends_empty_text);
        emptyTextView.setText(emptyMessage);
    }
}
