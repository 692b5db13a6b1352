/*
 * Builds and launches Android intents for in-app screens, external apps, store pages and sharing.
 * Navigation to the profile, edit-profile, add, classics, hall-of-fame and detail screens goes
 * through showAdForAction. That method loads an interstitial, shows it once loaded, and starts the
 * screen only from the ad's close callback. The remaining methods start their intents directly.
 * External targets try a dedicated app first and fall back to a plain view intent, either by
 * resolving the intent beforehand or by catching the launch failure. Extras travel under string
 * keys that receiving screens must read with the same names.
 */
package com.branobex.brocode.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ShareCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.branobex.brocode.R;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.add.AddBroCodeActivity;
import com.branobex.brocode.ui.classic.ClassicsActivity;
import com.branobex.brocode.ui.detail.DetailActivity;
import com.branobex.brocode.ui.donation.BitcoinAddressActivity;
import com.branobex.brocode.ui.donation.ERC20AddressActivity;
import com.branobex.brocode.ui.donation.SupportUsActivity;
import com.branobex.brocode.ui.hallOfFame.HallOfFameActivity;
import com.branobex.brocode.ui.list.UserListActivity;
import com.branobex.brocode.ui.profile.ProfileActivity;
import com.branobex.brocode.ui.profile.edit.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {


    /**
     * Queries installed activities that accept the default category and returns true if at least
     * one matches. For example, an Instagram intent pinned to that package is true only when the
     * app is installed.
     */
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static void openInstagram(Context ctx, Uri uri) {
        // A null uri falls back to a fixed profile link, so callers may pass null.
        if (uri == null) {
            uri = Uri.parse("http://instagram.com/_u/sampleaccount");
        }


        Intent insta = new Intent(Intent.ACTION_VIEW, uri);

        // Pinning the package limits resolution to the Instagram app. If that app is missing, the
        // same uri is reopened without a package so any viewer, such as a browser, can handle it.
        insta.setPackage("com.instagram.android");

        if (IntentUtil.isIntentAvailable(ctx, insta)) {
            ctx.startActivity(insta);
        } else {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public static void shareBrocode(Activity activity, Brocode brocode) {
        Toast.makeText(activity, "Sharing Bro Code...", Toast.LENGTH_SHORT).show();
        String textToShare;
        // TextUtils.isEmpty covers both null and "", which leaves out the title prefix. Otherwise
        // title "Rule 1" gives "Rule 1 - <description>", then a newline and the share link
        // carrying the id.
        String title = TextUtils.isEmpty(brocode.title) ? "" : brocode.title + " - ";
        textToShare =  title + brocode.description + "\nhttps://share.example/share_brocode?id=" + brocode.id;
        String shareTitle = "Share " + activity.getString(R.string.app_name) + " To Other Bros!";
        // ShareCompat builds a plain-text send intent and wraps it in a chooser that carries the
        // given title.
        ShareCompat.IntentBuilder.from(activity)
                .setText(textToShare)
                .setType("text/plain")
                .setChooserTitle(shareTitle)
                .startChooser();
    }

    public static void rateApp(Context context) {
        goToPlayStore(context, context.getPackageName());
    }

    public static void goToPro(Context context) {
        // The pro edition is looked up under this app's package name with ".pro" appended, so a
        // package "a.b" becomes "a.b.pro".
        goToPlayStore(context, context.getPackageName() + ".pro");
    }

    public static void goToPlayStore(Context context, String id) {
        Uri uri = Uri.parse("market://details?id=" + id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static void openFacebook(Context context) {
        Uri uri = Uri.parse("https://www.facebook.com/SamplePage");
        try {
            // getApplicationInfo throws NameNotFoundException when the Facebook app is absent, and
            // the empty catch then keeps the web uri. A disabled installed app also keeps the web
            // uri.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // Wraps the page URL in an fb: link so the installed app can show it.
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/SamplePage");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Nothing is resolved first, so if no app handles the chosen uri, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(intent);

    }


    public static void goToProfile(final Context context, final int user_id) {
        // user_id and context are final so the anonymous callback can capture them. The profile
        // opens only after the ad closes.
        showAdForAction(context, new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("com.branobex.brocode.KEY_ID", user_id);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Opens at once with no ad. The type and title travel alongside the id under package-prefixed
     * keys.
     */
    public static void goToUserList(Context context, int type, int user_id, String title) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("com.branobex.brocode.KEY_ID", user_id);
        intent.putExtra("com.branobex.brocode.KEY_TYPE", type);
        intent.putExtra("com.branobex.brocode.KEY_TITLE", title);
        context.startActivity(intent);
    }

    public static void goToEditProfile(final FragmentActivity activity) {
        showAdForAction(activity,  new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                // Request code 2 lets the calling activity recognise this result in
                // onActivityResult.
                activity.startActivityForResult(intent, 2);
            }
        });

    }

    public static void goToAddBrocode(final FragmentActivity activity) {

        showAdForAction(activity, new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(activity, AddBroCodeActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    public static void goToClassic(final FragmentActivity activity) {

        showAdForAction(activity,  new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(activity, ClassicsActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    public static void goToHallOfFame(final FragmentActivity activity) {
        showAdForAction(activity,   new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(activity, HallOfFameActivity.class);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * Wraps a bare id in a Brocode and passes an empty list, position 0 and isBranch true, so the
     * detail screen opens with no surrounding list.
     */
    public static void goToDetail(FragmentActivity activity, int brocode_id) {
        Brocode brocode = new Brocode(brocode_id);
        goToDetail(activity, brocode, true, new ArrayList<Brocode>(), 0);
    }

    public static void goToDetail(final FragmentActivity activity, final Brocode brocode, final boolean isBranch, final ArrayList<Brocode> brocodes, final int position) {
        showAdForAction(activity,  new IntentUtilCallback() {
            @Override
            public void actionAfterAd() {
                Intent intent = new Intent(activity, DetailActivity.class);
                // Passing the Brocode and the ArrayList as extras requires Brocode to be
                // Serializable or Parcelable for these putExtra overloads to compile.
                intent.putExtra("brocode", brocode);
                intent.putExtra("position", position);
                intent.putExtra("brocodes", brocodes);
                intent.putExtra("byBranch", isBranch);
                // Request code 111 identifies the detail screen's result to the caller.
                activity.startActivityForResult(intent, 111);
            }
        });
    }

    // Loads an interstitial, shows it once loaded, and runs the action after it is closed.
    private static void showAdForAction(Context context, final IntentUtilCallback callback){
        AdUtil.loadInterstitial(context, true, false, new AdUtil.AdEventCallback() {
            @Override
            public void onAdClosed() {
                // The deferred navigation runs here, so it waits until the user dismisses the ad.
                callback.actionAfterAd();
            }

            @Override
            public void onAdLoaded() {
                AdUtil.showAd();
            }
        });
    }




    public static void goToSupportUs(FragmentActivity activity) {
        Intent intent = new Intent(activity, SupportUsActivity.class);
        // Request code 3 distinguishes the support screen's result from the edit-profile (2) and
        // detail (111) codes.
        activity.startActivityForResult(intent, 3);
    }

    public static void goToDonateBitcoin(FragmentActivity activity) {
        Intent intent = new Intent(activity, BitcoinAddressActivity.class);
        activity.startActivity(intent);
    }

    public static void goToDonateERC20(FragmentActivity activity) {
        Intent intent = new Intent(activity, ERC20AddressActivity.class);
        activity.startActivity(intent);
    }

    public static void goToWeb(FragmentActivity activity, String url) {
        // The url is parsed exactly as given and nothing is resolved first. A string that no app
        // can view surfaces as ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * A single-method callback that carries each goTo method's deferred navigation into
     * showAdForAction.
     */
    private interface IntentUtilCallback{
        void actionAfterAd();
    }

}
