/*
 * Bundles a list of string pairs with a separate count and three kind constants.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PairListHolder {
    public List<Pair<String,String>> pairs;
    /**
     * Neither constructor sets count, so it starts at 0 whatever pairs holds.
     */
    public int count;
    public static final int KIND_ONE=1;
    public static final int KIND_TWO=2;
    public static final int KIND_THREE=3;

    public PairListHolder(List<Pair<String, String>> pairs) {
        this.pairs = pairs;
    }

    public PairListHolder() {
        this(new ArrayList<Pair<String, String>>());
    }
}
