/*
 * Robolectric tests of the main screen, plus static helpers that the other test classes reuse.
 * await pumps the main looper until a condition holds. drainAsyncTasks blocks until the serial
 * AsyncTask executor reaches a marker task. next turns the last started intent into a running
 * activity. installed grants permissions and puts the bundled database in place. The tests cover
 * the launch state, the exit and collage dialogs, the permission-gated template button, and how
 * the sync service and the database install are ordered.
 */
package max.out.ss.instantbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.PosterDesignPackage.PosterCategory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until the app's AsyncTasks have done what condition checks. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper so that results posted back from worker threads can run,
        // then sleeps 20 ms so those threads can make progress. A condition that never holds fails
        // with "timed out" after 10 s instead of hanging the build.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until every AsyncTask queued so far has run: they run one after another. */
    public static void drainAsyncTasks() throws Exception {
        // The marker FutureTask runs only after every task queued before it, because
        // SERIAL_EXECUTOR runs tasks one at a time in order. get waits at most 10 s and otherwise
        // throws TimeoutException.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** Builds and shows the activity that from started last, checking that it is of class cls. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order. If nothing was started it returns null and the next line
        // throws.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent so that its extras reach the new screen;
        // setup carries it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The main screen with both permissions granted and the bundled database installed. */
    public static MainActivity installed() {
        // Permissions must be granted before the activity is built, so that its onCreate already
        // finds them.
        grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The database step is called directly on the finished activity. Every caller of installed
        // relies on the database file existing once this returns.
        activity.processing_database(555);
        return activity;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant goes to the shadow application, which answers permission checks made against
        // the app context.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void startShowsButtonsAdAndAsksPermissionsBackAndCollageDialogs() {
        // No permissions are granted here, so onCreate asks for both in one request: storage
        // first, then camera.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.camera, R.id.beauty, R.id.collage, R.id.template}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.bannerAdContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The sync service is only recorded as started, not run; the third test runs it by hand.
        assertEquals(UpdationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to Exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal and click work posted by the dialog run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // finish only flags the activity, so its views still respond and the same instance is used
        // to open the collage choice dialog.
        activity.findViewById(R.id.collage).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        assertTrue(choice.findViewById(R.id.freeform_collage).isShown());
        assertTrue(choice.findViewById(R.id.custome_collage).isShown());
    }

    @Test
    public void templateWithoutPermissionsAsksAndOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the started activities first means the null below proves that the tap itself
        // started nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.template).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the camera permission the tap installs no database at all.
        assertFalse(activity.getDatabasePath(DatabaseHandler.DATABASE_NAME).exists());
    }

    @Test
    public void syncBeforeFirstTemplateTapLeavesNoDatabaseThenTapInstallsBundledOne() {
        grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.content.Intent sync = shadowOf(activity).getNextStartedService();
        // The service runs synchronously through onHandleIntent before any tap, so the next check
        // shows that syncing alone creates no database.
        Robolectric.buildService(UpdationService.class, sync).create().get().onHandleIntent(sync);
        assertFalse(activity.getDatabasePath(DatabaseHandler.DATABASE_NAME).exists());
        activity.findViewById(R.id.template).performClick();

        assertTrue(activity.getDatabasePath(DatabaseHandler.DATABASE_NAME).exists());
        // The tap installs the database under the app's database path, and no copy named
        // shape_collage_database is left in Main.path.
        assertFalse(new java.io.File(Main.path, "shape_collage_database").exists());
        assertEquals(PosterCategory.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // PosterCategory is built without the started intent. Idling lets its list load, and the
        // bundled database yields a single category, Birthday.
        PosterCategory posters = Robolectric.buildActivity(PosterCategory.class).setup().get();
        RecyclerView list = (RecyclerView) posters.findViewById(R.id.poster_collection_1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Birthday", ((TextView) list.getChildAt(0).findViewById(R.id.action_text)).getText().toString());
    }
}
