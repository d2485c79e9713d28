/*
 * Lazily created single holder of a Volley request queue built on the application context,
 * together with an image loader backed by a small in-memory bitmap cache.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.basic.ApplicationEx;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

  private static VolleyManager instance = null;
  private RequestQueue requestQueue;
  private ImageLoader imageLoader;


  private VolleyManager() {
    requestQueue = Volley.newRequestQueue(ApplicationEx.getInstance());

    imageLoader = new ImageLoader(requestQueue,
        new ImageLoader.ImageCache() {
          // This LruCache has no sizeOf override, so it counts entries: it keeps at most 10
          // bitmaps and evicts the least recently used one first.
          private final LruCache<String, Bitmap> cache = new LruCache<>(10);

          @Override
          public Bitmap getBitmap(String url) {
            return cache.get(url);
          }

          @Override
          public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
          }
        });
  }

  public static VolleyManager getInstance() {
    // The instance is created on the first call and reused on every later call.
    if (instance == null) {
      instance = new VolleyManager();
    }
    return instance;
  }

  public RequestQueue getRequestQueue() {
    return requestQueue;
  }

}
