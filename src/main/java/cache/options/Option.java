/*
 * Typed option named by a string key, holding a default value and a callback that writes the
 * option's value into a disk-cache digest. withKey and withValue give a no-op callback, while
 * create takes the caller's. update encodes the key to bytes once and hands those bytes, the value
 * and the digest to the callback. Equality and hash use the key alone, so two options with the
 * same key act as the same map key.
 */
package cache.options;

import java.security.MessageDigest;

public final class Option<T> {
  /** A callback to allow applications to efficiently update byte keys. */
  public interface Updater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  /**
   * One shared no-op instance, cast to any T by emptyUpdater; an option built with it adds nothing
   * to a digest.
   */
  private static final Updater<Object> EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest) {}
      };

  private final String key;
  private final Updater<T> updater;
  private final T defaultValue;
  private volatile byte[] keyBytes;

  public static <T> Option<T> withKey(String key) {
    return new Option<>(key, null /* default value */, Option.<T>emptyUpdater());
  }

  public static <T> Option<T> withValue(String key, T defaultValue) {
    return new Option<>(key, defaultValue, Option.<T>emptyUpdater());
  }

  public static <T> Option<T> create(
      String key, T defaultValue, Updater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  @SuppressWarnings("unchecked")
  private static <T> Updater<T> emptyUpdater() {
    return (Updater<T>) EMPTY_UPDATER;
  }

  /**
   * Rejects an empty key and a null updater at construction, so update never has to check for
   * them.
   */
  private Option(String key, T defaultValue, Updater<T> updater) {
    this.key = com.bumptech.glide.util.Preconditions.checkNotEmpty(key);
    this.defaultValue = defaultValue;
    this.updater = com.bumptech.glide.util.Preconditions.checkNotNull(updater);
  }

  public T getDefaultValue() {
    return defaultValue;
  }

  public void update(T value, MessageDigest messageDigest) {
    updater.update(getKeyBytes(), value, messageDigest);
  }

  /**
   * The bytes are encoded on the first call and then reused; the field is volatile so other
   * threads see the stored array.
   */
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(com.bumptech.glide.load.Key.CHARSET);
    }
    return keyBytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
