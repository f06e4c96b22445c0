package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;

import java.util.List;

/**
 * The user's recent queries, most recent first: the scanned or typed mail numbers, and the
 * searched packages.
 */
public interface IRecentQueryHistoryAPI {
    boolean save(RecentQueryDTO recentQueryDTO);

    boolean saveToPackageList(RecentQueryDTO recentQueryDTO);

    /**
     * count caps how many come back, most recent first.
     */
    List<RecentQueryDTO> getRecent(int count);

    List<RecentQueryDTO> getAll();

    List<RecentQueryDTO> getRecentPackage(int count);

    boolean remove(RecentQueryDTO recentQueryDTO);

    void removeAll();

    /**
     * Removes the entry matching both the carrier code and the mail number.
     */
    boolean removeFromPackageList(String companyCode, String mailNo);
}
