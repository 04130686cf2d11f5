/*
 * Builds and shows the app's guide and permission dialogs, each a CustomDialog whose title and
 * message come from string resources and whose ButtonListener decides what each button does. The
 * service-start guide chains into the other two: its step buttons open the developer-options guide
 * or the mock-location guide. The positive buttons of those two guides then open the matching
 * system settings through IntentCall. The permission dialog is the only one made non-cancelable,
 * so the user must pick one of its buttons.
 */
package com.tool.fakegpslocation.dialogs;

import android.app.Activity;
import android.content.Context;

import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.utils.IntentCall;
import com.tool.fakegpslocation.utils.permissions.PermissionManager;

public class CustomDialogUtils {
    /**
     * The private constructor leaves the class as a holder of static helpers only.
     */
    private CustomDialogUtils() {
    }

    /**
     * The context must be an Activity, because declining casts it and calls finishAffinity, which
     * closes this activity and those below it with the same affinity. Accepting asks for the
     * permission again, so this dialog can return after each new denial.
     */
    public static void requestLocationPermissionDialog(Context context) {
        CustomDialog customDialog = new CustomDialog(context, context.getResources().getString(R.string.permission_denied), context.getResources().getString(R.string.location_must_be_allowed_to_proceed_further_do_you_want_to_continue),
                new CustomDialog.ButtonListener() {
                    @Override
                    public void onPositiveClicked() {
                        PermissionManager.requestLocation(context);
                    }

                    @Override
                    public void onNegativeClicked() {
                        ((Activity) context).finishAffinity();
                    }
                });
        // Forces a choice between retrying and exiting, since neither path lets the app go on
        // without the permission.
        customDialog.preventCancelable();
        customDialog.show();
    }

    public static void developerOptionsGuideDialog(Context context) {
        CustomDialog customDialog = new CustomDialog(context, context.getResources().getString(R.string.how_to_turn_on_developer_options), context.getResources().getString(R.string.turn_on_developer_options_guide),
                new CustomDialog.ButtonListener() {
                    @Override
                    public void onPositiveClicked() {
                        IntentCall.aboutPhoneSetting(context);
                    }

                    @Override
                    public void onNegativeClicked() {

                    }
                });
        customDialog.show();
    }

    public static void mockLocationEnabledGuideDialog(Context context) {
        // The app's name is appended after a space, so the message ends by naming the entry the
        // user should pick.
        CustomDialog customDialog = new CustomDialog(context, context.getResources().getString(R.string.how_to_select_mock_location_app), context.getResources().getString(R.string.select_mock_location_guide) + " " + context.getResources().getString(R.string.app_name),
                new CustomDialog.ButtonListener() {
                    @Override
                    public void onPositiveClicked() {
                        IntentCall.developerOptionsSetting(context);
                    }

                    @Override
                    public void onNegativeClicked() {

                    }
                });
        customDialog.show();
    }

    public static void serviceStartingGuideDialog(Context context) {
        CustomDialog customDialog = new CustomDialog(context, context.getResources().getString(R.string.guide_to_start_using_app), context.getResources().getString(R.string.start_using_app_guide),
                new CustomDialog.ButtonListener() {
                    @Override
                    public void onPositiveClicked() {
                        CustomDialogUtils.mockLocationEnabledGuideDialog(context);
                    }

                    @Override
                    public void onNegativeClicked() {
                        CustomDialogUtils.developerOptionsGuideDialog(context);
                    }
                });
        // The buttons are relabelled as steps: negative is step 1 and opens the developer options
        // guide, and positive is step 2 and opens the mock location guide. This follows the order
        // a user must go through, since developer options have to be on before a mock location app
        // can be chosen.
        customDialog.setButtonNegativeText(context.getResources().getString(R.string.step_1));
        customDialog.setButtonPositiveText(context.getResources().getString(R.string.step_2));
        customDialog.show();
    }
}
