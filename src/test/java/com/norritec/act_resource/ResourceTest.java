/*
 * Checks how the resource list shows sections and numbers, and how tapping a row opens its web
 * link. The first tap asks for confirmation. Declining starts nothing and asks again next time,
 * and once accepted, later taps on any row open the link directly. tapAndAnswer taps a row,
 * presses one button of the dialog that tap opened, then idles the main looper so work posted by
 * the click runs.
 */
package com.norritec.act_resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
    /**
     * These field initialisers run once per test, because JUnit makes a new instance for each
     * test.
     */
    Activity_resource activity = Robolectric.buildActivity(Activity_resource.class).setup().get();
    ListView list = activity.findViewById(R.id.lv);

    void tapAndAnswer(int position, int button) {
        list.performItemClick(null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsAreNumberedUnderTheirSections() {
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);

        assertEquals("1. ", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("NumPy", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Only the first row of a section shows its header. Later rows of the same section hide it
        // with GONE, so it takes no space.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_section).getVisibility());
        assertEquals("Python Library", ((TextView) first.findViewById(R.id.tv_sectionname)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.ll_section).getVisibility());
    }

    @Test
    public void firstTapAsksThenLaterTapsOpenDirectly() {
        // Declining must start nothing and must not be remembered, so the next tap asks again.
        tapAndAnswer(0, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapAndAnswer(0, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://numpy.org/", intent.getDataString());

        // reset clears the last dialog Robolectric recorded, so a null after the next tap proves
        // that tap showed no dialog.
        ShadowAlertDialog.reset();
        // Row 1 is a different link, so an earlier acceptance covers every row and not just the
        // link it was given for.
        list.performItemClick(null, 1, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("https://matplotlib.org/", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
