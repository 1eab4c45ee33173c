/*
 * Defines the Dagger component tree the app is injected through: SingletonC is the only
 * @Component, and every other scope is a subcomponent reached only through a builder. A parent
 * adopts a child by installing that child's builder module. SingletonC is parent to
 * ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to
 * FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Each builder module binds the child's
 * own Builder to Hilt's matching general builder type, and the entry-point interfaces a component
 * implements let Hilt's component managers fetch those builders at run time. Bindings in a parent
 * are visible to all its descendants, but never the other way.
 */
package pl.cytevex.app;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import pl.cytevex.app.activation.ActivationViewModel_HiltModules;
import pl.cytevex.app.auth.di.AuthModule;
import pl.cytevex.app.auth.presentation.LoginViewModel_HiltModules;
import pl.cytevex.app.chat.ChatViewModel_HiltModules;
import pl.cytevex.app.crew.CrewViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel_HiltModules;
import pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.office.OfficeDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.supply.SupplyCenterViewModel_HiltModules;
import pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.WorkerRewardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel_HiltModules;
import pl.cytevex.app.defect.DefectViewModel_HiltModules;
import pl.cytevex.app.demand.SupplyDocumentViewModel_HiltModules;
import pl.cytevex.app.demand.WorkerDemandViewModel_HiltModules;
import pl.cytevex.app.demand.WorkerSupplyViewModel_HiltModules;
import pl.cytevex.app.di.AppModule;
import pl.cytevex.app.finance.WorkerFinanceViewModel_HiltModules;
import pl.cytevex.app.more.ForemanMoreViewModel_HiltModules;
import pl.cytevex.app.more.MoreViewModel_HiltModules;
import pl.cytevex.app.more.ProjectManagerMoreViewModel_HiltModules;
import pl.cytevex.app.more.profile.ProfilePhotoViewModel_HiltModules;
import pl.cytevex.app.network.NetworkModule;
import pl.cytevex.app.projects.ProjectArtworkViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectFilesViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectNotesViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectReportPhotosViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectsViewModel_HiltModules;
import pl.cytevex.app.report.ReportPhotoImportViewModel_HiltModules;
import pl.cytevex.app.startup.StartupViewModel_HiltModules;
import pl.cytevex.app.tasks.ManagerTaskCreateViewModel_HiltModules;
import pl.cytevex.app.tasks.TasksViewModel_HiltModules;
import pl.cytevex.app.viewmodels.AppViewModel_HiltModules;
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel_HiltModules;
import pl.cytevex.app.worktime.WorkContinuationReceiver_GeneratedInjector;

