/*
 * Starts MainActivity through create, start and resume under Robolectric and checks that a content
 * view was set, so its layout inflates without throwing.
 */
package com.welvalio.carabeliuc.Ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensWithItsLayout() {
        assertNotNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getContentView());
    }
}
