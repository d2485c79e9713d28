/*
 * Keeps encoders in registration order and returns the first one whose registered class is the
 * requested class or a supertype of it. Registration and lookup both synchronize on the registry.
 * Because lookup stops at the first match, an entry registered earlier shadows later ones for any
 * overlapping type.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import cache.options.ResourceEncoder;

@SuppressWarnings("rawtypes")
public class ConverterRegistry {
    private final List<ConverterEntry<?>> entries = new ArrayList<ConverterEntry<?>>();

    public synchronized <Z> void register(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
        entries.add(new ConverterEntry<Z>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> findHandler(
            Class<Z> dataClass) {
        for (ConverterEntry<?> entry : entries) {
            if (entry.matches(dataClass)) {
                return (ResourceEncoder<Z>) entry.handler;
            }
        }

        // Null means no registered class accepts dataClass, and callers must handle it.
        return null;
    }

    private static final class ConverterEntry<T> {
        private final Class<T> type;
        final ResourceEncoder<T> handler;

        ConverterEntry(Class<T> type, ResourceEncoder<T> handler) {
            this.type = type;
            this.handler = handler;
        }
        boolean matches(Class<?> dataClass) {
            // Example: an entry for Object matches every class, so registering it first hides
            // every later entry.
            return type.isAssignableFrom(dataClass);
        }
    }
}
