/*
 * A single test that launches the app through Device and waits up to 20 seconds for MainActivity
 * with a non-empty home movie list. It then reads the expected titles from the site-data.json test
 * resource and requires every listed movie's trimmed name to be among them. It also checks that
 * the screen has four tabs and is not finishing.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.launch.Host;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import unnamed.HomeFragment;
import unnamed.Movie;

/** Launch job: splash, remote config, then the home screen with the site's newest titles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LaunchTest {

    @Test
    public void splashEndsOnHomeWithTheSitesTitles() throws Exception {
        Host.start();
        Device device = new Device();
        device.launch();
        // home(device) is only called after the MainActivity check, since it casts the current
        // activity.
        assertTrue(device.waitFor(() -> device.current() instanceof MainActivity && home(device) != null
                && !HomeFragment.getMovieList(home(device)).isEmpty(), 20000));

        Set<String> names = new HashSet<>();
        // Collects each "name" from the resource's "titles" array.
        for (JsonElement t : new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/localsite/site-data.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("titles")) {
            names.add(t.getAsJsonObject().get("name").getAsString());
        }
        for (Movie movie : HomeFragment.getMovieList(home(device))) {
            // The movie's name is the failure message, so a mismatch shows which title was not
            // expected.
            assertTrue(movie.getName(), names.contains(movie.getName().trim()));
        }
        assertEquals(4, ((MainActivity) device.current()).tabLayout.getTabCount());
        assertFalse(device.current().isFinishing());
    }

    private static HomeFragment home(Device device) {
        // Returns null rather than failing, because the wait above polls this until the fragment
        // exists.
        for (Fragment f : ((MainActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }
}
