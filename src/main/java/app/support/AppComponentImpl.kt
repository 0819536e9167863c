/*
 * Wires the app's dependency graph by hand and serves it through the AppComponent getters and
 * inject methods. The init block creates providers in dependency order. Most are wrapped in
 * Dagger's DoubleCheck, so the object behind each is built on its first get() and cached from then
 * on. Shared roots such as the preference stores, the environment, the auth data and the Apollo
 * request handler feed many later factories, so each later factory receives the same instance of
 * them. Most getters return cached objects, but FeatureFlags, BuildSupportCheck, PushTokenFetcher
 * and WidgetDataSource are built fresh on each call.
 */
package app.support

import analytics.EventListener
import android.app.Application
import android.content.Context
import app.analytics.properties.IndexCallback
import app.auth.AuthUseCaseProvider
import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.base.ActivityNavigator
import app.closure.TelvaNorRepository
import app.darkmode.DarkModePreferencesRepository
import app.drafts.CartStateSource
import app.injection.SupportFactory
import app.push.PushTokenFetcher
import app.dispatch.SessionStore
import app.drawable.Environment
import app.featureflag.BuildSupportCheck
import app.featureflag.FeatureFlagRepository
import app.injection.AppStorageFactory
import app.injection.CacheRepositoryFactory
import app.injection.CacheServiceFactory
import app.injection.ContextServiceFactory
import app.injection.FeatureFlagFactory
import app.injection.NetworkTrackerFactory
import app.injection.NotificationFactory
import app.injection.PaymentFactory
import app.injection.PreferencesFactory
import app.injection.PropertyDetailsFactory
import app.injection.PropertyRoomFactory
import app.injection.ReservationFactory
import app.injection.ResourceProviderFactory
import app.injection.SessionRepositoryFactory
import app.injection.SupportRepositoryFactory
import app.locale.LanguageRepository
import app.navigation.ActivityAnimations
import app.navigation.AppNavigator
import app.notifications.data.NotificationSettingsSource
import app.onboarding.settings.SettingsRepository
import app.payment.data.DraftPaymentRepository
import app.payment.data.PaymentSync
import app.payment.service.PaymentService
import app.property.PropertyRepository
import app.quickcreate.StateRepository
import app.remote.RemoteApi
import app.remote2.ReservationRemote
import app.remoteconfig.RemoteConfigFeatureFlags
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.service.PropertyService
import app.session.SessionAccessor
import app.session.SessionHelper
import app.storage2.AppPreferencesProvider
import app.storage2.EncryptedPreferencesProvider
import app.storage2.UserPreferencesProvider
import app.sync.SyncRepository
import app.util.CalendarProvider
import app.util.GsonProvider
import app.util.SyncRepositoryProvider
import app.viewmodel.CoroutineContextProvider
import cache.CacheRepository
import calendar.EventCalendarFactory
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import di.ActivityAnimationsProvider
import di.ActivityLauncherProvider
import di.ActivityNavigatorProvider
import di.AnalyticsProviderFactory
import di.AppComponent
import di.AppModule
import di.ApplicationProvider
import di.ContextProvider
import di.CoreModule
import di.CoroutineHandlerProvider
import di.EnvironmentProvider
import di.ImageModule
import di.LifecycleModule
import di.ScreenTrackerProvider
import di.StorageConfigProvider
import di.StorageModule
import di.TraceFactoryProvider
import repository.RepositoryModule
import services.ServiceLocator
import services.ServiceModule
import clock.ClockProvider
import clock.TimeRepository
import clock.TimeRepositoryProvider
import closures.TelvaNorRepositoryProvider
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.notification.LhFirebaseMessagingService
import featureflags.FeatureFlags
import javax.inject.Provider
import injection.ApolloRepositoryFactory
import injection.ApolloRequestDelegateFactory
import injection.ApolloStoreFactory
import injection.PaymentServiceFactory
import injection.PropertyServiceFactory
import interceptors.AuthInterceptorFactory
import app.apollo.ApolloRequestManager
import net.ellazo.AuthServiceFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import review.InAppReviewRequester
import settingscache.SettingsCacheProvider
import stateproviders.StateRepositoryProvider
import support.SupportRepository
import tracing.TraceFactory
import widgetdata.WidgetDataSource
import widgets.BaseWidgetProvider

