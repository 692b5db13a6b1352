// Stand-in for the app's backend server (it cannot be had here): in memory, on this machine.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stub server's records. Field names are the JSON names the app's models read; transient
 * fields stay on the server.
 */
class Data {

    /** A user as stored and as answered; the counts, followers and badges are filled per answer. */
    static class User {
        int id;
        String name;
        String username = "";
        String profile_pic;
        String email;
        String uuid;
        String bio;
        String instagram;
        String snapchat;
        String website;
        boolean is_pro;
        int posts_count;
        int upvotes_count;
        int downvotes_count;
        int followers_count;
        int following_count;
        List<User> followers = new ArrayList<>();
        List<Badge> badges = new ArrayList<>();
        int upvotes_received_count;
        int downvotes_received_count;

        /** Ids of the users this one follows, in the order followed. */
        transient Set<Integer> following = new LinkedHashSet<>();

        /** A copy of the profile fields only. */
        User copy() {
            User u = new User();
            u.id = id;
            u.name = name;
            u.username = username;
            u.profile_pic = profile_pic;
            u.email = email;
            u.uuid = uuid;
            u.bio = bio;
            u.instagram = instagram;
            u.snapchat = snapchat;
            u.website = website;
            u.is_pro = is_pro;
            return u;
        }
    }

    /** A bro code as stored and as answered; author name, points and the asker's votes are filled per answer. */
    static class Brocode {
        int id;
        int user_id;
        String title;
        String description;
        String status;
        String username;
        String user_uuid;
        int points;
        long created;
        long last_updated;
        Vote upvoted;
        Vote downvoted;
        boolean is_featured;
        boolean is_classic;
        String featured_url;

        /** Devices that reported this bro code. */
        transient Set<String> reports = new LinkedHashSet<>();

        Brocode copy() {
            Brocode b = new Brocode();
            b.id = id;
            b.user_id = user_id;
            b.title = title;
            b.description = description;
            b.status = status;
            b.created = created;
            b.last_updated = last_updated;
            b.is_featured = is_featured;
            b.is_classic = is_classic;
            b.featured_url = featured_url;
            return b;
        }
    }

    /** One device's vote on one bro code. */
    static class Vote {
        int brocode_id;
        String uuid;
        long created;
        transient boolean up;

        Vote(int brocodeId, String uuid, boolean up, long created) {
            this.brocode_id = brocodeId;
            this.uuid = uuid;
            this.up = up;
            this.created = created;
        }
    }

    static class Badge {
        String name;
        String description;
        String reward;

        Badge(String name, String description, String reward) {
            this.name = name;
            this.description = description;
            this.reward = reward;
        }
    }

    /** What the device sends when it signs in; only these fields matter here. */
    static class Device {
        String uuid;
        boolean is_pro;
    }

    /** The seed file: users (by uuid) and their bro codes, each with the seed devices that upvoted it. */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<SeedBrocode> brocodes = new ArrayList<>();
    }

    static class SeedBrocode {
        String user_uuid;
        String title;
        String description;
        boolean is_featured;
        boolean is_classic;
        String featured_url;
        /** Hours before the server's start. */
        int hours_ago;
        List<String> upvoted_by = new ArrayList<>();
        List<String> downvoted_by = new ArrayList<>();
    }
}
