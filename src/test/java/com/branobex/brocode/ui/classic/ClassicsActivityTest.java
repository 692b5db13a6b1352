/*
 * Opens the classics screen and checks the list it builds from the app's assets: six rows, the
 * action-bar title, the first row's title and the last row's text. The list is read right after
 * setup without waiting, so it must be filled while the screen is built.
 */
package com.branobex.brocode.ui.classic;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassicsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void listsTheClassicsFromTheAssets() {
        ClassicsActivity activity = Robolectric.buildActivity(ClassicsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);

        assertEquals("THE CLASSICS", activity.getSupportActionBar().getTitle());
        // There is no wait here: all six rows must already be in the adapter when setup returns.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Bros before everything", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
        assertEquals("A bro makes sure every bro gets home safe at the end of the night.",
                ((TextView) rowView(list, 5, R.id.code)).getText().toString());
        // The last row, index 5, also shows the view marked as a classic.
        assertEquals(View.VISIBLE, rowView(list, 5, R.id.classic).getVisibility());
    }
}
