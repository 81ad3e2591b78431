// Stand-in for the OOS app's user provider (content://cn.com.galnevan.provider.UserProvider/provider_user), test classpath only:
// serves the "params" row it was given by insert (the login text, Base64-encoded and then reversed).
package cn.com.galnevan.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserProvider extends ContentProvider {

    private String params;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        params = values.getAsString("params");
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "params" });
        if (params != null) {
            cursor.addRow(new Object[] { params });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
