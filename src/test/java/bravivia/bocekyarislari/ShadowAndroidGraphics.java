/*
 * Replaces AndroidGraphics.checkGL20 under Robolectric with a fixed true, so the Android backend
 * carries on as though OpenGL ES 2.0 were supported whatever the device reports.
 */
package bravivia.bocekyarislari;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AndroidGraphics.checkGL20() asks EGL, which Robolectric loads uninstrumented and which needs a native
 * library; this shadow makes Robolectric instrument AndroidGraphics and skips that probe.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