public final class PidgeyApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested component and module types are
   * used.
   */
  private PidgeyApplication_HiltComponents() {
  }

  /**
   * Leaf scope for views created inside a fragment; it installs no modules, so it can only use
   * bindings inherited from FragmentC and the scopes above it.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Bound to Hilt's ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule, which is
     * how ViewComponentManager obtains it through FragmentC's entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment scope, created from ActivityC; installing ViewWithFragmentCBuilderModule makes
   * ViewWithFragmentC its child. Its fragment entry point gives Hilt fragments their default
   * ViewModel factory from here, and the view-with-fragment builder entry point lets a view
   * attached to a fragment start its own child scope.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Exposed to Hilt as a FragmentComponentBuilder through FragmentCBuilderModule, which
    // ActivityC installs.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf scope for views attached directly to an activity, a child of ActivityC through
   * ViewCBuilderModule; with no modules it only sees bindings from ActivityC upward.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Scope in which view models are built, a child of ActivityRetainedC rather than ActivityC, so a
   * view model cannot depend on activity-scoped bindings. Each BindsModule puts one view model
   * into the map HiltViewModelFactory reads. The 35 view models here match the 35 KeyModules in
   * ActivityRetainedC, so a new view model needs an entry in both lists.
   */
  @Subcomponent(
      modules = {
          ActivationViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CrewViewModel_HiltModules.BindsModule.class,
          DefectViewModel_HiltModules.BindsModule.class,
          ForemanDashboardViewModel_HiltModules.BindsModule.class,
          ForemanMoreViewModel_HiltModules.BindsModule.class,
          ForemanTaskManagementViewModel_HiltModules.BindsModule.class,
          ForemanWorkHistoryViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ManagerTaskCreateViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          OfficeDashboardViewModel_HiltModules.BindsModule.class,
          OwnerDashboardViewModel_HiltModules.BindsModule.class,
          ProfilePhotoViewModel_HiltModules.BindsModule.class,
          ProjectArtworkViewModel_HiltModules.BindsModule.class,
          ProjectFilesViewModel_HiltModules.BindsModule.class,
          ProjectManagerDashboardViewModel_HiltModules.BindsModule.class,
          ProjectManagerMoreViewModel_HiltModules.BindsModule.class,
          ProjectNotesViewModel_HiltModules.BindsModule.class,
          ProjectReportPhotosViewModel_HiltModules.BindsModule.class,
          ProjectsViewModel_HiltModules.BindsModule.class,
          ReportPhotoImportViewModel_HiltModules.BindsModule.class,
          RoleTimeTrackingViewModel_HiltModules.BindsModule.class,
          StartupViewModel_HiltModules.BindsModule.class,
          SupplyCenterViewModel_HiltModules.BindsModule.class,
          SupplyDashboardViewModel_HiltModules.BindsModule.class,
          SupplyDocumentViewModel_HiltModules.BindsModule.class,
          TasksViewModel_HiltModules.BindsModule.class,
          WorkerDashboardViewModel_HiltModules.BindsModule.class,
          WorkerDemandViewModel_HiltModules.BindsModule.class,
          WorkerFinanceViewModel_HiltModules.BindsModule.class,
          WorkerRewardViewModel_HiltModules.BindsModule.class,
          WorkerSupplyViewModel_HiltModules.BindsModule.class,
          WorkerTimeHistoryViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound as a ViewModelComponentBuilder by ViewModelCBuilderModule; HiltViewModelFactory uses
    // it to create a ViewModelC for each view model it builds.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity scope, a child of ActivityRetainedC, with FragmentC and ViewC as its children through
   * the two builder modules. Implementing MainActivity_GeneratedInjector makes this the component
   * that fills MainActivity's fields. The view-model entry points give an activity its default
   * factory, and the two builder entry points let the managers start fragment and view scopes.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    // Reached by ActivityComponentManager through the ActivityComponentBuilderEntryPoint that
    // ActivityRetainedC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Scope that outlives a single activity instance across configuration changes, a child of
   * SingletonC. Its KeyModules register which view-model classes are injectable, while the
   * matching BindsModules live in ViewModelC. Because both ActivityCBuilderModule and
   * ViewModelCBuilderModule are installed here, ActivityC and ViewModelC are siblings that share
   * only what this scope and SingletonC provide.
   */
  @Subcomponent(
      modules = {
          ActivationViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CrewViewModel_HiltModules.KeyModule.class,
          DefectViewModel_HiltModules.KeyModule.class,
          ForemanDashboardViewModel_HiltModules.KeyModule.class,
          ForemanMoreViewModel_HiltModules.KeyModule.class,
          ForemanTaskManagementViewModel_HiltModules.KeyModule.class,
          ForemanWorkHistoryViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ManagerTaskCreateViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          OfficeDashboardViewModel_HiltModules.KeyModule.class,
          OwnerDashboardViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ProfilePhotoViewModel_HiltModules.KeyModule.class,
          ProjectArtworkViewModel_HiltModules.KeyModule.class,
          ProjectFilesViewModel_HiltModules.KeyModule.class,
          ProjectManagerDashboardViewModel_HiltModules.KeyModule.class,
          ProjectManagerMoreViewModel_HiltModules.KeyModule.class,
          ProjectNotesViewModel_HiltModules.KeyModule.class,
          ProjectReportPhotosViewModel_HiltModules.KeyModule.class,
          ProjectsViewModel_HiltModules.KeyModule.class,
          ReportPhotoImportViewModel_HiltModules.KeyModule.class,
          RoleTimeTrackingViewModel_HiltModules.KeyModule.class,
          StartupViewModel_HiltModules.KeyModule.class,
          SupplyCenterViewModel_HiltModules.KeyModule.class,
          SupplyDashboardViewModel_HiltModules.KeyModule.class,
          SupplyDocumentViewModel_HiltModules.KeyModule.class,
          TasksViewModel_HiltModules.KeyModule.class,
          WorkerDashboardViewModel_HiltModules.KeyModule.class,
          WorkerDemandViewModel_HiltModules.KeyModule.class,
          WorkerFinanceViewModel_HiltModules.KeyModule.class,
          WorkerRewardViewModel_HiltModules.KeyModule.class,
          WorkerSupplyViewModel_HiltModules.KeyModule.class,
          WorkerTimeHistoryViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Built by Hilt through the retained-component builder entry point that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service scope, a child of SingletonC through ServiceCBuilderModule; it installs no modules and
   * declares no service injector, so it only offers SingletonC's bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          AuthModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, PidgeyApplication_GeneratedInjector, WorkContinuationReceiver_GeneratedInjector {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every fragment scope hangs below an activity scope.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(
        FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so plain views and fragments are
   * siblings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(
        ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, which places view models under the retained
   * scope.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(
        ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making each ActivityC a child of the retained scope.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(
        ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, the only route from the root to the activity-related scopes.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, whose ServiceComponentBuilderEntryPoint returns the Builder bound
   * below.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(
        ServiceC.Builder builder);
  }
}
