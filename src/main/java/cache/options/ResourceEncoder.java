/*
 * Resource encoder that also picks an encode strategy from options.
 */
package cache.options;

public interface ResourceEncoder<T> extends com.bumptech.glide.load.Encoder<com.bumptech.glide.load.engine.Resource<T>> {

  com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options options);
}
