// Stand-in for androidx.core's FileProvider: serves the app's cache and files directories as content:// Uris (a(context, authority).b(file) is getUriForFile), opened by this provider.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {
    private PathStrategy strategy;

    public static PathStrategy a(Context context, String authority) {
        return new PathStrategy(context, authority);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return a(context, authority).b(file);
    }

    /** Maps files under the cache ("cache") and files ("files") directories to Uris and back. */
    public static class PathStrategy {
        private final String authority;
        private final File cacheRoot;
        private final File filesRoot;

        PathStrategy(Context context, String authority) {
            this.authority = authority;
            this.cacheRoot = canonical(context.getCacheDir());
            this.filesRoot = canonical(context.getFilesDir());
        }

        public Uri b(File file) {
            return getUriForFile(file);
        }

        public Uri getUriForFile(File file) {
            String path = canonical(file).getPath();
            // Roots are fixed to the cache and files directories under the names "cache" and
            // "files", while the library's FileProvider reads its roots and their names from the
            // provider's XML path metadata.
            for (String root : new String[] {"cache", "files"}) {
                String rootPath = ("cache".equals(root) ? cacheRoot : filesRoot).getPath();
                if (path.startsWith(rootPath + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(root).appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/")).build();
                }
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }

        public File getFileForUri(Uri uri) {
            if (uri.getPathSegments().isEmpty()) throw new IllegalArgumentException("Unable to find configured root for " + uri);
            String root = uri.getPathSegments().get(0);
            File base = "cache".equals(root) ? cacheRoot : "files".equals(root) ? filesRoot : null;
            if (base == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
            File file = canonical(new File(base, uri.getPath().substring(root.length() + 2)));
            if (!file.getPath().startsWith(base.getPath() + File.separator)) throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
        }

        private static File canonical(File file) {
            try {
                return file.getCanonicalFile();
            } catch (IOException e) {
                return file.getAbsoluteFile();
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private PathStrategy strategy(Uri uri) {
        if (strategy == null) strategy = a(getContext(), uri.getAuthority());
        return strategy;
    }

    @Override
    public String getType(Uri uri) {
        // Types come from URLConnection's file-name table; the library looks the extension up in
        // MimeTypeMap instead. Both fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(strategy(uri).getFileForUri(uri).getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(strategy(uri).getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = strategy(uri).getFileForUri(uri);
        // The projection is ignored and both columns are always returned, while the library
        // returns only the requested ones.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return strategy(uri).getFileForUri(uri).delete() ? 1 : 0;
    }
}
