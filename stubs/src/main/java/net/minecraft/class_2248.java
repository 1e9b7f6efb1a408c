// Stand-in for Minecraft's Block: its block item, its properties and their first values as default.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class class_2248 extends class_4970 {
    public final Map<String, List<String>> properties = new TreeMap<>();
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_1792 method_8389() {
        return item;
    }

    public class_2680 method_9564() {
        Map<String, String> values = new TreeMap<>();
        properties.forEach((name, allowed) -> values.put(name, allowed.get(0)));
        return new class_2680(this, values);
    }

    @Override
    public String toString() {
        return settings.key.value().toString();
    }
}
