/*
 * Registers MobfoxAdView with React Native as "RCTMobfoxAdView", building a new view for each JS
 * instance. It also exports onAdLoaded as a direct event.
 */
package com.ralteno.mobfoxads;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import javax.annotation.Nullable;

class MobfoxAdViewManager extends SimpleViewManager<MobfoxAdView> {
    private static final String REACT_CLASS = "RCT" + MobfoxAdView.class.getSimpleName();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // registrationName is the JS prop that receives the event, here onAdLoaded, the same as
        // the native event name.
        return MapBuilder.of(MobfoxAdView.EVENT_LOADED, MapBuilder.of("registrationName", MobfoxAdView.EVENT_LOADED));
    }

    @Override
    protected MobfoxAdView createViewInstance(ThemedReactContext reactContext) {
        return new MobfoxAdView(reactContext);
    }

}
