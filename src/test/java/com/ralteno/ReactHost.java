/*
 * Stand-in for React Native's engine: the bridge part, for the example and the tests (README, "Stand-ins").
 */
package com.ralteno;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for React Native's engine, whose JavaScript engine and bridge are native libraries that
 * cannot load here. It starts the real MainActivity, creates the native modules and view managers
 * of the packages that MainApplication lists as the bridge would (React Native's own
 * MainReactPackage is left to React Native), and plays JavaScript by recording each call made to it.
 */
public final class ReactHost {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactApplicationContext context;
    public final ThemedReactContext themedContext;
    public final List<NativeModule> modules = new ArrayList<>();
    public final List<ViewManager> viewManagers = new ArrayList<>();
    /** Each call that reached JavaScript: the method name, then its arguments. */
    public final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
    /**
     * Tags go 11, 21, 31 and so on, so each created view gets a distinct id.
     */
    private int mNextTag = 11;

    @SuppressWarnings("unchecked")
    public ReactHost(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        final MainApplication application = (MainApplication) activity.getApplication();
        // getPackages is protected on ReactNativeHost, so it is reached by reflection.
        final Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(application.getReactNativeHost())) {
            // Only this app's packages are created; MainReactPackage is skipped.
            if (!(reactPackage instanceof MainReactPackage)) {
                modules.addAll(reactPackage.createNativeModules(context));
                viewManagers.addAll(reactPackage.createViewManagers(context));
            }
        }
        modules.add(new UIManagerModule(context, viewManagers, -1));
        final ReactQueueConfigurationImpl queues = ReactQueueConfigurationImpl.create(
                ReactQueueConfigurationSpec.createDefault(), e -> { throw new RuntimeException(e); });
        // The instance answers only the methods listed below; every other method returns false
        // when declared boolean and null otherwise.
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getReactQueueConfiguration":
                            return queues;
                        case "getJSModule":
                            return javaScriptModule((Class<?>) args[0]);
                        case "getNativeModule":
                        case "hasNativeModule":
                            for (NativeModule module : modules) {
                                // A lookup matches by class (isInstance) or by name; the first
                                // match in list order wins.
                                if (args[0] instanceof Class ? ((Class<?>) args[0]).isInstance(module) : module.getName().equals(args[0])) {
                                    return method.getName().equals("hasNativeModule") ? true : module;
                                }
                            }
                            return method.getName().equals("hasNativeModule") ? false : null;
                        case "getNativeModules":
                            return modules;
                        // Identity hash and identity equality, so the instance compares equal only
                        // to itself.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                }));
        // A new choreographer for this test's main looper.
        final Field choreographer = ReactChoreographer.class.getDeclaredField("sInstance");
        choreographer.setAccessible(true);
        // Clearing the static field first makes initialize() build a new instance rather than keep
        // one from an earlier test.
        choreographer.set(null, null);
        ReactChoreographer.initialize();
        // React Native's own image module starts Fresco.
        Fresco.initialize(application);
        // Modules are initialized only after the context has its instance, since they may ask it
        // for other modules.
        for (NativeModule module : modules) {
            module.initialize();
        }
        context.onHostResume(activity);
        // Paused again at once: while the host is resumed, the event dispatcher posts a frame
        // callback every frame and the main looper never idles. The activity stays current.
        context.onHostPause();
        // The context views are created with.
        themedContext = new ThemedReactContext(context, activity);
    }

    private Object javaScriptModule(Class<?> cls) {
        // Object methods are answered here: equals is identity, hashCode is 0, and toString is the
        // interface name. Every other call is recorded as its name followed by its arguments and
        // returns null.
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : cls.getName();
            }
            final Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            jsCalls.add(call);
            return null;
        });
    }

    /**
     * Looks a module up by name, first match; an unknown name throws IllegalArgumentException.
     */
    public NativeModule module(String name) {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Calls a module's method as JavaScript does through the bridge. */
    public void call(String moduleName, String methodName, Object... args) throws Exception {
        final NativeModule module = module(moduleName);
        // The first public method with that name is invoked; overloads are not told apart, so args
        // must fit that method's parameters exactly.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName)) {
                method.setAccessible(true);
                method.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /** A new intent for the running activity, handed on to the modules as the instance manager does. */
    public void newIntent(Intent intent) {
        // The activity receives the intent first, then the context hands it to the modules.
        controller.newIntent(intent);
        context.onNewIntent(activity, intent);
    }

    public ViewManager viewManager(String name) {
        for (ViewManager viewManager : viewManagers) {
            if (viewManager.getName().equals(name)) {
                return viewManager;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Creates a view as the UI manager does, with the next tag as its id, and sets its props. */
    @SuppressWarnings("unchecked")
    public <T extends View> T createView(String name, Object... props) {
        // Created with null for the remaining arguments.
        final T view = (T) viewManager(name).createView(mNextTag, themedContext, null, null, null);
        mNextTag += 10;
        update(name, view, props);
        return view;
    }

    /** Sets props as JavaScript sends them: numbers are doubles. */
    @SuppressWarnings("unchecked")
    public void update(String name, View view, Object... props) {
        // Props are given as alternating keys and values.
        viewManager(name).updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    }

    /** The arguments of each call to JavaScript of this method, in order. */
    public List<Object[]> jsCalls(String method) {
        final List<Object[]> calls = new ArrayList<>();
        // The copy-on-write list iterates over a snapshot, so calls added from other threads
        // meanwhile are not seen and cause no error.
        for (Object[] call : jsCalls) {
            if (call[0].equals(method)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** Runs a few frames on the main looper while the JavaScript thread takes the events. */
    public void deliverEvents() throws InterruptedException {
        // Ten rounds of one 16 ms frame plus a 10 ms sleep: about 160 ms of looper time.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
