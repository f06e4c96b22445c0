/*
 * Picks one value from a list of candidates by narrowing the list through successive filters and
 * then taking the highest weight. Each filter returns its input unchanged when nothing passes, so
 * a non-empty list never becomes empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CandidateSelector {

    /**
     * Keeps the candidates at the greatest level, in input order; for example, levels 1,3,3,2 keep
     * the two level-3 entries. Level 0 is kept when nothing is higher, but if every level is
     * negative, ret stays empty and the whole list comes back.
     */
    private List<Candidate> filterHighestLevel(List<Candidate> list) {
        int thresLevel = 0;
        List<Candidate> ret = new ArrayList<>();
        for (Candidate candidate : list) {
            if (candidate.getLevel() > thresLevel) {
                ret.clear();
                thresLevel = candidate.getLevel();
            } else if (candidate.getLevel() != thresLevel) {
                OptimizationLog.logger.debug("OptimizationCenter","condition Low level");
                continue;
            }
            ret.add(candidate);
        }
        if (!ret.isEmpty()) {
            return ret;
        }
        return list;
    }
    private List<Candidate> filterNonNegative(List<Candidate> list) {
        List<Candidate> ret = new ArrayList<>();
        for (Candidate candidate : list) {
            if (candidate.getScore() > -1) {
                ret.add(candidate);
            }
        }
        if (!ret.isEmpty()) {
            return ret;
        }
        return list;
    }
    private List<Candidate> filterDefaultType(List<Candidate> list) {
        List<Candidate> ret = new ArrayList<>();
        for (Candidate candidate : list) {
            if (candidate.getType() == 0) {
                ret.add(candidate);
            }
        }
        if (!ret.isEmpty()) {
            return ret;
        }
        return list;
    }

    private List<Candidate> filterKindOne(List<Candidate> list) {
        List<Candidate> ret = new ArrayList<>();
        for (Candidate candidate : list) {
            if (candidate.getKind() == 1) {
                ret.add(candidate);
            }
        }
        if (!ret.isEmpty()) {
            return ret;
        }
        return list;
    }

    /**
     * 有优先级的执行方法
     */
    public String selectValue(List<Candidate> candidates) {
        String returnValue = "";
        // The filters run innermost first: score above -1, then kind 1, then type 0, then highest
        // level.
        candidates = filterDefaultType(filterKindOne(filterNonNegative(candidates)));
        candidates = filterHighestLevel(candidates);
        int max = 0;
        if (candidates.size() > 0) {
            for (Candidate candidate : candidates) {
                // With >=, a tie goes to the later candidate. Because max starts at 0, negative
                // weights are never chosen, and "" is returned for an empty list or all-negative
                // weights.
                if (candidate.getWeight() >= max) {
                    max = candidate.getWeight();
                    returnValue = candidate.getValue();
                }
            }
        }
        return returnValue;
    }
}
