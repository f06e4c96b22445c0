/*
 * Keeps a back/forward history made of pages, each a CachedResource with its own run of
 * sub-entries, so one history step may move inside a page or across to another page. The entries
 * list holds only integer ids, and the pages themselves live in the shared ResourceLruCache and
 * are fetched by id. currentIndex points into that list, and -1 means there is no page. Offset
 * navigation first asks the current page, then walks neighbouring pages and subtracts their entry
 * counts. saveState and restoreState write and read the page list as a versioned Parcel.
 */
package com.uc.webkit.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.android_webview.AwContents;
import org.chromium.base.o0;
import org.chromium.content_public.browser.r;

public final class NavigationHistory
{
  /**
   * Page ids in history order; each id is the key used for every add, get and remove on pageCache.
   */
  private ArrayList entries;
  /**
   * Index into entries of the page being shown, or -1 while the list is empty.
   */
  private int currentIndex;
  /**
   * Set to null by destroy; after that, any method that reads the cache would throw
   * NullPointerException.
   */
  private ResourceLruCache pageCache;

  public NavigationHistory()
  {
    this.entries = new ArrayList();
    this.currentIndex = -1;
    this.pageCache = ResourceLruCache.getInstance();
  }

  /**
   * Removes every page from the cache, the current one last, then empties the list. When the
   * summed entry count is zero, it only drops the cache reference and leaves the list as it is.
   */
  public final void destroy() {
    int size = getTotalEntrySize();
    if ((0 == size) || (size == 0))
    {
      this.pageCache = null;
      return;
    }
    int i = 0;
    Iterator iterator = this.entries.iterator();
    Integer pageId;
    while (iterator.hasNext()) {
      pageId = (Integer)iterator.next();
      if (i != this.currentIndex) {
        this.pageCache.remove(pageId);
      }
      ++i;
    }
    pageId = (Integer)this.entries.get(this.currentIndex);
    this.pageCache.remove(pageId);

    this.entries.clear();
    this.currentIndex = -1;
    this.pageCache = null;
  }

  /**
   * Answers without moving anything. Forward example: the current page has 3 entries and sits at
   * position 1, and the offset is 4. One step stays inside the page, leaving 4-(3-1-1)=3, and next
   * pages of 2 and 1 entries bring that to 0, so the answer is true. Backward example: offset -3
   * from position 1 leaves -2, and a previous page of 2 entries brings it to 0.
   */
  public final boolean canGoToOffset(int offset)
  {
    if (-1 == this.currentIndex) {
      return false;
    }
    int size = this.entries.size();
    CachedResource currentEntry = getCurrentEntry();
    if (currentEntry.canGoToOffset(offset)) {
      return true;
    }
    int curPos = currentEntry.getCurrentIndex();
    int curPageSize = currentEntry.getEntryCount();

    int stepDirection = (offset > 0) ? 1 : -1;
    int remainOffset = offset;
    if (1 == stepDirection) {
      remainOffset -= curPageSize - curPos - 1;
    }
    else
    {
      remainOffset += curPos;
    }

    int i = this.currentIndex;
    // The walk stops early at either end of the list, and any offset still left then makes the
    // result false.
    while (stepDirection * remainOffset > 0)
    {
      int newIndex = i + stepDirection;
      if ((0 > newIndex) || 
        (newIndex >= size)) break;
      i = newIndex;
      if (1 == stepDirection)
      {
        remainOffset -= getEntry(newIndex).getEntryCount();
      }
      else
      {
        remainOffset += getEntry(newIndex).getEntryCount();
      }
    }

    return stepDirection * remainOffset <= 0;
  }

  /**
   * Moves to the target and returns the new page. It returns null when the move stays inside the
   * current page or cannot be made.
   */
  public final CachedResource goToOffset(int offset)
  {
    return navigateToOffset(offset, true);
  }

