/*
 * Binds a list of users into RecyclerView rows, each showing a shortened name, a picture and one
 * of two badges. Binding picks the badge from the user's id check and builds the name from the
 * first word plus an initial. It loads the picture through ImageLoader with a user-picture
 * transformation and an anonymous placeholder. Tapping either badge passes the row's user to the
 * ConfirmCallback, if one is set.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.common.facebook.User;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ar";
    /**
     * Stays null when only the private constructor is used, and clicks are then ignored.
     */
    ConfirmCallback listener = null;
    /**
     * Stored as passed, without a copy. getItemCount and binding read it directly.
     */
    public List<User> users;

    private FriendsAdapter(List<User> users) {
        this.users = users;
    }

    public FriendsAdapter(List<User> users, ConfirmCallback listener) {
        this(users);
        this.listener = listener;
        String.format("FriendsAdapter: new(): attached %d elements", new Object[]{Integer.valueOf(users == null ? 0 : users.size())});
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_friend_item, parent, false);
        return new FriendsAdapter.FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendsAdapter.FriendViewHolder holder = (FriendsAdapter.FriendViewHolder) viewHolder;
        User user = users.get(position);
        // Stored so that a badge click reports the user most recently bound to this row, since
        // holders are reused.
        holder.user = user;
        String.format("bind(): item=%s", holder.user);
        AppUtils.validate(user.id);
        // Exactly one badge shows per row.
        if (!user.isIdValid()) {
            holder.playButton.setVisibility(View.GONE);
            holder.inviteButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.inviteButton.setVisibility(View.GONE);
        }

        TextView fullNameView = holder.fullNameView;
        String name = user.name;
        // The reluctant pattern splits at each single whitespace character. "John Smith" gives
        // "John S.". "John  Smith", with two spaces, yields an empty second part and shows "John".
        // A one-word name is shown unchanged.
        String[] parts = user.name.split("\\s+?");
        String shortName = "";
        if(parts.length > 1) {
            if(parts[1].length() > 0) {
                shortName = String.format("%s %s.", parts[0], parts[1].substring(0, 1));
            } else {
                shortName = parts[0];
            }
        } else {
            shortName = name;
        }

        fullNameView.setText(shortName);

        if (user.hasPicture()) {

            ImageLoader loader = ImageLoader.get(holder.pictureView.getContext());
            String pictureUrl = user.getPictureUrl();
            ImageRequest request;
            // A null URL still builds a request, with a null URI. A blank URL throws instead and
            // aborts the bind.
            if (pictureUrl == null) {
                request = new ImageRequest(loader, null);
            } else {
                if (pictureUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri uri = Uri.parse(pictureUrl);
                request = new ImageRequest(loader, uri);
            }
            ImageTransformation userPictureTransform = new UserPictureTransformation();
            ImageRequestData.Builder resBuilder = request.requestBuilder;
            // A transformation must have a non-null key before it joins the list. The list is
            // created with room for two on first use.
            if (userPictureTransform.key() == null) {
              throw new IllegalArgumentException("Transformation key must not be null.");
            } else {
               if (resBuilder.transformations == null) {
                  resBuilder.transformations = new ArrayList(2);
               }

               resBuilder.transformations.add(userPictureTransform);
               int placeholderResId = R.drawable.fb_anon;
               // The placeholder is set only if the request still allows one and has no drawable
               // placeholder. Either conflict throws.
               if (!request.placeholderAllowed) {
                  throw new IllegalStateException("Already explicitly declared as no placeholder.");
               }
               if (placeholderResId == 0) {
                  throw new IllegalArgumentException("Placeholder image resource invalid.");
               }
               if (request.placeholderDrawable != null) {
                  throw new IllegalStateException("Placeholder image already set.");
               }
               request.placeholderResId = placeholderResId;

               request.into(holder.pictureView, new ImageCallback() {
                  @Override
                public void onSuccess() {
                     String.format("onBindViewHolder(): picasso onSuccess()");
                  }
                  @Override
                public void onError() {
                     String.format("onBindViewHolder(): picasso onError()");
                  }
               });
            }
        } else {
            String.format("item %s has no pictureUrl", new Object[]{user});
        }
    }

    /**
     * This holder is an inner class, not static, so onClick reads the adapter's listener at click
     * time and sees any later change to it.
     */
    public final class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView fullNameView = this.itemView.findViewById(R.id.fb_user_fullname);
        final ImageView pictureView = this.itemView.findViewById(R.id.fb_user_picture);
        final TextView playButton = this.itemView.findViewById(R.id.fb_badge_play_button);
        final TextView inviteButton = this.itemView.findViewById(R.id.fb_badge_invite_button);
        User user;

        public FriendViewHolder(View view) {
            super(view);
            // Both badges share this holder as their listener, so either one confirms the same
            // user.
            this.playButton.setOnClickListener(this);
            this.inviteButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if(listener != null) {
                listener.onConfirm(user);
            }
        }
    
    }
    
}
