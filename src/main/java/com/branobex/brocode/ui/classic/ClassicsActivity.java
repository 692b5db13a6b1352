/*
 * Loads the classic bro codes bundled in the app's data.json asset and shows them in a
 * ClassicsFragment. onCreate reads and parses the asset into the list field before it builds the
 * fragment arguments, so the fragment receives the filled list under the "brocodes" key. A read or
 * parse failure only prints a stack trace and leaves the list with whatever entries were parsed
 * before it.
 */
package com.branobex.brocode.ui.classic;

import android.os.Bundle;

import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class ClassicsActivity extends BaseActivity {
    ArrayList<Brocode> list = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtil.setupBanner(adView);

        setToolbarTitle("THE CLASSICS");

        // This must run before the bundle is built, because the list is handed over as it stands
        // at that point.
        getDataFromAsset();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("brocodes", list);

        ClassicsFragment classicsFragment = new ClassicsFragment();
        classicsFragment.setArguments(bundle);

        placeFragment(classicsFragment);
    }

    private void getDataFromAsset() {
        String jsonString = loadJSONFromAsset();
        Gson gson = new GsonBuilder().create();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is taken back as JSON text and then mapped by Gson onto a
                // Brocode.
                String jsonData = jsonArray.getString(i);
                Brocode brocode = gson.fromJson(jsonData, Brocode.class);
                list.add(brocode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("data.json");

            // available() gives the size of the asset stream, and that size sets the buffer for a
            // single read.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
}