  /**
   * Appends the pages read from the parcel; for each one it reads a Bundle, rebuilt into a
   * HistoryEntry, and then that page's entry count. The second int read is the loop bound.
   */
  private boolean restoreFromParcel(Parcel in, boolean deleteState)
  {
    assert this.entries.size() <= 1;
    int currentIndex = in.readInt();
    int offset = in.readInt();
    boolean success = false;

    int size = this.entries.size();
    for (int i = 0; i < offset; ++i) {
      Bundle bundle = in
        .readBundle(NavigationHistory.class
        .getClassLoader());
      // A missing bundle stops reading, and the pages read so far stay in the list.
      if (bundle == null) break;
      HistoryEntry entry = new HistoryEntry(bundle, deleteState);
      CachedResource page = new CachedResource(entry);
      page.setEntryCount(in.readInt());
      // A leading home page is dropped when entries already exist.
      if ((i == 0) && ("ext:lp:home".equals(page.getUrl())) && 
        (0 != this.entries.size())) {
        --size;
      }
      else
      {
        Integer pageId = this.pageCache.add(page);
        this.entries.add(pageId);
        success = true;
      }
    }
    // The saved index is shifted by the page count held before restoring, less one for a dropped
    // home page. An index past the new page list falls back to 0 and reports failure.
    this.currentIndex = (currentIndex + size);
    if (this.currentIndex >= this.entries.size()) {
      this.currentIndex = 0;
      success = false;
    }
    return success;
  }

  /**
   * Runs the same search as goToOffset but changes no state, returning the target page or null.
   */
  public final CachedResource peekOffset(int offset) {
    return navigateToOffset(offset, false);
  }

  /**
   * Shared by goToOffset and peekOffset. An offset of 0 or an empty history returns null. A move
   * that fits inside the current page also returns null, after moving within that page only when
   * resumeState is set.
   */
  private CachedResource navigateToOffset(int offset, boolean resumeState)
  {
    int remainOffset;
    CachedResource destination = null;
    if ((-1 == this.currentIndex) || (offset == 0)) {
      return destination;
    }
    int size = this.entries.size();
    CachedResource currentEntry = getCurrentEntry();
    if (currentEntry.canGoToOffset(offset)) {
      if (resumeState) {
        currentEntry.goToOffset(offset);
      }
      return null;
    }
    int curPos = currentEntry.getCurrentIndex();
    int curPageSize = currentEntry.getEntryCount();

    int stepDirection = (offset > 0) ? 1 : -1;
    if (1 == stepDirection) {
      remainOffset = offset - (curPageSize - curPos - 1);
    }
    else
    {
      remainOffset = offset + curPos;
    }

    int i = this.currentIndex;
    while (stepDirection * remainOffset > 0)
    {
      int n = i + stepDirection;
      if ((0 > n) || 
        (n >= size)) break;
      if (1 == stepDirection) {
        remainOffset -= getEntry(n).getEntryCount();
      }
      else remainOffset += getEntry(n).getEntryCount();
      i = n;
    }

    if (0 < stepDirection * remainOffset) {
      return null;
    }

    destination = getEntry(i);
    if (resumeState) {
      curPos = destination.getCurrentIndex();
      // Target position inside the destination page. Going forward, remainOffset is at most 0
      // after subtracting the page's count, so count-1+remainOffset counts back from the last
      // entry. For example, from position 1 of 3 with offset 2, remainOffset goes from 1 to -1 on
      // a 2-entry page, giving 0. Going back, the target is remainOffset itself.
      int step = (stepDirection != -1) ? remainOffset + destination.getEntryCount() - 1 : remainOffset;

      step -= curPos;
      if (0 != step) {
        destination.goToOffset(step);
      }
      this.currentIndex = i;
      // The destination becomes current before the old page is suspended; a page in state 0 is
      // left as it is.
      if (currentEntry.getState() == 0)
        return destination;
      currentEntry.suspend();
    }

    return destination;
  }

  /**
   * True when an earlier page exists. When the current page is the first one, that page is asked
   * whether it can go back within itself.
   */
  public final boolean canGoBack()
  {
    if (-1 == this.currentIndex) {
      return false;
    }
    return (this.currentIndex > 0) || (getEntry(0).canGoBack());
  }

  /**
   * Mirror of canGoBack: true when a later page exists; otherwise the last page is asked whether
   * it can go forward within itself.
   */
  public final boolean canGoForward()
  {
    if (-1 == this.currentIndex) {
      return false;
    }
    int size = this.entries.size();
    int count = size - 1;
    return (this.currentIndex < count) || (getEntry(count).canGoForward());
  }

