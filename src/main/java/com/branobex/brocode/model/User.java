/*
 * Profile model for a user as the backend sends it: identity, social handles, counts, followers
 * and badges, parcelable so it can pass between Android components. Followers are written as a
 * typed list of Users, so a parcel nests follower profiles inside each other. The helper methods
 * compare this user's id with the signed-in user held by UserPreferences.
 */
package com.branobex.brocode.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.branobex.brocode.BuildSetting;
import com.branobex.brocode.ENV;
import com.branobex.brocode.preference.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    public int id;
    public String name;
    public String username;
    public String profile_pic;
    public String email;
    public String uuid;
    public String bio;
    public String instagram;
    public String snapchat;
    public String website;
    /**
     * Starts from the build environment; the parcel constructor overwrites it with the stored
     * value.
     */
    public boolean is_pro = BuildSetting.ENVIRONMENT == ENV.PRO;
    public int posts_count;
    public int upvotes_count;
    public int downvotes_count;
    public int followers_count;
    public int following_count;
    /**
     * Start as empty lists so isFollowedByMe can loop without a null check when nothing else sets
     * them.
     */
    public List<User> followers = new ArrayList<>();
    public List<Badge> badges = new ArrayList<>();
    public int upvotes_received_count;
    public int downvotes_received_count;

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeString(this.profile_pic);
        dest.writeString(this.email);
        dest.writeString(this.uuid);
        dest.writeString(this.bio);
        dest.writeString(this.instagram);
        dest.writeString(this.snapchat);
        dest.writeString(this.website);
        dest.writeByte(this.is_pro ? (byte) 1 : (byte) 0);
        dest.writeInt(this.posts_count);
        dest.writeInt(this.upvotes_count);
        dest.writeInt(this.downvotes_count);
        dest.writeInt(this.followers_count);
        dest.writeInt(this.following_count);
        // writeTypedList writes the size and then each element, or -1 for a null list. The
        // constructor reads the lists back with the matching CREATORs in the same order.
        dest.writeTypedList(this.followers);
        dest.writeTypedList(this.badges);
        dest.writeInt(this.upvotes_received_count);
        dest.writeInt(this.downvotes_received_count);
    }

    protected User(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.username = in.readString();
        this.profile_pic = in.readString();
        this.email = in.readString();
        this.uuid = in.readString();
        this.bio = in.readString();
        this.instagram = in.readString();
        this.snapchat = in.readString();
        this.website = in.readString();
        this.is_pro = in.readByte() != 0;
        this.posts_count = in.readInt();
        this.upvotes_count = in.readInt();
        this.downvotes_count = in.readInt();
        this.followers_count = in.readInt();
        this.following_count = in.readInt();
        // Uses this class's own CREATOR, so each follower is rebuilt by this same constructor.
        this.followers = in.createTypedArrayList(User.CREATOR);
        this.badges = in.createTypedArrayList(Badge.CREATOR);
        this.upvotes_received_count = in.readInt();
        this.downvotes_received_count = in.readInt();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns "" instead of null when username is null or empty, so callers can display the result
     * directly.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(username))
            return "";
        return username;
    }

    /**
     * Compares ids with the stored user object, and returns false when no user is stored.
     */
    public boolean isCurrentUser() {
        return UserPreferences.getUser() != null && UserPreferences.getUser().id == id;
    }

    /**
     * Checks only the followers held in this object, comparing each id with the stored user id.
     */
    public boolean isFollowedByMe() {
        int currentUserId = UserPreferences.getUserId();
        for (User user : followers) {
            if (user.id == currentUserId)
                return true;
        }
        return false;
    }

    /**
     * Unlike isCurrentUser, this uses only the stored user id and needs no stored user object.
     */
    public boolean isMe() {
        return UserPreferences.getUserId() == id;
    }
}
