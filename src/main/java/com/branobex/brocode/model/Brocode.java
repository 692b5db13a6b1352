/*
 * Post model from the backend, parcelable so it can pass between Android components, with local
 * vote toggling that keeps the points total in step with the user's own vote. upvote and downvote
 * keep upvoted and downvoted mutually exclusive. Each call flips its own vote, clears the opposite
 * vote, adjusts points by the net change and returns the new total.
 */
package com.branobex.brocode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Brocode implements Parcelable {

    public int id;
    public int user_id;
    public String title;
    public String description;
    public String status;
    public String username;
    public String user_uuid;
    public int points = 0;
    public long created;
    public long last_updated;
    public Vote upvoted;
    public Vote downvoted;
    public boolean is_featured;
    public boolean is_classic;
    public String featured_url;

    public Brocode() {
    }

    public Brocode(int brocodeId) {
        this.id = brocodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.status);
        dest.writeString(this.username);
        dest.writeString(this.user_uuid);
        dest.writeInt(this.points);
        dest.writeLong(this.created);
        dest.writeLong(this.last_updated);
        dest.writeParcelable(this.upvoted, flags);
        dest.writeParcelable(this.downvoted, flags);
        dest.writeByte(this.is_featured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_classic ? (byte) 1 : (byte) 0);
        dest.writeString(this.featured_url);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misaligns every field after the change.
     */
    protected Brocode(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.status = in.readString();
        this.username = in.readString();
        this.user_uuid = in.readString();
        this.points = in.readInt();
        this.created = in.readLong();
        this.last_updated = in.readLong();
        // The nested Vote objects are read with Vote's class loader so the Parcel can create them.
        this.upvoted = in.readParcelable(Vote.class.getClassLoader());
        this.downvoted = in.readParcelable(Vote.class.getClassLoader());
        this.is_featured = in.readByte() != 0;
        this.is_classic = in.readByte() != 0;
        this.featured_url = in.readString();
    }

    public static final Parcelable.Creator<Brocode> CREATOR = new Parcelable.Creator<Brocode>() {
        @Override
        public Brocode createFromParcel(Parcel source) {
            return new Brocode(source);
        }

        @Override
        public Brocode[] newArray(int size) {
            return new Brocode[size];
        }
    };

    /**
     * Example: with points at 5 and an existing downvote, upvote clears the downvote, records an
     * upvote and returns 7. A second call removes the upvote and returns 6. The vote fields change
     * only on this object; this method sends nothing.
     */
    public int upvote(int brocodeId, String androidId) {
        if (upvoted != null) {
            upvoted = null;
            points -= 1;
        }
        else {
            upvoted = new Vote(brocodeId, androidId);
            if (downvoted != null) {
                downvoted = null;
                points += 2; // undo downvote, +1 for upvote
            }
            else {
                points += 1;
            }
        }

        return points;
    }

    /**
     * Mirror of upvote: with points at 5 and an existing upvote, downvote returns 3, and a second
     * call withdraws the downvote and returns 4.
     */
    public int downvote(int brocodeId, String androidId) {
        if (downvoted != null) {
            downvoted = null;
            points += 1;
        }
        else {
            downvoted = new Vote(brocodeId, androidId);
            if (upvoted != null) {
                upvoted = null;
                points -= 2; // undo upvote, -1 for downvote
            }
            else {
                points -= 1;
            }
        }

        return points;
    }
}