  /**
   * Precondition: there are no pages after the current one, so callers must drop forward entries
   * first. The new page becomes the last and current entry, and the old current page is suspended
   * unless its state is 0.
   */
  public final void pushEntry(CachedResource page)
  {
    assert this.entries.size() <= this.currentIndex + 1;
    assert page != null;
    page.prepare();
    if (this.currentIndex >= 0) {
      CachedResource currentEntry = getCurrentEntry();
      if (currentEntry.getState() != 0) {
        currentEntry.suspend();
      }
    }
    Integer pageId = this.pageCache.add(page);
    this.entries.add(pageId);
    // Caps the list at 50 pages by dropping the oldest. A home page at index 0 is kept, and any
    // home pages that then directly follow it are removed as well.
    if (this.entries.size() > 50) {
      int startIndex = 0;
      CachedResource firstEntry = getEntry(0);
      if ((null != firstEntry) && 
        (firstEntry.isHomePage())) {
        startIndex = 1;
      }
      while (this.entries.size() > 50) {
        Integer entryId = (Integer)this.entries.remove(startIndex);
        this.pageCache.get(entryId).getEntryCount();
        this.pageCache.remove(entryId);
      }
      CachedResource entry = getEntry(startIndex);
      while (((startIndex != 0) && 
        (null != entry)) && 
        (entry.isHomePage())) {
        Integer entryId = (Integer)this.entries.remove(startIndex);
        this.pageCache.get(entryId).getEntryCount();
        this.pageCache.remove(entryId);
        entry = getEntry(startIndex);
      }

      this.currentIndex = (this.entries.size() - 1);
    }
    this.currentIndex = (this.entries.size() - 1);
  }

  /**
   * The argument is used as a cache key as it stands, not looked up in entries, so callers pass a
   * page id.
   */
  public final void touchEntry(int index) {
    Integer pageId = Integer.valueOf(index);
    this.pageCache.touch(pageId);
  }

  /**
   * Prepares the current page, attaches it to the given AwContents and counts it in the cache's
   * unpinned total; discardEntry and releaseUnusedEntries make the matching decrement. Returns
   * false when there is no current page or no sub-entries in total.
   */
  public final boolean loadCurrentInto(AwContents webView) {
    if ((-1 == this.currentIndex) || (getTotalEntrySize() == 0)) {
      return false;
    }
    int i = this.currentIndex;
    Integer pageId = (Integer)this.entries.get(i);

    CachedResource page = getCurrentEntry();

    page.prepare();
    page.attach(webView);
    this.pageCache.incrementUnpinned();
    this.pageCache.touch(pageId);

    return true;
  }

  /**
   * Prefers the URL one step back or forward inside the current page, when that page has more than
   * one entry and is not at that end. Otherwise it gives the URL of the neighbouring page, or null
   * past either end of the list.
   */
  public final String getAdjacentUrl(boolean backward) {
    CachedResource currentEntry = getCurrentEntry();
    if (null == currentEntry) {
      return null;
    }
    assert !currentEntry.isReleased();
    int offset = backward ? -1 : 1;
    if ((backward) && (currentEntry.getEntryCount() > 1) && (currentEntry.getCurrentIndex() > 0) && (currentEntry.canGoBack()))
    {
      return currentEntry.getBackUrl();
    }
    if ((!backward) && (currentEntry.getEntryCount() > 1) && (currentEntry.getCurrentIndex() + 1 < currentEntry.getEntryCount()) && (currentEntry.canGoForward()))
    {
      return currentEntry.getForwardUrl();
    }
    int index = offset + this.currentIndex;
    if ((0 <= index) && 
      (index < this.entries.size())) {
      return getEntry(index).getUrl();
    }
    return null;
  }

  /**
   * A step inside the current page returns null; only a move to the previous page returns the new
   * current page. Also returns null when the first page is already current.
   */
  public final CachedResource goBack() {
    if ((null != getCurrentEntry()) && (getCurrentEntry().canGoBack())) {
      getCurrentEntry().goBack();
      return null;
    }
    assert this.currentIndex >= 0;
    if (this.currentIndex <= 0) {
      return null;
    }
    this.currentIndex -= 1;
    return getCurrentEntry();
  }

  /**
   * A step inside the current page returns null; only a move to the next page returns the new
   * current page. Also returns null at the last page.
   */
  public final CachedResource goForward() {
    if ((null != getCurrentEntry()) && (getCurrentEntry().canGoForward())) {
      getCurrentEntry().goForward();
      return null;
    }
    assert this.currentIndex < this.entries.size();
    if (this.currentIndex >= this.entries.size() - 1) {
      return null;
    }
    this.currentIndex += 1;
    return getCurrentEntry();
  }

