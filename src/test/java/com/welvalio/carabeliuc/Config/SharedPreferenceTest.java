/*
 * Checks SharedPreference's favourites round trip on the Robolectric application context. Empty
 * storage gives null, adds keep their order, and removal finds an entry through an equal copy.
 * Each call uses a fresh SharedPreference, so the list must persist beyond any one instance.
 */
package com.welvalio.carabeliuc.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.welvalio.carabeliuc.model.GuideList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {
    @Test
    public void addsKeepsOrderAndRemovesAnEqualItem() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(new SharedPreference().getFavorites(context));
        new SharedPreference().addFavorite(context, new GuideList("One", "first"));
        new SharedPreference().addFavorite(context, new GuideList("Two", "second"));
        assertEquals(Arrays.asList(new GuideList("One", "first"), new GuideList("Two", "second")),
                new SharedPreference().getFavorites(context));
        // A new GuideList with the same title and content is removed, which relies on
        // GuideList.equals.
        new SharedPreference().removeFavorite(context, new GuideList("One", "first"));
        assertEquals(Arrays.asList(new GuideList("Two", "second")), new SharedPreference().getFavorites(context));
    }
}
