/*
 * Keeps two most-recent-first lists of RecentQueryDTO entries, each capped at ten and stored as
 * JSON through SharedPreUtils: a scan history under a per-user key and a package list under one
 * fixed key. Each public method first calls the matching load method. That method fills the
 * in-memory list from storage only when the list is null, and for the history also when the user
 * key has changed. Mutating methods then write the whole list back. The singleton keeps the
 * SharedPreUtils passed on the first getInstance call, while the package list uses
 * SharedPreUtils.getInstance().
 */
package unnamed;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentQueryManager implements IRecentQueryHistoryAPI {

    private static final int MAX_COUNT = 10;
    private static RecentQueryManager instance;

    private List<RecentQueryDTO> recentQueries, recentPackageQueries;
    private String loadedHistoryKey;
    SharedPreUtils mSharedPreUtils;

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static synchronized RecentQueryManager getInstance(SharedPreUtils sharedPreUtils) {
        if (instance == null) {
            instance = new RecentQueryManager(sharedPreUtils);
        }
        return instance;
    }

    private RecentQueryManager(SharedPreUtils sharedPreUtils) {
        mSharedPreUtils = sharedPreUtils;
    }

    private String getUserHistoryKey() {
        // The user id is put in front of a fixed suffix, so each user has a separate history
        // entry.
        return RuntimeUtils.getInstance().getUserId() + "scan_recent_history";
    }

    @Override
    public boolean save(RecentQueryDTO recentQueryDTO) {
        if (recentQueryDTO == null) {
            return false;
        }
        loadRecentQueries();
        // isEqual decides duplicates: an entry already at the head returns false without saving,
        // while one further down is moved to the front.
        int index = indexOfRecent(recentQueryDTO);
        if (index == 0) {
            return false;
        }
        if (index > 0) {
            recentQueries.remove(index);
        }
        recentQueries.add(0, recentQueryDTO);  //添加
        // For example, with ten stored entries plus a new one, the list grows to eleven and
        // subList keeps indices 0 to 9, dropping the oldest. Copying into a new ArrayList detaches
        // the list from the subList view.
        List<RecentQueryDTO> subList = recentQueries.subList(0, Math.min(MAX_COUNT, recentQueries.size()));
        recentQueries = new ArrayList<>(subList);  //放弃10个以外的
        String jsonString = JsonSaveUtil.createJsonString(recentQueries);
        mSharedPreUtils.saveStorage(getUserHistoryKey(), jsonString);

        return true;
    }

    @Override
    public boolean saveToPackageList(RecentQueryDTO recentQueryDTO) {
        if (recentQueryDTO == null) {
            return false;
        }
        loadRecentPackageQueries();
        int index = indexOfRecentPackage(recentQueryDTO);
        if (index == 0) {
            return false;
        }
        if (index > 0) {
            recentPackageQueries.remove(index);
        }
        recentPackageQueries.add(0, recentQueryDTO);  //添加
        List<RecentQueryDTO> subList = recentPackageQueries.subList(0, Math.min(MAX_COUNT, recentPackageQueries.size()));
        recentPackageQueries = new ArrayList<>(subList);  //放弃10个以外的
        String jsonString = JsonSaveUtil.createJsonString(recentPackageQueries);
        // Writes through SharedPreUtils.getInstance() rather than the injected mSharedPreUtils,
        // under a key shared by all users.
        SharedPreUtils.getInstance().saveStorage("search_package_infos", jsonString);

        return true;
    }

    @Override
    public List<RecentQueryDTO> getRecent(int count) {
        loadRecentQueries();
        // Returns a copy, so callers cannot change the cached list; count must not be negative, or
        // subList throws.
        return new ArrayList<>(recentQueries.subList(0, Math.min(count, recentQueries.size())));
    }

    @Override
    public List<RecentQueryDTO> getAll() {
        loadRecentQueries();
        // Unlike getRecent, this hands out the cached list itself, so changes made by the caller
        // alter the in-memory history.
        return recentQueries;
    }

    @Override
    public List<RecentQueryDTO> getRecentPackage(int count) {
        loadRecentPackageQueries();
        return new ArrayList<>(recentPackageQueries.subList(0, Math.min(count, recentPackageQueries.size())));
    }

    @Override
    public boolean remove(RecentQueryDTO recentQueryDTO) {
        loadRecentQueries();

        int index = -1;

        // Matching uses mail number and company code rather than isEqual; entries missing either
        // value are skipped, and the last match wins.
        for (int i = 0; i < recentQueries.size(); i++) {
            RecentQueryDTO dto = recentQueries.get(i);
            if (dto.getMailNo() == null || dto.getCompanyCode() == null) {
                continue;
            }
            if (dto.getMailNo().equals(recentQueryDTO.getMailNo())
                    && dto.getCompanyCode().equals(recentQueryDTO.getCompanyCode())) {
                index = i;
            }
        }

        if (index >= 0) {
            recentQueries.remove(index);
            String jsonString = JsonSaveUtil.createJsonString(recentQueries);
            mSharedPreUtils.saveStorage(getUserHistoryKey(), jsonString);
        }
        return index >= 0;
    }

    @Override
    public void removeAll() {
        loadRecentQueries();
        recentQueries.clear();
        String jsonString = JsonSaveUtil.createJsonString(recentQueries);
        mSharedPreUtils.saveStorage(getUserHistoryKey(), jsonString);
    }

    @Override
    public boolean removeFromPackageList(String companyCode, String mailNo) {
        loadRecentPackageQueries();

        int index = -1;

        for (int i = 0; i < recentPackageQueries.size(); i++) {
            RecentQueryDTO dto = recentPackageQueries.get(i);
            if (dto.getMailNo() == null || dto.getCompanyCode() == null) {
                continue;
            }
            if (dto.getMailNo().equals(mailNo)
                    && dto.getCompanyCode().equals(companyCode)) {
                index = i;
            }
        }

        if (index >= 0) {
            recentPackageQueries.remove(index);
            String jsonString = JsonSaveUtil.createJsonString(recentPackageQueries);
            SharedPreUtils.getInstance().saveStorage("search_package_infos", jsonString);
        }
        return index >= 0;
    }

    private void loadRecentQueries() {
        // Loaded once per user key; a change of user reloads the list.
        String key = getUserHistoryKey();
        if (!key.equals(loadedHistoryKey)) {
            recentQueries = null;
            loadedHistoryKey = key;
        }
        if (recentQueries == null) {
            String jsonString = mSharedPreUtils.getStringStorage(key);
            if (StringUtil.isNotBlank(jsonString)) {
                List<RecentQueryDTO> dtos = null;
                try {
                    dtos = JsonSaveUtil.getClassesFromJson(jsonString, RecentQueryDTO.class);
                    recentQueries = new ArrayList<>(dtos);
                } catch (Exception e) {
                    // A parse failure leaves the list null, so it becomes empty below, and the
                    // stored value stays until the next save overwrites it.
                    recentQueries = null;
                }
            }
        }
        if (recentQueries == null) {
            recentQueries = new ArrayList<>();
        }
    }

    private void loadRecentPackageQueries() {
        // Unlike the history, this list is loaded once for the life of the singleton and is not
        // tied to a user.
        if (recentPackageQueries == null) {
            String jsonString = SharedPreUtils.getInstance().getStringStorage("search_package_infos");

            if (StringUtil.isNotBlank(jsonString)) {
                List<RecentQueryDTO> dtos;
                // Not wrapped in a try block, unlike loadRecentQueries, so any exception from
                // parsing reaches the calling method.
                dtos = JsonSaveUtil.getClassesFromJson(jsonString, RecentQueryDTO.class);
                recentPackageQueries = new ArrayList<>();

                if (dtos != null) {
                    recentPackageQueries.addAll(dtos);
                }

            }
        }
        if (recentPackageQueries == null) {
            recentPackageQueries = new ArrayList<>();
        }
    }

    /**
     * Returns -1 when the entry is absent; save treats 0 and positive results differently.
     */
    private int indexOfRecent(RecentQueryDTO dto) {
        for (int i = 0; i < recentQueries.size(); i++) {
            if (recentQueries.get(i).isEqual(dto)) {
                return i;
            }
        }

        return -1;
    }

    private int indexOfRecentPackage(RecentQueryDTO dto) {
        for (int i = 0; i < recentPackageQueries.size(); i++) {
            if (recentPackageQueries.get(i).isEqual(dto)) {
                return i;
            }
        }

        return -1;
    }
}
