/*
 * Groups decoders into named buckets and answers queries by walking the buckets in the order held
 * by eventNames, then each bucket in registration order. A decoder matches when its input type
 * accepts the queried input class and its result type can be assigned to the queried output class.
 * findConverters returns every matching decoder, while findResultTypes returns only their distinct
 * result types. reorderNames changes bucket priority alone, so the same decoders come back in a
 * different order. Every public method synchronizes on the registry, which keeps eventNames and
 * handlersByName consistent with each other.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.options.ResourceDecoder;

public class HandlerRegistry {
    private final List<String> eventNames = new ArrayList<>();
    private final Map<String, List<HandlerEntry<?, ?>>> handlersByName = new HashMap<String, List<HandlerEntry<?, ?>>>();

    /**
     * A name is appended to the priority list the first time it is seen, so a new bucket ranks
     * last until reordered.
     */
    private synchronized List<HandlerEntry<?, ?>> getOrCreateEntries(String event) {
        if (!eventNames.contains(event)) {
            eventNames.add(event);
        }

        List<HandlerEntry<?, ?>> entries = handlersByName.get(event);
        if (entries == null) {
            entries = new ArrayList<HandlerEntry<?, ?>>();
            handlersByName.put(event, entries);
        }
        return entries;
    }

    public synchronized <T, R> void register(String event, ResourceDecoder<T, R> converter, Class<T> inClass,
                                             Class<R> outputClass) {
        getOrCreateEntries(event).add(new HandlerEntry<T, R>(inClass, outputClass, converter));
    }

    /**
     * Returns an empty list when nothing matches, and the result order is bucket priority first,
     * then registration order.
     */
    public synchronized <T, R> List<ResourceDecoder<T, R>> findConverters(Class<T> inClass, Class<R> outputClass) {
        List<ResourceDecoder<T, R>> results = new ArrayList<ResourceDecoder<T, R>>();
        for (String event : eventNames) {
            List<HandlerEntry<?, ?>> entries = handlersByName.get(event);
            // A name added through reorderNames but never registered has no bucket and is skipped
            // here.
            if (entries == null) {
                continue;
            }

            for (HandlerEntry<?, ?> entry : entries) {
                if (entry.matches(inClass, outputClass)) {
                    @SuppressWarnings("unchecked")
                    HandlerEntry<T, R> castEntry = (HandlerEntry<T, R>) entry;
                    results.add(castEntry.converter);
                }
            }
        }

        return results;
    }

    public synchronized <T, R> List<Class<R>> findResultTypes(Class<T> inClass, Class<R> outputClass) {
        List<Class<R>> results = new ArrayList<Class<R>>();
        for (String event : eventNames) {
            List<HandlerEntry<?, ?>> entries = handlersByName.get(event);
            if (entries == null) {
                continue;
            }

            for (HandlerEntry<?, ?> entry : entries) {
                // contains compares Class objects, so two decoders with the same result type
                // report it only once, at the position of the first one.
                if (entry.matches(inClass, outputClass) && !results.contains(entry.resultType)) {
                    @SuppressWarnings("unchecked")
                    Class<R> castResultType = (Class<R>) entry.resultType;
                    results.add(castResultType);
                }
            }
        }

        return results;
    }

    // Names in newOrder come first; the remaining known names follow in their previous order.
    public synchronized void reorderNames(List<String> newOrder) {
        // The copy is needed because eventNames is cleared before the names not in newOrder are
        // appended back.
        List<String> oldNames = new ArrayList<String>(eventNames);
        eventNames.clear();
        for (String event : newOrder) {
            eventNames.add(event);
        }
        for (String event : oldNames) {
            if (!newOrder.contains(event)) {
                eventNames.add(event);
            }
        }
    }

    private static class HandlerEntry<T, R> {
        private final Class<T> inputType;

        final Class<R> resultType;

        final ResourceDecoder<T,R> converter;

        public HandlerEntry(Class<T> inputType, Class<R> resultType, ResourceDecoder<T,R> converter) {
            this.inputType = inputType;
            this.resultType = resultType;
            this.converter = converter;
        }

        public boolean matches(Class<?> inClass, Class<?> outClass) {
            // Example: input type Object with result type String matches the query (Integer,
            // CharSequence), because Integer is an Object and String is a CharSequence.
            return inputType.isAssignableFrom(inClass) && outClass.isAssignableFrom(resultType);
        }
    }
}
