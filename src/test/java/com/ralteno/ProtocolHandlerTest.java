/*
 * Tests the ProtocolHandler module. getIntent resolves a promise with the url and MIME type of the
 * intent that launched the activity, or null for a plain ACTION_MAIN launch. An intent that
 * arrives later through newIntent is sent to JavaScript as a "stremio:onNewIntent" emit.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolHandlerTest {
    /**
     * A deep link with the app's scheme and no MIME type.
     */
    private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("ralteno://detail/movie/tt0063350"));

    /**
     * Resolve records the first argument and reject records the whole argument array; after
     * idling, exactly one of them must have run.
     */
    private static Object getIntent(ReactHost host) throws Exception {
        final List<Object> resolved = new ArrayList<>();
        host.call("ProtocolHandler", "getIntent", new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add(args)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, resolved.size());
        return resolved.get(0);
    }

    @Test
    public void launchLinkResolvesAndLaterLinkIsEmitted() throws Exception {
        final ReactHost host = new ReactHost(LINK);
        // The manifest sends ACTION_VIEW intents with the ralteno scheme to MainActivity.
        assertEquals(MainActivity.class.getName(),
                host.activity.getPackageManager().resolveActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("ralteno://detail")), 0).activityInfo.name);
        // The type is null because LINK has no MIME type.
        assertEquals(JavaOnlyMap.of("url", "ralteno://detail/movie/tt0063350", "type", null), getIntent(host));

        final Intent later = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("ralteno://search?q=x"), "text/plain");
        host.newIntent(later);
        // Exactly one emit follows the new intent.
        assertEquals(1, host.jsCalls("emit").size());
        final Object[] emitted = host.jsCalls("emit").get(0);
        // Element 0 is the JavaScript method name, so the event name is at 1 and its payload at 2.
        assertEquals("stremio:onNewIntent", emitted[1]);
        assertEquals(JavaOnlyMap.of("url", "ralteno://search?q=x", "type", "text/plain"), emitted[2]);
    }

    @Test
    public void mainLaunchResolvesNull() throws Exception {
        // A launch with ACTION_MAIN and no data resolves the promise with null.
        assertNull(getIntent(new ReactHost(new Intent(Intent.ACTION_MAIN))));
    }
}
