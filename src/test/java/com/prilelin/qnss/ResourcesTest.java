/*
 * Checks under Robolectric that the generated R classes match the packaged resources and that
 * those resources load. Every R field must name a resource of its own type and name, and every
 * layout must inflate. Together the layouts must carry exactly the declared view ids, four styles
 * must set the expected window flags, and the application must report its label and icon. All
 * tests read through the one application context held in a field.
 */
package com.prilelin.qnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdIsTheResourceOfItsTypeAndName() throws Exception {
        Resources res = context.getResources();
        // Fields from both the app's R and the cocos2dx R are expected to resolve under the app's
        // own package name.
        for (Class<?> r : new Class<?>[] {R.class, org.cocos2dx.lib.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                String typeName = type.getSimpleName();
                // Styleable fields hold attribute arrays and indexes rather than resource ids, so
                // they are skipped.
                if (typeName.equals("styleable")) {
                    continue;
                }
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // Style field names use underscores where the resource name has dots, so
                    // QSGame_Dialog is checked as style/QSGame.Dialog.
                    String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                    assertEquals("com.prilelin.qnss:" + typeName + "/" + name, res.getResourceName(id));
                    if (typeName.equals("string")) {
                        assertFalse(name, res.getString(id).isEmpty());
                    } else if (typeName.equals("color")) {
                        // Colors are only resolved; a missing one throws instead of failing an
                        // assertion.
                        res.getColor(id, null);
                    } else if (typeName.equals("drawable") || typeName.equals("mipmap")) {
                        assertNotNull(name, res.getDrawable(id, null));
                    }
                }
            }
        }
    }

    @Test
    public void layoutsInflateAndHoldEveryId() throws Exception {
        Set<Integer> found = new HashSet<>();
        for (Field field : R.layout.class.getFields()) {
            collectIds(LayoutInflater.from(context).inflate(field.getInt(null), null), found);
        }
        Set<Integer> ids = new HashSet<>();
        for (Field field : R.id.class.getFields()) {
            ids.add(field.getInt(null));
        }
        // Pinning the count makes adding or removing an id fail even when the layouts change along
        // with it.
        assertEquals(143, ids.size());
        // Set equality requires every declared id to appear in some layout and no layout to use an
        // undeclared id.
        assertEquals(ids, found);
    }

    /**
     * Walks the tree depth-first, adding each id except NO_ID.
     */
    private static void collectIds(View view, Set<Integer> found) {
        if (view.getId() != View.NO_ID) {
            found.add(view.getId());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIds(group.getChildAt(i), found);
            }
        }
    }

    @Test
    public void stylesGiveWhatTheirNamesSay() {
        assertTheme(R.style.QSGame_AgeTips_Dialog, true, false, false);
        assertTheme(R.style.QSGame_Dialog, true, false, false);
        assertTheme(R.style.QSGame_Theme_FullScreen, false, false, true);
        assertTheme(R.style.QSGame_Theme_Translucent_FullScreen, false, true, true);
    }

    private void assertTheme(int style, boolean floating, boolean translucent, boolean fullScreen) {
        Resources.Theme theme = context.getResources().newTheme();
        // A fresh theme means only this style and its parents supply the values.
        theme.applyStyle(style, true);
        TypedArray values = theme.obtainStyledAttributes(new int[] {
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen
        });
        // Attributes the style leaves unset read as false through the default.
        assertEquals(floating, values.getBoolean(0, false));
        assertEquals(translucent, values.getBoolean(1, false));
        assertEquals(fullScreen, values.getBoolean(2, false));
        values.recycle();
    }

    @Test
    public void applicationHasTheLabelAndIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals("qnss", info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
    }
}
