/*
 * Defines the Dagger component tree for the app using Hilt's standard scopes. SingletonC is the
 * root. ActivityRetainedC and ServiceC hang from it, ActivityC and ViewModelC from
 * ActivityRetainedC, FragmentC and ViewC from ActivityC, and ViewWithFragmentC from FragmentC. A
 * parent learns of a child only through a small builder module in its modules list, which declares
 * the child subcomponent and binds the child's Builder to the matching Hilt builder interface.
 * Entry-point interfaces that a component implements expose its bindings to code that cannot take
 * constructor injection.
 */
package com.fenletro.japanese;

import com.fenletro.japanese.core.common.personalization.PersonalizationModule;
import com.fenletro.japanese.core.database.di.DatabaseModule;
import com.fenletro.japanese.di.AdManagerEntryPoint;
import com.fenletro.japanese.feature.home.AiTutorViewModel_HiltModules;
import com.fenletro.japanese.feature.home.HomeViewModel_HiltModules;
import com.fenletro.japanese.feature.home.LearningPathViewModel_HiltModules;
import com.fenletro.japanese.feature.home.SkillTreeKanaViewModel_HiltModules;
import com.fenletro.japanese.feature.learn.LessonViewModel_HiltModules;
import com.fenletro.japanese.feature.learn.di.WritingStepEntryPoint;
import com.fenletro.japanese.feature.onboarding.IntroSlidesViewModel_HiltModules;
import com.fenletro.japanese.feature.onboarding.OnboardingViewModel_HiltModules;
import com.fenletro.japanese.feature.profile.ProfileViewModel_HiltModules;
import com.fenletro.japanese.feature.review.ListeningQuizViewModel_HiltModules;
import com.fenletro.japanese.feature.review.MiniGamesViewModel_HiltModules;
import com.fenletro.japanese.feature.review.ReviewViewModel_HiltModules;
import com.fenletro.japanese.migration.MigratedSeederEntryPoint;
import com.fenletro.japanese.navigation.AppScreensEntryPoint;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class LearnJapaneseApp_HiltComponents {
  /**
   * The constructor is private because the class only groups the nested types and is never
   * instantiated.
   */
  private LearnJapaneseApp_HiltComponents() {
  }

  /**
   * Declares ServiceC as a subcomponent and binds its Builder to ServiceComponentBuilder, so a
   * request for the Hilt builder type gets ServiceC's builder. SingletonC lists this module, which
   * makes ServiceC a child of the root.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(LearnJapaneseApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Uses the same pattern for ActivityRetainedC. SingletonC lists this module, so retained
   * components are built from the root and can see its singleton bindings.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        LearnJapaneseApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC lists this module, so every ActivityC is created under a retained component
   * and can reach the view-model keys and saved-state bindings there.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(LearnJapaneseApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC also lists this module, so ViewModelC sits beside ActivityC rather than
   * under it and cannot see activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(
        LearnJapaneseApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityC lists this module, so ViewC is built from the activity component and sees activity
   * bindings but not fragment ones.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(LearnJapaneseApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * ActivityC lists this module, which makes FragmentC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(LearnJapaneseApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Only FragmentC lists this module, so ViewWithFragmentC can be reached only below a fragment
   * component.
   */
  @dagger.Module(
      subcomponents = LearnJapaneseApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        LearnJapaneseApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LearnJapaneseApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          LearnJapaneseApp_HiltComponents.ServiceCBuilderModule.class,
          PersonalizationModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements LearnJapaneseApp_GeneratedInjector,
      AdManagerEntryPoint,
      WritingStepEntryPoint,
      MigratedSeederEntryPoint,
      AppScreensEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          AiTutorViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IntroSlidesViewModel_HiltModules.KeyModule.class,
          LearnJapaneseApp_HiltComponents.ActivityCBuilderModule.class,
          LearnJapaneseApp_HiltComponents.ViewModelCBuilderModule.class,
          LearningPathViewModel_HiltModules.KeyModule.class,
          LessonViewModel_HiltModules.KeyModule.class,
          ListeningQuizViewModel_HiltModules.KeyModule.class,
          MiniGamesViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReviewViewModel_HiltModules.KeyModule.class,
          SkillTreeKanaViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The builder behind the ActivityRetainedComponentBuilder binding in
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          LearnJapaneseApp_HiltComponents.FragmentCBuilderModule.class,
          LearnJapaneseApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AiTutorViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IntroSlidesViewModel_HiltModules.BindsModule.class,
          LearningPathViewModel_HiltModules.BindsModule.class,
          LessonViewModel_HiltModules.BindsModule.class,
          ListeningQuizViewModel_HiltModules.BindsModule.class,
          MiniGamesViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReviewViewModel_HiltModules.BindsModule.class,
          SkillTreeKanaViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A per-fragment component under ActivityC. It inherits the activity bindings and adds only the
   * builder module for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = LearnJapaneseApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A view component with no modules of its own, so everything it provides comes from ActivityC
   * and the components above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A service component with no modules of its own. Because it sits under SingletonC, it sees
   * singleton bindings but no activity ones.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
