package cache.options;

/**
 * Encoder for resources that also reports the strategy chosen for the given options.
 */
public interface ResourceEncoder<T> extends l2.d_2<o2.c_2<T>> {

  l2.c_2 getEncodeStrategy(Options options);
}
