/*
 * Builds the app's dependency graph for Hilt as a tree of components. The root singleton component
 * takes the application context and lazily creates shared services: session storage, an
 * authenticated HTTP client with the API built on it, the database, repositories and schedulers.
 * Child components (retained activity, activity, ViewModel, fragment, view and service) each hold
 * references to their parents, so they can reach those singletons. Each component resolves a
 * binding through a SwitchingProvider whose integer id picks one case of a switch, so the ids
 * handed out in each initialize method must match that switch. Singleton bindings are cached after
 * their first request, while ViewModels and the small repositories and use cases they need are
 * built anew on each request.
 */
package pl.cytevex.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import pl.cytevex.app.activation.ActivationViewModel;
import pl.cytevex.app.activation.ActivationViewModel_HiltModules;
import pl.cytevex.app.auth.data.MockAuthRepository;
import pl.cytevex.app.auth.data.PreferencesSessionRepository;
import pl.cytevex.app.auth.data.SessionRevoker;
import pl.cytevex.app.auth.domain.AuthRepository;
import pl.cytevex.app.auth.domain.LogoutUseCase;
import pl.cytevex.app.auth.domain.RestoreSessionUseCase;
import pl.cytevex.app.auth.presentation.LoginViewModel;
import pl.cytevex.app.auth.presentation.LoginViewModel_HiltModules;
import pl.cytevex.app.chat.ChatRepository;
import pl.cytevex.app.chat.ChatViewModel;
import pl.cytevex.app.chat.ChatViewModel_HiltModules;
import pl.cytevex.app.chat.FakeChatRepository;
import pl.cytevex.app.chat.NetworkChatRepository;
import pl.cytevex.app.crew.CrewViewModel;
import pl.cytevex.app.crew.CrewViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel;
import pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel;
import pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel_HiltModules;
import pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel;
import pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel_HiltModules;
import pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel;
import pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.office.OfficeDashboardViewModel;
import pl.cytevex.app.dashboard.office.OfficeDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel;
import pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.supply.SupplyCenterViewModel;
import pl.cytevex.app.dashboard.supply.SupplyCenterViewModel_HiltModules;
import pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel;
import pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.ActivitySelectionStore;
import pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel;
import pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.WorkerRewardViewModel;
import pl.cytevex.app.dashboard.worker.WorkerRewardViewModel_HiltModules;
import pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel;
import pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel_HiltModules;
import pl.cytevex.app.data.HistoryDao;
import pl.cytevex.app.data.PidgeyDatabase;
import pl.cytevex.app.data.repositories.FakePidgeyRepository;
import pl.cytevex.app.data.repositories.PidgeyRepository;
import pl.cytevex.app.defect.DefectViewModel;
import pl.cytevex.app.defect.DefectViewModel_HiltModules;
import pl.cytevex.app.demand.SupplyDocumentViewModel;
import pl.cytevex.app.demand.SupplyDocumentViewModel_HiltModules;
import pl.cytevex.app.demand.WorkerDemandViewModel;
import pl.cytevex.app.demand.WorkerDemandViewModel_HiltModules;
import pl.cytevex.app.demand.WorkerSupplyViewModel;
import pl.cytevex.app.demand.WorkerSupplyViewModel_HiltModules;
import pl.cytevex.app.di.AppModule_DatabaseFactory;
import pl.cytevex.app.di.AppModule_HistoryDaoFactory;
import pl.cytevex.app.finance.WorkerFinanceViewModel;
import pl.cytevex.app.finance.WorkerFinanceViewModel_HiltModules;
import pl.cytevex.app.more.ForemanMoreViewModel;
import pl.cytevex.app.more.ForemanMoreViewModel_HiltModules;
import pl.cytevex.app.more.MoreRepository;
import pl.cytevex.app.more.MoreViewModel;
import pl.cytevex.app.more.MoreViewModel_HiltModules;
import pl.cytevex.app.more.ProjectManagerMoreViewModel;
import pl.cytevex.app.more.ProjectManagerMoreViewModel_HiltModules;
import pl.cytevex.app.more.profile.ProfilePhotoRepository;
import pl.cytevex.app.more.profile.ProfilePhotoViewModel;
import pl.cytevex.app.more.profile.ProfilePhotoViewModel_HiltModules;
import pl.cytevex.app.network.NetworkAuthRepository;
import pl.cytevex.app.network.NetworkModule_ApiFactory;
import pl.cytevex.app.network.NetworkModule_AuthFactory;
import pl.cytevex.app.network.NetworkModule_AuthenticatedClientFactory;
import pl.cytevex.app.network.NetworkModule_ChatRepositoryFactory;
import pl.cytevex.app.network.NetworkModule_RepositoryFactory;
import pl.cytevex.app.network.NetworkPidgeyRepository;
import pl.cytevex.app.network.PidgeyApi;
import pl.cytevex.app.projects.ProjectArtworkViewModel;
import pl.cytevex.app.projects.ProjectArtworkViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectFilesViewModel;
import pl.cytevex.app.projects.ProjectFilesViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectNotesViewModel;
import pl.cytevex.app.projects.ProjectNotesViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectReportPhotosViewModel;
import pl.cytevex.app.projects.ProjectReportPhotosViewModel_HiltModules;
import pl.cytevex.app.projects.ProjectsRepository;
import pl.cytevex.app.projects.ProjectsViewModel;
import pl.cytevex.app.projects.ProjectsViewModel_HiltModules;
import pl.cytevex.app.report.ReportPhotoImportViewModel;
import pl.cytevex.app.report.ReportPhotoImportViewModel_HiltModules;
import pl.cytevex.app.startup.MobilePresenceReporter;
import pl.cytevex.app.startup.StartupViewModel;
import pl.cytevex.app.startup.StartupViewModel_HiltModules;
import pl.cytevex.app.tasks.ManagerTaskCreateViewModel;
import pl.cytevex.app.tasks.ManagerTaskCreateViewModel_HiltModules;
import pl.cytevex.app.tasks.TasksRepository;
import pl.cytevex.app.tasks.TasksViewModel;
import pl.cytevex.app.tasks.TasksViewModel_HiltModules;
import pl.cytevex.app.viewmodels.AppViewModel;
import pl.cytevex.app.viewmodels.AppViewModel_HiltModules;
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel;
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel_HiltModules;
import pl.cytevex.app.worktime.WorkContinuationAlarmScheduler;
import pl.cytevex.app.worktime.WorkContinuationReceiver;
import pl.cytevex.app.worktime.WorkContinuationReceiver_MembersInjector;

/**
 * Entry point for the graph. It cannot be instantiated, and the only way in is builder(), which
 * produces the root singleton component. Every other component in this class is reached from that
 * root through the builder methods it returns, so no child component can exist without a singleton
 * parent.
 */
