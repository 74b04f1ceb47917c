/*
 * React Native text input manager, registered under its own simple class name, that adds submit
 * handling on top of the base event emitters. In a single-line field, releasing center or enter
 * submits. An editor action submits only when it carries no key event and either has an action set
 * or is IME_NULL. Submitting dispatches a submit-editing event with the view id and current text,
 * and clears focus when blurOnSubmit is set.
 */
package com.ralteno.edittext;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.textinput.ReactEditText;
import com.facebook.react.views.textinput.ReactTextInputManager;

final class StremioTextInputManager extends ReactTextInputManager {
  private static final String REACT_CLASS = StremioTextInputManager.class.getSimpleName();

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  protected void addEventEmitters(final ThemedReactContext themedReactContext, final ReactEditText editText) {
    // The base emitters are added first. Setting a listener on a view replaces any listener of
    // that kind already there.
    super.addEventEmitters(themedReactContext, editText);

    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((editText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0 && event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
          return submitEditing(themedReactContext, editText);
        }

        return false;
      }
    });

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An action that has a key event, or has no action and is not IME_NULL, is consumed here
        // without submitting.
        if (!((actionId & EditorInfo.IME_MASK_ACTION) > EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_NULL) || event != null) {
          return true;
        }

        return submitEditing(themedReactContext, editText);
      }
    });
  }

  private boolean submitEditing(final ThemedReactContext themedReactContext, final ReactEditText editText) {
    final boolean blurOnSubmit = editText.getBlurOnSubmit(), multiLine = (editText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;

    themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
            new ReactTextInputSubmitEditingEvent(editText.getId(), editText.getText().toString())
    );

    if (blurOnSubmit) {
      editText.clearFocus();
    }

    // Returning false for a multi-line field that keeps focus lets default handling go on.
    return blurOnSubmit || !multiLine;
  }
}
