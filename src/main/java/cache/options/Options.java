/*
 * Set of option values used as a cache key. put and putAll store values by Option, get falls back
 * to the option's default, and updateDiskCacheKey feeds every stored value to its option's
 * updater. Equality and hash come from the stored map.
 */
package cache.options;

import java.security.MessageDigest;

public final class Options implements com.bumptech.glide.load.Key {

  private final androidx.collection.ArrayMap<Option<?>, Object> values =
      new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  public <T> Options put(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // containsKey is used rather than a null check, so an explicitly stored null is returned
    // instead of the default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  @SuppressWarnings("unchecked")
  public void putAll(Options other) {
    values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);

      Object value = values.valueAt(i);

      applyUpdate(option, value, messageDigest);
    }
  }

  /**
   * Generic helper that binds T, so the stored Object can be cast to the type the option's updater
   * expects.
   */
  @SuppressWarnings("unchecked")
  private static <T> void applyUpdate(
      Option<T> option, Object value, MessageDigest messageDigest) {
    option.update((T) value, messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
