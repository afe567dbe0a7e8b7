// Stand-in for Picasso: loads images off the main thread and hands them to their targets on it.
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import cache.key.ObjectKey;
import okio.BufferedSource;
import okio.Okio;

public class Picasso {
  public enum LoadedFrom { MEMORY, DISK, NETWORK }

  static volatile Picasso singleton;

  final Context context;
  final Downloader downloader;
  final List<RequestHandler> requestHandlers = new ArrayList<>();
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  final Map<Object, a_2<?>> targetToAction = new WeakHashMap<>();
  /** Targets are held weakly (a_2.a_3); a collected target's action is cancelled from here. */
  final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  final LruCache<ObjectKey, Bitmap> memoryCache;
  final ExecutorService service;
  final Thread cleanupThread;

  Picasso(Context context, Downloader downloader) {
    this.context = context;
    this.downloader = downloader;
    requestHandlers.add(new b_2(context));
    requestHandlers.add(new LocalRequestHandler(context));
    requestHandlers.add(new NetworkRequestHandler(downloader));
    memoryCache = new LruCache<ObjectKey, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 7)) {
      @Override
      protected int sizeOf(ObjectKey key, Bitmap value) {
        return value.getByteCount();
      }
    };
    AtomicInteger count = new AtomicInteger();
    // The pool stays at three threads, while Picasso's own executor changes its thread count with
    // the network type.
    service = Executors.newFixedThreadPool(3, r -> {
      Thread t = new Thread(r, "Picasso-" + count.incrementAndGet());
      t.setDaemon(true);
      return t;
    });
    cleanupThread = new Thread(this::cleanup, "Picasso-refQueue");
    cleanupThread.setDaemon(true);
    cleanupThread.start();
  }

  public static Picasso get() {
    Picasso picasso = singleton;
    if (picasso == null) {
      // The library's get() builds a default instance when none was set, while this stub throws
      // instead.
      throw new IllegalStateException("Picasso has no instance: call setSingletonInstance first.");
    }
    return picasso;
  }

  /**
   * Accepted once per application. A host that starts a new Application in the same process (a
   * test run) replaces the previous application's instance.
   */
  public static void setSingletonInstance(Picasso picasso) {
    if (picasso == null) {
      throw new IllegalArgumentException("Picasso must not be null.");
    }
    synchronized (Picasso.class) {
      Picasso old = singleton;
      if (old != null && old.context == picasso.context) {
        throw new IllegalStateException("Singleton instance already exists.");
      }
      if (old != null) {
        old.service.shutdownNow();
        old.cleanupThread.interrupt();
      }
      singleton = picasso;
    }
  }

  public RequestCreator load(String path) {
    if (path == null) {
      return new RequestCreator(this, null);
    }
    if (path.trim().length() == 0) {
      throw new IllegalArgumentException("Path must not be empty.");
    }
    return load(Uri.parse(path));
  }

  public RequestCreator load(Uri uri) {
    return new RequestCreator(this, uri);
  }

  Bitmap quickMemoryCacheCheck(String key) {
    return memoryCache.get(new ObjectKey(key));
  }

  /** Main thread: a later request for the same target replaces the earlier one. */
  void cancelExistingRequest(Object target) {
    a_2<?> previous = targetToAction.remove(target);
    if (previous != null) {
      previous.a();
    }
  }

  public void cancelRequest(ImageView view) {
    cancelExistingRequest(view);
  }

  void enqueue(a_2<?> action) {
    Object target = action.d();
    if (target != null) {
      cancelExistingRequest(target);
      targetToAction.put(target, action);
    }
    // Every action gets its own worker run here, whereas Picasso attaches requests with the same
    // key to the one load already in flight.
    service.execute(() -> hunt(action));
  }

  /** Worker thread: memory cache, then the first handler that takes the uri, then decode. */
  void hunt(a_2<?> action) {
    if (action.l) {
      return;
    }
    Bitmap bitmap = null;
    LoadedFrom from = LoadedFrom.MEMORY;
    Exception error = null;
    try {
      if (!action.d) {
        bitmap = quickMemoryCacheCheck(action.i);
      }
      if (bitmap == null) {
        RequestHandler handler = null;
        for (RequestHandler candidate : requestHandlers) {
          if (candidate.canHandle(action.b)) {
            handler = candidate;
            break;
          }
        }
        if (handler == null) {
          throw new IOException("Unrecognized type of request: " + action.b.uri);
        }
        // Each load gets one attempt with network policy 0 here, while Picasso retries failed
        // network loads.
        RequestHandler.Result result = handler.load(action.b, 0);
        from = result.getLoadedFrom();
        try (BufferedSource source = Okio.buffer(result.getSource())) {
          bitmap = BitmapFactory.decodeStream(source.inputStream());
        }
        if (bitmap == null) {
          throw new IOException("Failed to decode stream.");
        }
        memoryCache.put(new ObjectKey(action.i), bitmap);
      }
    } catch (Exception e) {
      error = e;
    }
    Bitmap result = bitmap;
    LoadedFrom loadedFrom = from;
    Exception failure = error;
    mainHandler.post(() -> complete(action, result, loadedFrom, failure));
  }

  /** Main thread. */
  void complete(a_2<?> action, Bitmap bitmap, LoadedFrom from, Exception error) {
    if (action.l) {
      return;
    }
    Object target = action.d();
    if (action.c != null) {
      if (target == null || targetToAction.get(target) != action) {
        return;
      }
      targetToAction.remove(target);
    }
    if (bitmap != null) {
      action.b(bitmap, from);
    } else {
      action.c(error);
    }
  }

  void cleanup() {
    while (true) {
      try {
        a_2.a_3<?> ref = (a_2.a_3<?>) referenceQueue.remove();
        a_2<?> action = ref.a;
        mainHandler.post(action::a);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public static class Builder {
    public final Context context;
    public Downloader downloader;

    public Builder(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("Context must not be null.");
      }
      this.context = context.getApplicationContext();
    }

    /** downloader(..) */
    public Builder b(Downloader downloader) {
      if (downloader == null) {
        throw new IllegalArgumentException("Downloader must not be null.");
      }
      if (this.downloader != null) {
        throw new IllegalStateException("Downloader already set.");
      }
      this.downloader = downloader;
      return this;
    }

    public Picasso build() {
      Downloader d = downloader != null ? downloader
          : uri -> new Downloader.Response(new URL(uri.toString()).openStream(), false);
      return new Picasso(context, d);
    }
  }

  /** file:, content: and android.resource: uris. */
  static final class LocalRequestHandler extends RequestHandler {
    final Context context;

    LocalRequestHandler(Context context) {
      this.context = context;
    }

    @Override
    public boolean canHandle(Request data) {
      String scheme = data.uri.getScheme();
      return ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
          || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
      Uri uri = data.uri;
      InputStream in;
      if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
        in = new FileInputStream(new File(uri.getPath()));
      } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
        in = context.getResources().openRawResource(resourceId(uri));
      } else {
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
          throw new IOException("No content for " + uri);
        }
      }
      // No EXIF orientation is read, so a photo is shown as stored, while Picasso rotates local
      // images by their EXIF tag.
      return new Result(Okio.source(in), LoadedFrom.DISK);
    }

    /** android.resource://package/id or android.resource://package/type/name */
    int resourceId(Uri uri) throws IOException {
      List<String> segments = uri.getPathSegments();
      try {
        if (segments.size() == 1) {
          return Integer.parseInt(segments.get(0));
        }
        if (segments.size() == 2) {
          Resources res = context.getResources();
          int id = res.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
          if (id != 0) {
            return id;
          }
        }
      } catch (NumberFormatException e) {
        // falls through
      }
      throw new IOException("No resource for " + uri);
    }
  }

  /** http: and https: uris, through the Downloader. */
  static final class NetworkRequestHandler extends RequestHandler {
    final Downloader downloader;

    NetworkRequestHandler(Downloader downloader) {
      this.downloader = downloader;
    }

    @Override
    public boolean canHandle(Request data) {
      String scheme = data.uri.getScheme();
      return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
      Downloader.Response response = downloader.load(data.uri);
      return new Result(Okio.source(response.stream), response.cached ? LoadedFrom.DISK : LoadedFrom.NETWORK);
    }
  }
}
