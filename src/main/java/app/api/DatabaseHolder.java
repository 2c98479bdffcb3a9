/*
 * Lazily opens one writable SQLite database and shares it, together with its DaoMaster and
 * DaoSession, through getInstance.
 */
package app.api;

import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.reader.App;

import com.pelnemex.reader.model.gen.DaoMaster;
import com.pelnemex.reader.model.gen.DaoSession;

public class DatabaseHolder {
    public static volatile DatabaseHolder instance;
    public final DaoSession bookDao;
    public final SQLiteDatabase database;
    public final DaoMaster daoSession;

    public DatabaseHolder() {
        database = new DbOpenHelper(App.getContext(), "IReader_DB", null).getWritableDatabase();
        daoSession = new DaoMaster(database);
        bookDao = daoSession.newSession();
    }

    /**
     * Double-checked locking: the second null check stops racing threads from each opening the
     * database. If the constructor throws, instance stays null and the next call retries.
     */
    public static DatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
        return instance;
    }

    public DaoSession getBookDao() {
        return bookDao;
    }
}
