/*
 * Builds the app-wide singleton component on demand and injects the application's fields before
 * Application.onCreate runs. componentManager holds the supplier, generatedComponent asks that
 * manager for the component, and hiltInternalInject casts the component to the injector and passes
 * this instance to it as LearnJapaneseApp.
 */
package com.fenletro.japanese;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of LearnJapaneseApp, written in the form Hilt's processor generates: it owns the
 * singleton component and injects the application's fields in onCreate.
 */
public abstract class Hilt_LearnJapaneseApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier builds the component with this application as its context module, so bindings
   * that need the application context receive this object.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerLearnJapaneseApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_LearnJapaneseApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so fields are already set by the time anything in the
    // superclass onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before injecting, so a second call returns at once and fields are injected
      // only once.
      injected = true;
      ((LearnJapaneseApp_GeneratedInjector) generatedComponent()).injectLearnJapaneseApp(UnsafeCasts.<LearnJapaneseApp>unsafeCast(this));
    }
  }
}
