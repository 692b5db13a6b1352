/*
 * Shows the about page: a title line built from a code point and a contact string resource, a
 * version label, and three contact buttons. onCreateView inflates the layout and binds the
 * annotated fields, so onViewCreated, which runs after it, can fill and wire them. A single
 * anonymous listener serves all three buttons and picks its action by view id. Each action hands
 * an Intent to startActivity to open another app or a chooser.
 */
package com.branobex.brocode.ui.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.ui.base.BaseFragment;

import java.util.List;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.versions) TextView versionView;
    @BindView(R.id.facebook) View facebookView;
    @BindView(R.id.instagram) View instagramView;
    @BindView(R.id.mail) View mailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Must run before onViewCreated touches any of the five bound fields, which are only
        // assigned by this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Character.toChars returns one char for a code point in the basic plane and a surrogate
        // pair above it, so this builds a valid String either way.
        String heart= new String(Character.toChars(0x2764));
        titleView.setText("Like, " + heart + ", and Email " + getString(R.string.about_email));
        versionView.setText("v"+getString(R.string.version_number));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.facebook:
                        Uri uri = Uri.parse("https://www.facebook.com/ExamplePage");
                        try {
                            // Throws NameNotFoundException when the package is not installed; the
                            // empty catch then keeps the web URI parsed just above.
                            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                            // An installed but disabled app also keeps the web URI, so only an
                            // enabled app gets the app-scheme link.
                            if (applicationInfo.enabled) {
                                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage");
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {}
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case R.id.instagram:
                        uri = Uri.parse("http://instagram.com/_u/examplepage");
                        Intent insta = new Intent(Intent.ACTION_VIEW, uri);
                        // setPackage limits resolution to that one package, so isIntentAvailable
                        // reports whether that app is present and can open the link.
                        insta.setPackage("com.instagram.android");
                        if (isIntentAvailable(activity, insta)) {
                            startActivity(insta);
                        } else {
                            // Fallback when that app cannot take the intent: a plain link with no
                            // package set, open to any handler.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplepage")));
                        }
                        break;
                    case R.id.mail:
                        // ACTION_SENDTO with a mailto URI lets only mail apps answer; EXTRA_EMAIL
                        // repeats the recipient as an array for apps that read it from extras.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@developer.example", null));
                        String[] email = {"contact@developer.example"};
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi Bro!");
                        // createChooser shows the app picker each time rather than using a saved
                        // default.
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                        break;
                }
            }
        };

        facebookView.setOnClickListener(listener);
        instagramView.setOnClickListener(listener);
        mailView.setOnClickListener(listener);
    }

    /**
     * Queries with MATCH_DEFAULT_ONLY, which keeps only activities in the DEFAULT category, the
     * ones an implicit startActivity can reach; an empty result gives false.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();//get package manager
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;//available if at least one activity can handle it
    }
}