public final class DaggerPidgeyApplication_HiltComponents_SingletonC {
  private DaggerPidgeyApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call. Each build() on a Builder creates a separate
   * SingletonCImpl with its own caches, so two roots built this way would each hold their own
   * database, HTTP client and session repository.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one input the root component needs. applicationContextModule must be set before
   * build(), because every context-based binding in the graph reads the application context from
   * it.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right here on a null module, so a
     * missing context shows up at the call site rather than later, when a binding first asks for
     * it. Returns this so calls can be chained before build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
     * set. The root component has no fallback for the context, so a component built without it
     * would fail on the first binding that needs a Context.
     */
    public PidgeyApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component that owns the singleton caches. Each Provider field wraps a SwitchingProvider
   * in DoubleCheck, so the object behind it is built on the first get() and the same instance is
   * returned on every later call, across threads. Child components keep a reference to this
   * instance and call these fields directly, which is how ViewModels end up sharing one API
   * client, one session repository and one database.
   */
  private static final class SingletonCImpl extends PidgeyApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * A self-reference passed to each SwitchingProvider and child builder, so nested classes reach
     * this component's fields through one named reference.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The seventeen Provider fields below use ids 0 to 16, each exactly once; see the switch in
     * SwitchingProvider.get() for what each id builds. They are left unset until initialize runs,
     * so no get() may happen before the constructor returns.
     */
    private Provider<SessionRevoker> sessionRevokerProvider;

    private Provider<PreferencesSessionRepository> preferencesSessionRepositoryProvider;

    private Provider<OkHttpClient> authenticatedClientProvider;

    private Provider<PidgeyApi> apiProvider;

    private Provider<MobilePresenceReporter> mobilePresenceReporterProvider;

    private Provider<WorkContinuationAlarmScheduler> workContinuationAlarmSchedulerProvider;

    private Provider<PidgeyDatabase> databaseProvider;

    private Provider<FakePidgeyRepository> fakePidgeyRepositoryProvider;

    private Provider<NetworkPidgeyRepository> networkPidgeyRepositoryProvider;

    /**
     * The PidgeyRepository binding (id 7). Several ViewModels and the time-tracking code read it,
     * and the DoubleCheck wrapper makes them all share one instance.
     */
    private Provider<PidgeyRepository> repositoryProvider;

    private Provider<FakeChatRepository> fakeChatRepositoryProvider;

    private Provider<NetworkChatRepository> networkChatRepositoryProvider;

    private Provider<ChatRepository> chatRepositoryProvider;

    private Provider<MockAuthRepository> mockAuthRepositoryProvider;

    private Provider<NetworkAuthRepository> networkAuthRepositoryProvider;

    private Provider<AuthRepository> authProvider;

    private Provider<ActivitySelectionStore> activitySelectionStoreProvider;

    /**
     * Stores the module before initialize so that later SwitchingProvider calls can read
     * applicationContextModule. initialize only creates lazy wrappers and builds nothing, so
     * constructing the root is cheap and touches neither disk nor network.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Unscoped accessor. It asks the DAO factory on every call, but always against the same cached
     * PidgeyDatabase from databaseProvider, so each caller gets a DAO for one shared database.
     * AppViewModel (ViewModel id 1) calls it each time one is created.
     */
    private HistoryDao historyDao() {
      return AppModule_HistoryDaoFactory.historyDao(databaseProvider.get());
    }

    /**
     * Assigns every singleton provider. Each SwitchingProvider reads its dependency fields only
     * inside get(), not when it is constructed, so the order of these lines does not affect
     * correctness as long as all of them run before the first get(). They are listed so each
     * dependency comes before its users: the revoker before the session repository, the client
     * before the API, the API before the presence reporter.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Id 2. The SessionRevoker is shared by PreferencesSessionRepository (id 1) and
      // NetworkAuthRepository (id 15), and caching it means both hold the same revoker object.
      this.sessionRevokerProvider = DoubleCheck.provider(new SwitchingProvider<SessionRevoker>(singletonCImpl, 2));
      this.preferencesSessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesSessionRepository>(singletonCImpl, 1));
      // Id 4 builds the OkHttpClient from the application context. It is cached so that the API
      // (id 3) and NetworkChatRepository (id 12) share one client and, with it, whatever
      // connection pool and interceptors the client factory sets up.
      this.authenticatedClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      // Id 3. The API object is built on top of the cached client, and nearly every network-backed
      // ViewModel and repository receives this same instance.
      this.apiProvider = DoubleCheck.provider(new SwitchingProvider<PidgeyApi>(singletonCImpl, 3));
      // Id 0. Its first get() pulls in the session repository (ids 1 and 2) and the API (ids 3 and
      // 4), so it is the most expensive entry to touch first. injectPidgeyApplication does exactly
      // that.
      this.mobilePresenceReporterProvider = DoubleCheck.provider(new SwitchingProvider<MobilePresenceReporter>(singletonCImpl, 0));
      this.workContinuationAlarmSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<WorkContinuationAlarmScheduler>(singletonCImpl, 5));
      // Id 6. The database is built lazily, so the app does not open it until historyDao() or
      // another caller first asks for it.
      this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<PidgeyDatabase>(singletonCImpl, 6));
      this.fakePidgeyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FakePidgeyRepository>(singletonCImpl, 8));
      this.networkPidgeyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkPidgeyRepository>(singletonCImpl, 9));
      // Id 7 depends on ids 8 and 9. The first request builds both the fake and the network
      // repository before the module chooses the result. ChatRepository (ids 10 to 12) and
      // AuthRepository (ids 13 to 15) follow the same pattern.
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<PidgeyRepository>(singletonCImpl, 7));
      this.fakeChatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FakeChatRepository>(singletonCImpl, 11));
      this.networkChatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkChatRepository>(singletonCImpl, 12));
      this.chatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChatRepository>(singletonCImpl, 10));
      this.mockAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MockAuthRepository>(singletonCImpl, 14));
      this.networkAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkAuthRepository>(singletonCImpl, 15));
      this.authProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 13));
      this.activitySelectionStoreProvider = DoubleCheck.provider(new SwitchingProvider<ActivitySelectionStore>(singletonCImpl, 16));
    }

    /**
     * Returns an empty set, so no binding contributes a value for this option and Hilt keeps its
     * default behaviour for a fragment's getContext().
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Hands Hilt a builder for a retained-activity component tied to this root. Hilt supplies the
     * SavedStateHandleHolder before calling build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a builder for a service component with this root as parent. Services reach only
     * singleton bindings through it.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Entry called for the Application. It delegates to the private method that sets the injected
     * fields.
     */
    @Override
    public void injectPidgeyApplication(PidgeyApplication pidgeyApplication) {
      injectPidgeyApplication2(pidgeyApplication);
    }

    /**
     * Entry called for the broadcast receiver. It delegates to the private method below, which
     * fills the receiver's fields from the singleton caches.
     */
    @Override
    public void injectWorkContinuationReceiver(WorkContinuationReceiver workContinuationReceiver) {
      injectWorkContinuationReceiver2(workContinuationReceiver);
    }

    /**
     * Sets the application's presence reporter from id 0. This is usually the first get() on the
     * graph: it builds the reporter, the session repository with its revoker, the HTTP client and
     * the API in one chain, and caches each one. Example: when StartupViewModel (ViewModel id 24)
     * is created later, its mobilePresenceReporterProvider.get() returns this same reporter
     * without building anything.
     */
    private PidgeyApplication injectPidgeyApplication2(PidgeyApplication instance) {
      PidgeyApplication_MembersInjector.injectPresenceReporter(instance, mobilePresenceReporterProvider.get());
      return instance;
    }

