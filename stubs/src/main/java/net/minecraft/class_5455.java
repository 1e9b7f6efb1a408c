// Stand-in for Minecraft's DynamicRegistryManager: hands out the block and item registries.
package net.minecraft;

public final class class_5455 {
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<class_2378<T>> key) {
        return (class_2378<T>) (key.equals(class_7924.field_41254) ? class_7923.field_41175 : class_7923.field_41178);
    }
}
