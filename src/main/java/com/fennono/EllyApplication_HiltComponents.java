/*
 * Declares the Dagger component tree that Hilt builds for the app: a root singleton component and
 * seven subcomponents for services, retained activity state, view models, activities, fragments
 * and views. Each builder module makes one subcomponent a child of whichever component installs
 * it, and binds that child's Builder to the matching Hilt builder type. The placement of these
 * modules therefore fixes the chain: singleton, then activity-retained, then activity, then
 * fragment, then view-with-fragment. Services sit under the root, view models under
 * activity-retained, and plain views under activity.
 */
package com.fennono;

import com.fennono.di.AppModule;
import com.fennono.presentation.MainActivity_GeneratedInjector;
import com.fennono.presentation.MainViewModel_HiltModules;
import com.fennono.presentation.main.module_alarm_history.ModuleAlarmHistoryViewModel_HiltModules;
import com.fennono.presentation.main.module_detail.ModuleDetailViewModel_HiltModules;
import com.fennono.presentation.main.module_list.ModuleListViewModel_HiltModules;
import com.fennono.presentation.main.module_settings.ModuleSettingsViewModel_HiltModules;
import com.fennono.presentation.onboarding.done.OnboardingDoneViewModel_HiltModules;
import com.fennono.presentation.pair.configure.ConfigureModuleViewModel_HiltModules;
import com.fennono.presentation.pair.enter_serial.EnterSerialNumberViewModel_HiltModules;
import com.fennono.presentation.pair.scan_serial.ScanSerialNumberViewModel_HiltModules;
import com.fennono.presentation.settings.SettingsViewModel_HiltModules;
import com.fennono.presentation.voip.VoipCallViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a holder: every component and module used by Hilt is a nested type of this class.
 */
public final class EllyApplication_HiltComponents {
  /**
   * Private so the holder itself is never instantiated.
   */
  private EllyApplication_HiltComponents() {
  }

  /**
   * Installed only by SingletonC, which makes ServiceC a direct child of the root component.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC. Each view-model component is therefore created beneath an
   * activity-retained component and sees its bindings, but not those of the sibling ActivityC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by SingletonC, so the retained component can reach singleton bindings. Its builder
   * is exposed through the builder entry point that SingletonC implements.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, which makes ActivityC a sibling of ViewModelC under the same
   * retained parent.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by ActivityC, so plain view components hang directly off an activity rather than a
   * fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityC, which places FragmentC one level below the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only by FragmentC, so ViewWithFragmentC can resolve fragment-scoped bindings that
   * ViewC cannot.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Service-level child of the root. It lists no modules, so every binding it resolves comes from
   * its parent chain or from types Dagger can construct directly.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent  {
    /**
     * Declares no methods of its own; they come from ServiceComponentBuilder, and the annotation
     * makes Dagger generate the implementation.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @ViewModelScoped
  @Subcomponent(
      modules = {
          ConfigureModuleViewModel_HiltModules.BindsModule.class,
          EnterSerialNumberViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ModuleAlarmHistoryViewModel_HiltModules.BindsModule.class,
          ModuleDetailViewModel_HiltModules.BindsModule.class,
          ModuleListViewModel_HiltModules.BindsModule.class,
          ModuleSettingsViewModel_HiltModules.BindsModule.class,
          OnboardingDoneViewModel_HiltModules.BindsModule.class,
          ScanSerialNumberViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          VoipCallViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent  {
    // Generated by Dagger; it inherits its methods from ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. Implementing MainActivity_GeneratedInjector lets MainActivity's
   * members be injected from here. The fragment and view builder entry points let the Hilt
   * managers create FragmentC and ViewC children through this component.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent  {
    // Generated by Dagger; it inherits its methods from ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of an activity. It installs the view-model key modules, the
   * retained lifecycle module and the builders for ActivityC and ViewModelC, so one retained
   * component parents both.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          ConfigureModuleViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          EnterSerialNumberViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ModuleAlarmHistoryViewModel_HiltModules.KeyModule.class,
          ModuleDetailViewModel_HiltModules.KeyModule.class,
          ModuleListViewModel_HiltModules.KeyModule.class,
          ModuleSettingsViewModel_HiltModules.KeyModule.class,
          OnboardingDoneViewModel_HiltModules.KeyModule.class,
          ScanSerialNumberViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          VoipCallViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent  {
    // Generated by Dagger; it inherits its methods from ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity. Like ServiceC, it lists no modules.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent  {
    /**
     * Generated by Dagger; it inherits its methods from ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment component. FragmentEntryPoint hands fragments the default view-model factories, and
   * the view-with-fragment builder entry point lets view managers create ViewWithFragmentC beneath
   * it.
   */
  @FragmentScoped
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent  {
    /**
     * Generated by Dagger; it inherits its methods from FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent  {
    /**
     * Generated by Dagger; it inherits its methods from ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  public abstract static class SingletonC implements EllyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent  {
  }
}
