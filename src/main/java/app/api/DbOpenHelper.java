/*
 * Opens the greenDAO database through the generated DevOpenHelper and overrides its upgrade step
 * with MigrationHelper. On a schema version change, rows in the six listed tables are kept while
 * the tables are dropped and recreated through the two callbacks.
 */
package app.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.pelnemex.reader.model.gen.ActivityInfoDao;
import com.pelnemex.reader.model.gen.BookChapterItemDao;
import com.pelnemex.reader.model.gen.BookRecordBeanDao;
import com.pelnemex.reader.model.gen.BookShelfItemDao;
import com.pelnemex.reader.model.gen.DaoMaster;
import com.pelnemex.reader.model.gen.SearchHistoryDao;
import com.pelnemex.reader.model.gen.UserDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {//增量升级
        // MigrationHelper copies each listed table into a temporary table, drops and recreates the
        // schema through the listener, then copies the rows back for the columns that still exist.
        MigrationHelper.migrate(db,
                new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        // Passes the helper's ifNotExists flag straight to the generated create
                        // statements for every table.
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        // Drops every generated table; ifExists avoids an error when a table is
                        // already gone.
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                UserDao.class, BookRecordBeanDao.class,
                BookShelfItemDao.class, BookChapterItemDao.class,
                SearchHistoryDao.class, ActivityInfoDao.class);
    }
}
