/*
 * Checks the bit layout of the generated R ids. The first test requires, in every nested class
 * except styleable, a top byte of 0x7f, one type byte per class that no other class shares, and
 * low 16-bit entries that are unique and below the field count. It also expects 11 such classes.
 * The second test checks that each styleable int indexes, in its longest-prefix int[] set, the id
 * of the attr named by its suffix.
 */
package com.evlazo.watchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {
    @Test
    public void idsHaveThePackageByteOneTypeByteAClassAndEntriesFromZero() throws Exception {
        Map<Integer, String> types = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            Field[] fields = type.getFields();
            // Bits 16 to 23 of the first field's id: 0x7f0b0003 >>> 16 & 0xff is 0x0b.
            int typeByte = fields[0].getInt(null) >>> 16 & 0xff;
            // put returns the earlier class name if the byte was already taken, so null means the
            // byte is new.
            assertNull("type byte of " + type.getSimpleName(), types.put(typeByte, type.getSimpleName()));
            Map<Integer, String> entries = new HashMap<>();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                assertEquals(name, typeByte, id >>> 16 & 0xff);
                // With n fields, n distinct entries all below n must be exactly 0 to n-1.
                assertTrue(name, (id & 0xffff) < fields.length);
                assertNull(name, entries.put(id & 0xffff, name));
            }
        }
        assertEquals(11, types.size());
    }

    @Test
    public void styleableIndexesPointAtTheirAttrInTheirSet() throws Exception {
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String set = null;
            for (Field candidate : R.styleable.class.getFields()) {
                String name = candidate.getName();
                // On a tie, the first name found keeps the slot, because the length must be
                // strictly greater.
                if (candidate.getType() == int[].class && field.getName().startsWith(name + "_")
                        && (set == null || name.length() > set.length())) {
                    set = name;
                }
            }
            assertNotNull(field.getName(), set);
            int[] attrs = (int[]) R.styleable.class.getField(set).get(null);
            // The attr name is the suffix after the set name and underscore: field Bar_color in
            // set Bar gives color.
            int attr = R.attr.class.getField(field.getName().substring(set.length() + 1)).getInt(null);
            assertEquals(field.getName(), attr, attrs[field.getInt(null)]);
        }
    }
}