    /**
     * Gives the receiver the shared API (id 3) and alarm scheduler (id 5). The receiver can be
     * built by the system apart from any activity, so a fresh receiver instance needs this
     * injection before it uses either field, and it then shares these objects with the rest of the
     * app.
     */
    private WorkContinuationReceiver injectWorkContinuationReceiver2(
        WorkContinuationReceiver instance) {
      WorkContinuationReceiver_MembersInjector.injectApi(instance, apiProvider.get());
      WorkContinuationReceiver_MembersInjector.injectScheduler(instance, workContinuationAlarmSchedulerProvider.get());
      return instance;
    }

    /**
     * One class stands in for every singleton binding: the id picks which object get() builds. It
     * does no caching itself; each instance is wrapped in DoubleCheck in initialize, so get() here
     * runs at most once per id for the life of the root. It holds the root so each case can read
     * the context module and the other provider fields.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the switch case in get(). It must be one of 0 to 16; any other value reaches the
       * default branch and throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case resolves its dependencies through the root's cached providers, so building
        // one object may recursively build others. Example: id 0 calls provider 1, which calls
        // provider 2, then calls provider 3, which calls provider 4, so five objects are created
        // by one request. A dependency loop between ids would recurse inside DoubleCheck, so the
        // cases below must not depend on each other in a circle.
        switch (id) {
          case 0: // pl.cytevex.app.startup.MobilePresenceReporter 
          return (T) new MobilePresenceReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesSessionRepositoryProvider.get(), singletonCImpl.apiProvider.get());

          // Id 1 needs the application context and the cached SessionRevoker from id 2.
          // LoginViewModel, WorkerDashboardViewModel, StartupViewModel, LogoutUseCase and
          // RestoreSessionUseCase all read this single instance, so they see the same stored
          // session.
          case 1: // pl.cytevex.app.auth.data.PreferencesSessionRepository 
          return (T) new PreferencesSessionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionRevokerProvider.get());

          case 2: // pl.cytevex.app.auth.data.SessionRevoker 
          return (T) new SessionRevoker();

          // Id 3 builds the API from the authenticated client (id 4). Building the API therefore
          // always builds the client first, if it is not cached yet.
          case 3: // pl.cytevex.app.network.PidgeyApi 
          return (T) NetworkModule_ApiFactory.api(singletonCImpl.authenticatedClientProvider.get());

          // Id 4 takes only the application context. It has no dependency on the session
          // repository, so whatever credentials the client carries come from inside the client
          // factory, not from this graph.
          case 4: // okhttp3.OkHttpClient 
          return (T) NetworkModule_AuthenticatedClientFactory.authenticatedClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // pl.cytevex.app.worktime.WorkContinuationAlarmScheduler 
          return (T) new WorkContinuationAlarmScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Id 6 builds the database from the application context through the AppModule factory.
          // historyDao() is the only path in this component that reads it.
          case 6: // pl.cytevex.app.data.PidgeyDatabase 
          return (T) AppModule_DatabaseFactory.database(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Id 7 asks for both the fake (id 8) and the network (id 9) repository before calling
          // the module. Both are constructed and cached on the first request whichever one the
          // module returns, and the network one pulls in the API and client.
          case 7: // pl.cytevex.app.data.repositories.PidgeyRepository 
          return (T) NetworkModule_RepositoryFactory.repository(singletonCImpl.fakePidgeyRepositoryProvider.get(), singletonCImpl.networkPidgeyRepositoryProvider.get());

          case 8: // pl.cytevex.app.data.repositories.FakePidgeyRepository 
          return (T) new FakePidgeyRepository();

          case 9: // pl.cytevex.app.network.NetworkPidgeyRepository 
          return (T) new NetworkPidgeyRepository(singletonCImpl.apiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Id 10 works like id 7: both the fake chat repository (id 11, using the context) and
          // the network one (id 12, using the API, client and context) are built before the module
          // picks the ChatRepository.
          case 10: // pl.cytevex.app.chat.ChatRepository 
          return (T) NetworkModule_ChatRepositoryFactory.chatRepository(singletonCImpl.fakeChatRepositoryProvider.get(), singletonCImpl.networkChatRepositoryProvider.get());

          case 11: // pl.cytevex.app.chat.FakeChatRepository 
          return (T) new FakeChatRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // pl.cytevex.app.chat.NetworkChatRepository 
          return (T) new NetworkChatRepository(singletonCImpl.apiProvider.get(), singletonCImpl.authenticatedClientProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Id 13 builds both MockAuthRepository (id 14) and NetworkAuthRepository (id 15) before
          // the module decides. The network one shares the SessionRevoker (id 2) with the session
          // repository.
          case 13: // pl.cytevex.app.auth.domain.AuthRepository 
          return (T) NetworkModule_AuthFactory.auth(singletonCImpl.mockAuthRepositoryProvider.get(), singletonCImpl.networkAuthRepositoryProvider.get());

          case 14: // pl.cytevex.app.auth.data.MockAuthRepository 
          return (T) new MockAuthRepository();

          // Id 15 reuses the cached API, the application context and the same SessionRevoker as id
          // 1, so both auth-related classes work through one revoker object.
          case 15: // pl.cytevex.app.network.NetworkAuthRepository 
          return (T) new NetworkAuthRepository(singletonCImpl.apiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionRevokerProvider.get());

          case 16: // pl.cytevex.app.dashboard.worker.ActivitySelectionStore 
          // Id 16 is used only by WorkerDashboardViewModel in this class. Caching it keeps one
          // selection store alive across screens and ViewModel instances.
          return (T) new ActivitySelectionStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only if an id assigned in initialize has no case here, so adding a binding
          // needs both a new id there and a matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder Hilt supplies for an activity before building its retained
   * component. The singleton root is fixed when Hilt asks the root for this builder.
   */
  private static final class ActivityRetainedCBuilder implements PidgeyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null with NullPointerException. Returns this so Hilt can chain build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * build() throws IllegalStateException if savedStateHandleHolder was never set. On success it
     * creates a retained component that shares the singleton root.
     */
    @Override
    public PidgeyApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Component that outlives a single activity instance. It holds the root and one cached
   * ActivityRetainedLifecycle, and builds activity components that link back to both.
   */
  private static final class ActivityRetainedCImpl extends PidgeyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * A self-reference passed to child builders so each activity component created from it points
     * to the same retained parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Wraps the lifecycle provider in DoubleCheck, so getActivityRetainedLifecycle() returns the
     * same lifecycle object for as long as this retained component exists.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new ActivityCBuilder tied to this retained component and the root, so
     * activity components built from it share the retained parent.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Returns the cached lifecycle. The first call creates it through id 0 of the nested
     * SwitchingProvider.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the root's provider, with only id 0 defined. Any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Id 0 builds the retained lifecycle from the Hilt lifecycle module. It needs neither
          // the root nor the holder.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the Service instance before creating a service component. null is rejected in
   * service() and a missing value is rejected in build().
   */
  private static final class ServiceCBuilder implements PidgeyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was not called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service-level component with no bindings of its own. It keeps only the root reference, so
   * anything injected into a service must come from the singleton graph.
   */
  private static final class ServiceCImpl extends PidgeyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Collects the Activity before building an activity component under a given retained component
   * and root.
   */
  private static final class ActivityCBuilder implements PidgeyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity() was skipped, then links the new component to
      // both parents.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. Its main job is giving Hilt a ViewModel factory: it supplies the set
   * of known ViewModel classes and a builder for the ViewModel component that creates them. It
   * also builds fragment and view components that link back to it.
   */
  private static final class ActivityCImpl extends PidgeyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: MainActivity has no fields for this component to set, so injection is a no-op.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Pairs the 35-entry key map with a new ViewModelCBuilder. Hilt uses the keys to decide
     * whether a requested ViewModel class is one of its own, and the builder to create a ViewModel
     * component whose provider map builds it. The key map is rebuilt on every call rather than
     * cached.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds a map from class-name strings, each mapped to the flag that the ViewModel's KeyModule
     * provides. LazyClassKeyMap looks up a Class key by its name, so a ViewModel counts as known
     * only if its fully qualified name here matches exactly. The 35 entries match the size hint
     * and the 35 providers in ViewModelCImpl.getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(35).put(LazyClassKeyProvider.pl_cytevex_app_activation_ActivationViewModel, ActivationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_viewmodels_AppViewModel, AppViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_chat_ChatViewModel, ChatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_crew_CrewViewModel, CrewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_defect_DefectViewModel, DefectViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel, ForemanDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_more_ForemanMoreViewModel, ForemanMoreViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel, ForemanTaskManagementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel, ForemanWorkHistoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_auth_presentation_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_tasks_ManagerTaskCreateViewModel, ManagerTaskCreateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_more_MoreViewModel, MoreViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_office_OfficeDashboardViewModel, OfficeDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel, OwnerDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_more_profile_ProfilePhotoViewModel, ProfilePhotoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectArtworkViewModel, ProjectArtworkViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectFilesViewModel, ProjectFilesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel, ProjectManagerDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_more_ProjectManagerMoreViewModel, ProjectManagerMoreViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectNotesViewModel, ProjectNotesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectReportPhotosViewModel, ProjectReportPhotosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectsViewModel, ProjectsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_report_ReportPhotoImportViewModel, ReportPhotoImportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_worktime_RoleTimeTrackingViewModel, RoleTimeTrackingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_startup_StartupViewModel, StartupViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_supply_SupplyCenterViewModel, SupplyCenterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel, SupplyDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_demand_SupplyDocumentViewModel, SupplyDocumentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_tasks_TasksViewModel, TasksViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel, WorkerDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_demand_WorkerDemandViewModel, WorkerDemandViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_finance_WorkerFinanceViewModel, WorkerFinanceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerRewardViewModel, WorkerRewardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_demand_WorkerSupplyViewModel, WorkerSupplyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel, WorkerTimeHistoryViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a builder for a ViewModel component tied to this activity's retained component, not
     * to the activity itself. ViewModels built through it therefore see the root and the retained
     * component only.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment component keeps references to the root, the retained component and this
     * activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each view component gets the same three parents, so a view attached to this activity can
     * reach its bindings.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the class names used as keys in getViewModelKeys. The strings must match the
     * ViewModels' fully qualified names, and renaming or moving a ViewModel requires changing its
     * string here and the matching one in ViewModelCImpl.LazyClassKeyProvider.
     */
    private static final class LazyClassKeyProvider {
      static String pl_cytevex_app_activation_ActivationViewModel = "pl.cytevex.app.activation.ActivationViewModel";

      static String pl_cytevex_app_auth_presentation_LoginViewModel = "pl.cytevex.app.auth.presentation.LoginViewModel";

      static String pl_cytevex_app_chat_ChatViewModel = "pl.cytevex.app.chat.ChatViewModel";

      static String pl_cytevex_app_crew_CrewViewModel = "pl.cytevex.app.crew.CrewViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel = "pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel = "pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel = "pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel";

      static String pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel = "pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel";

      static String pl_cytevex_app_dashboard_office_OfficeDashboardViewModel = "pl.cytevex.app.dashboard.office.OfficeDashboardViewModel";

      static String pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel = "pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel";

      static String pl_cytevex_app_dashboard_supply_SupplyCenterViewModel = "pl.cytevex.app.dashboard.supply.SupplyCenterViewModel";

      static String pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel = "pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel = "pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerRewardViewModel = "pl.cytevex.app.dashboard.worker.WorkerRewardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel = "pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel";

      static String pl_cytevex_app_defect_DefectViewModel = "pl.cytevex.app.defect.DefectViewModel";

      static String pl_cytevex_app_demand_SupplyDocumentViewModel = "pl.cytevex.app.demand.SupplyDocumentViewModel";

      static String pl_cytevex_app_demand_WorkerDemandViewModel = "pl.cytevex.app.demand.WorkerDemandViewModel";

      static String pl_cytevex_app_demand_WorkerSupplyViewModel = "pl.cytevex.app.demand.WorkerSupplyViewModel";

      static String pl_cytevex_app_finance_WorkerFinanceViewModel = "pl.cytevex.app.finance.WorkerFinanceViewModel";

      static String pl_cytevex_app_more_ForemanMoreViewModel = "pl.cytevex.app.more.ForemanMoreViewModel";

      static String pl_cytevex_app_more_MoreViewModel = "pl.cytevex.app.more.MoreViewModel";

      static String pl_cytevex_app_more_ProjectManagerMoreViewModel = "pl.cytevex.app.more.ProjectManagerMoreViewModel";

      static String pl_cytevex_app_more_profile_ProfilePhotoViewModel = "pl.cytevex.app.more.profile.ProfilePhotoViewModel";

      static String pl_cytevex_app_projects_ProjectArtworkViewModel = "pl.cytevex.app.projects.ProjectArtworkViewModel";

      static String pl_cytevex_app_projects_ProjectFilesViewModel = "pl.cytevex.app.projects.ProjectFilesViewModel";

      static String pl_cytevex_app_projects_ProjectNotesViewModel = "pl.cytevex.app.projects.ProjectNotesViewModel";

      static String pl_cytevex_app_projects_ProjectReportPhotosViewModel = "pl.cytevex.app.projects.ProjectReportPhotosViewModel";

      static String pl_cytevex_app_projects_ProjectsViewModel = "pl.cytevex.app.projects.ProjectsViewModel";

      static String pl_cytevex_app_report_ReportPhotoImportViewModel = "pl.cytevex.app.report.ReportPhotoImportViewModel";

      static String pl_cytevex_app_startup_StartupViewModel = "pl.cytevex.app.startup.StartupViewModel";

      static String pl_cytevex_app_tasks_ManagerTaskCreateViewModel = "pl.cytevex.app.tasks.ManagerTaskCreateViewModel";

      static String pl_cytevex_app_tasks_TasksViewModel = "pl.cytevex.app.tasks.TasksViewModel";

      static String pl_cytevex_app_viewmodels_AppViewModel = "pl.cytevex.app.viewmodels.AppViewModel";

      static String pl_cytevex_app_worktime_RoleTimeTrackingViewModel = "pl.cytevex.app.worktime.RoleTimeTrackingViewModel";

      ActivationViewModel pl_cytevex_app_activation_ActivationViewModel2;

      LoginViewModel pl_cytevex_app_auth_presentation_LoginViewModel2;

      ChatViewModel pl_cytevex_app_chat_ChatViewModel2;

      CrewViewModel pl_cytevex_app_crew_CrewViewModel2;

      ForemanDashboardViewModel pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel2;

      ForemanTaskManagementViewModel pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel2;

      ForemanWorkHistoryViewModel pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel2;

      ProjectManagerDashboardViewModel pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel2;

      OfficeDashboardViewModel pl_cytevex_app_dashboard_office_OfficeDashboardViewModel2;

      OwnerDashboardViewModel pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel2;

      SupplyCenterViewModel pl_cytevex_app_dashboard_supply_SupplyCenterViewModel2;

      SupplyDashboardViewModel pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel2;

      WorkerDashboardViewModel pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel2;

      WorkerRewardViewModel pl_cytevex_app_dashboard_worker_WorkerRewardViewModel2;

      WorkerTimeHistoryViewModel pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel2;

      DefectViewModel pl_cytevex_app_defect_DefectViewModel2;

      SupplyDocumentViewModel pl_cytevex_app_demand_SupplyDocumentViewModel2;

      WorkerDemandViewModel pl_cytevex_app_demand_WorkerDemandViewModel2;

      WorkerSupplyViewModel pl_cytevex_app_demand_WorkerSupplyViewModel2;

      WorkerFinanceViewModel pl_cytevex_app_finance_WorkerFinanceViewModel2;

      ForemanMoreViewModel pl_cytevex_app_more_ForemanMoreViewModel2;

      MoreViewModel pl_cytevex_app_more_MoreViewModel2;

      ProjectManagerMoreViewModel pl_cytevex_app_more_ProjectManagerMoreViewModel2;

      ProfilePhotoViewModel pl_cytevex_app_more_profile_ProfilePhotoViewModel2;

      ProjectArtworkViewModel pl_cytevex_app_projects_ProjectArtworkViewModel2;

      ProjectFilesViewModel pl_cytevex_app_projects_ProjectFilesViewModel2;

      ProjectNotesViewModel pl_cytevex_app_projects_ProjectNotesViewModel2;

      ProjectReportPhotosViewModel pl_cytevex_app_projects_ProjectReportPhotosViewModel2;

      ProjectsViewModel pl_cytevex_app_projects_ProjectsViewModel2;

      ReportPhotoImportViewModel pl_cytevex_app_report_ReportPhotoImportViewModel2;

      StartupViewModel pl_cytevex_app_startup_StartupViewModel2;

      ManagerTaskCreateViewModel pl_cytevex_app_tasks_ManagerTaskCreateViewModel2;

      TasksViewModel pl_cytevex_app_tasks_TasksViewModel2;

      AppViewModel pl_cytevex_app_viewmodels_AppViewModel2;

      RoleTimeTrackingViewModel pl_cytevex_app_worktime_RoleTimeTrackingViewModel2;
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle Hilt passes when it creates a ViewModel.
   * Both must be set before build(), and each setter rejects null with NullPointerException.
   */
  private static final class ViewModelCBuilder implements PidgeyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.ViewModelC build() {
      // Both requirements are checked in order. A missing SavedStateHandle throws
      // IllegalStateException before the lifecycle is checked, so only the first missing value is
      // reported.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Component that builds ViewModels. Unlike the root, its providers are not wrapped in
   * DoubleCheck, so every get() constructs a new ViewModel, and the helper repositories and use
   * cases below are also new on each call. Shared state reaches ViewModels only through the root's
   * cached providers, such as the API, the session repository and the PidgeyRepository.
   */
  private static final class ViewModelCImpl extends PidgeyApplication_HiltComponents.ViewModelC {
    /**
     * Stored because three ViewModels (ids 19, 27 and 33) take the SavedStateHandle in their
     * constructors. The ViewModelLifecycle is only required at build time.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The 35 provider fields below use ids 0 to 34. initialize sets ids 0 to 24, and initialize2
     * sets ids 25 to 34.
     */
    private Provider<ActivationViewModel> activationViewModelProvider;

    private Provider<AppViewModel> appViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<CrewViewModel> crewViewModelProvider;

    private Provider<DefectViewModel> defectViewModelProvider;

    private Provider<ForemanDashboardViewModel> foremanDashboardViewModelProvider;

    private Provider<ForemanMoreViewModel> foremanMoreViewModelProvider;

    private Provider<ForemanTaskManagementViewModel> foremanTaskManagementViewModelProvider;

    private Provider<ForemanWorkHistoryViewModel> foremanWorkHistoryViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<ManagerTaskCreateViewModel> managerTaskCreateViewModelProvider;

    private Provider<MoreViewModel> moreViewModelProvider;

    private Provider<OfficeDashboardViewModel> officeDashboardViewModelProvider;

    private Provider<OwnerDashboardViewModel> ownerDashboardViewModelProvider;

    private Provider<ProfilePhotoViewModel> profilePhotoViewModelProvider;

    private Provider<ProjectArtworkViewModel> projectArtworkViewModelProvider;

    private Provider<ProjectFilesViewModel> projectFilesViewModelProvider;

    private Provider<ProjectManagerDashboardViewModel> projectManagerDashboardViewModelProvider;

    private Provider<ProjectManagerMoreViewModel> projectManagerMoreViewModelProvider;

    private Provider<ProjectNotesViewModel> projectNotesViewModelProvider;

    private Provider<ProjectReportPhotosViewModel> projectReportPhotosViewModelProvider;

    private Provider<ProjectsViewModel> projectsViewModelProvider;

    private Provider<ReportPhotoImportViewModel> reportPhotoImportViewModelProvider;

    private Provider<RoleTimeTrackingViewModel> roleTimeTrackingViewModelProvider;

    private Provider<StartupViewModel> startupViewModelProvider;

    private Provider<SupplyCenterViewModel> supplyCenterViewModelProvider;

    private Provider<SupplyDashboardViewModel> supplyDashboardViewModelProvider;

    private Provider<SupplyDocumentViewModel> supplyDocumentViewModelProvider;

    private Provider<TasksViewModel> tasksViewModelProvider;

    private Provider<WorkerDashboardViewModel> workerDashboardViewModelProvider;

    private Provider<WorkerDemandViewModel> workerDemandViewModelProvider;

    private Provider<WorkerFinanceViewModel> workerFinanceViewModelProvider;

    private Provider<WorkerRewardViewModel> workerRewardViewModelProvider;

    private Provider<WorkerSupplyViewModel> workerSupplyViewModelProvider;

    private Provider<WorkerTimeHistoryViewModel> workerTimeHistoryViewModelProvider;

    /**
     * Runs both initialize methods before returning, so every provider field is set before Hilt
     * can look one up through getHiltViewModelMap.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new LogoutUseCase for each call, over the shared session repository (root id 1).
     * Only AppViewModel (id 1) asks for it.
     */
    private LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(singletonCImpl.preferencesSessionRepositoryProvider.get());
    }

    /**
     * Returns a new MoreRepository over the shared API on each call. ForemanMoreViewModel (id 6),
     * MoreViewModel (id 11) and ProjectManagerMoreViewModel (id 18) each receive a separate
     * repository object, but all of them talk to the same API instance.
     */
    private MoreRepository moreRepository() {
      return new MoreRepository(singletonCImpl.apiProvider.get());
    }

    /**
     * New repository per call, over the shared API. Only ProfilePhotoViewModel (id 14) asks for
     * it.
     */
    private ProfilePhotoRepository profilePhotoRepository() {
      return new ProfilePhotoRepository(singletonCImpl.apiProvider.get());
    }

    /**
     * New repository per call, over the shared API. Only ProjectsViewModel (id 21) asks for it.
     */
    private ProjectsRepository projectsRepository() {
      return new ProjectsRepository(singletonCImpl.apiProvider.get());
    }

    /**
     * Combines the shared session repository (root id 1) with the shared AuthRepository (root id
     * 13). The first call may therefore build the auth repositories, both the mock and the network
     * one, along with the API and client they need.
     */
    private RestoreSessionUseCase restoreSessionUseCase() {
      return new RestoreSessionUseCase(singletonCImpl.preferencesSessionRepositoryProvider.get(), singletonCImpl.authProvider.get());
    }

    /**
     * New repository per call, over the shared API. Only TasksViewModel (id 28) asks for it.
     */
    private TasksRepository tasksRepository() {
      return new TasksRepository(singletonCImpl.apiProvider.get());
    }

    /**
     * Assigns ids 0 to 24 in alphabetical order of the ViewModel names, with no caching wrapper.
     * The parameters are not read: SwitchingProvider takes the SavedStateHandle from
     * viewModelCImpl at get() time instead.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.activationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.crewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.defectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.foremanDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.foremanMoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.foremanTaskManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.foremanWorkHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.managerTaskCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.moreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.officeDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.ownerDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.profilePhotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.projectArtworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.projectFilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.projectManagerDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.projectManagerMoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.projectNotesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.projectReportPhotosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.projectsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.reportPhotoImportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.roleTimeTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.startupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns the remaining ids 25 to 34. Together with initialize this makes 35 providers,
     * matching the 35 keys in both class-name maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.supplyCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.supplyDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.supplyDocumentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.tasksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.workerDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.workerDemandViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.workerFinanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.workerRewardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.workerSupplyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.workerTimeHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
    }

    /**
     * Builds the provider map Hilt's factory uses to create a ViewModel by class. The raw Provider
     * casts let typed providers sit in a map of Provider<ViewModel>; dagger.internal.Provider
     * extends javax.inject.Provider, so each value can be stored as one. Lookups go by class name,
     * as in getViewModelKeys, and a ViewModel listed there but missing here would have no
     * provider.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(35).put(LazyClassKeyProvider.pl_cytevex_app_activation_ActivationViewModel, ((Provider) activationViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_viewmodels_AppViewModel, ((Provider) appViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_chat_ChatViewModel, ((Provider) chatViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_crew_CrewViewModel, ((Provider) crewViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_defect_DefectViewModel, ((Provider) defectViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel, ((Provider) foremanDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_more_ForemanMoreViewModel, ((Provider) foremanMoreViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel, ((Provider) foremanTaskManagementViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel, ((Provider) foremanWorkHistoryViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_auth_presentation_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_tasks_ManagerTaskCreateViewModel, ((Provider) managerTaskCreateViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_more_MoreViewModel, ((Provider) moreViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_office_OfficeDashboardViewModel, ((Provider) officeDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel, ((Provider) ownerDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_more_profile_ProfilePhotoViewModel, ((Provider) profilePhotoViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectArtworkViewModel, ((Provider) projectArtworkViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectFilesViewModel, ((Provider) projectFilesViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel, ((Provider) projectManagerDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_more_ProjectManagerMoreViewModel, ((Provider) projectManagerMoreViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectNotesViewModel, ((Provider) projectNotesViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectReportPhotosViewModel, ((Provider) projectReportPhotosViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_projects_ProjectsViewModel, ((Provider) projectsViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_report_ReportPhotoImportViewModel, ((Provider) reportPhotoImportViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_worktime_RoleTimeTrackingViewModel, ((Provider) roleTimeTrackingViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_startup_StartupViewModel, ((Provider) startupViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_supply_SupplyCenterViewModel, ((Provider) supplyCenterViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel, ((Provider) supplyDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_demand_SupplyDocumentViewModel, ((Provider) supplyDocumentViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_tasks_TasksViewModel, ((Provider) tasksViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel, ((Provider) workerDashboardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_demand_WorkerDemandViewModel, ((Provider) workerDemandViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_finance_WorkerFinanceViewModel, ((Provider) workerFinanceViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerRewardViewModel, ((Provider) workerRewardViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_demand_WorkerSupplyViewModel, ((Provider) workerSupplyViewModelProvider)).put(LazyClassKeyProvider.pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel, ((Provider) workerTimeHistoryViewModelProvider)).build());
    }

    /**
     * Empty map: no ViewModel in this graph uses assisted injection, so every ViewModel is built
     * only through getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Id-switch provider for ViewModels. It holds all three ancestors and reads their fields only
     * inside get(). Because nothing wraps it in DoubleCheck, each get() runs its case again and
     * returns a new object.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case passes singleton dependencies through the root's cached providers and
        // per-ViewModel helpers through viewModelCImpl. Example: creating WorkerDashboardViewModel
        // (id 29) reads root providers 7, 1, 16 and 5, and the first such read builds whichever of
        // them are not yet cached.
        switch (id) {
          case 0: // pl.cytevex.app.activation.ActivationViewModel 
          return (T) new ActivationViewModel(singletonCImpl.apiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // pl.cytevex.app.viewmodels.AppViewModel 
          // AppViewModel gets a DAO from historyDao() (the shared database), a new LogoutUseCase
          // and the shared PidgeyRepository, whose first request builds both the fake and the
          // network repositories.
          return (T) new AppViewModel(singletonCImpl.historyDao(), viewModelCImpl.logoutUseCase(), singletonCImpl.repositoryProvider.get());

          case 2: // pl.cytevex.app.chat.ChatViewModel 
          return (T) new ChatViewModel(singletonCImpl.chatRepositoryProvider.get());

          case 3: // pl.cytevex.app.crew.CrewViewModel 
          return (T) new CrewViewModel(singletonCImpl.apiProvider.get());

          case 4: // pl.cytevex.app.defect.DefectViewModel 
          return (T) new DefectViewModel(singletonCImpl.apiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel 
          return (T) new ForemanDashboardViewModel(singletonCImpl.repositoryProvider.get(), singletonCImpl.apiProvider.get());

          case 6: // pl.cytevex.app.more.ForemanMoreViewModel 
          return (T) new ForemanMoreViewModel(viewModelCImpl.moreRepository());

          case 7: // pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel 
          return (T) new ForemanTaskManagementViewModel(singletonCImpl.repositoryProvider.get());

          case 8: // pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel 
          return (T) new ForemanWorkHistoryViewModel(singletonCImpl.apiProvider.get());

          case 9: // pl.cytevex.app.auth.presentation.LoginViewModel 
          // LoginViewModel receives the same session repository that StartupViewModel and
          // WorkerDashboardViewModel use, so a session saved through this one is visible to the
          // others.
          return (T) new LoginViewModel(singletonCImpl.authProvider.get(), singletonCImpl.preferencesSessionRepositoryProvider.get());

          case 10: // pl.cytevex.app.tasks.ManagerTaskCreateViewModel 
          return (T) new ManagerTaskCreateViewModel(singletonCImpl.apiProvider.get());

          case 11: // pl.cytevex.app.more.MoreViewModel 
          return (T) new MoreViewModel(viewModelCImpl.moreRepository());

          case 12: // pl.cytevex.app.dashboard.office.OfficeDashboardViewModel 
          return (T) new OfficeDashboardViewModel(singletonCImpl.apiProvider.get());

          case 13: // pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel 
          return (T) new OwnerDashboardViewModel(singletonCImpl.apiProvider.get());

          case 14: // pl.cytevex.app.more.profile.ProfilePhotoViewModel 
          return (T) new ProfilePhotoViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.profilePhotoRepository());

          case 15: // pl.cytevex.app.projects.ProjectArtworkViewModel 
          return (T) new ProjectArtworkViewModel(singletonCImpl.apiProvider.get());

          case 16: // pl.cytevex.app.projects.ProjectFilesViewModel 
          return (T) new ProjectFilesViewModel(singletonCImpl.apiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel 
          return (T) new ProjectManagerDashboardViewModel(singletonCImpl.apiProvider.get());

          case 18: // pl.cytevex.app.more.ProjectManagerMoreViewModel 
          return (T) new ProjectManagerMoreViewModel(viewModelCImpl.moreRepository());

          case 19: // pl.cytevex.app.projects.ProjectNotesViewModel 
          // Passes this component's SavedStateHandle, which belongs to the ViewModel being
          // created, so saved arguments reach ProjectNotesViewModel. Ids 27 and 33 do the same.
          return (T) new ProjectNotesViewModel(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // pl.cytevex.app.projects.ProjectReportPhotosViewModel 
          return (T) new ProjectReportPhotosViewModel(singletonCImpl.apiProvider.get());

          case 21: // pl.cytevex.app.projects.ProjectsViewModel 
          return (T) new ProjectsViewModel(viewModelCImpl.projectsRepository());

          case 22: // pl.cytevex.app.report.ReportPhotoImportViewModel 
          return (T) new ReportPhotoImportViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // pl.cytevex.app.worktime.RoleTimeTrackingViewModel 
          // Shares the PidgeyRepository and the alarm scheduler with WorkerDashboardViewModel (id
          // 29) and with the broadcast receiver, which gets the same scheduler in
          // injectWorkContinuationReceiver2.
          return (T) new RoleTimeTrackingViewModel(singletonCImpl.repositoryProvider.get(), singletonCImpl.workContinuationAlarmSchedulerProvider.get());

          case 24: // pl.cytevex.app.startup.StartupViewModel 
          // Builds a new RestoreSessionUseCase but passes the cached session repository and
          // presence reporter. The reporter is the one already injected into the Application, so
          // no second reporter is created.
          return (T) new StartupViewModel(viewModelCImpl.restoreSessionUseCase(), singletonCImpl.preferencesSessionRepositoryProvider.get(), singletonCImpl.mobilePresenceReporterProvider.get());

          case 25: // pl.cytevex.app.dashboard.supply.SupplyCenterViewModel 
          return (T) new SupplyCenterViewModel(singletonCImpl.apiProvider.get());

          case 26: // pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel 
          return (T) new SupplyDashboardViewModel(singletonCImpl.apiProvider.get());

          case 27: // pl.cytevex.app.demand.SupplyDocumentViewModel 
          return (T) new SupplyDocumentViewModel(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // pl.cytevex.app.tasks.TasksViewModel 
          return (T) new TasksViewModel(viewModelCImpl.tasksRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel 
          // Needs four singletons: the PidgeyRepository, the session repository, the activity
          // selection store and the alarm scheduler. It is the only ViewModel here that reads the
          // selection store.
          return (T) new WorkerDashboardViewModel(singletonCImpl.repositoryProvider.get(), singletonCImpl.preferencesSessionRepositoryProvider.get(), singletonCImpl.activitySelectionStoreProvider.get(), singletonCImpl.workContinuationAlarmSchedulerProvider.get());

          case 30: // pl.cytevex.app.demand.WorkerDemandViewModel 
          return (T) new WorkerDemandViewModel(singletonCImpl.apiProvider.get());

          case 31: // pl.cytevex.app.finance.WorkerFinanceViewModel 
          return (T) new WorkerFinanceViewModel(singletonCImpl.repositoryProvider.get());

          case 32: // pl.cytevex.app.dashboard.worker.WorkerRewardViewModel 
          return (T) new WorkerRewardViewModel(singletonCImpl.repositoryProvider.get());

          case 33: // pl.cytevex.app.demand.WorkerSupplyViewModel 
          // Like id 27, it takes the API, this ViewModel's SavedStateHandle and the application
          // context, in that order.
          return (T) new WorkerSupplyViewModel(singletonCImpl.apiProvider.get(), viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34: // pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel 
          return (T) new WorkerTimeHistoryViewModel(singletonCImpl.apiProvider.get());

          // Reached only if an id assigned in initialize or initialize2 has no matching case.
          // Adding a ViewModel needs a new id, a case here, a field and entries in both class-name
          // maps.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * A second copy of the class-name keys, needed because the one in ActivityCImpl is private to
     * that class. Both copies must stay identical: a name present in the activity's key map but
     * spelled differently here would make Hilt treat the class as known yet find no provider for
     * it.
     */
    private static final class LazyClassKeyProvider {
      static String pl_cytevex_app_activation_ActivationViewModel = "pl.cytevex.app.activation.ActivationViewModel";

      static String pl_cytevex_app_auth_presentation_LoginViewModel = "pl.cytevex.app.auth.presentation.LoginViewModel";

      static String pl_cytevex_app_chat_ChatViewModel = "pl.cytevex.app.chat.ChatViewModel";

      static String pl_cytevex_app_crew_CrewViewModel = "pl.cytevex.app.crew.CrewViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel = "pl.cytevex.app.dashboard.foreman.ForemanDashboardViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel = "pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel";

      static String pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel = "pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel";

      static String pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel = "pl.cytevex.app.dashboard.manager.ProjectManagerDashboardViewModel";

      static String pl_cytevex_app_dashboard_office_OfficeDashboardViewModel = "pl.cytevex.app.dashboard.office.OfficeDashboardViewModel";

      static String pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel = "pl.cytevex.app.dashboard.owner.OwnerDashboardViewModel";

      static String pl_cytevex_app_dashboard_supply_SupplyCenterViewModel = "pl.cytevex.app.dashboard.supply.SupplyCenterViewModel";

      static String pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel = "pl.cytevex.app.dashboard.supply.SupplyDashboardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel = "pl.cytevex.app.dashboard.worker.WorkerDashboardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerRewardViewModel = "pl.cytevex.app.dashboard.worker.WorkerRewardViewModel";

      static String pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel = "pl.cytevex.app.dashboard.worker.WorkerTimeHistoryViewModel";

      static String pl_cytevex_app_defect_DefectViewModel = "pl.cytevex.app.defect.DefectViewModel";

      static String pl_cytevex_app_demand_SupplyDocumentViewModel = "pl.cytevex.app.demand.SupplyDocumentViewModel";

      static String pl_cytevex_app_demand_WorkerDemandViewModel = "pl.cytevex.app.demand.WorkerDemandViewModel";

      static String pl_cytevex_app_demand_WorkerSupplyViewModel = "pl.cytevex.app.demand.WorkerSupplyViewModel";

      static String pl_cytevex_app_finance_WorkerFinanceViewModel = "pl.cytevex.app.finance.WorkerFinanceViewModel";

      static String pl_cytevex_app_more_ForemanMoreViewModel = "pl.cytevex.app.more.ForemanMoreViewModel";

      static String pl_cytevex_app_more_MoreViewModel = "pl.cytevex.app.more.MoreViewModel";

      static String pl_cytevex_app_more_ProjectManagerMoreViewModel = "pl.cytevex.app.more.ProjectManagerMoreViewModel";

      static String pl_cytevex_app_more_profile_ProfilePhotoViewModel = "pl.cytevex.app.more.profile.ProfilePhotoViewModel";

      static String pl_cytevex_app_projects_ProjectArtworkViewModel = "pl.cytevex.app.projects.ProjectArtworkViewModel";

      static String pl_cytevex_app_projects_ProjectFilesViewModel = "pl.cytevex.app.projects.ProjectFilesViewModel";

      static String pl_cytevex_app_projects_ProjectNotesViewModel = "pl.cytevex.app.projects.ProjectNotesViewModel";

      static String pl_cytevex_app_projects_ProjectReportPhotosViewModel = "pl.cytevex.app.projects.ProjectReportPhotosViewModel";

      static String pl_cytevex_app_projects_ProjectsViewModel = "pl.cytevex.app.projects.ProjectsViewModel";

      static String pl_cytevex_app_report_ReportPhotoImportViewModel = "pl.cytevex.app.report.ReportPhotoImportViewModel";

      static String pl_cytevex_app_startup_StartupViewModel = "pl.cytevex.app.startup.StartupViewModel";

      static String pl_cytevex_app_tasks_ManagerTaskCreateViewModel = "pl.cytevex.app.tasks.ManagerTaskCreateViewModel";

      static String pl_cytevex_app_tasks_TasksViewModel = "pl.cytevex.app.tasks.TasksViewModel";

      static String pl_cytevex_app_viewmodels_AppViewModel = "pl.cytevex.app.viewmodels.AppViewModel";

      static String pl_cytevex_app_worktime_RoleTimeTrackingViewModel = "pl.cytevex.app.worktime.RoleTimeTrackingViewModel";

      ActivationViewModel pl_cytevex_app_activation_ActivationViewModel2;

      LoginViewModel pl_cytevex_app_auth_presentation_LoginViewModel2;

      ChatViewModel pl_cytevex_app_chat_ChatViewModel2;

      CrewViewModel pl_cytevex_app_crew_CrewViewModel2;

      ForemanDashboardViewModel pl_cytevex_app_dashboard_foreman_ForemanDashboardViewModel2;

      ForemanTaskManagementViewModel pl_cytevex_app_dashboard_foreman_ForemanTaskManagementViewModel2;

      ForemanWorkHistoryViewModel pl_cytevex_app_dashboard_foreman_ForemanWorkHistoryViewModel2;

      ProjectManagerDashboardViewModel pl_cytevex_app_dashboard_manager_ProjectManagerDashboardViewModel2;

      OfficeDashboardViewModel pl_cytevex_app_dashboard_office_OfficeDashboardViewModel2;

      OwnerDashboardViewModel pl_cytevex_app_dashboard_owner_OwnerDashboardViewModel2;

      SupplyCenterViewModel pl_cytevex_app_dashboard_supply_SupplyCenterViewModel2;

      SupplyDashboardViewModel pl_cytevex_app_dashboard_supply_SupplyDashboardViewModel2;

      WorkerDashboardViewModel pl_cytevex_app_dashboard_worker_WorkerDashboardViewModel2;

      WorkerRewardViewModel pl_cytevex_app_dashboard_worker_WorkerRewardViewModel2;

      WorkerTimeHistoryViewModel pl_cytevex_app_dashboard_worker_WorkerTimeHistoryViewModel2;

      DefectViewModel pl_cytevex_app_defect_DefectViewModel2;

      SupplyDocumentViewModel pl_cytevex_app_demand_SupplyDocumentViewModel2;

      WorkerDemandViewModel pl_cytevex_app_demand_WorkerDemandViewModel2;

      WorkerSupplyViewModel pl_cytevex_app_demand_WorkerSupplyViewModel2;

      WorkerFinanceViewModel pl_cytevex_app_finance_WorkerFinanceViewModel2;

      ForemanMoreViewModel pl_cytevex_app_more_ForemanMoreViewModel2;

      MoreViewModel pl_cytevex_app_more_MoreViewModel2;

      ProjectManagerMoreViewModel pl_cytevex_app_more_ProjectManagerMoreViewModel2;

      ProfilePhotoViewModel pl_cytevex_app_more_profile_ProfilePhotoViewModel2;

      ProjectArtworkViewModel pl_cytevex_app_projects_ProjectArtworkViewModel2;

      ProjectFilesViewModel pl_cytevex_app_projects_ProjectFilesViewModel2;

      ProjectNotesViewModel pl_cytevex_app_projects_ProjectNotesViewModel2;

      ProjectReportPhotosViewModel pl_cytevex_app_projects_ProjectReportPhotosViewModel2;

      ProjectsViewModel pl_cytevex_app_projects_ProjectsViewModel2;

      ReportPhotoImportViewModel pl_cytevex_app_report_ReportPhotoImportViewModel2;

      StartupViewModel pl_cytevex_app_startup_StartupViewModel2;

      ManagerTaskCreateViewModel pl_cytevex_app_tasks_ManagerTaskCreateViewModel2;

      TasksViewModel pl_cytevex_app_tasks_TasksViewModel2;

      AppViewModel pl_cytevex_app_viewmodels_AppViewModel2;

      RoleTimeTrackingViewModel pl_cytevex_app_worktime_RoleTimeTrackingViewModel2;
    }
  }

  /**
   * Collects the View before building a view component under an activity. It keeps the root,
   * retained and activity components so the new component can link to all three.
   */
  private static final class ViewCBuilder implements PidgeyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view() was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Per-view component with no bindings of its own. It only keeps the parent chain, so a view
   * injected through it could use only what the activity and its ancestors provide.
   */
  private static final class ViewCImpl extends PidgeyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Collects the Fragment before building a fragment component under an activity component and its
   * parents.
   */
  private static final class FragmentCBuilder implements PidgeyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment() was not called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component. It adds no bindings and forwards ViewModel creation to its activity
   * component, and it can create components for views inside the fragment.
   */
  private static final class FragmentCImpl extends PidgeyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so a fragment resolves ViewModels with the same 35-entry
      // key map and the same kind of ViewModel builder as its activity. Each call still makes a
      // new factory, because the activity's method builds one per call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The builder receives this fragment as well as the activity's parents, so a view inside a
      // fragment has all four ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Collects the View for a view created inside a fragment. It keeps the fragment as the nearest
   * parent instead of the activity.
   */
  private static final class ViewWithFragmentCBuilder implements PidgeyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PidgeyApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Innermost component, four parents deep. It adds no bindings, so anything a fragment's view
   * needs must come from the fragment, activity, retained or singleton level.
   */
  private static final class ViewWithFragmentCImpl extends PidgeyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
