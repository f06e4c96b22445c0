package unnamed;

/**
 * Base of the rows the analytics store keeps (TempEvent and its tables): the row id.
 */
public class DbEntity {
    /**
     * Starts at -1 until the row is given an id.
     */
    public long _id = -1;
}
