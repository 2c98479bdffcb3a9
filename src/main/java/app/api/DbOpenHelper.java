package app.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.reader.model.gen.BookRecordBeanDao;
import com.pelnemex.reader.model.gen.BookShelfItemDao;
import com.pelnemex.reader.model.gen.SearchHistoryDao;
import com.pelnemex.reader.model.gen.UserDao;

import dao.DaoMaster;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void f(u8.a_2 db, int oldVersion, int newVersion) {//增量升级
        l3.a_2.g(db,
                new l3.a_2.a_3() {
                    @Override
                    public void a(u8.a_2 db, boolean ifNotExists) {
                        // The flag is passed straight through so the helper decides whether
                        // creation tolerates tables that already exist.
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void b(u8.a_2 db, boolean ifExists) {
                        // Same pass-through for the drop side, with the flag deciding whether
                        // absent tables are tolerated.
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                UserDao.class, BookRecordBeanDao.class,
                BookShelfItemDao.class, BookRecordBeanDao.class,
                SearchHistoryDao.class);
    }
}
