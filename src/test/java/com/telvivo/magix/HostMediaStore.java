package com.telvivo.magix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * Test host: the device's MediaStore images, one SQLite table. An insert that gives only the file
 * path gets its name, folder (bucket) and date from the file, as the media provider does.
 */
public class HostMediaStore extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// In-memory database with no file; it exists only as long as this provider instance.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
				+ " datetaken INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// An insert without _data fails here, because new File(null) throws.
		File file = new File(values.getAsString("_data"));
		if (!values.containsKey("_display_name")) {
			values.put("_display_name", file.getName());
		}
		if (!values.containsKey("bucket_id")) {
			// Files of one folder share the hash of the parent path, e.g. "/sdcard/Trip/p0.jpg"
			// gives the id of "/sdcard/Trip" and the name "Trip".
			values.put("bucket_id", String.valueOf(file.getParent().hashCode()));
			values.put("bucket_display_name", file.getParentFile().getName());
		}
		if (!values.containsKey("datetaken")) {
			// A file that does not exist has lastModified 0.
			values.put("datetaken", file.lastModified());
		}
		// A failed insert returns -1, so the Uri ends in -1.
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	/**
	 * The selection stands in parentheses, as on a device, so a caller may close them early.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// projection must not be null, since String.join throws on it; selectionArgs bind to ? in
		// order.
		return db.rawQuery("SELECT " + String.join(",", projection) + " FROM images"
				+ (selection == null ? "" : " WHERE (" + selection + ")")
				+ (sortOrder == null ? "" : " ORDER BY " + sortOrder), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is deleted or updated; both report zero rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
