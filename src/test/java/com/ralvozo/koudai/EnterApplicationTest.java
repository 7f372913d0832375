/*
 * Checks, with the application Robolectric builds from the app's manifest, that startup left
 * Tinker installed and MainApplication.context pointing at that same application object.
 */
package com.ralvozo.koudai;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.tencent.bugly.beta.tinker.TinkerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterApplicationTest {

    @Test
    public void enterApplicationRunsMainApplicationAsItsDelegate() {
        Application app = RuntimeEnvironment.getApplication();

        // onBaseContextAttached installed Tinker through Bugly (once per class loader); onCreate ran
        assertTrue(TinkerManager.isTinkerManagerInstalled());
        // assertSame compares identity, so an equal but separate Application stored in context
        // would still fail.
        assertSame(app, MainApplication.context);
    }
}
