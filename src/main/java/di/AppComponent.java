/*
 * The component's getters hand out the app-wide objects by type. Several types are returned by
 * more than one getter, and those are told apart only by the getter's name.
 */
package di;

import android.content.Context;

import analytics.EventListener;
import app.analytics.properties.IndexCallback;
import app.auth2.AuthDataRepository;
import app.auth2.AuthenticationRepository;
import app.base.ActivityNavigator;
import app.closure.TelvaNorRepository;
import app.darkmode.DarkModePreferencesRepository;
import app.drafts.CartStateSource;
import app.drawable.Environment;
import app.featureflag.FeatureFlagRepository;
import app.locale.LanguageRepository;
import app.navigation.ActivityAnimations;
import app.navigation.AppNavigator;
import app.onboarding.settings.SettingsRepository;
import app.payment.data.DraftPaymentRepository;
import app.payment.data.PaymentSync;
import app.property.PropertyRepository;
import app.quickcreate.StateRepository;
import app.reservation3.ReservationPager;
import app.reservation3.ReservationRepository;
import app.sync.SyncRepository;
import app.viewmodel.CoroutineContextProvider;
import cache.CacheRepository;
import clock.TimeRepository;
import com.torvino.littlehotelier.LhApplication;
import com.torvino.littlehotelier.notification.LhFirebaseMessagingService;
import featureflags.FeatureFlags;
import kotlin.jvm.functions.Function0;
import review.InAppReviewRequester;
import support.SupportRepository;
import tracing.TraceFactory;
import widgetdata.WidgetDataSource;
import widgets.BaseWidgetProvider;

/**
 * The app's dependency graph: what screens, services and widgets get from the application.
 */
public interface AppComponent {
    /**
     * Members injection fills the fields of the Application, widget providers and the messaging
     * service, because Android creates these objects itself and passes no constructor arguments.
     */
    void inject(LhApplication application);

    void inject(BaseWidgetProvider widget);

    void inject(LhFirebaseMessagingService service);

    Context getContext();

    WidgetDataSource getWidgetDataSource();

    PaymentSync getPaymentSync();

    DraftPaymentRepository getDraftPaymentRepository();

    CacheRepository getCacheRepository();

    TelvaNorRepository getTelvaNorRepository();

    DarkModePreferencesRepository getDarkModePreferencesRepository();

    CoroutineContextProvider getCoroutineContextProvider();

    /**
     * getAccountManager and getEventsRepository both return IndexCallback, so a caller chooses
     * between them by method, not by type.
     */
    IndexCallback getAccountManager();

    IndexCallback getEventsRepository();

    StateRepository getStateRepository();

    SettingsRepository getSettingsRepository();

    ActivityNavigator getActivityNavigator();

    ActivityAnimations getActivityAnimations();

    /**
     * Both this getter and getFeatureFlagMonitor return InAppReviewRequester.
     */
    InAppReviewRequester getReviewRepository();

    FeatureFlagRepository getFeatureFlagRepository();

    InAppReviewRequester getFeatureFlagMonitor();

    /**
     * The caller invokes the returned function to get its Boolean. getUpdateDeviceToken has the
     * same shape.
     */
    Function0<Boolean> getUpdateApp();

    Environment getEnvironment();

    /**
     * Both getClock and getTimeRepository return TimeRepository.
     */
    TimeRepository getClock();

    ReservationPager getReservationPager();

    AuthDataRepository getAuthDataRepository();

    EventListener getEventListener();

    FeatureFlags getFeatureFlags();

    LanguageRepository getLanguageRepository();

    SupportRepository getSupportRepository();

    PropertyRepository getPropertyRepository();

    AppNavigator getAppNavigator();

    ReservationRepository getReservationRepository();

    TimeRepository getTimeRepository();

    SyncRepository getSyncRepository();

    AuthenticationRepository getAuthenticationRepository();

    TraceFactory getTraceFactory();

    /**
     * This getter returns a CartStateSource. getTelvaNorRepository is the one that returns a
     * TelvaNorRepository.
     */
    CartStateSource getDraftTelvaNorRepository();

    app.refund2.DraftRefundRepository getDraftRefundRepository();

    Function0<Boolean> getUpdateDeviceToken();
}
