/*
 * Checks the state right after launch: the start fragment with its button labels, the toolbar
 * fragment added but hidden, and six drawer items. A second test recreates the activity and reads
 * two static AnimatorSet fields of StartLayoutAnimationManager by reflection. It checks that the
 * second setup has not built onto the sets from the first.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.manager.StartLayoutAnimationManager;
import com.example.lfranken.grundgesetzapp.start.StartFragment;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.lang.reflect.Field;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsWithStartScreenToolbarAndDrawer() {
        assertTrue(fragmentInView() instanceof StartFragment);
        String screen = texts(activity.findViewById(R.id.fragment_view_container));
        // Each label is passed as the failure message, so a failure names the missing word.
        for (String word : new String[]{"Grundgesetz", "Hintergrund", "Lexikon", "Mehr wissen", "Suche", "Impressum"}) {
            assertTrue(word, screen.contains(word));
        }

        ToolbarFragment toolbar = (ToolbarFragment) FragmentController.findFragmentByTag(ToolbarFragment.TAG);
        assertNotNull(toolbar);
        assertTrue(toolbar.isAdded());
        assertToolbar(ToolbarFragment.GONE_STYLE, null);

        RecyclerView drawer = activity.findViewById(R.id.recyclerview_navigation_drawer);
        assertEquals(6, drawer.getAdapter().getItemCount());
    }

    @Test
    public void recreatedActivityKeepsOneSetOfStartAnimators() throws Exception {
        controller.recreate();
        // recreate() replaces the activity instance, so the field is refreshed from the controller
        // before anything else uses it.
        activity = controller.get();
        settle();
        for (String name : new String[]{"enteringAnimatorSet", "exitingAnimatorSet"}) {
            Field field = StartLayoutAnimationManager.class.getDeclaredField(name);
            field.setAccessible(true);
            AnimatorSet set = (AnimatorSet) field.get(null);
            // Each set must hold exactly 7 child animations and 1 listener. A second setup that
            // appended to the shared static sets would push these counts higher.
            assertEquals(name, 7, set.getChildAnimations().size());
            assertEquals(name, 1, set.getListeners().size());
        }
    }
}
