/*
 * Declares the app's provider methods for Dagger 1. Each @Provides @Singleton method builds one
 * shared service, and its parameters name the other services it needs, which the graph supplies by
 * type. Most methods are static and take nothing from the module object. providePreferencesHelper
 * and provideTestScoreHelper are instance methods that fall back to the context given to the
 * constructor when the injected one is null. The module adapter's provides-adapters call these
 * methods by name, so their signatures and static-ness must stay in step with those adapters.
 */
package com.fenvalia.student;

import android.content.Context;
import android.util.LruCache;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.analytics.LocalyticsHelper;
import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.helpers.VersionApiHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.Provides;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Singleton;

@dagger.Module
public class VestedDaggerModule {
    /**
     * The context given at construction. Only the two instance provider methods read it, as a
     * fallback.
     */
    private final Context context;

    public VestedDaggerModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton
    public static Context provideContext(){
        // Returns the application's context through StudentApplication's static accessor, not
        // through the module's context field.
        return StudentApplication.getInstance().getApplicationContext();
    }

    @Provides
    @Singleton
    public final PreferencesHelper providePreferencesHelper(Context context) {
        // Example: if the Context binding hands in null, the helper is built on the constructor
        // context instead; otherwise the injected context is used.
        if (context==null) {
            return new PreferencesHelper(this.context);
        }
        else {
            return new PreferencesHelper(context);
        }
    }

    @Provides
    @Singleton
    public final TestScoreHelper provideTestScoreHelper(Context context) {
        // Same null fallback as providePreferencesHelper.
        if (context==null) {
            return new TestScoreHelper(this.context);
        }else{
            return new TestScoreHelper(context);
        }
    }

    @Provides
    @Singleton
    public static AnalyticsManager provideAnalyticsManager(FacebookAdsHelper facebookAdsHelper){
        return new AnalyticsManager(facebookAdsHelper);
    }

    @Provides
    @Singleton
    public static LoginCoordinator provideLSchooldApiLoginCoordinator(SchooldApiHelper schooldApiHelper) {
        return new LoginCoordinator(schooldApiHelper);
    }

    /**
     * Animated progress dialog
     */
    @Provides
    @Singleton
    public static AnimatedBrainProgressDialog provideAnimatedBrainProgressDialog(EventBus eventBus) {
        // Built on the application context from StudentApplication rather than on an injected
        // Context, which this method does not take.
        return new AnimatedBrainProgressDialog(StudentApplication.getInstance().getApplicationContext(), eventBus);
    }

    /**
     * Facebook Ads Helper
     */
    @Provides
    @Singleton
    public static FacebookAdsHelper provideFacebookAdsHelper(PreferencesHelper preferencesHelper) {
        return new FacebookAdsHelper(preferencesHelper);
    }

    @Provides
    @Singleton
    public static HelpShiftHelper provideHelpShiftHelper(UserHelper userHelper, PreferencesHelper preferencesHelper) {
        HelpShiftHelper helpShiftHelper = new HelpShiftHelper(userHelper, preferencesHelper);
        return helpShiftHelper;
    }

    @Provides
    @Singleton
    public static LocationHelper provideLocationHelper(EventBus eventBus, PopupWidgetUtils popupWidgetUtils, PreferencesHelper preferencesHelper, Context ctx) {
        // The parameter named ctx receives the application context from provideContext.
        return new LocationHelper(eventBus, popupWidgetUtils, preferencesHelper, ctx);
    }

    /**
     * Schoold API Helper
     */
    @Provides
    @Singleton
    public static SchooldApiHelper provideSchooldApiHelper(EventBus eventBus, UserHelper userHelper, PreferencesHelper preferencesHelper, DeepLinkHelper deepLinkHelper,
                                                    Context context, LruCache<String, School> profileCache, LruCache<String, List<CardObject>> listCache,
                                                    AnalyticsManager analyticsManager, PersistenceHelper persistenceHelper, MockLocationHelper mockLocationHelper) {
        // The arguments go to the constructor in the same order the adapter supplies them.
        return new SchooldApiHelper(eventBus, userHelper, preferencesHelper, deepLinkHelper, context, profileCache, listCache, analyticsManager, persistenceHelper, mockLocationHelper);
    }

    @Provides
    @Singleton
    public static UserHelper provideUserHelper(PreferencesHelper preferencesHelper, TestScoreHelper testScoreHelper) {
        // Both helpers come from their own singleton bindings, so UserHelper shares the same
        // PreferencesHelper as the other helpers.
        return new UserHelper(preferencesHelper, testScoreHelper);
    }

    @Provides
    @Singleton
    public static ScreenManager provideScreenManager(AnalyticsManager analyticsManager,
                                              UserHelper userHelper, HelpShiftHelper helpShiftHelper){
        return new ScreenManager(analyticsManager, userHelper, helpShiftHelper);
    }

    @Provides
    @Singleton
    public static VersionApiHelper provideVersionApiHelper(EventBus eventBus) {
        return new VersionApiHelper(eventBus);
    }

    /**
     * Event manager to send or receive events without dependencies
     */
    @Provides
    @Singleton
    public static EventBus provideEventBus() {
        // Returns greenrobot's process-wide default bus, so code that calls EventBus.getDefault()
        // directly uses the same instance as injected users.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    public static MockLocationHelper provideMockLocationHelper(Context context){
        return new MockLocationHelper(context);
    }

    @Provides @Singleton
    public static PopupWidgetUtils providePopupWidgetUtils(){
        return new PopupWidgetUtils();
    }

    @Provides @Singleton
    public static PersistenceHelper providePersistenceHelper(){
        return new PersistenceHelper();
    }

    @Provides @Singleton
    public static LocalyticsHelper provideLocalyticsHelper(){
        return new LocalyticsHelper();
    }

    @Provides @Singleton
    public static DeepLinkHelper provideDeepLinkHelper(){
        return new DeepLinkHelper();
    }

    @Provides @Singleton
    public static LruCache<String, School> provideSchoolProfileCache(){
        // Without a sizeOf override, LruCache counts each entry as 1. So 8*1024 caps this cache at
        // 8192 School entries, and it evicts the least recently used entry past that.
        return new LruCache<String, School>(8*1024);
    }

    @Provides @Singleton
    public static LruCache<String, List<CardObject>> provideSchoolsListCache(){
        // Same bound: at most 8192 lists, each counted as one entry whatever its length.
        return new LruCache<String, List<CardObject>>(8*1024);
    }

}