  /**
   * Removes every page but the current one from the cache, leaving the current page alone at index
   * 0. Does nothing when the summed entry count is zero.
   */
  public final void keepOnlyCurrent() {
    if (getTotalEntrySize() == 0) {
      return;
    }
    int i = 0;
    Iterator iterator = this.entries.iterator();
    Integer pageId;
    while (iterator.hasNext()) {
      pageId = (Integer)iterator.next();
      if (i != this.currentIndex) {
        this.pageCache.remove(pageId);
      }
      ++i;
    }
    pageId = (Integer)this.entries.get(this.currentIndex);
    this.entries.clear();
    this.entries.add(pageId);
    this.currentIndex = 0;
  }

  /**
   * Drops the pages after the current one, calls M0 on the current page's contents and logs the
   * list size before and after.
   */
  public final void pruneForwardEntries() {
    int size = this.entries.size();
    removeForwardEntries();
    if ((null != getCurrentEntry()) && (null != getCurrentEntry().getContents())) {
      getCurrentEntry().getContents().M0();
    }
    o0.c("bfcache", "#pruneForwardHistory, before size:" + 
      size + ", current size: " + this.entries.size());
  }

  /**
   * Removes pages from the end so the current page and everything before it remain. Each id is
   * removed from both the list and the cache, keeping the two in step.
   */
  public final void removeForwardEntries() {
    if (this.entries.isEmpty()) {
      return;
    }

    while (this.entries.size() > this.currentIndex + 1) {
      Integer entryId = (Integer)this.entries.remove(this.entries.size() - 1);
      this.pageCache.get(entryId).getEntryCount();
      this.pageCache.remove(entryId);
    }
  }

  public final void resumeCurrent() {
    if (this.entries.isEmpty()) {
      return;
    }
    getCurrentEntry().resume();
  }

  public final void dispatchEvent(org.chromium.android_webview.y1 event)
  {
    if (this.entries.isEmpty()) {
      return;
    }
    getCurrentEntry().handleEvent(event);
  }

  /**
   * Sum of the sub-entry counts of all pages, not the number of pages; pages for which the cache
   * returns null are skipped.
   */
  public final int getTotalEntrySize() {
    int size = this.entries.size();
    int sum = 0;
    for (int i = 0; i < size; ++i) {
      CachedResource entry = getEntry(i);
      if (null == entry) continue;
      sum += entry.getEntryCount();
    }

    return sum;
  }

  public final int getCurrentIndex() {
    return this.currentIndex;
  }

  /**
   * Layout: version 51, current index, page count, then for each page a Bundle and its entry
   * count, the order restoreFromParcel reads back. Each page syncs before saving, and the single
   * Bundle is cleared between pages so no keys carry over.
   */
  public final byte[] saveState() {
    Parcel state = Parcel.obtain();
    state.writeInt(51);
    state.writeInt(this.currentIndex);
    state.writeInt(this.entries.size());
    Bundle bundle = new Bundle();
    for (int i = 0; i < this.entries.size(); ++i) {
      CachedResource entry = getEntry(i);
      entry.syncState();
      entry.saveState(bundle);
      state.writeBundle(bundle);
      state.writeInt(entry.getEntryCount());
      bundle.clear();
    }
    byte[] data = state.marshall();
    state.recycle();
    return data;
  }

  /**
   * Returns false on a version other than 51 or on an IllegalStateException while reading; the
   * parcel is recycled in every case. incompatible is false whenever it is passed on, so restored
   * entries keep their opaque state.
   */
  public final boolean restoreState(byte[] data) {
    boolean success = false;
    Parcel state = Parcel.obtain();
    try {
      state.unmarshall(data, 0, data.length);
      state.setDataPosition(0);
      int version = state.readInt();
      boolean incompatible = version != 51;
      if (incompatible) {
        o0.c("bfcache", "Session restore failed due to incompatible versions. Expected %d, but get %d", new Object[] { Integer.valueOf(51), Integer.valueOf(version) });
        boolean bool1 = false;
        return bool1;
      }

      success = restoreFromParcel(state, incompatible);
    }
    catch (IllegalStateException ignore)
    {
    }
    finally {
      state.recycle();
    }
    return success;
  }

