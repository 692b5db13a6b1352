package com.branobex.brocode.preference;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.model.User;
import com.google.gson.Gson;

/**
 * The signed-in user, kept as JSON in MyApplication.pref. Needs MyApplication.onCreate to have
 * run.
 */
public class UserPreferences {

    private static final String KEY_USER = "user";

    /**
     * The stored user, or null when none is stored.
     */
    public static User getUser() {
        String json = MyApplication.pref.getString(KEY_USER, null);
        if (json == null)
            return null;
        return new Gson().fromJson(json, User.class);
    }

    /**
     * Stores the user; null clears it.
     */
    public static void setUser(User user) {
        if (user == null)
            MyApplication.pref.edit().remove(KEY_USER).apply();
        else
            MyApplication.pref.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * The stored user's id, or 0 when none is stored.
     */
    public static int getUserId() {
        User user = getUser();
        return user == null ? 0 : user.id;
    }

    /**
     * The stored user's display name, or an empty string when none is stored.
     */
    public static String getUserDisplayName() {
        User user = getUser();
        return user == null ? "" : user.getDisplayName();
    }

    /**
     * The stored user's is_pro as the server answered it; false when none is stored.
     */
    public static boolean isProUser() {
        User user = getUser();
        return user != null && user.is_pro;
    }
}