/**
 * Application dependency graph: builds every singleton provider once and hands out instances.
 */
class AppComponentImpl(
    private val module: AppModule,
    repositoryModule: CoreModule,
    storageModule: LifecycleModule,
    sessionModule: StorageModule,
    apolloModule: ImageModule,
    apiModule: ServiceModule,
    clockModule: RepositoryModule,
) : AppComponent {

    /**
     * Typed as Provider<ServiceLocator>. It is the storage config given to the four preference
     * providers built in init: app, encrypted, settings cache and user.
     */
    private val storageConfigProvider: Provider<ServiceLocator>
    /**
     * Not wrapped in DoubleCheck, so each get() reads module.application's applicationContext
     * again.
     */
    private val contextProvider: ContextProvider
    /**
     * One cached store behind the environment loader, the auth data, the feature flags,
     * NotificationFactory and FeatureFlagFactory.
     */
    private val appPreferencesProvider: Provider<CacheRepository>
    private val environmentProvider: Provider<Environment>
    private val encryptedPreferencesProvider: Provider<CacheRepository>
    private val authDataRepositoryProvider: Provider<AuthDataRepository>
    /**
     * One cached EventListener. The coroutine error reporter, the session repository,
     * PreferencesFactory and FeatureFlagFactory all receive this same instance.
     */
    private val eventListenerProvider: Provider<EventListener>
    private val traceFactoryProvider: Provider<TraceFactory>
    private val activityNavigatorProvider: Provider<ActivityNavigator>
    private val coroutineContextProviderProvider: Provider<CoroutineContextProvider>
    private val activityAnimationsProvider: Provider<ActivityAnimations>
    private val appNavigatorProvider: Provider<AppNavigator>
    private val remoteApiProvider: Provider<RemoteApi>
    private val timeRepositoryProvider: Provider<TimeRepository>
    /**
     * Held as plain objects rather than providers, and passed directly into the session, property,
     * reservation and TelvaNor factories.
     */
    private val sessionHelper: SessionHelper
    private val sessionStore: SessionStore
    private val sessionAccessor: SessionAccessor
    /**
     * The settings cache store. It is read by the session, property and pager factories and by the
     * draft payment, draft refund, state, cache and draftTelvaNor repositories.
     */
    private val settingsPreferencesProvider: Provider<CacheRepository>
    private val userPreferencesProvider: Provider<CacheRepository>
    /**
     * Not wrapped in DoubleCheck, and used only as SupportRepositoryFactory's application input.
     */
    private val moduleBinding: Provider<Application>
    private val languageRepositoryProvider: Provider<LanguageRepository>
    private val supportRepositoryProvider: Provider<SupportRepository>
    private val authenticationRepositoryProvider: Provider<AuthenticationRepository>
    private val recordMapperProvider: Provider<Interceptor>
    /**
     * Not wrapped in DoubleCheck. Whether the reservation, property, event-calendar, review and
     * payment remotes share one ApolloRequestManager therefore depends on ApolloRepositoryFactory
     * itself.
     */
    private val apolloRequestHandlerFactory: Provider<ApolloRequestManager>
    private val reservationRemoteProvider: Provider<ReservationRemote>
    private val propertyRepositoryProvider: Provider<PropertyRepository>
    private val reservationRepositoryProvider: Provider<ReservationRepository>
    private val telvaNorRepositoryProvider: Provider<TelvaNorRepository>
    /**
     * Typed as RemoteConfigFeatureFlags but returned from getFeatureFlagRepository as a
     * FeatureFlagRepository. It also feeds the sync repository, FeatureFlags, BuildSupportCheck
     * and FeatureFlagFactory.
     */
    private val featureFlagRepositoryProvider: Provider<RemoteConfigFeatureFlags>
    private val syncRepositoryProvider: Provider<SyncRepository>
    private val darkModePreferencesRepositoryProvider: Provider<DarkModePreferencesRepository>
    private val reservationPagerProvider: Provider<ReservationPager>
    /**
     * Holds the SettingsRepository built by NotificationFactory. getSettingsRepository,
     * inject(widget), getWidgetDataSource, PushTokenFetcher and PreferencesFactory all use this
     * one instance.
     */
    private val reviewRepositoryProvider: Provider<SettingsRepository>
    private val draftPaymentRepositoryProvider: Provider<DraftPaymentRepository>
    /**
     * Holds the DraftRefundRepository returned by getDraftRefundRepository, built over the
     * settings cache.
     */
    private val settingsRepositoryProvider: Provider<app.refund2.DraftRefundRepository>
    private val paymentSyncProvider: Provider<PaymentSync>
    private val stateRepositoryProvider: Provider<StateRepository>
    /**
     * One cached IndexCallback, returned by both getAccountManager and getEventsRepository and
     * also set on widgets.
     */
    private val accountManagerProvider: Provider<IndexCallback>
    /**
     * Holds the ReviewRequester from FeatureFlagFactory. Both getReviewRepository and
     * getFeatureFlagMonitor return it as an InAppReviewRequester.
     */
    private val featureFlagMonitorProvider: Provider<review.ReviewRequester>
    private val cacheRepositoryProvider: Provider<CacheRepository>
    /**
     * A second TimeRepository, built by ClockProvider and separate from timeRepositoryProvider, so
     * getClock and getTimeRepository return different instances.
     */
    private val clockProvider: Provider<TimeRepository>
    private val draftTelvaNorRepositoryProvider: Provider<CartStateSource>

    /**
     * Each provider is assigned before any later factory takes it. Kotlin will not compile a read
     * of a val before its assignment in init, so moving a line means moving everything that
     * depends on it below it as well.
     */
    init {
        storageConfigProvider = DoubleCheck.provider(StorageConfigProvider(module))
        contextProvider = ContextProvider(module)
        appPreferencesProvider = DoubleCheck.provider(
            AppPreferencesProvider(storageModule, contextProvider, storageConfigProvider)
        )
        val environmentRepositoryProvider = DoubleCheck.provider(GsonProvider(repositoryModule, appPreferencesProvider))
        // Environment comes from the loader over app preferences. DoubleCheck keeps the loaded
        // value for the support repository, the auth repository, the API factory and the Apollo
        // client.
        environmentProvider = DoubleCheck.provider(EnvironmentProvider(module, environmentRepositoryProvider))
        encryptedPreferencesProvider = DoubleCheck.provider(
            EncryptedPreferencesProvider(storageModule, contextProvider, storageConfigProvider)
        )
        authDataRepositoryProvider = DoubleCheck.provider(
            AppStorageFactory(repositoryModule, appPreferencesProvider, encryptedPreferencesProvider)
        )
        // CompositeTracker captures whatever user uuid exists at the first get(). Because the
        // result is cached, later sign-ins do not rebuild it.
        eventListenerProvider = DoubleCheck.provider(
            AnalyticsProviderFactory(module, contextProvider, authDataRepositoryProvider)
        )
        traceFactoryProvider = DoubleCheck.provider(TraceFactoryProvider(module))
        activityNavigatorProvider = DoubleCheck.provider(ActivityNavigatorProvider(module))
        // ScreenTrackerProvider builds a CoroutineErrorReporter from the cached EventListener and
        // ActivityNavigator. CoroutineHandlerProvider then wraps that reporter into the shared
        // CoroutineContextProvider.
        val coroutineExceptionHandlerProvider = DoubleCheck.provider(
            ScreenTrackerProvider(module, eventListenerProvider, activityNavigatorProvider)
        )
        coroutineContextProviderProvider = DoubleCheck.provider(
            CoroutineHandlerProvider(module, coroutineExceptionHandlerProvider)
        )
        activityAnimationsProvider = DoubleCheck.provider(ActivityAnimationsProvider(module))
        appNavigatorProvider = DoubleCheck.provider(ActivityLauncherProvider(module, activityAnimationsProvider))
        val contextUtilsProvider = DoubleCheck.provider(net.ellazo.GsonProvider(apiModule))
        // apiProvider is an unwrapped AuthServiceFactory built over the environment. It is fed,
        // together with the trace factory, into a second AuthServiceFactory, which is the one that
        // gets cached.
        val apiProvider = AuthServiceFactory(apiModule, contextUtilsProvider, environmentProvider, 0)
        // The cast only retypes the DoubleCheck result as Provider<RemoteApi>. Generics are
        // erased, so a wrong type would fail when the RemoteApi is first used, not at this line.
        @Suppress("UNCHECKED_CAST")
        remoteApiProvider = DoubleCheck.provider(AuthServiceFactory(apolloModule, apiProvider, traceFactoryProvider, 1)) as Provider<RemoteApi>
        timeRepositoryProvider = DoubleCheck.provider(TimeRepositoryProvider(clockModule, contextProvider))
        // One cached session source, wrapped by sessionHelper, sessionStore and sessionAccessor,
        // so all three see the same instance.
        val sessionSource = DoubleCheck.provider(CalendarProvider(sessionModule, contextProvider))
        sessionHelper = SessionHelper(sessionModule, sessionSource)
        sessionStore = SessionStore(sessionModule, sessionSource)
        sessionAccessor = SessionAccessor(sessionModule, sessionSource)
        settingsPreferencesProvider = DoubleCheck.provider(SettingsCacheProvider(storageModule, storageConfigProvider))
        userPreferencesProvider = DoubleCheck.provider(
            UserPreferencesProvider(storageModule, contextProvider, storageConfigProvider)
        )
        moduleBinding = ApplicationProvider(module)
        languageRepositoryProvider = DoubleCheck.provider(ContextServiceFactory(repositoryModule, contextProvider))
        supportRepositoryProvider = DoubleCheck.provider(
            SupportRepositoryFactory(repositoryModule, moduleBinding, environmentProvider, languageRepositoryProvider)
        )
        // The authentication repository takes thirteen arguments: the remote API, the time
        // repository, the auth data, all three session objects, the environment, three preference
        // stores, the support repository and analytics. It is built on the first get() of this
        // provider.
        authenticationRepositoryProvider = DoubleCheck.provider(
            SessionRepositoryFactory(
                repositoryModule,
                remoteApiProvider,
                timeRepositoryProvider,
                authDataRepositoryProvider,
                sessionHelper,
                sessionStore,
                sessionAccessor,
                environmentProvider,
                settingsPreferencesProvider,
                userPreferencesProvider,
                encryptedPreferencesProvider,
                supportRepositoryProvider,
                eventListenerProvider
            )
        )
        // Typed as an OkHttp Interceptor and built from the auth data. It goes, together with the
        // auth interceptor, into the Apollo client provider.
        recordMapperProvider = DoubleCheck.provider(AuthUseCaseProvider(apiModule, authDataRepositoryProvider))
        // The auth interceptor depends on the authentication repository, so that chain has to be
        // assigned before the Apollo client is wired.
        val authInterceptorProvider = DoubleCheck.provider(
            AuthInterceptorFactory(
                apiModule,
                authenticationRepositoryProvider,
                authDataRepositoryProvider,
                activityNavigatorProvider
            )
        )
        // The Apollo client takes the environment and both interceptors. Every Apollo-backed
        // remote below goes through apolloRequestHandlerFactory, which is built on this client.
        val apiHelperProvider = DoubleCheck.provider(
            net.ellazo.ApolloClientProvider(apiModule, environmentProvider, recordMapperProvider, authInterceptorProvider)
        )
        apolloRequestHandlerFactory = ApolloRepositoryFactory(apolloModule, apiHelperProvider, traceFactoryProvider)
        reservationRemoteProvider = DoubleCheck.provider(ApolloStoreFactory(apolloModule, apolloRequestHandlerFactory))
        val propertyRemoteProvider = DoubleCheck.provider(
            PropertyServiceFactory(apolloModule, apolloRequestHandlerFactory)
        )
        // Reads the user and settings stores, the property remote and sessionHelper. Reservations,
        // TelvaNor, the pager, NotificationFactory, payments, preferences, widgets and push
        // registration all depend on it.
        propertyRepositoryProvider = DoubleCheck.provider(
            PropertyDetailsFactory(
                repositoryModule,
                userPreferencesProvider,
                settingsPreferencesProvider,
                propertyRemoteProvider,
                sessionHelper
            )
        )
        // Needs the property repository, so it comes after it. PaymentFactory in turn needs this
        // repository.
        reservationRepositoryProvider = DoubleCheck.provider(
            ReservationFactory(repositoryModule, reservationRemoteProvider, sessionStore, propertyRepositoryProvider)
        )
        val eventCalendarProvider = DoubleCheck.provider(EventCalendarFactory(apolloModule, apolloRequestHandlerFactory))
        telvaNorRepositoryProvider = DoubleCheck.provider(
            TelvaNorRepositoryProvider(repositoryModule, eventCalendarProvider, propertyRepositoryProvider, sessionAccessor)
        )
        // Feature flags read app preferences and the trace factory. The sync repository on the
        // next line is built from them.
        featureFlagRepositoryProvider = DoubleCheck.provider(
            NetworkTrackerFactory(repositoryModule, appPreferencesProvider, traceFactoryProvider)
        )
        syncRepositoryProvider = DoubleCheck.provider(SyncRepositoryProvider(repositoryModule, featureFlagRepositoryProvider))
        darkModePreferencesRepositoryProvider = DoubleCheck.provider(
            ResourceProviderFactory(repositoryModule, userPreferencesProvider, contextProvider)
        )
        reservationPagerProvider = DoubleCheck.provider(
            PropertyRoomFactory(
                repositoryModule,
                settingsPreferencesProvider,
                telvaNorRepositoryProvider,
                propertyRepositoryProvider
            )
        )
        val reviewRemoteProvider = DoubleCheck.provider(
            ApolloRequestDelegateFactory(apolloModule, apolloRequestHandlerFactory)
        )
        reviewRepositoryProvider = DoubleCheck.provider(
            NotificationFactory(
                repositoryModule,
                appPreferencesProvider,
                userPreferencesProvider,
                propertyRepositoryProvider,
                reviewRemoteProvider,
                contextProvider
            )
        )
        draftPaymentRepositoryProvider = DoubleCheck.provider(
            CacheServiceFactory(repositoryModule, settingsPreferencesProvider)
        )
        settingsRepositoryProvider = DoubleCheck.provider(
            app.injection.SettingsCacheFactory(repositoryModule, settingsPreferencesProvider)
        )
        val paymentRemoteProvider = DoubleCheck.provider(PaymentServiceFactory(apolloModule, apolloRequestHandlerFactory))
        // Payment sync combines the property repository, the payment remote and the reservation
        // repository, so all three must already exist.
        paymentSyncProvider = DoubleCheck.provider(
            PaymentFactory(
                repositoryModule,
                propertyRepositoryProvider,
                paymentRemoteProvider,
                reservationRepositoryProvider
            )
        )
        stateRepositoryProvider = DoubleCheck.provider(
            StateRepositoryProvider(repositoryModule, settingsPreferencesProvider)
        )
        // The IndexCallback draws on analytics, property, language, review settings, dark mode and
        // auth data, so all of these must be assigned before it.
        accountManagerProvider = DoubleCheck.provider(
            PreferencesFactory(
                repositoryModule,
                eventListenerProvider,
                propertyRepositoryProvider,
                languageRepositoryProvider,
                reviewRepositoryProvider,
                darkModePreferencesRepositoryProvider,
                authDataRepositoryProvider
            )
        )
        featureFlagMonitorProvider = DoubleCheck.provider(
            FeatureFlagFactory(
                repositoryModule,
                appPreferencesProvider,
                featureFlagRepositoryProvider,
                eventListenerProvider,
                coroutineContextProviderProvider,
                contextProvider
            )
        )
        cacheRepositoryProvider = DoubleCheck.provider(
            CacheRepositoryFactory(repositoryModule, settingsPreferencesProvider)
        )
        // ClockProvider takes only the clock module, unlike timeRepositoryProvider, which also
        // receives the context.
        clockProvider = DoubleCheck.provider(ClockProvider(clockModule))
        draftTelvaNorRepositoryProvider = DoubleCheck.provider(SupportFactory(repositoryModule, settingsPreferencesProvider))
    }

    /**
     * Builds a new WidgetDataSource on each call from the Application and three cached singletons.
     * checkNotNull throws a NullPointerException if the application is null.
     */
    override fun getWidgetDataSource(): WidgetDataSource {
        val application = module.application
        Preconditions.checkNotNull(application)
        val coroutineContextProvider = coroutineContextProviderProvider.get()
        val propertyRepository = propertyRepositoryProvider.get()
        val reviewRepository = reviewRepositoryProvider.get()
        return WidgetDataSource(application, coroutineContextProvider, propertyRepository, reviewRepository)
    }

    /**
     * Field injection: the widget's seven fields stay unset until this runs. Each field receives
     * the shared cached instance; for example, settingsRepository is the same object that
     * getSettingsRepository returns.
     */
    override fun inject(widget: BaseWidgetProvider) {
        widget.authenticationRepository = authenticationRepositoryProvider.get()
        widget.reservationRepository = reservationRepositoryProvider.get()
        widget.settingsRepository = reviewRepositoryProvider.get()
        widget.accountManager = accountManagerProvider.get()
        widget.analytics = eventListenerProvider.get()
        widget.coroutineContextProvider = coroutineContextProviderProvider.get()
        widget.timeRepository = timeRepositoryProvider.get()
    }

    /**
     * Performs the same lookup as ContextProvider.get(), inline. It returns the application
     * context and throws a NullPointerException if it is null.
     */
    override fun getContext(): Context {
        val applicationContext = module.application.applicationContext
        Preconditions.checkNotNull(applicationContext)
        return applicationContext
    }

    /**
     * Sets only appNavigator on the messaging service. That navigator is the cached AppNavigator2
     * built around the cached ActivityAnimations.
     */
    override fun inject(service: LhFirebaseMessagingService) {
        service.appNavigator = appNavigatorProvider.get()
    }

    /**
     * Gives the application the cached dark-mode repository, which is built from user preferences
     * and the context.
     */
    override fun inject(application: LhApplication) {
        application.darkModePreferencesRepository = darkModePreferencesRepositoryProvider.get()
    }

    override fun getPaymentSync(): PaymentSync {
        return paymentSyncProvider.get()
    }

    override fun getDraftPaymentRepository(): DraftPaymentRepository {
        return draftPaymentRepositoryProvider.get()
    }

    /**
     * Built by CacheRepositoryFactory over the settings cache. It is a different object from the
     * preference stores that are also typed CacheRepository.
     */
    override fun getCacheRepository(): CacheRepository {
        return cacheRepositoryProvider.get()
    }

    override fun getTelvaNorRepository(): TelvaNorRepository {
        return telvaNorRepositoryProvider.get()
    }

    override fun getDarkModePreferencesRepository(): DarkModePreferencesRepository {
        return darkModePreferencesRepositoryProvider.get()
    }

    override fun getCoroutineContextProvider(): CoroutineContextProvider {
        return coroutineContextProviderProvider.get()
    }

    override fun getAccountManager(): IndexCallback {
        return accountManagerProvider.get()
    }

    override fun getStateRepository(): StateRepository {
        return stateRepositoryProvider.get()
    }

    override fun getSettingsRepository(): SettingsRepository {
        return reviewRepositoryProvider.get()
    }

    override fun getActivityNavigator(): ActivityNavigator {
        return activityNavigatorProvider.get()
    }

    override fun getActivityAnimations(): ActivityAnimations {
        return activityAnimationsProvider.get()
    }

    /**
     * Returns the same instance as getFeatureFlagMonitor.
     */
    override fun getReviewRepository(): InAppReviewRequester {
        return featureFlagMonitorProvider.get()
    }

    override fun getFeatureFlagRepository(): FeatureFlagRepository {
        return featureFlagRepositoryProvider.get()
    }

    override fun getFeatureFlagMonitor(): InAppReviewRequester {
        return featureFlagMonitorProvider.get()
    }

    /**
     * The first call blocks until EnvironmentProvider's runBlocking load finishes. Later calls
     * return the cached Environment.
     */
    override fun getEnvironment(): Environment {
        return environmentProvider.get()
    }

    /**
     * Built by ClockProvider, so it is not the object that getTimeRepository returns.
     */
    override fun getClock(): TimeRepository {
        return clockProvider.get()
    }

    override fun getReservationPager(): ReservationPager {
        return reservationPagerProvider.get()
    }

    override fun getAuthDataRepository(): AuthDataRepository {
        return authDataRepositoryProvider.get()
    }

    override fun getEventListener(): EventListener {
        return eventListenerProvider.get()
    }

    /**
     * Creates a new FeatureFlags wrapper on each call, around the one cached feature flag
     * repository.
     */
    override fun getFeatureFlags(): FeatureFlags {
        return FeatureFlags(featureFlagRepositoryProvider.get())
    }

    override fun getLanguageRepository(): LanguageRepository {
        return languageRepositoryProvider.get()
    }

    override fun getSupportRepository(): SupportRepository {
        return supportRepositoryProvider.get()
    }

    override fun getPropertyRepository(): PropertyRepository {
        return propertyRepositoryProvider.get()
    }

    override fun getAppNavigator(): AppNavigator {
        return appNavigatorProvider.get()
    }

    override fun getReservationRepository(): ReservationRepository {
        return reservationRepositoryProvider.get()
    }

    /**
     * Built by TimeRepositoryProvider with the context, and distinct from the object getClock()
     * returns.
     */
    override fun getTimeRepository(): TimeRepository {
        return timeRepositoryProvider.get()
    }

    override fun getSyncRepository(): SyncRepository {
        return syncRepositoryProvider.get()
    }

    override fun getAuthenticationRepository(): AuthenticationRepository {
        return authenticationRepositoryProvider.get()
    }

    override fun getTraceFactory(): TraceFactory {
        return traceFactoryProvider.get()
    }

    /**
     * Returns the same IndexCallback as getAccountManager.
     */
    override fun getEventsRepository(): IndexCallback {
        return accountManagerProvider.get()
    }

    /**
     * True when the remote minimum build is above this build, so the app must be updated.
     */
    override fun getUpdateApp(): () -> Boolean {
        // Creates a new BuildSupportCheck on each call. Every one of them reads the same cached
        // feature flag repository.
        return BuildSupportCheck(featureFlagRepositoryProvider.get())
    }

    /**
     * The room closure being drafted, kept in the settings store like the quick-create state.
     */
    override fun getDraftTelvaNorRepository(): CartStateSource {
        // Built by SupportFactory over the settings cache, and cached after the first call.
        return draftTelvaNorRepositoryProvider.get()
    }

    /**
     * Push registration: each call fetches the device's push token and registers it for the
     * user's properties.
     */
    override fun getUpdateDeviceToken(): () -> Boolean {
        // Creates a new fetcher on each call. It receives module.application directly, along with
        // the cached coroutine context provider, property repository and settings repository.
        return PushTokenFetcher(
            module.application,
            coroutineContextProviderProvider.get(),
            propertyRepositoryProvider.get(),
            reviewRepositoryProvider.get()
        )
    }

    /**
     * Returns the DraftRefundRepository that SettingsCacheFactory built, held in
     * settingsRepositoryProvider.
     */
    override fun getDraftRefundRepository(): app.refund2.DraftRefundRepository {
        return settingsRepositoryProvider.get()
    }
}
