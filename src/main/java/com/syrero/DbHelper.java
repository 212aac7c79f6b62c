/*
 * Opens the app's SQLite database, and on first use fills it by copying a bundled asset file over
 * the newly created empty one. open() makes a second helper whose onCreate sets mNeedToCopyDb. If
 * that flag is set, the second helper is closed, the copy runs and a writable database is opened
 * again. close() shuts both helpers, and each shown caller pairs open() with close().
 */
package com.syrero;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DBNAME = "myDatabase";
	private final Context myContext;
	private SQLiteDatabase myDB = null;
	private DbHelper myDBHelper;
	private boolean mNeedToCopyDb=false;

	public DbHelper (Context context) {
		// Version 2 with an empty onUpgrade means a file made under an older version is kept with
		// its data as it is.
		super(context, DBNAME, null, 2);
		this.myContext = context;
	}
	/**
	 * Streams the asset to the database path in chunks of up to 1024 bytes; read returns -1 at the
	 * end of the asset, which stops the loop.
	 */
	public void copyDatabase() throws IOException {
		InputStream is = myContext.getAssets().open("dbwordinfection");
		String outFileName = myContext.getDatabasePath(DBNAME).getPath();
		OutputStream os = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		
		while((length = is.read(buffer))>0) {
			os.write(buffer, 0, length);
		}
		os.flush();
		os.close();
		is.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet, so the flag marks a first start that needs
		// the asset copy.
		mNeedToCopyDb = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// On first creation the bundled asset database replaces the empty one
	public SQLiteDatabase open() throws SQLException{
		myDBHelper = new DbHelper(myContext);
		myDB = myDBHelper.getReadableDatabase();
		if(myDBHelper.mNeedToCopyDb){
			myDBHelper.close();
			try {
				copyDatabase();
			} catch (IOException e1) {
				// A failed copy is only printed; the finally block still reopens whatever file is
				// at the database path.
				e1.printStackTrace();
			}finally{
				myDBHelper = new DbHelper(myContext);
				myDB = myDBHelper.getWritableDatabase();
			}
		}

		return myDB;
	}

	// Callers close only this helper, so the helper that open() made is closed with it.
	@Override
	public synchronized void close() {
		if(myDBHelper != null)
			myDBHelper.close();
		super.close();
	}
}
