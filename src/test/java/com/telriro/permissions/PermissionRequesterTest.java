/*
 * Drives PermissionRequester and MultiplePermissionsRequester against a Robolectric activity. The
 * helper answer plays the user's reply to the system dialog, and calls records which callbacks
 * ran. Each test builds its requester, then starts and resumes the activity, requests, answers,
 * and checks both the callbacks and the granted state. Whether a refusal counts as permanent is
 * steered through the shadow package manager's rationale flag.
 */
package com.telriro.permissions;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    private static final String NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;

    /**
     * The activity is only created here. Each test moves it to started and resumed after building
     * its requester.
     */
    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
    private final AppCompatActivity activity = controller.get();
    private final List<String> calls = new ArrayList<>();

    /** The user's answer to the system dialog that the last request opened. */
    private void answer(boolean grant) {
        // Robolectric's shadow records the last permission request. Its request code and
        // permissions are passed back unchanged, with one result per permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PERMISSION_GRANTED : PERMISSION_DENIED);
        if (grant) {
            // On a grant, the shadow application also grants the permissions, so later checks such
            // as isGranted see them. A denial leaves them ungranted.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedRequestReachesOnGranted() {
        PermissionRequester requester = new PermissionRequester(activity, IMAGES)
                .onGranted(r -> calls.add("granted"))
                .onDenied(r -> calls.add("denied"));
        controller.start().resume();

        requester.request();
        answer(true);

        assertEquals(List.of("granted"), calls);
        assertTrue(requester.isGranted());
    }

    @Test
    public void deniedRequestReachesOnDenied() {
        List<Map<String, Boolean>> results = new ArrayList<>();
        MultiplePermissionsRequester requester = new MultiplePermissionsRequester(activity, new String[] {IMAGES, NOTIFICATIONS})
                .onGranted(r -> calls.add("granted"))
                .onDenied((r, result) -> results.add(result))
                .onPermanentlyDenied((r, result, canShowSettingsDialog) -> calls.add("permanently denied"));
        controller.start().resume();

        requester.requestPermissions();
        // The flag is set after the request and before the answer, and only for IMAGES. Per the
        // assertions below, that one permission with a rationale makes the refusal an ordinary
        // denial. The result map reports both permissions as false, and neither onGranted nor
        // onPermanentlyDenied runs.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(IMAGES, true);
        answer(false);

        assertEquals(List.of(), calls);
        assertEquals(Map.of(IMAGES, false, NOTIFICATIONS, false), results.get(0));
        assertFalse(requester.allPermissionsGranted());
    }

    @Test
    public void refusalWithoutRationaleIsPermanent() {
        List<Boolean> canShowSettings = new ArrayList<>();
        PermissionRequester requester = new PermissionRequester(activity, NOTIFICATIONS)
                .onDenied(r -> calls.add("denied"))
                .onPermanentlyDenied((r, canShowSettingsDialog) -> canShowSettings.add(canShowSettingsDialog));
        controller.start().resume();

        requester.request();
        // No rationale is set for NOTIFICATIONS. The refusal therefore reaches onPermanentlyDenied
        // with canShowSettingsDialog true, and onDenied does not run.
        answer(false);

        assertEquals(List.of(), calls);
        assertEquals(List.of(true), canShowSettings);
    }
}
