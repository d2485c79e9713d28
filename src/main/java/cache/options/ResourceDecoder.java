/*
 * Checks whether a source can be handled, then decodes it at a size.
 */
package cache.options;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

  boolean handles(T source, Options options) throws IOException;

  com.bumptech.glide.load.engine.Resource<Z> decode(T source, int width, int height, Options options)
      throws IOException;
}