  /**
   * Flattens the pages into one list. A home page adds a single entry; any other page adds its
   * redirect history entries when it has some, otherwise a single entry. The current position
   * comes from getCurrentPosition.
   */
  public final HistoryList getHistoryList() {
    r awHistoryList = new r();
    int size = this.entries.size();
    for (int i = 0; i < size; ++i) {
      CachedResource page = getEntry(i);
      if (page.isHomePage()) {
        awHistoryList.a(page.toNavigationEntry(i));
      }
      else
      {
        r awRedirectHistoryList = page.getRedirectHistory();
        int redirectSize = awRedirectHistoryList != null ? awRedirectHistoryList.b() : 0;
        if (redirectSize > 0)
          for (int j = 0; j < redirectSize; ++j)
            awHistoryList.a(awRedirectHistoryList.a(j));
        else {
          awHistoryList.a(page.toNavigationEntry(i));
        }
      }
    }
    awHistoryList.b(getCurrentPosition());
    return new HistoryList(awHistoryList);
  }

  /**
   * Null when currentIndex is -1; otherwise whatever the cache holds for the current id.
   */
  public final CachedResource getCurrentEntry() {
    if (-1 == this.currentIndex) {
      return null;
    }
    Integer pageId = (Integer)this.entries.get(this.currentIndex);
    return this.pageCache.get(pageId);
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside entries; otherwise it returns null for a
   * null id, or whatever the cache holds.
   */
  public final CachedResource getEntry(int index) {
    Integer pageId = (Integer)this.entries.get(index);
    if (null == pageId) {
      return null;
    }
    return this.pageCache.get(pageId);
  }

  public final void shiftEntries(int id, int delta) {
    if (this.entries.isEmpty()) {
      return;
    }
    Iterator iterator = this.entries.iterator();
    while (iterator.hasNext()) {
      Integer integer = (Integer)iterator.next();
      this.pageCache.get(integer).shift(id, delta);
    }
  }

  /**
   * Suspends and releases the page, then decrements the cache's unpinned total, undoing the
   * increment from loadCurrentInto.
   */
  public final void discardEntry(CachedResource page)
  {
    page.suspend();
    page.release();
    this.pageCache.decrementUnpinned();
  }

  /**
   * Applies the same release to each page that is neither active nor already released, so no page
   * is decremented twice.
   */
  public final void releaseUnusedEntries() {
    Iterator iterator = this.entries.iterator();
    while (iterator.hasNext()) {
      Integer integer = (Integer)iterator.next();
      CachedResource page = (CachedResource)this.pageCache
        .get(integer);
      if ((!page.isActive()) && 
        (!page.isReleased())) {
        page.suspend();
        page.release();
        this.pageCache.decrementUnpinned();
      }
    }
  }

  /**
   * Flat position across all sub-entries: the counts of every earlier page plus the current page's
   * own history index. For example, pages of 2 and 3 entries before a current page at its index 1
   * give 2+3+1=6.
   */
  public final int getCurrentPosition() {
    int position = 0;
    for (int i = 0; i < this.currentIndex; ++i) {
      CachedResource page = getEntry(i);
      if (page == null)
      {
        continue;
      }
      position += page.getEntryCount();
    }

    if (getCurrentEntry() != null) {
      position += getCurrentEntry().getCurrentHistoryIndex();
    }

    return position;
  }

  public final void refreshEntries() {
    Iterator iterator = this.entries.iterator();
    while (iterator.hasNext()) {
      Integer integer = (Integer)iterator.next();
      CachedResource page = (CachedResource)this.pageCache.get(integer);
      if (null == page) continue; page.refresh();
    }
  }

  /**
   * Every page except the current one gets the view; the current page is skipped by matching its
   * id, not its position.
   */
  public final void attachViewToOthers(View view) {
    if (this.entries.isEmpty()) {
      return;
    }
    Integer currentId = (Integer)this.entries.get(this.currentIndex);
    Iterator iterator = this.entries.iterator();
    while (iterator.hasNext()) {
      Integer integer = (Integer)iterator.next();
      if (integer.equals(currentId)) {
        continue;
      }
      CachedResource entry = this.pageCache.get(integer);
      entry.attachView(view);
    }
  }

  /**
   * Applies bizMode to every page except the current one, which is skipped by matching its id.
   */
  public final void updateOtherEntries(int bizMode) {
    if (this.entries.isEmpty()) {
      return;
    }
    Integer currentId = (Integer)this.entries.get(this.currentIndex);
    Iterator iterator = this.entries.iterator();
    while (iterator.hasNext()) {
      Integer integer = (Integer)iterator.next();
      if (integer.equals(currentId)) {
        continue;
      }
      CachedResource entry = this.pageCache.get(integer);
      entry.updateMode(bizMode);
    }
  }
}
