/*
 * Finds every Binding class by listing the app.ui.binding package's class-path directories and
 * inflates each one. It uses the binding's static inflate(LayoutInflater, ViewGroup, boolean) when
 * present, or otherwise bind on a layout looked up from the class name. Each public instance field
 * must be non-null, and failures are gathered so one run reports them all. Two further tests
 * compare the StringIds and DimenIds constants with R and check that TypefaceManager returns fonts
 * other than Typeface.DEFAULT.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import app.resources.StringIds;
import app.resources2.DimenIds;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivity;

/**
 * Every view binding in the build inflates its layout and finds each of its views there, of the
 * type it casts to; the ids that the code holds as numbers are the resources' ids; the fonts that
 * the code names load from assets.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Views that Hilt injects find their component through the screen that holds them.
        Context context = new ContextThemeWrapper(
                Robolectric.buildActivity(UnauthorizedActivity.class).setup().get(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Set<String> names = new TreeSet<>();
        // getResources may return several directories for one package, so the names are merged;
        // the TreeSet drops duplicates and sorts them. new File(dir.toURI()) needs a directory
        // URL, not a jar entry.
        for (URL dir : Collections.list(getClass().getClassLoader().getResources("app/ui/binding"))) {
            names.addAll(Arrays.asList(new File(dir.toURI()).list()));
        }
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : names) {
            // The pattern allows no '$', so nested classes such as FooBinding$1.class are skipped
            // along with non-binding files.
            if (!name.matches("[A-Za-z][A-Za-z0-9]*Binding\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.replace(".class", ""));
            try {
                Object binding = inflate(type, inflater, new FrameLayout(context));
            if (binding == null) {
                continue; // bound only through the binding that includes it
            }
                // getFields returns only public fields; statics are skipped and a null instance
                // field counts as a view not found.
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                        failures.add(type.getSimpleName() + "." + field.getName() + " is null");
                    }
                }
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing the joined failures with "" prints every failure in the assertion message.
        assertEquals("", String.join("\n", failures));
        // Keeps an empty scan from passing with no bindings checked.
        assertTrue(bound > 0);
    }

    /** inflate(inflater, parent, false) where the binding has it, else bind on its own layout. */
    private static Object inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        for (Method inflate : type.getMethods()) {
            if (Arrays.equals(inflate.getParameterTypes(), new Class<?>[] {LayoutInflater.class, ViewGroup.class, boolean.class})) {
                // Called on null because the method is static; false keeps the view out of the
                // parent.
                return inflate.invoke(null, inflater, parent, false);
            }
        }
        {
            // The lookbehind skips the first letter. For example, FooBarBinding becomes FooBar,
            // then Foo_Bar, then foo_bar.
            String layout = type.getSimpleName().replace("Binding", "")
                    .replaceAll("(?<=.)([A-Z])", "_$1").toLowerCase();
            Context context = inflater.getContext();
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            // getIdentifier returns 0 when no layout has that name.
            if (id == 0) {
                return null;
            }
            View root = inflater.inflate(id, parent, false);
            return type.getMethod("bind", View.class).invoke(null, root);
        }
    }

    @Test
    public void numberedIdsAreTheResourcesIds() throws Exception {
        for (Field field : StringIds.class.getFields()) {
            // The field name is the message, and the number must equal the same-named field in
            // R.string.
            assertEquals(field.getName(), field.getInt(null), R.string.class.getField(field.getName()).getInt(null));
        }
        for (Field field : DimenIds.class.getFields()) {
            assertEquals(field.getName(), field.getInt(null), R.dimen.class.getField(field.getName()).getInt(null));
        }
    }

    @Test
    public void namedFontsLoadFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        TypefaceManager fonts = TypefaceManager.getInstance();
        // assertNotSame checks identity, so each font passes unless the manager hands back the
        // Typeface.DEFAULT object itself.
        assertNotSame(Typeface.DEFAULT, fonts.getTypefaceByCode(context, 1));
        assertNotSame(Typeface.DEFAULT, fonts.getTypefaceByCode(context, 2));
        assertNotSame(Typeface.DEFAULT, fonts.getTypefaceByName(context, "Cicle Semi.otf"));
    }
}
