/*
 * Checks under Robolectric that every field of the colors library's R.color class resolves to a
 * colour resource whose entry name equals the field name.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ColorPaletteTest {
    @Test
    public void everyPaletteIdIsTheAppColourOfItsName() throws Exception {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        final Field[] fields = com.ralteno.colors.R.color.class.getFields();
        // Pins the palette at 111 colours, so adding or removing one means updating this count.
        assertEquals(111, fields.length);
        for (Field field : fields) {
            final int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            assertEquals("color", resources.getResourceTypeName(id));
            // Throws if the id does not resolve to a colour, which fails the test.
            resources.getColor(id, null);
        }
    }
}
