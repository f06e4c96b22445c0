/*
 * A small SQLite object mapper that caches one instance per database name. Each instance opens
 * either a file in a given directory or a database through an SQLiteOpenHelper, and entity classes
 * are mapped to tables through TableInfo and SqlBuilder. Every operation first ensures its table
 * exists, creating it on demand. tableIsExist caches a positive answer on the TableInfo so later
 * calls skip the sqlite_master query. Batch writes and deletes each run inside one transaction, so
 * a thrown exception rolls the whole batch back. Reads turn cursor rows into entities with
 * CursorUtils, and dropDb removes every table and clears the cached flags.
 */
package com.velrinix.wrieless.advertisenment.api.service.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.sqlite.CursorUtils;
import com.velrinix.wrieless.advertisenment.api.service.db.sqlite.SqlBuilder;
import com.velrinix.wrieless.advertisenment.api.service.db.sqlite.SqlInfo;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AFinalDb {
    /**
     * Instances are keyed by database name only. A later create with the same name gets the first
     * instance, and its new config is ignored.
     */
    private static HashMap<String, AFinalDb> daoMap = new HashMap<String, AFinalDb>();
    private final String TAG = getClass().getSimpleName();
    private SQLiteDatabase db;
    private DaoConfig config;
    /**
     * Every TableInfo seen by tableIsExist is recorded here so dropDb can reset its cached
     * existence flag.
     */
    private final HashSet<TableInfo> checkedTables = new HashSet<TableInfo>();

    public static class DaoConfig {
        private Context mContext = null;
        private String mDbName = "afinal.db";// 数据库名字
        private int dbVersion = 1; // 数据库版本
        /**
         * While true, which is the default, every statement passed to debugSql is written to the
         * debug log.
         */
        private boolean debug = true;// 是否调试模式
        private DbUpdateListener dbUpdateListener;
        /**
         * When set and non-blank, the file is opened directly, bypassing SqliteDbHelper, so
         * dbVersion and dbUpdateListener then have no effect.
         */
        private String targetDirectory; // 数据库文件目录：可以根据情况存于sd卡

        public Context getContext() {
            return mContext;
        }

        public void setContext(Context context) {
            this.mContext = context;
        }

        public String getDbName() {
            return mDbName;
        }

        public void setDbName(String mDbName) {
            this.mDbName = mDbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public DbUpdateListener getDbUpdateListener() {
            return dbUpdateListener;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }

        public String getTargetDirectory() {
            return targetDirectory;
        }

        public void setTargetDirectory(String targetDirectory) {
            this.targetDirectory = targetDirectory;
        }
    }

    public static interface DbUpdateListener {
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * onCreate does nothing because tables are created lazily by checkTableExist on first use of
     * each entity class.
     */
    class SqliteDbHelper extends SQLiteOpenHelper {
        private DbUpdateListener mDbUpdateListener;

        public SqliteDbHelper(Context context, String name, int version, DbUpdateListener dbUpdateListener) {
            super(context, name, null, version);
            this.mDbUpdateListener = dbUpdateListener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mDbUpdateListener != null){
                mDbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            } else {
                // Without a listener, an upgrade drops every table and its data.
                dropDb(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade always drops every table, even when an update listener was supplied.
            dropDb(db);
        }
    }

    /**
     * Both checks throw before any file is opened. getWritableDatabase runs any upgrade or
     * downgrade synchronously, and config is stored only afterwards.
     */
    private AFinalDb(DaoConfig config) {
        if (null == config)
            throw new RuntimeException("daoConfig is null");
        if (null == config.getContext())
            throw new RuntimeException("android context is null");
        // A directory of only spaces counts as unset and falls back to the helper.
        if (config.getTargetDirectory() != null && config.getTargetDirectory().trim().length() > 0) {
            db = createDbFileOnSDCard(config.getTargetDirectory(), config.getDbName());
        } else {
            db = new SqliteDbHelper(config.getContext().getApplicationContext(), config.getDbName(), config.getDbVersion(), config.getDbUpdateListener()).getWritableDatabase();
        }
        this.config = config;
    }

    /**
     * Synchronized so two threads creating the same name at once end up sharing a single instance.
     */
    private synchronized static AFinalDb getInstance(DaoConfig daoConfig) {
        AFinalDb daoMap = AFinalDb.daoMap.get(daoConfig.getDbName());
        if (daoMap == null) {
            daoMap = new AFinalDb(daoConfig);
            AFinalDb.daoMap.put(daoConfig.getDbName(), daoMap);
        }
        return daoMap;
    }

    public static AFinalDb create(DaoConfig config) {
        return getInstance(config);
    }

    /**
     * Builds a config without a target directory, so this path always opens through
     * SqliteDbHelper.
     */
    public static AFinalDb create(Context context, String dataName, boolean debug,
                                  int dbVersion, DbUpdateListener dbUpdateListener) {
        DaoConfig config = new DaoConfig();
        config.setContext(context);
        config.setDbName(dataName);
        config.setDebug(debug);
        config.setDbVersion(dbVersion);
        config.setDbUpdateListener(dbUpdateListener);
        return create(config);
    }

    public void save(Object entity) throws Exception {
        checkTableExist(entity.getClass());
        exeSqlInfo(SqlBuilder.buildInsertSql(entity));
    }

    /**
     * 批量插入，在一个事务中保存集合中的数据 该块专门针对广告位保存数据
     * @param list
     * @throws Exception
     */
    public void saveBatchAds(List<? extends BaseAdsBean> list) throws Exception {
        // The table is looked up from the first element's class, so the list is expected to hold
        // one entity type. An empty list skips the check and commits an empty transaction.
        if (list != null && !list.isEmpty())
            checkTableExist(list.get(0).getClass());
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) { // 序列号
                // Sequence is overwritten with the list position, so the third bean is stored with
                // sequence 2.
                list.get(i).sequence = i;
                exeSqlInfo(SqlBuilder.buildInsertSql(list.get(i)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入，在一个事务中保存集合中的数据 该块专门针对站点广告保存数据
     * @param list
     * @throws Exception
     */
    public void saveBatchStationAds(List<? extends BaseStationAdsBean> list) throws Exception {
        if (list != null && !list.isEmpty())
            checkTableExist(list.get(0).getClass());
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) { // 序列号
                // Beans with an empty materialContentMapperMD5 are not saved, yet sequence still
                // follows the list index. Saving a, a skipped b and c gives a sequence 0 and c
                // sequence 2.
                if (list.get(i).materialContentMapperMD5 != null && !TextUtils.isEmpty(list.get(i).materialContentMapperMD5)) {
                    list.get(i).sequence = i;
                    exeSqlInfo(SqlBuilder.buildInsertSql(list.get(i)));
                    AdLogger.info(TAG, "save to db success--> boothId=" + list.get(i).boothId);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按 pitId 批量删除广告位
     * @param list
     * @throws Exception
     */
    public void deleteBatchAds(List<Long> list) throws Exception {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                // Each id becomes a separate delete, and all of them share one transaction. For
                // example, 42 gives the clause pitId = "42".
                String pitId = "\"" + String.valueOf(list.get(i)) + "\"";
                String BATCH_DELETE_ADSBEAN_FORMAT = " pitId = " + pitId;
                deleteByWhere(BaseAdsBean.class, BATCH_DELETE_ADSBEAN_FORMAT);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量删除站点广告
     * @param list
     * @throws Exception
     */
    public void deleteStationBatchAds(List<BaseStationAdsBean> list) throws Exception {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                // The where clause comes from DBHelper.getStationQuerySQL, using the bean's
                // boothId, pitId and stationAdType with empty strings for the last two arguments.
                deleteByWhere(BaseStationAdsBean.class, DBHelper.getStationQuerySQL(list.get(i).boothId, list.get(i).pitId, list.get(i).stationAdType, "", ""));
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按展位批量删除站点广告
     * @param list
     * @throws Exception
     */
    public void deleteStationBatchAdsByIds(List<StationBooth> list) throws Exception {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                // Same as deleteStationBatchAds but keyed by the requested booths, passing -1 in
                // place of a bean's ad type.
                deleteByWhere(BaseStationAdsBean.class, DBHelper.getStationQuerySQL(list.get(i).boothId, list.get(i).pitId, -1, "", ""));
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入UT参数
     *
     * @param list
     * @throws Exception
     */
    public void saveBatchUTArgs(List<AdUTArgs> list) throws Exception {
        if (list != null && !list.isEmpty())
            checkTableExist(list.get(0).getClass());
        db.beginTransaction();
        try {
            // Unlike the ad batches, no sequence is assigned, and rows are inserted in list order.
            for (AdUTArgs args : list) {
                exeSqlInfo(SqlBuilder.buildInsertSql(args));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入mtopRouter
     *
     * @param list
     * @throws Exception
     */
    public void saveBatchMtopRouter(List<MtopRouter> list) throws Exception {
        if (list != null && !list.isEmpty())
            checkTableExist(list.get(0).getClass());
        db.beginTransaction();
        try {
            for (MtopRouter router : list) {
                exeSqlInfo(SqlBuilder.buildInsertSql(router));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A null SqlInfo is logged and skipped rather than thrown, so a batch caller keeps going and
     * still commits.
     */
    public void exeSqlInfo(SqlInfo sqlInfo) {
        if (sqlInfo != null) {
            debugSql(sqlInfo.getSql());
            db.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgsAsArray());
        } else {
            Log.e(TAG, "sava error:sqlInfo is null");
        }
    }

    /**
     * The statement runs with no bind arguments, so strWhere must already hold any values it
     * compares against.
     */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTableExist(clazz);
        String sql = SqlBuilder.buildDeleteSql(clazz, strWhere);
        debugSql(sql);
        db.execSQL(sql);
    }

    public void update(Object entity, String strWhere) throws Exception {
        checkTableExist(entity.getClass());
        exeSqlInfo(SqlBuilder.getUpdateSqlAsSqlInfo(entity, strWhere));
    }

    public void checkTableExist(Class<?> clazz) {
        // Creates the table from the class mapping when tableIsExist reports it missing. Repeated
        // calls are cheap once the flag is cached.
        if (!tableIsExist(TableInfo.get(clazz))) {
            String sql = SqlBuilder.getCreatTableSQL(clazz);
            debugSql(sql);
            db.execSQL(sql);
        }
    }

    private SQLiteDatabase createDbFileOnSDCard(String dir, String dbn) {
        File dbFile = new File(dir, dbn);
        // A missing file is created empty first. If createNewFile returns false or throws, the
        // constructor fails with a RuntimeException.
        if (!dbFile.exists()) {
            try {
                if (dbFile.createNewFile()) {
                    return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                }
            } catch (IOException e) {
                AdLogger.log("AFinalDb", "数据库文件创建失败");
            }
            throw new RuntimeException("database file create failed");
        }
        return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    }

    public boolean tableIsExist(TableInfo table) {
        // The table is recorded before the cached flag is read, so even already-known tables are
        // listed for dropDb.
        checkedTables.add(table);
        // Only a positive answer is cached, so a table that is still missing is queried again on
        // every check.
        if (table.isCheckDatabese()) {
            return true;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='" + table.getTableName() + "' ";
            debugSql(sql);
            cursor = db.rawQuery(sql, null);
            // COUNT(*) yields one row, and a count above zero marks the TableInfo so later checks
            // return at once.
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    table.setCheckDatabese(true);
                    return true;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * Besides dropping every table, this clears the cached flags so the next access recreates each
     * table. The private overload used by the helper callbacks does not clear them.
     */
    public void dropDb() {
        dropDb(db);
        for (TableInfo table : checkedTables) {
            table.setCheckDatabese(false);
        }
    }

    // 升级/降级回调在字段 db 赋值之前触发，需使用回调传入的数据库
    private void dropDb(SQLiteDatabase database) {
        // sqlite_sequence is excluded because SQLite maintains that table itself and refuses to
        // drop it.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                database.execSQL("DROP TABLE " + cursor.getString(0));
            }
        }
        if (cursor != null)
            cursor.close();
    }

    public void dropTable(Class<?> clazz) {
        // Ensures the table exists first so DROP TABLE cannot fail on a missing table, even if
        // that means creating it only to drop it.
        checkTableExist(clazz);
        TableInfo table = TableInfo.get(clazz);
        String sql = "DROP TABLE " + table.getTableName();
        debugSql(sql);
        db.execSQL(sql);
        // The flag is reset so the next use of the class recreates the table.
        table.setCheckDatabese(false);
    }

    /**
     * Returns the first row mapped to the class, or null when no row matches or SqlBuilder gives
     * no statement.
     */
    public <T> T findById(Object id, Class<T> clazz) throws Exception {
        checkTableExist(clazz);
        SqlInfo sqlInfo = SqlBuilder.getSelectSqlAsSqlInfo(clazz, id);
        if (sqlInfo != null) {
            debugSql(sqlInfo.getSql());
            Cursor cursor = db.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStringArray());
            try {
                if (cursor.moveToNext()) {
                    return CursorUtils.getEntity(cursor, clazz, this);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public <T> List<T> findAll(Class<T> clazz) throws Exception {
        checkTableExist(clazz);
        return findAllBySql(clazz, SqlBuilder.getSelectSQL(clazz));
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) throws Exception {
        checkTableExist(clazz);
        // orderBy is appended unchanged; for example, "sequence ASC" gives ... ORDER BY sequence
        // ASC.
        return findAllBySql(clazz, SqlBuilder.getSelectSQL(clazz) + " ORDER BY " + orderBy);
    }

    /**
     * 支持复杂的sql语句查询
     * @param clazz
     * @param strSQLExceptSelect
     * @throws Exception
     * @return List
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strSQLExceptSelect) throws Exception {
        checkTableExist(clazz);
        return findAllBySql(clazz, SqlBuilder.getSelectSQLByWhere(clazz, strSQLExceptSelect));
    }

    /**
     * 支持复杂的sql语句查询，并按指定字段排序
     * @param clazz
     * @param strWhere
     * @param orderBy
     * @throws Exception
     * @return List
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) throws Exception {
        checkTableExist(clazz);
        return findAllBySql(clazz, SqlBuilder.getSelectSQLByWhere(clazz, strWhere) + " ORDER BY " + orderBy);
    }

    /**
     * Rows are read inside a transaction, and no rows give an empty list. A mapping exception
     * propagates after the cursor is closed and the transaction ends without commit.
     */
    private <T> List<T> findAllBySql(Class<T> clazz, String sql) throws Exception {
        checkTableExist(clazz);
        debugSql(sql);
        db.beginTransaction();
        List<T> list = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = CursorUtils.getEntity(cursor, clazz, this);
                list.add(t);
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return list;
    }

    /**
     * Logging depends on the config given to the first create for this database name.
     */
    private void debugSql(String sql) {
        if (config != null && config.isDebug()) {
            Log.d("Debug SQL", ">>>>>>  " + sql);
        }
    }
}
