package unnamed;

/**
 * One value the optimization center may pick: CandidateSelector keeps those with a score above -1,
 * of kind 1, of type 0 and of the highest level, then takes the heaviest.
 */
public class Candidate {
    /**
     * All fields are final with no setters, so a Candidate never changes once built.
     */
    private final String value;
    private final int level;
    private final int score;
    private final int type;
    private final int kind;
    private final int weight;

    /**
     * The five ints are easy to swap; callers must keep this order: level, score, type, kind,
     * weight.
     */
    public Candidate(String value, int level, int score, int type, int kind, int weight) {
        this.value = value;
        this.level = level;
        this.score = score;
        this.type = type;
        this.kind = kind;
        this.weight = weight;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }

    public int getWeight() {
        return weight;
    }
}
