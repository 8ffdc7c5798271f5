/*
 * Checks under Robolectric that each kind of app resource loads. This covers the manifest's label,
 * icon and theme, then every string, array, plural, color, boolean, style, layout, view id,
 * drawable, animation and raw file. The ids helper gets each kind's ids by reflecting over the
 * fields of an R nested class. Each test therefore loops over every id of a kind, then spot-checks
 * a few known values. The tests share only the application and its Resources.
 */
package com.ixsatro.logo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * The application Robolectric builds from the manifest, fetched again for each test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * getInt(null) works because each field is a static int constant; an instance field or a
     * non-integer field would make it throw.
     */
    private static List<Integer> ids(Class<?> type) throws IllegalAccessException {
        List<Integer> ids = new ArrayList<>();
        for (Field field : type.getFields()) {
            ids.add(field.getInt(null));
        }
        return ids;
    }

    @Test
    public void appStartsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.ixsatro.logo2", app.getPackageName());
        // The label comes through the package manager, so it must equal the app_name string.
        assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyTextLoads() throws Exception {
        for (int id : ids(R.string.class)) {
            // A missing string throws NotFoundException; this line also rejects empty text.
            assertNotEquals("", res.getString(id));
        }
        for (int id : ids(R.array.class)) {
            // Every array must hold exactly one item, as e09x15 does with its "Logo 9-15".
            assertEquals(1, res.getStringArray(id).length);
        }
        for (int id : ids(R.plurals.class)) {
            // Quantities 1 and 5 must produce different text, so each plural needs distinct
            // singular and plural forms.
            assertNotEquals(res.getQuantityString(id, 1, 1), res.getQuantityString(id, 5, 5));
        }
        assertEquals("Play", res.getString(R.string.menu_play));
        assertEquals("Logo 9-15", res.getString(R.string.e09x15));
        assertEquals(res.getString(R.string.e09x15), res.getStringArray(R.array.e09x15)[0]);
        assertEquals("1 logo", res.getQuantityString(R.plurals.logo, 1, 1));
        assertEquals("3 logos", res.getQuantityString(R.plurals.logo, 3, 3));
    }

    @Test
    public void themeAppliesTheWidgetStyles() throws Exception {
        for (int id : ids(R.color.class)) {
            // The result is ignored; the loop fails only if a color cannot be resolved.
            res.getColor(id, null);
        }
        for (int id : ids(R.bool.class)) {
            assertTrue(res.getBoolean(id));
        }
        for (int id : ids(R.style.class)) {
            // Each style is applied to a fresh theme, so one style cannot mask a broken one.
            res.newTheme().applyStyle(id, true);
        }
        assertEquals(0xFF000000, res.getColor(R.color.black, null));
        // Each row pairs a framework default-style attribute with the app style that AppTheme must
        // point it to.
        int[][] styles = {
            {android.R.attr.textViewStyle, R.style.Widget_TextView_MyTextView},
            {android.R.attr.checkboxStyle, R.style.Widget_CompoundButton_CheckBox_MyCheckbox},
            {android.R.attr.radioButtonStyle, R.style.Widget_CompoundButton_RadioButton_MyButton},
            {android.R.attr.buttonStyle, R.style.Widget_Button_MyButton},
        };
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.AppTheme, true);
        for (int[] style : styles) {
            TypedValue value = new TypedValue();
            // With resolveRefs set to true, the attribute is followed to its final resource, whose
            // id is then compared.
            assertTrue(theme.resolveAttribute(style[0], value, true));
            assertEquals(style[1], value.resourceId);
        }
    }

    @Test
    public void everyLayoutInflatesWithItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        List<View> roots = new ArrayList<>();
        for (int id : ids(R.layout.class)) {
            roots.add(inflater.inflate(id, null));
        }
        // Every id in R.id must occur in at least one inflated layout; a failure message gives
        // that id's entry name.
        for (int id : ids(R.id.class)) {
            assertTrue(res.getResourceEntryName(id),
                    roots.stream().anyMatch(root -> root.findViewById(id) != null));
        }
        assertNotNull(inflater.inflate(R.layout.main_menu, null).findViewById(R.id.BTN_playgame));
        assertNotNull(inflater.inflate(R.layout.level_view, null).findViewById(R.id.ACTV_insertTeamName));
    }

    @Test
    public void everyImageAnimationAndSoundLoads() throws Exception {
        for (int id : ids(R.drawable.class)) {
            assertNotNull(res.getDrawable(id, null));
        }
        for (int id : ids(R.anim.class)) {
            // cycle_7 is loaded as an interpolator, not an animation, so it is checked separately
            // below.
            if (id != R.anim.cycle_7) {
                assertNotNull(AnimationUtils.loadAnimation(app, id));
            }
        }
        assertTrue(AnimationUtils.loadInterpolator(app, R.anim.cycle_7) instanceof CycleInterpolator);
        for (int id : ids(R.raw.class)) {
            try (InputStream sound = res.openRawResource(id)) {
                // Each raw file must begin with the four ASCII bytes "RIFF".
                assertEquals("RIFF", new String(sound.readNBytes(4), "US-ASCII"));
            }
        }
    }
}
