// Stand-in for the support library's FileProvider: serves files under the cache-path roots its meta-data names.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The absolute path is compared here, while the library compares canonical paths, so a
        // file reached through a symbolic link can match differently.
        String path = file.getAbsolutePath();
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getAbsolutePath() + File.separator;
            if (path.startsWith(rootPath)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .path(root.getKey() + "/" + path.substring(rootPath.length())).build();
            }
        }
        throw new IllegalArgumentException("No root of " + authority + " holds " + path);
    }

    private static Map<String, File> roots(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        Map<String, File> roots = new HashMap<String, File>();
        try (XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"))) {
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                // Only cache-path elements become roots here, unlike the library, which also reads
                // files-path, external-path and the other tags; the XML is also read again on
                // every call rather than cached per authority.
                if (event == XmlPullParser.START_TAG && "cache-path".equals(xml.getName())) {
                    roots.put(xml.getAttributeValue(null, "name"),
                            new File(context.getCacheDir(), xml.getAttributeValue(null, "path")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the paths of " + authority, e);
        }
        return roots;
    }

    private File file(Uri uri) {
        List<String> segments = uri.getPathSegments();
        File root = roots(getContext(), uri.getAuthority()).get(segments.get(0));
        if (root == null || segments.contains("..")) {
            throw new SecurityException("Not a shared file: " + uri);
        }
        return new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS, 1);
        Object[] row = new Object[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            String column = cursor.getColumnName(i);
            // An unknown column in the projection is kept with a null value here, whereas the
            // library leaves such columns out of the cursor.
            row[i] = OpenableColumns.DISPLAY_NAME.equals(column) ? file.getName()
                    : OpenableColumns.SIZE.equals(column) ? (Object) file.length() : null;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting throws here, while the library deletes the file and returns 1 or 0.
        throw new UnsupportedOperationException("Read-only provider");
    }
}
