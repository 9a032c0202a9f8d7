/*
 * Checks every generated R constant against the resource table aapt builds from the manifest and
 * res directory, where each resource name is mapped to its id and then compared field by field.
 */
package com.live.burmatvpro.tv;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class RTest {
    @Test
    public void idsMatchTheResourceTable() throws Exception {
        Process aapt = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res"
                + " -F target/res.ap_ && aapt dump resources target/res.ap_").start();
        // The line "spec resource 0x7f010000 pkg:attr/adSize:" yields group 1 "0x7f010000", which
        // Integer.decode reads as hex, and group 2 "attr/adSize", which matches the R key form
        // type/field.
        Matcher m = Pattern.compile("spec resource (\\w+) .+?:(.+?):")
                .matcher(new Scanner(aapt.getInputStream()).useDelimiter("\\A").next());
        Map<String, Integer> table = new HashMap<>();
        while (m.find()) table.put(m.group(2).replace('.', '_'), Integer.decode(m.group(1)));
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                String name = type.getSimpleName() + "/" + f.getName();
                // Styleable int fields are array indexes, not table ids, so they are checked
                // through AdsAttrs instead, and styleable arrays are skipped.
                if (type != R.styleable.class) {
                    assertEquals(name, table.get(name), f.get(null));
                } else if (f.getType() == int.class) {
                    // substring(9) drops the nine-character "AdsAttrs_" prefix to recover the attr
                    // name.
                    Object attr = R.attr.class.getField(f.getName().substring(9)).get(null);
                    assertEquals(name, attr, R.styleable.AdsAttrs[f.getInt(null)]);
                }
            }
        }
    }
}
