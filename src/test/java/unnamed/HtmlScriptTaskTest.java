/*
 * Checks that an HtmlScriptTask still loads a later entry's script into its WebView when an
 * earlier entry has no URL.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.startapp.android.publish.adsCommon.c_2;

import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad session's verification scripts are loaded into its WebView. */
@RunWith(RobolectricTestRunner.class)
public class HtmlScriptTaskTest {

    @Test
    public void scriptWithoutUrlIsSkipped() throws Exception {
        ContextProvider.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The null URL comes first, so finding verify.js loaded shows that the null entry was
        // passed over.
        HtmlScriptTask task = new HtmlScriptTask(Arrays.asList(new c_2(null),
                new c_2(new URL("http://127.0.0.1/verify.js"))), "var ad=1;");
        task.start();
        // Runs the work queued on the main looper before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(HtmlScriptTask.getWebView(task)).getLastLoadedUrl().contains("verify.js"));
    }
}
