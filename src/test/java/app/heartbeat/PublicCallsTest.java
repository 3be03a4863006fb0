/*
 * Robolectric tests that drive four public entry points with inputs built inside each test: the
 * heartbeat user agent assembled through a Firebase ComponentRuntime, the data collection default,
 * a custom tabs binder proxy and the in-app review listener. Each test asserts only results
 * visible from outside: strings, booleans, transaction codes and toasts.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.core.content.ContextCompat;

import app.ads.banner.ReviewRequestListener;
import app.datacollection.DataCollectionConfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import customtabs.ipc.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userAgentJoinsTheRegisteredEntriesThenTheStoredOnes() {
        // Runnable::run runs component work on the calling thread. The set holds one entry that
        // HeartbeatInfoFactory makes from the Context, and HeartbeatInfo is built from that set.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.intoSetBuilder(HeartbeatEntry.class).add(Dependency.required(Context.class))
                        .factory(new HeartbeatInfoFactory("app", (ContextKeyResolver<Context>) Context::getPackageName)).build())
                .addComponent(Component.builder(HeartbeatInfo.class).add(Dependency.setOf(HeartbeatEntry.class))
                        .factory(HeartbeatInfoComponent.INSTANCE).build())
                .build();
        HeartbeatInfo info = runtime.get(HeartbeatInfo.class);
        assertEquals("app/" + context.getPackageName(), info.userAgent());
        // info was fetched before this add, so the second assertion shows that userAgent reads
        // HeartbeatStore on each call and appends stored entries after the registered one,
        // separated by a space.
        HeartbeatStore.instance.entries.add(new AutoValue_HeartbeatEntry("stored", "2"));
        assertEquals("app/" + context.getPackageName() + " stored/2", info.userAgent());
    }

    @Test
    public void dataCollectionPrefersTheStoredValueThenTheManifestThenTrue() {
        // With nothing stored and no manifest meta-data, the result is true.
        assertTrue(new DataCollectionConfig(context, "key", null).dataCollectionEnabled);
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_data_collection_default_enabled", false);
        // The manifest meta-data is set through the shadow package manager; a new config is built
        // after each change.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionConfig(context, "key", null).dataCollectionEnabled);
        // The stored value sits in device-protected storage, in a file named after the key passed
        // to the constructor. commit writes synchronously, and the stored true here beats the
        // manifest's false.
        ContextCompat.createDeviceProtectedStorageContext(context).getSharedPreferences("com.google.firebase.common.prefs:key", 0)
                .edit().putBoolean("firebase_data_collection_default_enabled", true).commit();
        assertTrue(new DataCollectionConfig(context, "key", null).dataCollectionEnabled);
    }

    @Test
    public void customTabsProxySendsTokenCodeAndArgumentAndReadsTheReply() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Answers each proxy transaction: enforceInterface throws unless the descriptor matches;
        // the binder then records the code and replies with the long argument cut to an int.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                codes.add(code);
                reply.writeNoException();
                reply.writeInt((int) data.readLong());
                return true;
            }
        };
        CustomTabsService.Stub.Proxy proxy = new CustomTabsService.Stub.Proxy(remote);
        // A reply of 7 reads back as true and a reply of 0 as false, so the proxy maps any
        // non-zero int to true.
        assertTrue(proxy.warmUp(7));
        assertFalse(proxy.warmUp(0));
        assertEquals(List.of(2, 2), codes);
    }

    @Test
    public void reviewRequestLaunchesTheFlowAndToastsFailures() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // getResult works at once because the fake's task is already complete.
        ReviewInfo info = new FakeReviewManager(activity).requestReviewFlow().getResult();
        List<ReviewInfo> launched = new ArrayList<>();
        ReviewManager manager = new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(info);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched.add(reviewInfo);
                return Tasks.forException(new IllegalStateException("closed"));
            }
        };
        ReviewRequestListener listener = new ReviewRequestListener(manager, activity);
        listener.onComplete(Tasks.forResult(info));
        // The looper is idled so that callbacks posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(info), launched);
        assertEquals("In-app review request failed, reason=java.lang.IllegalStateException: closed", ShadowToast.getTextOfLatestToast());

        // No idling is needed here, so this toast is shown during onComplete itself, with the
        // exception's toString after reason=.
        listener.onComplete(Tasks.forException(new RuntimeException("offline")));
        assertEquals("In-app review request failed, reason=java.lang.RuntimeException: offline", ShadowToast.getTextOfLatestToast());
    }
}
