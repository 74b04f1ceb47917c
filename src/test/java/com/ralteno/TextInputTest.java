/*
 * Checks when the app's text field submits: a focused single-line field sends a topSubmitEditing
 * event with its id and text on a D-pad centre key release and on an editor action, while a
 * multi-line field lets those keys through and keeps focus. Events go out through ReactHost, and
 * the tests read them back from its recorded receiveEvent calls.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.views.textinput.ReactEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    private ReactHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
    }

    private ReactEditText focusedField(Object... props) {
        final ReactEditText field = mHost.createView("StremioTextInputManager", props);
        // The field is set as the activity's content so it is attached to a window and can take
        // focus.
        mHost.activity.setContentView(field);
        field.setText("matrix");
        field.requestFocusFromJS();
        assertTrue(field.isFocused());
        return field;
    }

    private List<Object[]> submits() throws InterruptedException {
        mHost.deliverEvents();
        final List<Object[]> submits = new ArrayList<>();
        // Each recorded receiveEvent call holds the view id at index 1, the event name at 2 and
        // the payload map at 3; only submit events are kept.
        for (Object[] call : mHost.jsCalls("receiveEvent")) {
            if ("topSubmitEditing".equals(call[2])) {
                submits.add(call);
            }
        }
        return submits;
    }

    @Test
    public void singleLineFieldSubmitsItsTextOnCentreKeyAndEditorAction() throws Exception {
        final ReactEditText field = focusedField();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // Releasing the centre key both submits and clears focus on a single-line field.
        assertFalse(field.isFocused());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final List<Object[]> submits = submits();
        assertEquals(2, submits.size());
        for (Object[] submit : submits) {
            assertEquals(field.getId(), submit[1]);
            assertEquals(JavaOnlyMap.of("target", field.getId(), "text", "matrix"), submit[3]);
        }
    }

    @Test
    public void multiLineFieldLetsTheKeyThrough() throws Exception {
        final ReactEditText field = focusedField("multiline", true);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(field.isFocused());
        assertTrue(submits().isEmpty());
    }
}
