/*
 * Checks the main screen's menu actions and dialogs: language choice, the no-network dialog, the
 * dialog for a failed pack download, and the policy page. Before each case, the asset pack
 * singletons are cleared through reflection so each case builds them again. openLanguagePicker
 * clicks the menu item and reaches the dialog's list through its fragment tag. shownDialogSaying
 * takes the latest dialog and asserts its body text. Network loss is simulated by clearing the
 * shadow connectivity manager's active network and calling onLost on every registered callback.
 */
package com.lanbenix.melbera.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.lanbenix.melbera.ui.policy.PolicyActivity;
import com.lanbenix.melbera.util.AssetPackUtil;
import com.lanbenix.melbera.widget.LanguagePickerDialog;
import com.lanbenix.photoartlab.R;
import java.lang.reflect.Field;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuAndDialogsTest {

    /** The pack's manager is one per process, but each test has a new app (files, network): start it anew. */
    @Before
    public void forgetThePackOfEarlierTests() throws Exception {
        // Both fields are found by name, so renaming either throws NoSuchFieldException here.
        Field util = AssetPackUtil.class.getDeclaredField("instance");
        Field manager = AssetPackManagerFactory.class.getDeclaredField("manager");
        util.setAccessible(true);
        manager.setAccessible(true);
        util.set(null, null);
        manager.set(null, null);
    }

    private static RecyclerView openLanguagePicker(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_language);
        // The looper is drained so the dialog fragment is committed before the fragment manager is
        // searched.
        ShadowLooper.idleMainLooper();
        LanguagePickerDialog dialog = (LanguagePickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LanguagePickerDialog.class.getCanonicalName());
        // The fragment is cast to LanguagePickerDialog without a check; the list is read from its
        // binding.
        return dialog.getBinding().rvLanguage;
    }

    private static Dialog shownDialogSaying(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.body);
        // The body text must equal the given string resource in the dialog's own context.
        assertEquals(dialog.getContext().getString(message), body.getText().toString());
        return dialog;
    }

    @Test
    public void pickedLanguageIsAppliedAndPreselectedNextTime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView languages = openLanguagePicker(controller.get());
        // The row at position 1 is the one expected below to apply the language tag vi.
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((View) languages.getParent()).findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        // The activity is read from the controller again after the looper has run the language
        // change.
        MainActivity recreated = controller.get();
        assertEquals(Locale.forLanguageTag("vi"), recreated.getResources().getConfiguration().getLocales().get(0));
        // Reopening the picker must show row 1 as selected.
        assertTrue(openLanguagePicker(recreated).findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    @Test
    public void lostNetworkShowsNoNetworkDialogAndRetryClosesItWhenBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // The current network info is kept so it can be restored before the second retry.
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            // Each registered callback is told the network was lost, as the system would do.
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        Dialog dialog = shownDialogSaying(R.string.no_network_message);
        dialog.findViewById(R.id.btnRetry).performClick();
        // Retrying while still offline must leave the dialog open.
        assertTrue(dialog.isShowing());
        connectivity.setActiveNetworkInfo(network);
        dialog.findViewById(R.id.btnRetry).performClick();
        // With the network restored, the retry closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedPackDownloadShowsRetryDialogAndRetryAsksAgain() {
        // The network is removed before the activity starts, so the pack download fails on its
        // first attempt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog first = shownDialogSaying(R.string.retry_download_message);
        first.findViewById(R.id.btnRetry).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        Dialog again = shownDialogSaying(R.string.retry_download_message);
        // Retry closes the first dialog, and the new failure shows a different dialog instance.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void policyMenuOpensTheShippedPolicyPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Opening the asset throws if the page is not in the app's assets, so the URL must point
        // to a file that exists.
        policy.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }
}
