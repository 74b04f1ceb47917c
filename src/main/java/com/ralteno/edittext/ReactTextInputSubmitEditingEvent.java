/*
 * Reports a submitted text field to JavaScript. It is built with the view's tag and the text, and
 * dispatch sends a map holding both to that view's listener under the submit-editing event name.
 */
package com.ralteno.edittext;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JavaScript that a text field was submitted, with the text it held.
 */
final class ReactTextInputSubmitEditingEvent extends Event<ReactTextInputSubmitEditingEvent> {
  private static final String EVENT_NAME = "topSubmitEditing";

  private final String mText;

  ReactTextInputSubmitEditingEvent(int viewId, String text) {
    super(viewId);
    mText = text;
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public boolean canCoalesce() {
    // Never merged with another queued event of the same view, so each submit reaches JavaScript
    // even when two arrive close together.
    return false;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap eventData = Arguments.createMap();
    // The tag goes both in the payload, as target, and as the receiving view for the emitter.
    eventData.putInt("target", getViewTag());
    eventData.putString("text", mText);
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
  }
}
