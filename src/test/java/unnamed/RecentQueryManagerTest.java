/*
 * Checks the manager of recent mail-number queries that a user has made, backed by SharedPreUtils.
 * The main list puts the newest entry first, moves a repeated entry to the front instead of adding
 * it again, keeps at most ten, and is saved under a key that begins with the current user id.
 * Searched packages are kept in a list of their own. Signing in as another user through Login and
 * RuntimeUtils switches which stored list the same manager instance reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import java.util.List;

/** The recent mail-number queries: most recent first, no repeats, at most ten, kept in storage. */
@RunWith(RobolectricTestRunner.class)
public class RecentQueryManagerTest {

    @Test
    public void aQueryMovesToTheFrontOnceAndTheListKeepsTheLatestTen() {
        // getInstance hands back a shared manager, so removeAll clears anything stored earlier
        // before counting.
        RecentQueryManager manager = RecentQueryManager.getInstance(SharedPreUtils.getInstance());
        manager.removeAll();
        // Saving MN0 to MN11 newest first and cutting to ten leaves MN11 down to MN2.
        for (int i = 0; i < 12; i++) {
            assertTrue(manager.save(new RecentQueryDTO("MN" + i, "Carrier", "CP")));
        }
        // MN11 is already at the front, so saving it again changes nothing and returns false.
        assertFalse(manager.save(new RecentQueryDTO("MN11", "Carrier", "CP")));
        // MN5 sits further back, so saving it moves it to the front: MN5, MN11, MN10, MN9, MN8,
        // MN7, MN6, MN4, MN3, MN2, with MN2 last at index 9.
        assertTrue(manager.save(new RecentQueryDTO("MN5", "Carrier", "CP")));

        List<RecentQueryDTO> all = manager.getAll();
        assertEquals(10, all.size());
        assertEquals("MN5", all.get(0).getMailNo());
        assertEquals("MN11", all.get(1).getMailNo());
        assertEquals("MN2", all.get(9).getMailNo());
        assertEquals(3, manager.getRecent(3).size());

        // Removal matches an entry by its mail number; MN99 was never saved, so removing it
        // returns false.
        assertTrue(manager.remove(new RecentQueryDTO("MN11", "Carrier", "CP")));
        assertFalse(manager.remove(new RecentQueryDTO("MN99", "Carrier", "CP")));
        assertEquals(9, manager.getAll().size());
        // The stored string reflects the removal straight away, under the current user id followed
        // by scan_recent_history.
        String stored = SharedPreUtils.getInstance().getStringStorage(RuntimeUtils.getInstance().getUserId() + "scan_recent_history");
        assertFalse(stored.contains("MN11"));
        assertTrue(stored.contains("MN5"));
    }

    @Test
    public void searchedPackagesAreAListOfTheirOwn() {
        RecentQueryManager manager = RecentQueryManager.getInstance(SharedPreUtils.getInstance());
        assertTrue(manager.saveToPackageList(new RecentQueryDTO("CP", "PK1")));
        assertTrue(manager.saveToPackageList(new RecentQueryDTO("CP", "PK2")));
        // Package entries are also newest first, so PK2 comes before PK1.
        assertEquals("PK2", manager.getRecentPackage(5).get(0).getMailNo());
        assertTrue(manager.removeFromPackageList("CP", "PK2"));
        assertEquals(1, manager.getRecentPackage(5).size());
        assertFalse(manager.removeFromPackageList("CP", "PK2"));
    }

    @Test
    public void eachSignedInUserSeesOnlyTheirOwnQueries() {
        RecentQueryManager manager = RecentQueryManager.getInstance(SharedPreUtils.getInstance());
        signIn("u-1");
        manager.save(new RecentQueryDTO("MN-A", "Carrier", "CP"));
        signIn("u-2");
        manager.save(new RecentQueryDTO("MN-B", "Carrier", "CP"));
        // After switching to u-2, only MN-B is visible; MN-A stays under u-1's key.
        assertEquals(1, manager.getAll().size());
        signIn("u-1");
        assertEquals("MN-A", manager.getAll().get(0).getMailNo());
        assertEquals(1, manager.getAll().size());
        // Clears the user the test signed in, in both RuntimeUtils and Login.
        RuntimeUtils.getInstance().setUserId(null);
        Login.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * The user id is set on both Login and RuntimeUtils because the manager's storage key comes
     * from RuntimeUtils.
     */
    private static void signIn(String userId) {
        Login.signIn(userId, "ann", "sid-" + userId);
        RuntimeUtils.getInstance().setUserId(userId);
    }
}
