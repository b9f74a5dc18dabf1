package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBilling;
import com.ixvatro.IdleFantasy.ShadowNativeCall;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the host (Android and the native game): it starts AppActivity as Android does, with
 * the device's ANDROID_ID and the Play Store's billing service, then plays the game's calls and the
 * player's and the device's part from standard input, one line each, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Every launch gives the device this same ANDROID_ID, where a real device has its own; the
     * tests rebuild their expected ids from it.
     */
    public static final String ANDROID_ID = "3f0c9a7d5e2b4c61";
    public static ActivityController<AppActivity> controller;
    public static PlayStoreBilling billing;

    private ShadowActivity.IntentForResult lastForResult;
    private Dialog shownDialog;
    private int shownToasts;

    /** Starts the app as Android does: create, start, resume, window focus. */
    public static AppActivity launch() {
        ShadowNativeCall.calls.clear();
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        billing = new PlayStoreBilling(application);
        // Binding the Play Store's billing intent returns this in-process object, with no Play
        // Store app behind it.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        controller = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = launch();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            List<String> words = new ArrayList<>();
            Matcher word = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(line);
            while (word.find()) {
                words.add(word.group(1) != null ? word.group(1) : word.group(2) != null ? word.group(2) : word.group(3));
            }
            if (words.isEmpty()) {
                continue;
            }
            try {
                play(activity, words.get(0), words.subList(1, words.size()));
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + (e.getMessage() != null ? e.getMessage() : e));
            }
            shadowOf(Looper.getMainLooper()).idle();
            showWhatChanged(activity);
        }
        controller.pause().stop().destroy();
    }

    private void play(AppActivity activity, String name, List<String> args) throws Exception {
        String text = String.join(" ", args);
        Dialog dialog = topDialog();
        switch (name) {
            case "tap":
                tap(text);
                return;
            case "type":
                views(dialog, EditText.class).get(0).setText(text);
                return;
            case "back":
                if (dialog == null) {
                    throw new IllegalStateException("no dialog shows");
                }
                // This cancels even a dialog that was set not cancelable, unlike the Back key on
                // Android, which does nothing then.
                dialog.cancel();
                return;
            case "grant":
            case "deny":
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                // Every requested permission gets the same answer here, whereas Android lets the
                // player grant some permissions and deny others.
                Arrays.fill(results, name.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (name.equals("grant")) {
                    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                return;
            case "ok":
            case "cancel":
                shadowOf(activity).callOnActivityResult(lastForResult.requestCode,
                        name.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                return;
            case "account":
                shadowOf(AccountManager.get(activity)).addAccount(new Account(text, "com.google"));
                return;
            default:
                Method method = Arrays.stream(AppActivity.class.getMethods())
                        .filter(m -> m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size())
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no call " + name + " with " + args.size() + " arguments"));
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args.get(i)) : type == boolean.class ? Boolean.valueOf(args.get(i)) : args.get(i);
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println(name + " returned " + result);
                }
        }
    }

    /** Taps the button with the text on the dialog that shows. */
    static void tap(String text) {
        views(topDialog(), Button.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no button " + text)).performClick();
    }

    /** The dialog on top of those that show, or null. */
    static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The views of the given type on the dialog, in layout order. */
    static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        if (dialog == null) {
            throw new IllegalStateException("no dialog shows");
        }
        List<T> found = new ArrayList<>();
        List<View> queue = new ArrayList<>(List.of(dialog.getWindow().getDecorView()));
        while (!queue.isEmpty()) {
            View view = queue.remove(0);
            if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
                found.add(type.cast(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                queue.add(i, ((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    private void showWhatChanged(AppActivity activity) {
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (shownDialog != null && !shownDialog.isShowing()) {
            System.out.println("dialog closed");
            shownDialog = null;
        }
        Dialog dialog = topDialog();
        if (dialog != null && dialog != shownDialog) {
            shownDialog = dialog;
            List<String> texts = new ArrayList<>();
            for (TextView view : views(dialog, TextView.class)) {
                if (view.getText().length() > 0) {
                    texts.add(view instanceof Button ? "[" + view.getText() + "]" : view.getText().toString());
                }
            }
            System.out.println("dialog: " + String.join(" | ", texts));
        }
        List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                forResults.add(started);
                lastForResult = started;
            }
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String code = "";
            for (ShadowActivity.IntentForResult forResult : forResults) {
                code = forResult.intent.filterEquals(started) ? " for result " + forResult.requestCode : code;
            }
            System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction())
                    + (started.getData() != null ? " " + started.getDataString() : "")
                    + (started.getExtras() != null ? " " + started.getExtras() : "") + code);
        }
    }
}
