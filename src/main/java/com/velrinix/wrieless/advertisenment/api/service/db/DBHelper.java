/*
 * Wraps one SQLite-backed AFinalDb, opened when the class loads, with static methods that save,
 * compare, read and delete rows for pit ads, station booth ads, router entries and UT tracking
 * records. Incoming lists first go through the checkIfUpdate methods, which compare them with the
 * stored rows and return only what needs writing. The insert and delete methods then apply those
 * lists. Station ads share one table, split by stationAdType 0, 1 and 2, and are rebuilt into a
 * StationAdsBean on read, while pit ad reads try PitAdCache before the database. The batch save,
 * delete and compare methods are synchronized on the class, so they run one at a time.
 */
package com.velrinix.wrieless.advertisenment.api.service.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdUtils;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import unnamed.PitAdCache;

public class DBHelper {
    public static final String TAG = DBHelper.class.getSimpleName();
    /**
     * Passed to AFinalDb.create together with the upgrade listener below, which drops every stored
     * table.
     */
    public static final int DB_VERSION = 2;
    public static final String DB_NAME = "ad_sdk.db";

    /**
     * Created in the static initializer, so AdEngine must already hold a context the first time
     * DBHelper is touched; every method in the class goes through this one instance.
     */
    private static final AFinalDb db = AFinalDb.create(AdEngine.getInstance().getContext(),
                                                       DB_NAME,
                                                       false,
                                                       DB_VERSION,
                                                       new AFinalDb.DbUpdateListener() {
                                                           @Override
                                                           public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                                                               // sqlite_sequence is left out of the query because
                                                               // SQLite keeps it for AUTOINCREMENT counters and
                                                               // refuses to drop it.
                                                               Cursor cursor;

                                                               // drop every table on upgrade
                                                               cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
                                                               if (cursor != null) {
                                                                   while (cursor.moveToNext()) {
                                                                       String tableName = cursor.getString(0);
                                                                       // Each table found is dropped whole, so stored ads,
                                                                       // router entries and UT records are all lost on an
                                                                       // upgrade.
                                                                       db.execSQL("DROP TABLE " + tableName);
                                                                   }
                                                               }
                                                               // Closed after the loop however many rows were read.
                                                               if (cursor != null) {
                                                                   cursor.close();
                                                               }
                                                               AdLogger.debug(TAG, "onUpgrade ,delete DB_NAME success!-->");
                                                           }
                                                       });

    /**
     * Saves pit ads in one batch and returns true only when a non-empty list was saved; null or
     * empty input returns false without touching the db. An error whose message mentions "no
     * column named" drops the BaseAdsBean table and saves again outside the try, so a failing
     * retry reaches the caller; that path still returns false.
     */
    public synchronized static boolean insertBatchAds(List<? extends BaseAdsBean> pitAdsList) throws Exception {
        try {
            if (pitAdsList != null && !pitAdsList.isEmpty()) {
                db.saveBatchAds(pitAdsList);
                AdLogger.debug(TAG, "save to db success-->" + pitAdsList.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            // Only this message leads to the drop and retry; any other save error is logged and
            // reported as false.
            if (e.getMessage().contains("no column named")) {
                db.dropTable(BaseAdsBean.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchAds(pitAdsList);
                AdLogger.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * Same save, drop and retry pattern as insertBatchAds, applied to the BaseStationAdsBean
     * table; nothing is logged on success.
     */
    public synchronized static boolean insertBatchStationAds(List<? extends BaseStationAdsBean> stationAdsList) throws Exception {
        try {
            if (stationAdsList != null && !stationAdsList.isEmpty()) {
                db.saveBatchStationAds(stationAdsList);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            if (e.getMessage().contains("no column named")) {
                db.dropTable(BaseStationAdsBean.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchStationAds(stationAdsList);
                AdLogger.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * Deletes pit ads by id in one batch call; a delete error is logged and turned into false
     * rather than thrown.
     */
    public synchronized static boolean deleteBatchAds(List<Long> deleteAdsIdList) throws Exception {
        try {
            if (deleteAdsIdList != null && !deleteAdsIdList.isEmpty()) {
                db.deleteBatchAds(deleteAdsIdList);
                AdLogger.debug(TAG, "delete db success-->" + deleteAdsIdList.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    /**
     * The beans themselves go to the db, whose deleteStationBatchAds decides which fields select
     * the rows; the log names only the first bean's boothId.
     */
    public synchronized static boolean deleteStationBatchAds(List<BaseStationAdsBean> serverList) throws Exception {
        try {
            if (serverList != null && !serverList.isEmpty()) {
                db.deleteStationBatchAds(serverList);
                AdLogger.info(TAG, "delete db success--> boothId=" + serverList.get(0).boothId);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    /**
     * Unlike the other delete methods this one declares no exception and logs empty input as an
     * error.
     */
    public synchronized static boolean deletaStationAdsByIds(List<StationBooth> stationBoothList) {
        try {
            if (stationBoothList != null && !stationBoothList.isEmpty()) {
                db.deleteStationBatchAdsByIds(stationBoothList);
                AdLogger.info(TAG, "delete db success-->" + stationBoothList.size());
                return true;
            } else {
                AdLogger.error(TAG, "delete db failed--> stationBoothList is null or empty");
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the whole given list when it differs from what is stored for the pit, or null when
     * the input is null or every ad matches.
     */
    public synchronized static List<BaseAdsBean> checkIfUpdate(long pitId, List<BaseAdsBean> pitAdsList) throws Exception {

        if (pitAdsList == null) {
            return null;
        }

        // A different row count alone is enough to return the full list.
        List<BaseAdsBean> dbAdsList = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"");

        //check pitAds count
        if (dbAdsList.size() != pitAdsList.size()) {
            return pitAdsList;
        } else {
            //check pitAds materialContentMapperMD5
            int diffCount = 0;
            for (BaseAdsBean pitAdsBean : pitAdsList) {
                // String.valueOf turns a null MD5 into the text "null", which is then searched as
                // that literal.
                String mapperMD5 = pitAdsBean.materialContentMapperMD5;


                // One query per ad; an ad matches if any stored row of the pit has the same MD5,
                // so order is not compared. Example: stored MD5s a, b, c against incoming a, b, d
                // gives equal counts, d finds no row, diffCount becomes 1 and the full list is
                // returned.
                List<BaseAdsBean> result = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\" AND materialContentMapperMD5 = " + DatabaseUtils.sqlEscapeString(String.valueOf(mapperMD5)));
                if (result.isEmpty()) {
                    diffCount++;
                }
            }
            if (diffCount > 0) {
                return pitAdsList;
            }
        }

        return null;
    }

    /**
     * Removes every pit ad whose endTimestamp is earlier than the current server time; this method
     * is not synchronized.
     */
    public static void deleteInvalidAds() {
        long currentTime = AdEngine.getInstance().getServerTime();
        db.deleteByWhere(BaseAdsBean.class, " endTimestamp < \"" + currentTime + "\"");
    }

    /**
     * Runs stationAdListCheck for types 0, 1 and 2 in that order and joins the non-null results;
     * returns null only when none of the three lists has anything to change. Delete flag beans
     * from empty lists are joined like ordinary ads.
     */
    public synchronized static List<BaseStationAdsBean> checkIfUpdate(long boothId, StationAdsBean<? extends BaseStationAdsBean> stationAdsList) throws Exception {

        List<BaseStationAdsBean> updateList = null;

        //adsShowDTOList
        List<BaseStationAdsBean> adsShowUpdateList = stationAdListCheck(boothId, stationAdsList.adsShowDTOList, 0);
        if (adsShowUpdateList != null) {
            updateList = new ArrayList<BaseStationAdsBean>();
            updateList.addAll(adsShowUpdateList);
        }

        //backupAdsShowDTOList
        List<BaseStationAdsBean> backupAdsShowUpdateList = stationAdListCheck(boothId, stationAdsList.backupAdsShowDTOList, 1);
        if (backupAdsShowUpdateList != null) {
            if (updateList == null) {
                updateList = new ArrayList<BaseStationAdsBean>();
            }
            updateList.addAll(backupAdsShowUpdateList);
        }

        //whiteAdsShowDTOList
        List<BaseStationAdsBean> whiteAdsShowUpdateList = stationAdListCheck(boothId, stationAdsList.whiteAdsShowDTOList, 2);
        if (whiteAdsShowUpdateList != null) {
            if (updateList == null) {
                updateList = new ArrayList<BaseStationAdsBean>();
            }
            updateList.addAll(whiteAdsShowUpdateList);
        }

        return updateList;
    }

    /**
     * Compares one list of a booth with the stored rows of the same type and returns the beans to
     * write, a one-element delete flag, or null when nothing changed.
     */
    public synchronized static List<BaseStationAdsBean> stationAdListCheck(long boothId, List<BaseStationAdsBean> serverList, int stationAdType) throws Exception {

        List<BaseStationAdsBean> updateList = null;
        // An empty list means the stored rows of this type should go; pitId 0 leaves pitId out of
        // the query, so rows of every pit in the booth count.
        if (serverList == null || serverList.isEmpty()) {
            //check whether there are some ads need to be deleted
            List<BaseStationAdsBean> localList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, 0, stationAdType, "", ""));
            if (localList.isEmpty()) {
                return null;
            } else {
                AdLogger.debug("", "empty server list cause delete station ad DB boothId=" + boothId + " stationAdType=" + stationAdType);
                updateList = new ArrayList<BaseStationAdsBean>();
                // The flag bean sets only boothId and stationAdType; every other field keeps its
                // default.
                BaseStationAdsBean deleteFlagAd = new BaseStationAdsBean();
                deleteFlagAd.boothId = boothId;
                deleteFlagAd.stationAdType = stationAdType;
                updateList.add(deleteFlagAd);
                return updateList;
            }
        }

        // All ads in the list are taken to share the first ad's pitId, which scopes the count
        // query and every later lookup.
        long pitId = serverList.get(0).pitId;

        //check pitAds count
        List<BaseStationAdsBean> localList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, stationAdType, "", ""));

        // A count mismatch returns the whole list with types and keys already set, so it can be
        // rewritten in full.
        if (localList.size() != serverList.size()) {
            // For type 0 the beans keep the stationAdType they arrived with.
            if (stationAdType != 0) {
                AdUtils.setStationAdType(serverList, stationAdType);
            }
            for (BaseStationAdsBean ad : serverList) {
                setStationPrimaryKey(ad);
            }
            return serverList;
        } else {
            //check time limit and materialContentMapperMD5 of each ad
            for (int i = 0; i < serverList.size(); i++) {

                BaseStationAdsBean pitAdsBean = serverList.get(i);
                long serverBoothId = pitAdsBean.boothId;
                String mapperMD5 = pitAdsBean.materialContentMapperMD5;

                // Type and key are set on every bean before its lookup, so any bean returned is
                // ready to save.
                pitAdsBean.stationAdType = stationAdType;
                setStationPrimaryKey(pitAdsBean);

                List<BaseStationAdsBean> result = null;

                // Only the first ad is checked against the list-wide adsTotalMillisecondLimit. If
                // no stored row carries that limit, the first ad is marked for update and its MD5
                // lookup is skipped, while the remaining ads are still checked one by one.
                if (i == 0) {
                    //firstly check timeLimit
                    String timeLimit = serverList.get(0).adsTotalMillisecondLimit;

                    // This lookup and the MD5 lookup below use the bean's own boothId rather than
                    // the boothId argument.
                    result = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQLEndTime(serverBoothId, pitId, stationAdType, "", timeLimit));
                    if (result.isEmpty()) {
                        updateList = new ArrayList<BaseStationAdsBean>();
                        updateList.add(pitAdsBean);
                        continue;
                    }
                }
                // Example: stored MD5s x and y with an unchanged limit, incoming x and z: only the
                // z bean is returned.
                result = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(serverBoothId, pitId, stationAdType, "", mapperMD5));
                if (result.isEmpty()) {
                    if (updateList == null) {
                        updateList = new ArrayList<BaseStationAdsBean>();
                    }
                    updateList.add(pitAdsBean);
                }
            }
        }

        return updateList;
    }

    /**
     * Overwrites id in place with a key built from the current id, so calling this twice on one
     * bean gives a different id the second time.
     */
    private static void setStationPrimaryKey(BaseStationAdsBean pitAdsBean) {
        // The key is a 64-bit hash of the five fields joined with separators, e.g. "12_3_45_6_1"
        // for boothId 12, pitId 3, id 45, materialId 6 and type 1, so long ids still give a key
        // and ads whose digits run together the same way (id 1, materialId 23) keep their own.
        String primaryKey = pitAdsBean.boothId + "_" + pitAdsBean.pitId + "_" + pitAdsBean.id + "_" + pitAdsBean.materialId + "_" + pitAdsBean.stationAdType;

        // nameUUIDFromBytes builds a name-based MD5 UUID, so the same five values always give the
        // same id; only its upper 64 bits are kept.
        pitAdsBean.id = UUID.nameUUIDFromBytes(primaryKey.getBytes()).getMostSignificantBits();
    }

    /**
     * get ads of a pit, from the cache or else from the ad table
     *
     * @param pitId pit id to search
     * @param bean  the bean class to convert to, if null the list is returned as it is
     */
    public static List<BaseAdsBean> getAdFromDBByPitId(long pitId, Class bean) throws Exception {

        List<BaseAdsBean> list;

        // A cached list is returned as it is, without the time filter that the db path applies.
        list = PitAdCache.getPitAds(pitId);

        if (list == null) {
            long currentTimeForSQL = AdEngine.getInstance().getServerTime();
            String timeSQL = getTimeSQL(currentTimeForSQL);
            // The db path keeps only ads whose start and end timestamps bracket the current server
            // time, ordered by sequence ascending.
            list = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"" + timeSQL, "sequence ASC");
        }

        if (list != null) {
            AdLogger.debug("", "getAdInfoByPitId " + pitId + " from DB :" + JSON.toJSONString(list));
        }

        if (bean == null) {
            return list;
        } else {
            return AdUtils.convertAds(list, bean);
        }
    }

    /**
     * get Ad from DB
     *
     * @param boothId          boothId to search
     * @param pitId            pitId to search, ignored if not positive
     * @param resultBeanFormat the bean format to convert the result to
     * @param checkTime        check the ad whether in the show cycle
     * @return the station ads, or null on error
     */
    public static StationAdsBean getStationFromDB(long boothId, long pitId, Class resultBeanFormat, boolean checkTime) {
        try {
            StationAdsBean dbInfo = new StationAdsBean();
            long currentTime = AdEngine.getInstance().getServerTime();

            String timeSQL = "";
            // With checkTime false, expired ads and ads not yet started are read as well.
            if (checkTime) {
                timeSQL = getTimeSQL(currentTime);
            }
            // One query per type fills the three lists; a pitId of 0 or less reads every pit of
            // the booth.
            dbInfo.adsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 0, timeSQL, ""), "sequence ASC");
            dbInfo.backupAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 1, timeSQL, ""), "sequence ASC");
            dbInfo.whiteAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, pitId, 2, timeSQL, ""), "sequence ASC");

            // Must run after the three lists are filled, since it reads their first rows.
            setStationLimitTime(dbInfo);

            AdLogger.debug("", "getStationAdByBoothId with " + boothId + " from DB list:" + JSON.toJSONString(dbInfo));

            return AdUtils.convertStationAds(dbInfo, resultBeanFormat);

        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.error(TAG, "getStationFromDB error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Both ends are inclusive: an ad with start 1000 and end 2000 matches at current time 1000 and
     * at 2000.
     */
    private static String getTimeSQL(long currentTime) {
        return " AND startTimestamp <= \"" + currentTime + "\" AND endTimestamp >= \"" + currentTime + "\"";
    }

    /**
     * Takes adsTotalMillisecondLimit and advertiserId from the first row of the first non-empty
     * list, checking type 0, then 1, then 2; if all three are empty both fields keep their values.
     * Long.valueOf throws NumberFormatException for a null or non-numeric limit.
     */
    private static void setStationLimitTime(StationAdsBean dbInfo) {
        if (!dbInfo.adsShowDTOList.isEmpty()) {
            dbInfo.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) dbInfo.adsShowDTOList.get(0)).adsTotalMillisecondLimit);
            dbInfo.advertiserId = ((BaseStationAdsBean) dbInfo.adsShowDTOList.get(0)).advertiserId;
        } else if (!dbInfo.backupAdsShowDTOList.isEmpty()) {
            dbInfo.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) dbInfo.backupAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            dbInfo.advertiserId = ((BaseStationAdsBean) dbInfo.backupAdsShowDTOList.get(0)).advertiserId;
        } else if (!dbInfo.whiteAdsShowDTOList.isEmpty()) {
            dbInfo.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) dbInfo.whiteAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            dbInfo.advertiserId = ((BaseStationAdsBean) dbInfo.whiteAdsShowDTOList.get(0)).advertiserId;
        }
    }

    /**
     * get query sql
     *
     * @param boothId         station booth id
     * @param pitId           pit id, only added if positive
     * @param stationAdType   0、adsShowDTOList 1、backupAdsShowDTOList 2、whiteAdsShowDTOList
     * @param timeSQL         SQL according to currentTime is in one ad's display cycle or not
     * @param materialContent materialContent map to ad content
     */
    public static String getStationQuerySQL(long boothId, long pitId, int stationAdType, String timeSQL, String materialContent) {
        // Example: boothId 7, pitId 0, type 1 with no time clause and no MD5 gives boothId = "7"
        // AND stationAdType = "1".
        StringBuilder builder = new StringBuilder();
        builder.append("boothId = \"").append(boothId).append("\"");
        // A negative type drops the type filter, so rows of all three lists match.
        if (stationAdType >= 0) {
            builder.append(" AND stationAdType = \"").append(stationAdType).append("\"");
        }
        if (pitId > 0) {
            builder.append(" AND pitId = \"").append(pitId).append("\"");
        }
        if (!TextUtils.isEmpty(materialContent)) {
            // sqlEscapeString wraps the MD5 in single quotes and doubles any quote inside it.
            builder.append(" AND materialContentMapperMD5 = ").append(DatabaseUtils.sqlEscapeString(materialContent));
        }
        if (!TextUtils.isEmpty(timeSQL)) {
            builder.append(timeSQL);
        }
        return builder.toString();
    }

    /**
     * Builds the first-ad limit lookup. Unlike getStationQuerySQL, the type filter is always added
     * and pitId is added for any non-zero value, negative included. The endTimestamp argument is
     * compared with the adsTotalMillisecondLimit column.
     */
    private static String getStationQuerySQLEndTime(long boothId, long pitId, int stationAdType, String timeSQL, String endTimestamp) {
        StringBuilder builder = new StringBuilder();
        builder.append("boothId = \"").append(boothId).append("\"");
        builder.append(" AND stationAdType = \"").append(stationAdType).append("\"");
        if (pitId != 0) {
            builder.append(" AND pitId = \"").append(pitId).append("\"");
        }
        if (!TextUtils.isEmpty(endTimestamp)) {
            builder.append(" AND adsTotalMillisecondLimit = ").append(DatabaseUtils.sqlEscapeString(endTimestamp));
        }
        if (!TextUtils.isEmpty(timeSQL)) {
            builder.append(timeSQL);
        }
        return builder.toString();
    }

    /**
     * get Mtop Router from DB
     */
    public static List<MtopRouter> getMtopRouterFromDB(long parameterId, int parameterIdType) throws Exception {
        // Returns the rows matching both parameterId and parameterIdType.
        return db.findAllByWhere(MtopRouter.class, "parameterId = \"" + parameterId + "\" AND parameterIdType = \"" + parameterIdType + "\"");
    }

    public static boolean checkTable(Class<?> clazz) {
        // Asks the db whether the table that TableInfo maps from clazz exists.
        return db.tableIsExist(TableInfo.get(clazz));
    }

    /**
     * Same save, drop and retry pattern as insertBatchAds, applied to the MtopRouter table.
     */
    public synchronized static boolean saveMtopRouter(List<MtopRouter> mtopRouterList) throws Exception {
        try {
            if (mtopRouterList != null && !mtopRouterList.isEmpty()) {
                db.saveBatchMtopRouter(mtopRouterList);
                AdLogger.debug(TAG, "save to db success-->" + mtopRouterList.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            if (e.getMessage().contains("no column named")) {
                db.dropTable(MtopRouter.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchMtopRouter(mtopRouterList);
                AdLogger.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    /**
     * Same save, drop and retry pattern as insertBatchAds, applied to the AdUTArgs table.
     */
    public synchronized static boolean insertAdUTArgs(List<AdUTArgs> adUTArgsList) throws Exception {
        try {
            if (adUTArgsList != null && !adUTArgsList.isEmpty()) {
                db.saveBatchUTArgs(adUTArgsList);
                AdLogger.debug(TAG, "save to db success-->" + adUTArgsList.size());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            if (e.getMessage().contains("no column named")) {
                db.dropTable(AdUTArgs.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchUTArgs(adUTArgsList);
                AdLogger.error(TAG, "reload : save to db success-->");
            }
            return false;
        }
    }

    public synchronized static void deleteAdUTData(List<AdUTArgs> sentList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sentList.size(); i++) {
            // Joins one id test per record with OR, so records with ids 5 and 9 give id = "5" OR
            // id = "9" and are removed in a single delete.
            builder.append("id").append(" = \"").append(sentList.get(i).id).append("\"");
            if (i != sentList.size() - 1) {
                builder.append(" OR ");
            }
        }
        db.deleteByWhere(AdUTArgs.class, builder.toString());
    }

    public synchronized static void deleteMtopRouter() {
        // Passes no condition, the same call deleteAdsTable makes for any table class.
        db.deleteByWhere(MtopRouter.class, null);
    }

    /**
     * With isDeleteOld true every stored record is returned; otherwise only records stamped since
     * local midnight of the current day, using AdUtils.getServerTime rather than AdEngine.
     */
    public synchronized static List<AdUTArgs> getAdUTDataFromDB(boolean isDeleteOld) throws Exception {
        if (isDeleteOld) {
            return db.findAll(AdUTArgs.class);
        } else {
            long currentTime = AdUtils.getServerTime();
            // start of the current day: millis per day is 86400000
            long zoneOffset = TimeZone.getDefault().getOffset(currentTime);
            // Shifting to local time before truncating finds local midnight. Example: currentTime
            // 100000000 with offset 28800000 gives 128800000, which truncates to 86400000, minus
            // the offset is 57600000.
            long zeroTimeOfTodayMillis = (currentTime + zoneOffset) / 86400000L * 86400000L - zoneOffset;
            return db.findAllByWhere(AdUTArgs.class, " timestamp >= \"" + zeroTimeOfTodayMillis + "\"");
        }
    }

    public synchronized static List<AdUTArgs> getAdUTDataFromDBLimit(int size) throws Exception {
        // A size of 0 falls back to ExposeAdsResponseHelper.batchSize.
        if (size == 0) {
            size = ExposeAdsResponseHelper.batchSize;
        }
        // The LIMIT rides on the order clause with an empty condition, so the newest records come
        // first, up to size of them.
        return db.findAllByWhere(AdUTArgs.class, "", "timestamp DESC LIMIT " + size);
    }

    /**
     * Passes no condition for the given table class; unlike the other delete methods this one is
     * not synchronized.
     */
    public static void deleteAdsTable(Class clazz) {
        db.deleteByWhere(clazz, null);
    }
}
